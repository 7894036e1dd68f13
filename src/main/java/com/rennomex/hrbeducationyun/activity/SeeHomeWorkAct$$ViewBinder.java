/*
 * Binds four views from the see-homework layout onto a SeeHomeWorkAct: two radio buttons, the
 * segmented group that holds them, and the frame that hosts the two fragments; unbind releases
 * them again.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class SeeHomeWorkAct$$ViewBinder<T extends SeeHomeWorkAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id with findRequiredView, which fails if the view is absent, and
   * then cast to the field's type, so a layout without one of these ids or with a wrong widget
   * type fails when the activity is bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_seehomework_check, "field 'rbSeehomeworkCheck'");
    target.rbSeehomeworkCheck = (RadioButton) finder.castView(view, R.id.rb_seehomework_check, "field 'rbSeehomeworkCheck'");
    view = finder.findRequiredView(source, R.id.rb_seehomework_know, "field 'rbSeehomeworkKnow'");
    target.rbSeehomeworkKnow = (RadioButton) finder.castView(view, R.id.rb_seehomework_know, "field 'rbSeehomeworkKnow'");
    view = finder.findRequiredView(source, R.id.segmentedgroup_seehomework, "field 'segmentedgroupSeehomework'");
    target.segmentedgroupSeehomework = (SegmentedGroup) finder.castView(view, R.id.segmentedgroup_seehomework, "field 'segmentedgroupSeehomework'");
    view = finder.findRequiredView(source, R.id.fl_content_seehome, "field 'flContentSeehome'");
    target.flContentSeehome = (FrameLayout) finder.castView(view, R.id.fl_content_seehome, "field 'flContentSeehome'");
  }

  /**
   * Nulls only the four fields so the activity stops holding the views; no listeners are set here,
   * so none need removing.
   */
  @Override public void unbind(T target) {
    target.rbSeehomeworkCheck = null;
    target.rbSeehomeworkKnow = null;
    target.segmentedgroupSeehomework = null;
    target.flContentSeehome = null;
  }
}
