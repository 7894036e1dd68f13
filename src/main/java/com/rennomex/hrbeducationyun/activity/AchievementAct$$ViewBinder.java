/*
 * Connects the achievement screen's seven view fields to the views in its layout, and later
 * disconnects them. bind looks up each layout id as a required view and casts it to the type of
 * the matching field, passing a field description for error messages; unbind sets the same seven
 * fields back to null.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class AchievementAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.AchievementAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks one of these ids makes binding fail rather
   * than leave a field null; the order of the seven assignments does not matter.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_class_home_list_parent, "field 'emptyClassHomeListParent'");
    target.emptyClassHomeListParent = (TextView) finder.castView(view, R.id.empty_class_home_list_parent, "field 'emptyClassHomeListParent'");
    view = finder.findRequiredView(source, R.id.rel_childatt, "field 'rel'");
    target.rel = (RelativeLayout) finder.castView(view, R.id.rel_childatt, "field 'rel'");
    view = finder.findRequiredView(source, R.id.tv_childname, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_childname, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.lv_child, "field 'lv'");
    target.lv = (ConstraintHeightListView) finder.castView(view, R.id.lv_child, "field 'lv'");
    view = finder.findRequiredView(source, R.id.frame_child, "field 'frame'");
    target.frame = (FrameLayout) finder.castView(view, R.id.frame_child, "field 'frame'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (PullRecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.img_online, "field 'img_online'");
    target.img_online = (ImageView) finder.castView(view, R.id.img_online, "field 'img_online'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the activity no longer holds its views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.emptyClassHomeListParent = null;
    target.rel = null;
    target.tv_name = null;
    target.lv = null;
    target.frame = null;
    target.recycler = null;
    target.img_online = null;
  }
}
