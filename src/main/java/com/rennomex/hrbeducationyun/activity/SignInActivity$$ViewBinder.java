/*
 * Connects the sign-in screen's layout views to the fields and click handler of SignInActivity.
 * bind looks up each view by id from the source, casts it to the field's declared type, and stores
 * it on the target. Clickable views get a debouncing listener that forwards the click to
 * target.onViewClicked, so the activity's switch on the view id handles every tap. unbind clears
 * only the stored fields; the listeners stay attached to the views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class SignInActivity$$ViewBinder <T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per target, after the layout has been set on the source. Each findRequiredView
     * call fails with the description string if the id is missing from the inflated layout, so a
     * layout change that drops or renames any id listed here breaks binding for the whole screen,
     * not just that one field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same local view is reused for each id in turn, so each field assignment and listener
        // setup must stay directly after its own lookup.
        view = finder.findRequiredView(source, R.id.sign_phoneNum, "field 'edtSignPhoneNum'");
        target.edtSignPhoneNum = finder.castView(view, R.id.sign_phoneNum, "field 'edtSignPhoneNum'");
        // The description string names both the field and the method because this view is stored
        // and also given a click listener.
        view = finder.findRequiredView(source, R.id.sign_clear_phone, "field 'signClearPhone' and method 'onViewClicked'");
        target.signClearPhone = finder.castView(view, R.id.sign_clear_phone, "field 'signClearPhone'");
        // DebouncingOnClickListener drops a second click that arrives before the previous click's
        // re-enable has run. Every listener in this method calls the same onViewClicked, which
        // tells the buttons apart by view.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sign_authCode, "field 'edtSignAuthCode'");
        target.edtSignAuthCode = finder.castView(view, R.id.sign_authCode, "field 'edtSignAuthCode'");
        view = finder.findRequiredView(source, R.id.btn_sign_authCode, "field 'btnSignAuthCode' and method 'onViewClicked'");
        target.btnSignAuthCode = finder.castView(view, R.id.btn_sign_authCode, "field 'btnSignAuthCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sign_password, "field 'edtSignPassword'");
        target.edtSignPassword = finder.castView(view, R.id.sign_password, "field 'edtSignPassword'");
        view = finder.findRequiredView(source, R.id.sign_pwd_clear, "field 'signPwdClear' and method 'onViewClicked'");
        target.signPwdClear = finder.castView(view, R.id.sign_pwd_clear, "field 'signPwdClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pwd_show_hide, "field 'pwdShowHide' and method 'onViewClicked'");
        target.pwdShowHide = finder.castView(view, R.id.pwd_show_hide, "field 'pwdShowHide'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_safe_level_low, "field 'tvSafeLevelLow'");
        target.tvSafeLevelLow = finder.castView(view, R.id.tv_safe_level_low, "field 'tvSafeLevelLow'");
        view = finder.findRequiredView(source, R.id.edt_real_name, "field 'edtRealName'");
        target.edtRealName = finder.castView(view, R.id.edt_real_name, "field 'edtRealName'");
        view = finder.findRequiredView(source, R.id.clear_name, "field 'clearName' and method 'onViewClicked'");
        target.clearName = finder.castView(view, R.id.clear_name, "field 'clearName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edt_passport, "field 'edtPassport'");
        target.edtPassport = finder.castView(view, R.id.edt_passport, "field 'edtPassport'");
        view = finder.findRequiredView(source, R.id.pwd_clear_passport, "field 'pwdClearPassport' and method 'onViewClicked'");
        target.pwdClearPassport = finder.castView(view, R.id.pwd_clear_passport, "field 'pwdClearPassport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_submit_info, "field 'btnSubmitInfo' and method 'onViewClicked'");
        target.btnSubmitInfo = finder.castView(view, R.id.btn_submit_info, "field 'btnSubmitInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_i_agreement, "field 'ivIAgreement' and method 'onViewClicked'");
        target.ivIAgreement = finder.castView(view, R.id.iv_i_agreement, "field 'ivIAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The agreement label and the go-to-login label have no fields on the target, so they are
        // only looked up to attach a listener and are never cleared in unbind.
        view = finder.findRequiredView(source, R.id.tv_i_agreement, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_go_denglu, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls the same fourteen fields that bind assigned, so the target no longer holds the views.
     * Click listeners set in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.edtSignPhoneNum = null;
        target.signClearPhone = null;
        target.edtSignAuthCode = null;
        target.btnSignAuthCode = null;
        target.edtSignPassword = null;
        target.signPwdClear = null;
        target.pwdShowHide = null;
        target.tvSafeLevelLow = null;
        target.edtRealName = null;
        target.clearName = null;
        target.edtPassport = null;
        target.pwdClearPassport = null;
        target.btnSubmitInfo = null;
        target.ivIAgreement = null;
    }
}
