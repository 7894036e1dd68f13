/*
 * Fills the list screen's annotated view fields from its layout, and clears them again later. bind
 * looks up seven ids through the Finder, casts each view to the type of its field and assigns it.
 * unbind sets the same seven fields to null.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class ClassNoticeList4TeacherBeenSentAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.ClassNoticeList4TeacherBeenSentAct> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever was handed to ButterKnife.bind; the activity passes itself. Each quoted
   * field description is used in the error that findRequiredView raises when the id is absent from
   * the layout. The seven lookups are independent, so their order does not matter.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    // castView converts the found View to the declared field type, for example PullRecyclerView
    // for recycler.
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.empty_class_notice_list_teacher_been_sent, "field 'emptyClassNoticeListTeacherBeenSent'");
    target.emptyClassNoticeListTeacherBeenSent = finder.castView(view, R.id.empty_class_notice_list_teacher_been_sent, "field 'emptyClassNoticeListTeacherBeenSent'");
    view = finder.findRequiredView(source, R.id.className_class_notice_list_teacher_been_sent, "field 'classNameClassNoticeListTeacherBeenSent'");
    target.classNameClassNoticeListTeacherBeenSent = finder.castView(view, R.id.className_class_notice_list_teacher_been_sent, "field 'classNameClassNoticeListTeacherBeenSent'");
    view = finder.findRequiredView(source, R.id.draw_down_class_notice_list_teacher_been_sent, "field 'drawDownClassNoticeListTeacherBeenSent'");
    target.drawDownClassNoticeListTeacherBeenSent = finder.castView(view, R.id.draw_down_class_notice_list_teacher_been_sent, "field 'drawDownClassNoticeListTeacherBeenSent'");
    view = finder.findRequiredView(source, R.id.drop_list_class_notice_list_teacher_been_sent, "field 'dropListClassNoticeListTeacherBeenSent'");
    target.dropListClassNoticeListTeacherBeenSent = finder.castView(view, R.id.drop_list_class_notice_list_teacher_been_sent, "field 'dropListClassNoticeListTeacherBeenSent'");
    view = finder.findRequiredView(source, R.id.drop_list_frame_class_notice_list_teacher_been_sent, "field 'dropListFrameClassNoticeListTeacherBeenSent'");
    target.dropListFrameClassNoticeListTeacherBeenSent = finder.castView(view, R.id.drop_list_frame_class_notice_list_teacher_been_sent, "field 'dropListFrameClassNoticeListTeacherBeenSent'");
    view = finder.findRequiredView(source, R.id.send_class_notice_list_teacher, "field 'sendClassNoticeListTeacher'");
    target.sendClassNoticeListTeacher = finder.castView(view, R.id.send_class_notice_list_teacher, "field 'sendClassNoticeListTeacher'");
  }

  /**
   * After this runs, any late callback that touches these fields sees null. This is why the
   * activity checks recycler against null before using it in its network callbacks.
   */
  public void unbind(T target) {
    target.recycler = null;
    target.emptyClassNoticeListTeacherBeenSent = null;
    target.classNameClassNoticeListTeacherBeenSent = null;
    target.drawDownClassNoticeListTeacherBeenSent = null;
    target.dropListClassNoticeListTeacherBeenSent = null;
    target.dropListFrameClassNoticeListTeacherBeenSent = null;
    target.sendClassNoticeListTeacher = null;
  }
}
