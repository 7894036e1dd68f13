/*
 * Copies the views of a SendSchoolNoticeAct layout into the activity's five widget fields and
 * clears them again. bind looks up each id in the source with findRequiredView and casts the view
 * to the field's type. It passes a field description for the error raised when a view is missing.
 * unbind sets the same five fields back to null, so the activity no longer refers to the views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class SendSchoolNoticeAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.SendSchoolNoticeAct> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_receiver_noticeschool_name, "field 'tv_receiver_noticeschool_name'");
    target.tv_receiver_noticeschool_name = finder.castView(view, R.id.tv_receiver_noticeschool_name, "field 'tv_receiver_noticeschool_name'");
    view = finder.findRequiredView(source, R.id.imgs_add_schoolnotice, "field 'imgs_add_schoolnotice'");
    target.imgs_add_schoolnotice = finder.castView(view, R.id.imgs_add_schoolnotice, "field 'imgs_add_schoolnotice'");
    view = finder.findRequiredView(source, R.id.add_person_schoolnotice_new, "field 'add_person_schoolnotice_new'");
    target.add_person_schoolnotice_new = finder.castView(view, R.id.add_person_schoolnotice_new, "field 'add_person_schoolnotice_new'");
    view = finder.findRequiredView(source, R.id.title_sendMsg_et_notice, "field 'title_sendMsg_et_notice'");
    target.title_sendMsg_et_notice = finder.castView(view, R.id.title_sendMsg_et_notice, "field 'title_sendMsg_et_notice'");
    view = finder.findRequiredView(source, R.id.content_sendMsg_et_notice, "field 'content_sendMsg_et_notice'");
    target.content_sendMsg_et_notice = finder.castView(view, R.id.content_sendMsg_et_notice, "field 'content_sendMsg_et_notice'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is nulled here, so a field added to bind also needs a line in
    // this method.
    target.tv_receiver_noticeschool_name = null;
    target.imgs_add_schoolnotice = null;
    target.add_person_schoolnotice_new = null;
    target.title_sendMsg_et_notice = null;
    target.content_sendMsg_et_notice = null;
  }
}
