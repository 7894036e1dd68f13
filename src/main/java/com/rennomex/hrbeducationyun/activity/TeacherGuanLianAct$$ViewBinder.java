/*
 * Connects the teacher association screen to its layout. bind looks up five required views by id,
 * casts each into a field of the target, and sends clicks on the add-association text and on the
 * submit checkbox to the one onViewClicked handler, which tells them apart by view id. unbind
 * clears the same five fields again.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import com.rennomex.hrbeducationyun.R;

public class TeacherGuanLianAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.TeacherGuanLianAct> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed id breaks at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.tea_real_name, "field 'teaRealName'");
    target.teaRealName = finder.castView(view, R.id.tea_real_name, "field 'teaRealName'");
    view = finder.findRequiredView(source, R.id.tea_add_guanlian, "field 'teaAddGuanlian' and method 'onViewClicked'");
    target.teaAddGuanlian = finder.castView(view, R.id.tea_add_guanlian, "field 'teaAddGuanlian'");
    // The debouncing listener drops a click that arrives too soon after one already handled, and
    // passes the clicked view on so the handler can switch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tea_guanlian_list, "field 'teaGuanlianList'");
    target.teaGuanlianList = finder.castView(view, R.id.tea_guanlian_list, "field 'teaGuanlianList'");
    view = finder.findRequiredView(source, R.id.tea_add_beizhu, "field 'teaAddBeizhu'");
    target.teaAddBeizhu = finder.castView(view, R.id.tea_add_beizhu, "field 'teaAddBeizhu'");
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = finder.castView(view, R.id.submit_button, "field 'submitButton'");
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
    target.teaRealName = null;
    target.teaAddGuanlian = null;
    target.teaGuanlianList = null;
    target.teaAddBeizhu = null;
    target.submitButton = null;
  }
}
