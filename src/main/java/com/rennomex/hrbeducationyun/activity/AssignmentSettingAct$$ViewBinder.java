/*
 * Connects the assignment-setting screen's views to AssignmentSettingAct through ButterKnife. bind
 * finds each required view by id in the source and stores the four text views in the activity's
 * fields. It also attaches debouncing click listeners, all of which call the single onViewClicked
 * handler; that handler then switches on the view id. unbind clears only the four stored fields.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class AssignmentSettingAct$$ViewBinder<T extends AssignmentSettingAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout. The description string goes into
    // that error message and names the field and the method that needed the view.
    view = finder.findRequiredView(source, R.id.tv_setting_select_class, "field 'tvSettingSelectClass' and method 'onViewClicked'");
    target.tvSettingSelectClass = finder.castView(view, R.id.tv_setting_select_class, "field 'tvSettingSelectClass'");
    // The text view and its enclosing row both route to the same handler, so tapping either one
    // opens the same class picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_release_time, "field 'tvSettingReleaseTime' and method 'onViewClicked'");
    target.tvSettingReleaseTime = finder.castView(view, R.id.tv_setting_release_time, "field 'tvSettingReleaseTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The finish-time text views are only bound as fields. Taps on that area reach the handler
    // through the ll_setting_finish_time and ll_setting_finish containers registered below.
    view = finder.findRequiredView(source, R.id.tv_setting_finish_time, "field 'tvSettingFinishTime'");
    target.tvSettingFinishTime = finder.castView(view, R.id.tv_setting_finish_time, "field 'tvSettingFinishTime'");
    view = finder.findRequiredView(source, R.id.tv_setting_finish_time_des, "field 'tvSettingFinishTimeDes'");
    target.tvSettingFinishTimeDes = finder.castView(view, R.id.tv_setting_finish_time_des, "field 'tvSettingFinishTimeDes'");
    // These containers and the submit button are not kept as fields, so each looked-up view is
    // used only to attach its listener.
    view = finder.findRequiredView(source, R.id.ll_setting_select_class, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_release_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_finish_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_finish, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the stored fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.tvSettingSelectClass = null;
    target.tvSettingReleaseTime = null;
    target.tvSettingFinishTime = null;
    target.tvSettingFinishTimeDes = null;
  }
}
