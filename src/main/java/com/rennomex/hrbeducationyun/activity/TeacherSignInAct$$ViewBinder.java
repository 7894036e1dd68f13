/*
 * Binds the sign-in screen's content container and its two tab checkboxes into TeacherSignInAct
 * fields, and sends clicks on both tabs and on tv_back to onViewClicked, which tells them apart by
 * view id. tv_back is looked up only to attach the listener and gets no field, which is why unbind
 * clears just three fields.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import com.rennomex.hrbeducationyun.R;

public class TeacherSignInAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.TeacherSignInAct> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a layout change breaks at bind time.
    view = finder.findRequiredView(source, R.id.fl_content_teacher_signin, "field 'flContentTeacherSignin'");
    target.flContentTeacherSignin = finder.castView(view, R.id.fl_content_teacher_signin, "field 'flContentTeacherSignin'");
    view = finder.findRequiredView(source, R.id.cb_my_sign_in_teacher_signin, "field 'cbMySignInTeacherSignin' and method 'onViewClicked'");
    target.cbMySignInTeacherSignin = finder.castView(view, R.id.cb_my_sign_in_teacher_signin, "field 'cbMySignInTeacherSignin'");
    // The debouncing listener drops a click arriving too soon after one already handled, so a
    // quick double tap on a tab switches only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_history_teacher_signin, "field 'cbHistoryTeacherSignin' and method 'onViewClicked'");
    target.cbHistoryTeacherSignin = finder.castView(view, R.id.cb_history_teacher_signin, "field 'cbHistoryTeacherSignin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the views; they stay null until bind runs again.
    target.flContentTeacherSignin = null;
    target.cbMySignInTeacherSignin = null;
    target.cbHistoryTeacherSignin = null;
  }
}
