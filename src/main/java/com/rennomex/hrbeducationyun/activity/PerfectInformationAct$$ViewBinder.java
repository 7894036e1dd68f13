/*
 * Copies five views from the inflated layout into the activity's fields on bind, and clears those
 * fields on unbind. Every lookup uses findRequiredView, so an absent id stops binding with the
 * quoted field name. Field bt_teacher receives the view whose id is bt_parent, and field bt_parent
 * receives the view whose id is bt_teacher, which matches the activity's @Bind annotations.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class PerfectInformationAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.PerfectInformationAct>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only names the field in the error raised when the view is absent
        // or cannot be cast.
        view = finder.findRequiredView(source, R.id.bt_parent, "field 'bt_teacher'");
        target.bt_teacher = finder.castView(view, R.id.bt_parent, "field 'bt_teacher'");
        view = finder.findRequiredView(source, R.id.bt_teacher, "field 'bt_parent'");
        target.bt_parent = finder.castView(view, R.id.bt_teacher, "field 'bt_parent'");
        view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
        target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
        view = finder.findRequiredView(source, R.id.tv_parent, "field 'tv_parent'");
        target.tv_parent = finder.castView(view, R.id.tv_parent, "field 'tv_parent'");
        view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tv_jifen'");
        target.tv_jifen = finder.castView(view, R.id.tv_jifen, "field 'tv_jifen'");
    }

    @Override
    public void unbind(T target) {
        target.bt_teacher = null;
        target.bt_parent = null;
        target.tv_teacher = null;
        target.tv_parent = null;
        target.tv_jifen = null;
    }
}
