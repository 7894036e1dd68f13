/*
 * Binds the five views of the class notice screen onto the target activity's fields, and clears
 * them again. bind looks up each id in source, fails if the view is absent, and casts it to the
 * field's declared type; unbind nulls those same fields.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;

public class SendClassNoticeAct$$ViewBinder<T extends SendClassNoticeAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView fails on a missing id, and castView then checks
    // the view's type; the quoted field name is used in the error message if either step fails.
    view = finder.findRequiredView(source, R.id.add_send_class_notice, "field 'addSendClassNotice'");
    target.addSendClassNotice = (ImageView) finder.castView(view, R.id.add_send_class_notice, "field 'addSendClassNotice'");
    view = finder.findRequiredView(source, R.id.classNick_send_class_notice, "field 'classNickSendClassNotice'");
    target.classNickSendClassNotice = (TextView) finder.castView(view, R.id.classNick_send_class_notice, "field 'classNickSendClassNotice'");
    view = finder.findRequiredView(source, R.id.title_send_class_notice, "field 'titleSendClassNotice'");
    target.titleSendClassNotice = (TextView) finder.castView(view, R.id.title_send_class_notice, "field 'titleSendClassNotice'");
    view = finder.findRequiredView(source, R.id.content_send_class_notice, "field 'contentSendClassNotice'");
    target.contentSendClassNotice = (TextView) finder.castView(view, R.id.content_send_class_notice, "field 'contentSendClassNotice'");
    view = finder.findRequiredView(source, R.id.imgs_send_class_notice, "field 'imgsSendClassNotice'");
    target.imgsSendClassNotice = (GrapeGridview) finder.castView(view, R.id.imgs_send_class_notice, "field 'imgsSendClassNotice'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same five fields that bind set, so the target keeps no view references after
    // unbinding.
    target.addSendClassNotice = null;
    target.classNickSendClassNotice = null;
    target.titleSendClassNotice = null;
    target.contentSendClassNotice = null;
    target.imgsSendClassNotice = null;
  }
}
