/*
 * Connects the reading-document fragment's list and heading fields to views by id, casting each to
 * the field's type and failing with the quoted field name if a view is missing. unbind nulls both
 * fields.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class ViewJobsWdFragment$$ViewBinder<T extends ViewJobsWdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_view_jobs_yuedu, "field 'lvViewJobsYuedu'");
    target.lvViewJobsYuedu = finder.castView(view, R.id.lv_view_jobs_yuedu, "field 'lvViewJobsYuedu'");
    view = finder.findRequiredView(source, R.id.tv_view_jobs_yuedu, "field 'tvViewJobsYuedu'");
    target.tvViewJobsYuedu = finder.castView(view, R.id.tv_view_jobs_yuedu, "field 'tvViewJobsYuedu'");
  }

  @Override
  public void unbind(T target) {
    // With both fields cleared, the old views can be collected.
    target.lvViewJobsYuedu = null;
    target.tvViewJobsYuedu = null;
  }
}
