/*
 * Connects the parent homework screen to its layout. bind looks up seven views by resource id in
 * the given source and stores each one, cast to its field's type, in the target activity. unbind
 * sets the same seven fields back to null. bind must run before the activity uses any of these
 * fields.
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

public class HomeWorkActParentNew$$ViewBinder<T extends HomeWorkActParentNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view for one id and casts it to the declared field type. The
   * description string names the field when a required view is missing. A new field needs a
   * matching line here and in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_classname_homeparent, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_classname_homeparent, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.rel_homeparent, "field 'rel'");
    target.rel = finder.castView(view, R.id.rel_homeparent, "field 'rel'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.empty_class_home_list_parent, "field 'emptyClassHomeListParent'");
    target.emptyClassHomeListParent = finder.castView(view, R.id.empty_class_home_list_parent, "field 'emptyClassHomeListParent'");
    view = finder.findRequiredView(source, R.id.lv_homeparent, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv_homeparent, "field 'lv'");
    view = finder.findRequiredView(source, R.id.frame_homeparent, "field 'frame'");
    target.frame = finder.castView(view, R.id.frame_homeparent, "field 'frame'");
    view = finder.findRequiredView(source, R.id.img_parent, "field 'img_parent'");
    target.img_parent = finder.castView(view, R.id.img_parent, "field 'img_parent'");
  }

  /**
   * Drops every view reference held by the target. The fields stay null and must not be read until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.rel = null;
    target.recycler = null;
    target.emptyClassHomeListParent = null;
    target.lv = null;
    target.frame = null;
    target.img_parent = null;
  }
}
