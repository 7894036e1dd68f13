/*
 * Copies six views from the inflated layout into the fragment's fields in bind, and makes the
 * answered-row container call onViewClicked through a debounced click listener. findRequiredView
 * fails with the given description when an id is missing, and castView converts each view to its
 * field's type. unbind nulls the same six fields so the fragment stops referencing the views.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;

public class ViewPersonJobsTzFragment$$ViewBinder<T extends ViewPersonJobsTzFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_view_jobs_tongzhi, "field 'tvViewJobsTongzhi'");
    target.tvViewJobsTongzhi = finder.castView(view, R.id.tv_view_jobs_tongzhi, "field 'tvViewJobsTongzhi'");
    view = finder.findRequiredView(source, R.id.tv_view_jobs_tongzhi_content, "field 'tvViewJobsTongzhiContent'");
    target.tvViewJobsTongzhiContent = finder.castView(view, R.id.tv_view_jobs_tongzhi_content, "field 'tvViewJobsTongzhiContent'");
    view = finder.findRequiredView(source, R.id.gv_jobs_tongzhi, "field 'gvJobsTongzhi'");
    target.gvJobsTongzhi = finder.castView(view, R.id.gv_jobs_tongzhi, "field 'gvJobsTongzhi'");
    view = finder.findRequiredView(source, R.id.tv_answer_open_view_person_jobs, "field 'tvAnswerOpenViewPersonJobs'");
    target.tvAnswerOpenViewPersonJobs = finder.castView(view, R.id.tv_answer_open_view_person_jobs, "field 'tvAnswerOpenViewPersonJobs'");
    view = finder.findRequiredView(source, R.id.tv_score_view_person_jobs, "field 'tvScoreViewPersonJobs'");
    target.tvScoreViewPersonJobs = finder.castView(view, R.id.tv_score_view_person_jobs, "field 'tvScoreViewPersonJobs'");
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses.
    view = finder.findRequiredView(source, R.id.answered_view_person_jobs, "field 'answeredViewPersonJobs' and method 'onViewClicked'");
    target.answeredViewPersonJobs = finder.castView(view, R.id.answered_view_person_jobs, "field 'answeredViewPersonJobs'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener stays attached to the view itself.
    target.tvViewJobsTongzhi = null;
    target.tvViewJobsTongzhiContent = null;
    target.gvJobsTongzhi = null;
    target.tvAnswerOpenViewPersonJobs = null;
    target.tvScoreViewPersonJobs = null;
    target.answeredViewPersonJobs = null;
  }
}
