/*
 * Binds the four view fields of the course search activity. bind looks up each required view by
 * resource id in the source, casts it to the field's type and stores it in the target. unbind sets
 * the same four fields back to null. The activity calls bind after setting its layout and before
 * it uses any of these fields.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class SearchCourseXiaoBenAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.SearchCourseXiaoBenAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description in its message when the layout has
    // no view with this id. The assignment is possible because the activity's fields are not
    // private.
    view = finder.findRequiredView(source, R.id.cancel_search_btn, "field 'cancel_search_btn'");
    target.cancel_search_btn = finder.castView(view, R.id.cancel_search_btn, "field 'cancel_search_btn'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'edit_search'");
    target.edit_search = finder.castView(view, R.id.edit_search, "field 'edit_search'");
    view = finder.findRequiredView(source, R.id.empty_hot_tv, "field 'empty_hot_tv'");
    target.empty_hot_tv = finder.castView(view, R.id.empty_hot_tv, "field 'empty_hot_tv'");
  }

  /**
   * Clears exactly the fields that bind set, so the target stops holding the views.
   */
  @Override public void unbind(T target) {
    target.cancel_search_btn = null;
    target.recycler = null;
    target.edit_search = null;
    target.empty_hot_tv = null;
  }
}
