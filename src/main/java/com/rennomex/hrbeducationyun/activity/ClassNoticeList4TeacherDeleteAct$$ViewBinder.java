/*
 * Binds the eight view fields of the teacher notice-delete screen from their layout ids, and
 * releases them again. bind looks up each view through the finder, casts it to the field's type
 * and assigns it, passing the quoted field name for the finder's messages. unbind nulls the same
 * eight fields, so the activity stops holding those views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class ClassNoticeList4TeacherDeleteAct$$ViewBinder<T extends ClassNoticeList4TeacherDeleteAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls resolves one id against the source and assigns the cast result.
   * findRequiredView is used for all eight ids, so a layout that lacks any of them fails during
   * bind instead of leaving a null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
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
    view = finder.findRequiredView(source, R.id.cancle_class_notice_list_teacher, "field 'cancleClassNoticeListTeacher'");
    target.cancleClassNoticeListTeacher = finder.castView(view, R.id.cancle_class_notice_list_teacher, "field 'cancleClassNoticeListTeacher'");
    view = finder.findRequiredView(source, R.id.delete_class_notice_list_teacher, "field 'deleteClassNoticeListTeacher'");
    target.deleteClassNoticeListTeacher = finder.castView(view, R.id.delete_class_notice_list_teacher, "field 'deleteClassNoticeListTeacher'");
  }

  /**
   * Clears exactly the fields that bind sets, so it pairs with an earlier bind on the same target.
   */
  @Override
  public void unbind(T target) {
    target.recycler = null;
    target.emptyClassNoticeListTeacherBeenSent = null;
    target.classNameClassNoticeListTeacherBeenSent = null;
    target.drawDownClassNoticeListTeacherBeenSent = null;
    target.dropListClassNoticeListTeacherBeenSent = null;
    target.dropListFrameClassNoticeListTeacherBeenSent = null;
    target.cancleClassNoticeListTeacher = null;
    target.deleteClassNoticeListTeacher = null;
  }
}
