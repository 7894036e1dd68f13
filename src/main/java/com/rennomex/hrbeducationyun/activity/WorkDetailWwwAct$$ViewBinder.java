/*
 * Binds WorkDetailWwwAct's title text view and web view: bind finds each required view by id in
 * the source, casts it and assigns it to the field, and unbind sets both fields to null.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class WorkDetailWwwAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.WorkDetailWwwAct> implements ButterKnife.ViewBinder<T> {
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_yuedu_name, "field 'tvYueduName'");
        target.tvYueduName = finder.castView(view, R.id.tv_yuedu_name, "field 'tvYueduName'");
        // The wb_yuedu id is bound to the field named webview.
        view = finder.findRequiredView(source, R.id.wb_yuedu, "field 'webview'");
        target.webview = finder.castView(view, R.id.wb_yuedu, "field 'webview'");
    }

    public void unbind(T target) {
        target.tvYueduName = null;
        target.webview = null;
    }
}
