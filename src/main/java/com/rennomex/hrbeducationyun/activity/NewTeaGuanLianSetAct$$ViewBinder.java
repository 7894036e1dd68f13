/*
 * Connects the views of the association-setup activity to its fields and click handler, using
 * Butter Knife's Finder on a given source. It also clears those fields again on unbind.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class NewTeaGuanLianSetAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.NewTeaGuanLianSetAct> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView looks a view up by id and fails with the quoted description if it is
     * absent. castView then converts it to the field's type. The three clickable views all call
     * the same onViewClicked, which branches on the view id.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvselect_subject__more, "field 'tvSelectSubjectMore'");
        target.tvSelectSubjectMore = finder.castView(view, R.id.tvselect_subject__more, "field 'tvSelectSubjectMore'");
        view = finder.findRequiredView(source, R.id.tv_select_subject, "field 'tvSelectSubject'");
        target.tvSelectSubject = finder.castView(view, R.id.tv_select_subject, "field 'tvSelectSubject'");
        view = finder.findRequiredView(source, R.id.layout_select_subject, "field 'layoutSelectSubject' and method 'onViewClicked'");
        target.layoutSelectSubject = finder.castView(view, R.id.layout_select_subject, "field 'layoutSelectSubject'");
        // DebouncingOnClickListener filters rapid repeated taps, so a double tap does not open the
        // popup twice.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_select_class, "field 'tvSelectClass'");
        target.tvSelectClass = finder.castView(view, R.id.tv_select_class, "field 'tvSelectClass'");
        view = finder.findRequiredView(source, R.id.layout_select_class, "field 'layoutSelectClass' and method 'onViewClicked'");
        target.layoutSelectClass = finder.castView(view, R.id.layout_select_class, "field 'layoutSelectClass'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        // The submit button only gets a click listener; it has no field on the target.
        view = finder.findRequiredView(source, R.id.btn_submit_info, "method 'onViewClicked'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
    }

    /**
     * Only the five bound fields are set to null here. The listeners added in bind stay on their
     * views.
     */
    @Override public void unbind(T target) {
        target.tvSelectSubjectMore = null;
        target.tvSelectSubject = null;
        target.layoutSelectSubject = null;
        target.tvSelectClass = null;
        target.layoutSelectClass = null;
    }
}
