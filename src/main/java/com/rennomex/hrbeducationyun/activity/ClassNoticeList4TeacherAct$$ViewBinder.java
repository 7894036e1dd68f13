/*
 * Binds the seven views of the teacher class-notice screen to package-visible fields of the
 * activity, and clears them again. bind looks each view up by resource id in the given source,
 * then casts it to the field's declared type; the quoted field name is the description ButterKnife
 * reports if a required view is absent or of the wrong type. unbind nulls exactly the fields bind
 * set.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class ClassNoticeList4TeacherAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.ClassNoticeList4TeacherAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fetches the view by id, and castView converts it
   * to the field's type using the same id and description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.className_class_notice_list_teacher, "field 'classNameClassNoticeListTeacher'");
    target.classNameClassNoticeListTeacher = finder.castView(view, R.id.className_class_notice_list_teacher, "field 'classNameClassNoticeListTeacher'");
    view = finder.findRequiredView(source, R.id.draw_down_class_notice_list_teacher, "field 'drawDownClassNoticeListTeacher'");
    target.drawDownClassNoticeListTeacher = finder.castView(view, R.id.draw_down_class_notice_list_teacher, "field 'drawDownClassNoticeListTeacher'");
    view = finder.findRequiredView(source, R.id.send_class_notice_list_teacher, "field 'sendClassNoticeListTeacher'");
    target.sendClassNoticeListTeacher = finder.castView(view, R.id.send_class_notice_list_teacher, "field 'sendClassNoticeListTeacher'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.empty_class_notice_list_teacher, "field 'emptyClassNoticeListTeacher'");
    target.emptyClassNoticeListTeacher = finder.castView(view, R.id.empty_class_notice_list_teacher, "field 'emptyClassNoticeListTeacher'");
    view = finder.findRequiredView(source, R.id.drop_list_class_notice_list_teacher, "field 'dropListClassNoticeListTeacher'");
    target.dropListClassNoticeListTeacher = finder.castView(view, R.id.drop_list_class_notice_list_teacher, "field 'dropListClassNoticeListTeacher'");
    view = finder.findRequiredView(source, R.id.drop_list_frame_class_notice_list_teacher, "field 'dropListFrameClassNoticeListTeacher'");
    target.dropListFrameClassNoticeListTeacher = finder.castView(view, R.id.drop_list_frame_class_notice_list_teacher, "field 'dropListFrameClassNoticeListTeacher'");
  }

  /**
   * Every field assigned in bind is reset here, so a field added to bind needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.classNameClassNoticeListTeacher = null;
    target.drawDownClassNoticeListTeacher = null;
    target.sendClassNoticeListTeacher = null;
    target.recycler = null;
    target.emptyClassNoticeListTeacher = null;
    target.dropListClassNoticeListTeacher = null;
    target.dropListFrameClassNoticeListTeacher = null;
  }
}
