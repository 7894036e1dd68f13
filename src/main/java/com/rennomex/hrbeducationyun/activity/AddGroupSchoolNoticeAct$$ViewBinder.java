/*
 * Wires the four views of AddGroupSchoolNoticeAct to its fields and clears them again: bind looks
 * up each id in the source and casts the view into the matching field, and unbind sets the same
 * four fields back to null. Each field repeats its id and name in several places, so renaming a
 * field or an id means changing every place it appears.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeListview;

public class AddGroupSchoolNoticeAct$$ViewBinder<T extends AddGroupSchoolNoticeAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description if the id is absent, so every layout
        // used with this activity needs all four ids.
        View view;
        view = finder.findRequiredView(source, R.id.add_group_groupnick_ed, "field 'add_group_groupnick_ed'");
        target.add_group_groupnick_ed = finder.castView(view, R.id.add_group_groupnick_ed, "field 'add_group_groupnick_ed'");
        view = finder.findRequiredView(source, R.id.eadd_group_jieshao_ed, "field 'eadd_group_jieshao_ed'");
        target.eadd_group_jieshao_ed = finder.castView(view, R.id.eadd_group_jieshao_ed, "field 'eadd_group_jieshao_ed'");
        view = finder.findRequiredView(source, R.id.edit_group_add_lv, "field 'edit_group_add_lv'");
        target.edit_group_add_lv = finder.castView(view, R.id.edit_group_add_lv, "field 'edit_group_add_lv'");
        view = finder.findRequiredView(source, R.id.edit_group_add_add_tv, "field 'edit_group_add_add_tv'");
        target.edit_group_add_add_tv = finder.castView(view, R.id.edit_group_add_add_tv, "field 'edit_group_add_add_tv'");
    }

    @Override
    public void unbind(T target) {
        target.add_group_groupnick_ed = null;
        target.eadd_group_jieshao_ed = null;
        target.edit_group_add_lv = null;
        target.edit_group_add_add_tv = null;
    }
}
