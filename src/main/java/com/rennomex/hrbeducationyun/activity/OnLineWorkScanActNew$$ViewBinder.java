/*
 * Wires the seven view fields of OnLineWorkScanActNew to the views in its layout, and clears them
 * again. bind looks up each id in source through the Finder and casts the view to the field's
 * declared type. unbind nulls the same fields. bind has to run before the activity reads any of
 * these fields, which happens through ButterKnife.bind in onCreate.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.CustomViewPager;

public class OnLineWorkScanActNew$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.OnLineWorkScanActNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast. The quoted string names the field in the
   * error raised when the view is absent or has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_layout, "field 'activityRootView'");
    target.activityRootView = (RelativeLayout) finder.castView(view, R.id.root_layout, "field 'activityRootView'");
    view = finder.findRequiredView(source, R.id.tv_work_name, "field 'tvWorkName'");
    target.tvWorkName = (TextView) finder.castView(view, R.id.tv_work_name, "field 'tvWorkName'");
    view = finder.findRequiredView(source, R.id.onlinework_viewPager, "field 'onlineworkViewPager'");
    target.onlineworkViewPager = (CustomViewPager) finder.castView(view, R.id.onlinework_viewPager, "field 'onlineworkViewPager'");
    view = finder.findRequiredView(source, R.id.tv_last_work, "field 'tvLastWork'");
    target.tvLastWork = (TextView) finder.castView(view, R.id.tv_last_work, "field 'tvLastWork'");
    view = finder.findRequiredView(source, R.id.tv_next_work, "field 'tvNextWork'");
    target.tvNextWork = (TextView) finder.castView(view, R.id.tv_next_work, "field 'tvNextWork'");
    view = finder.findRequiredView(source, R.id.line_bg, "field 'lineBg'");
    target.lineBg = (LinearLayout) finder.castView(view, R.id.line_bg, "field 'lineBg'");
    view = finder.findRequiredView(source, R.id.ll_last_next, "field 'llLastNext'");
    target.llLastNext = (LinearLayout) finder.castView(view, R.id.ll_last_next, "field 'llLastNext'");
  }

  /**
   * Clears the same seven fields, so the target no longer references the views.
   */
  @Override public void unbind(T target) {
    target.activityRootView = null;
    target.tvWorkName = null;
    target.onlineworkViewPager = null;
    target.tvLastWork = null;
    target.tvNextWork = null;
    target.lineBg = null;
    target.llLastNext = null;
  }
}
