/*
 * Binds the title, score text, question grid and score row of ViewPersonJobsInfoAct into its
 * fields by resource id. No click listeners are attached here; the grid's item listener is set by
 * the activity itself. unbind nulls the same four fields.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class ViewPersonJobsInfoAct$$ViewBinder<T extends ViewPersonJobsInfoAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView fails, and the quoted text names the
    // field for the error.
    view = finder.findRequiredView(source, R.id.tv_view_jobs_info_title, "field 'tvViewJobsInfoTitle'");
    target.tvViewJobsInfoTitle = finder.castView(view, R.id.tv_view_jobs_info_title, "field 'tvViewJobsInfoTitle'");
    view = finder.findRequiredView(source, R.id.tv_view_jobs_info_score, "field 'tvViewJobsInfoScore'");
    target.tvViewJobsInfoScore = finder.castView(view, R.id.tv_view_jobs_info_score, "field 'tvViewJobsInfoScore'");
    view = finder.findRequiredView(source, R.id.gv_view_jobs_info, "field 'gvViewJobsInfo'");
    target.gvViewJobsInfo = finder.castView(view, R.id.gv_view_jobs_info, "field 'gvViewJobsInfo'");
    view = finder.findRequiredView(source, R.id.ll_score, "field 'llScore'");
    target.llScore = finder.castView(view, R.id.ll_score, "field 'llScore'");
  }

  /**
   * Clearing these fields lets the activity drop its view references. Nothing else is released.
   */
  @Override public void unbind(T target) {
    target.tvViewJobsInfoTitle = null;
    target.tvViewJobsInfoScore = null;
    target.gvViewJobsInfo = null;
    target.llScore = null;
  }
}
