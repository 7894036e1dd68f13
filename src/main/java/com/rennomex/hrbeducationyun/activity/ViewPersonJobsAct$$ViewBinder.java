/*
 * Wires the views of ViewPersonJobsAct's layout into its fields by resource id, and sends clicks
 * on the previous and next question buttons to the activity's onViewClicked. bind has to run
 * before the activity touches these fields. unbind clears the same six fields afterwards. If an id
 * is absent from the layout, findRequiredView fails, and the quoted description names the field
 * (and method) that needed it.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class ViewPersonJobsAct$$ViewBinder<T extends ViewPersonJobsAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_person_jobs_title, "field 'tvPersonJobsTitle'");
    target.tvPersonJobsTitle = finder.castView(view, R.id.tv_person_jobs_title, "field 'tvPersonJobsTitle'");
    view = finder.findRequiredView(source, R.id.jobs_viewPager, "field 'jobsViewPager'");
    target.jobsViewPager = finder.castView(view, R.id.jobs_viewPager, "field 'jobsViewPager'");
    view = finder.findRequiredView(source, R.id.tv_jobs_last_work, "field 'tvJobsLastWork' and method 'onViewClicked'");
    target.tvJobsLastWork = finder.castView(view, R.id.tv_jobs_last_work, "field 'tvJobsLastWork'");
    // The click is wrapped in ButterKnife's debouncing listener, so rapid repeat taps are filtered
    // before onViewClicked sees them. Both buttons share that one handler method, which tells them
    // apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_jobs_bg, "field 'lineJobsBg'");
    target.lineJobsBg = finder.castView(view, R.id.line_jobs_bg, "field 'lineJobsBg'");
    view = finder.findRequiredView(source, R.id.tv_jobs_next_work, "field 'tvJobsNextWork' and method 'onViewClicked'");
    target.tvJobsNextWork = finder.castView(view, R.id.tv_jobs_next_work, "field 'tvJobsNextWork'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jobs_last_next, "field 'jobsLastNext'");
    target.jobsLastNext = finder.castView(view, R.id.jobs_last_next, "field 'jobsLastNext'");
  }

  /**
   * Only the six fields are nulled here, so the activity no longer holds the views. The click
   * listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.tvPersonJobsTitle = null;
    target.jobsViewPager = null;
    target.tvJobsLastWork = null;
    target.lineJobsBg = null;
    target.tvJobsNextWork = null;
    target.jobsLastNext = null;
  }
}
