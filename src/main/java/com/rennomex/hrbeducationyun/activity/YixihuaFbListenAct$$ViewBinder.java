/*
 * Binds the activity's single text field to its view by id in bind, and sets it back to null in
 * unbind so the activity no longer holds the view.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class YixihuaFbListenAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.YixihuaFbListenAct> implements ButterKnife.ViewBinder<T> {
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content_yixihua_fb_listen, "field 'contentYixihuaFbListen'");
        target.contentYixihuaFbListen = finder.castView(view, R.id.content_yixihua_fb_listen, "field 'contentYixihuaFbListen'");
    }

    public void unbind(T target) {
        target.contentYixihuaFbListen = null;
    }
}
