/*
 * Binds the six views that HomeWorkActTeacherNew declares with @Bind. bind looks up each view by
 * resource id in source through the finder and casts it to the field's type. The quoted field text
 * is what ButterKnife reports if a required view is missing or has the wrong type. unbind nulls
 * the same six fields so the target stops holding its views.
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

public class HomeWorkActTeacherNew$$ViewBinder<T extends HomeWorkActTeacherNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_classname_hometeacher, "field 'classname'");
    target.classname = (TextView) finder.castView(view, R.id.tv_classname_hometeacher, "field 'classname'");
    view = finder.findRequiredView(source, R.id.rel_hometeacher, "field 'rel'");
    target.rel = (RelativeLayout) finder.castView(view, R.id.rel_hometeacher, "field 'rel'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (PullRecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.empty_class_home_list_parent, "field 'emptyClassHomeListParent'");
    target.emptyClassHomeListParent = (TextView) finder.castView(view, R.id.empty_class_home_list_parent, "field 'emptyClassHomeListParent'");
    view = finder.findRequiredView(source, R.id.lv_hometeacher, "field 'lv'");
    target.lv = (ConstraintHeightListView) finder.castView(view, R.id.lv_hometeacher, "field 'lv'");
    view = finder.findRequiredView(source, R.id.frame_hometeacher, "field 'frame'");
    target.frame = (FrameLayout) finder.castView(view, R.id.frame_hometeacher, "field 'frame'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so a field added to bind also
   * needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.classname = null;
    target.rel = null;
    target.recycler = null;
    target.emptyClassHomeListParent = null;
    target.lv = null;
    target.frame = null;
  }
}
