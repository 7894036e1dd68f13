/*
 * Binds the question WebView by id with a castView type check, and nulls it in unbind when the
 * view is torn down.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class ViewJobsStFragment$$ViewBinder<T extends ViewJobsStFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.wb_view_jobs_shiti, "field 'wbViewJobsShiti'");
    target.wbViewJobsShiti = (WebView) finder.castView(view, R.id.wb_view_jobs_shiti, "field 'wbViewJobsShiti'");
  }

  @Override
  public void unbind(T target) {

    target.wbViewJobsShiti = null;
  }
}
