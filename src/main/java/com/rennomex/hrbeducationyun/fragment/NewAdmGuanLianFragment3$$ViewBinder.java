/*
 * Copies the recycler list view and the empty-state text view from an inflated layout into the
 * fragment's fields, and clears them again on unbind.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class NewAdmGuanLianFragment3$$ViewBinder<T extends com.rennomex.hrbeducationyun.fragment.NewAdmGuanLianFragment3> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * Nulling both fields matters because the fragment checks recycler and tvEmpty for null before
   * each use, so late callbacks skip the views.
   */
  @Override public void unbind(T target) {
    target.recycler = null;
    target.tvEmpty = null;
  }
}
