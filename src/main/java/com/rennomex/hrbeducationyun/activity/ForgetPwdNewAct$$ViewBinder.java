/*
 * Binds ForgetPwdNewAct's view fields to its inflated layout for ButterKnife. bind finds each id
 * through the Finder, casts the view to the field's type and stores it on the target; unbind
 * clears the same nine fields. Five of the views also get click listeners that all forward to the
 * one onViewClicked method, which tells them apart by view id. The layout must already be set on
 * the source before bind runs, since every lookup is required.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class ForgetPwdNewAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.ForgetPwdNewAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so a
    // layout missing any of these views stops binding there instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.phoneNum_forget_pwd, "field 'phoneNumForgetPwd'");
    target.phoneNumForgetPwd = finder.castView(view, R.id.phoneNum_forget_pwd, "field 'phoneNumForgetPwd'");
    view = finder.findRequiredView(source, R.id.username_clear_login, "field 'usernameClearLogin' and method 'onViewClicked'");
    target.usernameClearLogin = finder.castView(view, R.id.username_clear_login, "field 'usernameClearLogin'");
    // ButterKnife's debouncing listener ignores a rapid repeat click before passing the view
    // itself to onViewClicked, whose switch branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authCode_forget_pwd, "field 'authCodeForgetPwd'");
    target.authCodeForgetPwd = finder.castView(view, R.id.authCode_forget_pwd, "field 'authCodeForgetPwd'");
    // The code-request button shares onViewClicked too; repeat taps that get past the debounce are
    // still stopped there by the codeGetting flag.
    view = finder.findRequiredView(source, R.id.authCode_btn_forget_pwd, "field 'authCodeBtnForgetPwd' and method 'onViewClicked'");
    target.authCodeBtnForgetPwd = finder.castView(view, R.id.authCode_btn_forget_pwd, "field 'authCodeBtnForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.denglu_password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.denglu_password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.pwd_clear_login, "field 'pwdClearLogin' and method 'onViewClicked'");
    target.pwdClearLogin = finder.castView(view, R.id.pwd_clear_login, "field 'pwdClearLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_show_hide, "field 'pwdShowHide' and method 'onViewClicked'");
    target.pwdShowHide = finder.castView(view, R.id.pwd_show_hide, "field 'pwdShowHide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_safe_level_low, "field 'tvSafeLevelLow'");
    target.tvSafeLevelLow = finder.castView(view, R.id.tv_safe_level_low, "field 'tvSafeLevelLow'");
    view = finder.findRequiredView(source, R.id.btn_save_forget_pwd, "field 'btnSaveForgetPwd' and method 'onViewClicked'");
    target.btnSaveForgetPwd = finder.castView(view, R.id.btn_save_forget_pwd, "field 'btnSaveForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same nine fields that bind set, so the activity drops its view references; the click
   * listeners set on the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.phoneNumForgetPwd = null;
    target.usernameClearLogin = null;
    target.authCodeForgetPwd = null;
    target.authCodeBtnForgetPwd = null;
    target.mPassword = null;
    target.pwdClearLogin = null;
    target.pwdShowHide = null;
    target.tvSafeLevelLow = null;
    target.btnSaveForgetPwd = null;
  }
}
