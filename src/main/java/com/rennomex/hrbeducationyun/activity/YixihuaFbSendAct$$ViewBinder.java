/*
 * Connects the feedback-send screen's three text fields to their views. bind looks up each
 * required view by id in the source and casts it into the matching field of the target. unbind
 * sets the same fields back to null so the activity no longer holds the views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class YixihuaFbSendAct$$ViewBinder<T extends YixihuaFbSendAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so any
    // layout bound here must contain all three ids.
    view = finder.findRequiredView(source, R.id.name_yixihua_fb_send, "field 'nameYixihuaFbSend'");
    target.nameYixihuaFbSend = finder.castView(view, R.id.name_yixihua_fb_send, "field 'nameYixihuaFbSend'");
    view = finder.findRequiredView(source, R.id.tel_yixihua_fb_send, "field 'telYixihuaFbSend'");
    target.telYixihuaFbSend = finder.castView(view, R.id.tel_yixihua_fb_send, "field 'telYixihuaFbSend'");
    view = finder.findRequiredView(source, R.id.content_yixihua_fb_send, "field 'contentYixihuaFbSend'");
    target.contentYixihuaFbSend = finder.castView(view, R.id.content_yixihua_fb_send, "field 'contentYixihuaFbSend'");
  }

  @Override public void unbind(T target) {
    target.nameYixihuaFbSend = null;
    target.telYixihuaFbSend = null;
    target.contentYixihuaFbSend = null;
  }
}
