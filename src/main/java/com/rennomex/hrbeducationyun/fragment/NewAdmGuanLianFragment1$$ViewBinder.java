/*
 * Looks up the recycler and empty-text views in the given source by resource id and assigns them
 * to the fragment's fields. findRequiredView fails if either view is missing.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class NewAdmGuanLianFragment1$$ViewBinder<T extends NewAdmGuanLianFragment1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in onDestroyView, so the fragment keeps no references to
    // views that are gone.
    target.recycler = null;
    target.tvEmpty = null;
  }
}
