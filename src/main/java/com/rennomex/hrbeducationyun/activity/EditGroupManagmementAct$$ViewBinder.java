/*
 * Binds the four views of EditGroupManagmementAct's layout to its fields by resource id, and
 * clears them again on unbind. bind must run before the activity touches these fields, and after
 * unbind they are null.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeListview;

public class EditGroupManagmementAct$$ViewBinder<T extends EditGroupManagmementAct> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required: if the layout lacks one of these ids, ButterKnife throws, and the
     * quoted field description appears in the message. castView then casts the view to the field's
     * declared type: EditText, TextView or GrapeListview.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_group_nick_tv, "field 'edit_group_nick_tv'");
        target.edit_group_nick_tv = finder.castView(view, R.id.edit_group_nick_tv, "field 'edit_group_nick_tv'");
        view = finder.findRequiredView(source, R.id.edit_group_jieshao_tv, "field 'edit_group_jieshao_tv'");
        target.edit_group_jieshao_tv = finder.castView(view, R.id.edit_group_jieshao_tv, "field 'edit_group_jieshao_tv'");
        view = finder.findRequiredView(source, R.id.edit_group_add_tv, "field 'edit_group_add_tv'");
        target.edit_group_add_tv = finder.castView(view, R.id.edit_group_add_tv, "field 'edit_group_add_tv'");
        view = finder.findRequiredView(source, R.id.edit_group_lv, "field 'edit_group_lv'");
        target.edit_group_lv = finder.castView(view, R.id.edit_group_lv, "field 'edit_group_lv'");
    }

    /**
     * Drops the references so the activity no longer holds the views; any later access to these
     * fields sees null.
     */
    @Override public void unbind(T target) {
        target.edit_group_nick_tv = null;
        target.edit_group_jieshao_tv = null;
        target.edit_group_add_tv = null;
        target.edit_group_lv = null;
    }
}
