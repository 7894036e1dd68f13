/*
 * Wires the activity's two bound fields to views: bind finds each required view by id in the
 * source, casts it to the field's type and assigns it; unbind sets both fields back to null so the
 * activity stops holding them.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class ViewPersonJobsScanAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.ViewPersonJobsScanAct> implements ButterKnife.ViewBinder<T> {
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is used in the error raised when the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.tv_person_jobs_scan_title, "field 'tvPersonJobsScanTitle'");
        target.tvPersonJobsScanTitle = finder.castView(view, R.id.tv_person_jobs_scan_title, "field 'tvPersonJobsScanTitle'");
        view = finder.findRequiredView(source, R.id.gv_person_jobs_scan, "field 'gvPersonJobsScan'");
        target.gvPersonJobsScan = finder.castView(view, R.id.gv_person_jobs_scan, "field 'gvPersonJobsScan'");
    }

    public void unbind(T target) {
        target.tvPersonJobsScanTitle = null;
        target.gvPersonJobsScan = null;
    }
}
