/*
 * Binds the ViewPersonJobsWdFragment's five layout views to its fields and wires one click
 * handler. bind looks up each view by id and casts it to the field's type. ButterKnife.unbind
 * calls unbind later, which clears the fields. findRequiredView throws if an id is missing from
 * the layout, and the description string names the field in that error.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class ViewPersonJobsWdFragment$$ViewBinder<T extends com.rennomex.hrbeducationyun.fragment.onlinework.ViewPersonJobsWdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_view_person_jobs_yuedu, "field 'lvViewJobsYuedu'");
    target.lvViewJobsYuedu = finder.castView(view, R.id.lv_view_person_jobs_yuedu, "field 'lvViewJobsYuedu'");
    view = finder.findRequiredView(source, R.id.tv_view_person_jobs_yuedu, "field 'tvViewJobsYuedu'");
    target.tvViewJobsYuedu = finder.castView(view, R.id.tv_view_person_jobs_yuedu, "field 'tvViewJobsYuedu'");
    view = finder.findRequiredView(source, R.id.tv_answer_open_view_person_jobs, "field 'tvAnswerOpenViewPersonJobs'");
    target.tvAnswerOpenViewPersonJobs = finder.castView(view, R.id.tv_answer_open_view_person_jobs, "field 'tvAnswerOpenViewPersonJobs'");
    view = finder.findRequiredView(source, R.id.tv_score_view_person_jobs, "field 'tvScoreViewPersonJobs'");
    target.tvScoreViewPersonJobs = finder.castView(view, R.id.tv_score_view_person_jobs, "field 'tvScoreViewPersonJobs'");
    // The answered area fills a field and also gets a click handler, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.answered_view_person_jobs, "field 'answeredViewPersonJobs' and method 'onViewClicked'");
    target.answeredViewPersonJobs = finder.castView(view, R.id.answered_view_person_jobs, "field 'answeredViewPersonJobs'");
    // The debouncing listener ignores rapid repeat taps, so a double tap opens one score dialog
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field bound in bind is nulled here, so the fragment holds no views after its view is
    // destroyed.
    target.lvViewJobsYuedu = null;
    target.tvViewJobsYuedu = null;
    target.tvAnswerOpenViewPersonJobs = null;
    target.tvScoreViewPersonJobs = null;
    target.answeredViewPersonJobs = null;
  }
}
