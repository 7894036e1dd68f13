/*
 * Connects a ViewJobsAct's annotated fields to its layout views. bind looks up each required view
 * by id in the source, casts it into the matching field, and gives the previous and next work
 * buttons a debounced click listener that forwards to onViewClicked. unbind nulls the same six
 * fields, so the activity stops holding those views; it only makes sense after bind.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class ViewJobsAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.ViewJobsAct> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description strings only label the field or method in the failure raised when a
   * required id is absent from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_jobs_name, "field 'tvJobsName'");
    target.tvJobsName = finder.castView(view, R.id.tv_jobs_name, "field 'tvJobsName'");
    view = finder.findRequiredView(source, R.id.jobs_viewPager, "field 'jobsViewPager'");
    target.jobsViewPager = finder.castView(view, R.id.jobs_viewPager, "field 'jobsViewPager'");
    view = finder.findRequiredView(source, R.id.tv_jobs_last_work, "field 'tvJobsLastWork' and method 'onViewClicked'");
    target.tvJobsLastWork = finder.castView(view, R.id.tv_jobs_last_work, "field 'tvJobsLastWork'");
    // The debouncing wrapper lets a burst of quick taps reach onViewClicked only once; the next
    // button gets the same treatment below.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    view.setOnClickListener(new DebouncingOnClickListener() {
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
   * Clears every field that bind filled; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvJobsName = null;
    target.jobsViewPager = null;
    target.tvJobsLastWork = null;
    target.lineJobsBg = null;
    target.tvJobsNextWork = null;
    target.jobsLastNext = null;
  }
}
