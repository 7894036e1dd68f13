/*
 * Connects the notice fragment's three view fields to views in its layout and clears them again.
 * bind looks up each required view by id, casts it to the field's type and assigns it to the
 * target. unbind sets the same fields to null.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;

public class ViewJobsTzFragment$$ViewBinder<T extends ViewJobsTzFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into ButterKnife's error if the view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.tv_view_jobs_tongzhi, "field 'tvViewJobsTongzhi'");
    target.tvViewJobsTongzhi = finder.castView(view, R.id.tv_view_jobs_tongzhi, "field 'tvViewJobsTongzhi'");
    view = finder.findRequiredView(source, R.id.tv_view_jobs_tongzhi_content, "field 'tvViewJobsTongzhiContent'");
    target.tvViewJobsTongzhiContent = finder.castView(view, R.id.tv_view_jobs_tongzhi_content, "field 'tvViewJobsTongzhiContent'");
    view = finder.findRequiredView(source, R.id.gv_jobs_tongzhi, "field 'gvJobsTongzhi'");
    target.gvJobsTongzhi = finder.castView(view, R.id.gv_jobs_tongzhi, "field 'gvJobsTongzhi'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the fragment holds no views after its view is destroyed.
    target.tvViewJobsTongzhi = null;
    target.tvViewJobsTongzhiContent = null;
    target.gvJobsTongzhi = null;
  }
}
