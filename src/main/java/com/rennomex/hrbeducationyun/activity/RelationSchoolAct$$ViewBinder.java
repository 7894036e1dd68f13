/*
 * Binds the six view fields of RelationSchoolAct to their layout views by id, and clears them
 * again. bind looks up each id in the given source through the ButterKnife Finder and casts the
 * view to the field's type. The quoted field description is the text used in the error when a view
 * is missing or has the wrong type. unbind sets the same six fields back to null, so the activity
 * stops holding the views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class RelationSchoolAct$$ViewBinder<T extends RelationSchoolAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here instead of
   * leaving a null field. The shared local view only carries each found view to its cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (PullRecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
    view = (View) finder.findRequiredView(source, R.id.remind_relation_school, "field 'remindSearchSchool'");
    target.remindSearchSchool = (TextView) finder.castView(view, R.id.remind_relation_school, "field 'remindSearchSchool'");
    view = (View) finder.findRequiredView(source, R.id.search_content, "field 'searchContent'");
    target.searchContent = (EditText) finder.castView(view, R.id.search_content, "field 'searchContent'");
    view = (View) finder.findRequiredView(source, R.id.search_img, "field 'searchImg'");
    target.searchImg = (ImageView) finder.castView(view, R.id.search_img, "field 'searchImg'");
    view = (View) finder.findRequiredView(source, R.id.search_cancle, "field 'searchCancle'");
    target.searchCancle = (TextView) finder.castView(view, R.id.search_cancle, "field 'searchCancle'");
    view = (View) finder.findRequiredView(source, R.id.header_root_view, "field 'headerRootView'");
    target.headerRootView = (LinearLayout) finder.castView(view, R.id.header_root_view, "field 'headerRootView'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.recycler = null;
    target.remindSearchSchool = null;
    target.searchContent = null;
    target.searchImg = null;
    target.searchCancle = null;
    target.headerRootView = null;
  }
}
