/*
 * Binds the seven view fields of the student attendance screen to the views with matching ids, and
 * clears them again. bind looks up each id in the given source, casts the view to the declared
 * field type and stores it on the target. unbind sets the same fields back to null so the target
 * drops its view references.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class StudentAttendanceNew$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.StudentAttendanceNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so each of
    // these views must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_name_studentatt, "field 'tv_name'");
    // castView converts the found View to the type of the receiving field, here TextView.
    target.tv_name = finder.castView(view, R.id.tv_name_studentatt, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.rel_studentatt, "field 'rel'");
    target.rel = finder.castView(view, R.id.rel_studentatt, "field 'rel'");
    view = finder.findRequiredView(source, R.id.lv_studentatt, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv_studentatt, "field 'lv'");
    view = finder.findRequiredView(source, R.id.frame_studentatt, "field 'frame'");
    target.frame = finder.castView(view, R.id.frame_studentatt, "field 'frame'");
    view = finder.findRequiredView(source, R.id.rb_mysign_student, "field 'rb_mysign_student'");
    target.rb_mysign_student = finder.castView(view, R.id.rb_mysign_student, "field 'rb_mysign_student'");
    view = finder.findRequiredView(source, R.id.segmentedgroup_student_sign, "field 'segmentedgroup_student_sign'");
    target.segmentedgroup_student_sign = finder.castView(view, R.id.segmentedgroup_student_sign, "field 'segmentedgroup_student_sign'");
    view = finder.findRequiredView(source, R.id.img_kaoqin, "field 'img_kaoqin'");
    target.img_kaoqin = finder.castView(view, R.id.img_kaoqin, "field 'img_kaoqin'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields set in bind. No listener was registered there, so nothing else
    // needs undoing.
    target.tv_name = null;
    target.rel = null;
    target.lv = null;
    target.frame = null;
    target.rb_mysign_student = null;
    target.segmentedgroup_student_sign = null;
    target.img_kaoqin = null;
  }
}
