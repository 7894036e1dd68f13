/*
 * Runs a password-reset screen: the user enters a mobile number, asks the server for a
 * verification code, types a new password and submits all three. onViewClicked handles every
 * button by id and sends both requests through YxApi on an io thread, handling replies on the main
 * thread. The codeGetting flag, the code button's label and a Timer-driven 120-second countdown
 * decide whether another code may be requested; timer ticks post to mUiHandler, which updates the
 * label. onStop and onStart pause and resume the count by elapsed real time, and text watchers
 * keep the icons, the strength hint and pwdIsSafe in step with the fields.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.ForgetPwdNew;
import com.rennomex.hrbeducationyun.db.model.RegosterCodeReqModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPwdNewAct extends BaseActivity {

    @Bind(R.id.phoneNum_forget_pwd)
    EditText phoneNumForgetPwd;
    @Bind(R.id.username_clear_login)
    ImageButton usernameClearLogin;
    @Bind(R.id.authCode_forget_pwd)
    EditText authCodeForgetPwd;
    @Bind(R.id.authCode_btn_forget_pwd)
    Button authCodeBtnForgetPwd;
    @Bind(R.id.denglu_password)
    EditText mPassword;
    @Bind(R.id.pwd_clear_login)
    ImageButton pwdClearLogin;
    @Bind(R.id.pwd_show_hide)
    ImageButton pwdShowHide;
    @Bind(R.id.tv_safe_level_low)
    TextView tvSafeLevelLow;
    @Bind(R.id.btn_save_forget_pwd)
    Button btnSaveForgetPwd;

    /**
     * True from the start of a code request until the countdown ends or canGetCode releases it;
     * while true, taps on the code button return early and the button stays gray.
     */
    private boolean codeGetting;
    /**
     * True means the password is masked with PasswordTransformationMethod and the hide icon shows;
     * false means it is shown as plain text.
     */
    private boolean showHidePwd;
    /**
     * Written only by the password watcher; checkInfo refuses to submit while it is false.
     */
    private boolean pwdIsSafe;

    private YxApi yxApi;
    /**
     * Null whenever no countdown runs; a cancelled Timer cannot schedule again, so stopCallTimer
     * drops it and startCallTimer builds a new one.
     */
    private Timer timer = null;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind before init, because init
        // reads and styles the bound views.
        setContentView(R.layout.activity_forget_pwd_new);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.username_clear_login, R.id.pwd_clear_login, R.id.pwd_show_hide, R.id.authCode_btn_forget_pwd, R.id.btn_save_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clearing the number fires the phone watcher with empty text, releasing codeGetting;
            // the timer is stopped so no later tick rewrites the label, and canGetCode then
            // restores the initial label in gray because the field is now empty.
            case R.id.username_clear_login:
                phoneNumForgetPwd.setText("");
                stopCallTimer();
                canGetCode();
                break;
            case R.id.pwd_clear_login:
                mPassword.setText("");
                showHidePwd = false;
                mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwdShowHide.setImageResource(R.drawable.img_pwd_show);
                break;
            case R.id.pwd_show_hide:
                if (showHidePwd) {
                    showHidePwd = false;
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdShowHide.setImageResource(R.drawable.img_pwd_show);
                } else {
                    showHidePwd = true;
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdShowHide.setImageResource(R.drawable.img_pwd_hide);
                }
                break;
            // Checks run in order: a blank number is ignored silently, a malformed one gets a
            // dialog, a request already in flight or counting down is ignored, and no network
            // shows a toast.
            case R.id.authCode_btn_forget_pwd://获取验证码
                String phoneNum = phoneNumForgetPwd.getText().toString().trim();
                if (StringUtils.isBlank(phoneNum)) {
                    return;
                }
                if (!StringUtils.isMobileNO(phoneNum)) {
                    new CustomDialog.Builder(this)
                            .setMessage("您输入的手机号格式错误")
                            .setType(2)
                            .setPositiveButton("取消",
                                    (dialog1, which) -> dialog1.dismiss())
                            .show();
                    return;
                }

                if (codeGetting) {
                    return;
                }
                if (!NetworkUtils.isNetwork(getApplication())) {
                    ToastUtils.show(getApplicationContext(), getString(R.string
                            .network_fail));
                    return;
                }
                // Setting codeGetting before the call goes out makes a second tap during the call
                // return at the check above.
                codeGetting = true;
                authCodeBtnForgetPwd.setTextColor(getResources().getColor(R.color.gray));
                mLoadingDialog.show();
                RegosterCodeReqModel regosterCodeReqModel = new RegosterCodeReqModel();
                regosterCodeReqModel.setMobile(phoneNum);
                yxApi.forgetAppNewRegosterCode(regosterCodeReqModel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(stringResult -> {
                                    mLoadingDialog.dismiss();
                                    // Status -1 is tested before code, so a -1 reply shows the
                                    // wrong-number dialog whatever its code; code 1 starts the
                                    // countdown and leaves codeGetting true, and any other reply
                                    // releases the button and toasts the server message.
                                    if (stringResult.getStatus() == -1) {
                                        canGetCode();
                                        new CustomDialog.Builder(this)
                                                .setMessage("您所填写的手机号有误")
                                                .setType(2)
                                                .setPositiveButton("取消",
                                                        (dialogInterface, which) -> dialogInterface.dismiss())
                                                .show();
                                    } else if (stringResult.getCode() == 1) {
                                        //success
                                        startCallTimer();//开启倒计时
                                    } else {
                                        //fail
                                        canGetCode();
                                        ToastUtils.show(this, stringResult.getMessage());
                                    }
                                }
                                , throwable -> {
                                    mLoadingDialog.dismiss();
                                    canGetCode();
                                    ApiExceptionUtils.exceptionHandler(this, throwable);
                                }
                        );
                break;
            case R.id.btn_save_forget_pwd: //确认修改
                // checkInfo also requires pwdIsSafe, so a weak password gets the same
                // wrong-information dialog as an empty field.
                if (checkInfo()) {
                    if (!NetworkUtils.isNetwork(getApplication())) {
                        ToastUtils.show(getApplicationContext(), getString(R.string
                                .network_fail));
                        return;
                    }
                    mLoadingDialog.show();
                    ForgetPwdNew forgetPwdNew = new ForgetPwdNew();
                    forgetPwdNew.setCode(authCodeForgetPwd.getText().toString());
                    forgetPwdNew.setMobile(phoneNumForgetPwd.getText().toString().trim());
                    forgetPwdNew.setPwd(mPassword.getText().toString());
                    yxApi.forgetNewPwd(forgetPwdNew)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(stringResult -> {
                                        mLoadingDialog.dismiss();
                                        // Status 1 closes the screen; -1 and 2 get their own
                                        // dialogs and any other status a general failure dialog.
                                        if (stringResult.getStatus() == 1) {
                                            finish();
                                        } else if (stringResult.getStatus() == -1) {
                                            new CustomDialog.Builder(this)
                                                    .setMessage("您所填写的手机号有误")
                                                    .setType(2)
                                                    .setPositiveButton("取消",
                                                            (dialogInterface, which) -> dialogInterface.dismiss())
                                                    .show();
                                        } else if (stringResult.getStatus() == 2) {
                                            new CustomDialog.Builder(this)
                                                    .setMessage("您填写的找回密码信息错误")
                                                    .setType(2)
                                                    .setPositiveButton("取消",
                                                            (dialogInterface, which) -> dialogInterface.dismiss())
                                                    .show();
                                        } else {
                                            new CustomDialog.Builder(this)
                                                    .setMessage("密码修改失败")
                                                    .setType(2)
                                                    .setPositiveButton("取消",
                                                            (dialogInterface, which) -> dialogInterface.dismiss())
                                                    .show();
                                        }
                                    }
                                    , throwable -> {
                                        // On an error only the loading dialog is dismissed and the
                                        // screen stays as it was, with no message.
                                        mLoadingDialog.dismiss();
                                    }
                            );
                } else {
                    new CustomDialog.Builder(this)
                            .setMessage("您填写的找回密码信息错误")
                            .setType(2)
                            .setPositiveButton("取消",
                                    (dialog1, which) -> dialog1.dismiss())
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验修改密码信息
     */
    private boolean checkInfo() {
        String stringNum = phoneNumForgetPwd.getText().toString();
        String stringCode = authCodeForgetPwd.getText().toString();
        String stringPwd = mPassword.getText().toString();
        // Example: number and code filled with password "abc12" (five characters) leaves pwdIsSafe
        // false, so this returns false; "abc123" returns true if it passed the watcher's
        // StringUtils.isLetterOrDigit check.
        return !(StringUtils.isBlank(stringNum) || StringUtils.isBlank(stringCode) || StringUtils.isBlank(stringPwd)) && pwdIsSafe;
    }

    private void init() {
        // Cancelable, so the back key can dismiss the loading dialog while a request carries on.
        mLoadingDialog = new LoadingDialog(this, getString(R.string.loading), R.style.loadingDialogStyle);
        mLoadingDialog.setCancelable(true);
        yxApi = YxService.createYxService4Yx();
        setTitle("找回密码");
        // A number passed in is set before the watchers are added, so no watcher runs for it; the
        // button color and clear icon are set here by hand instead.
        String phoneNum = getIntent().getStringExtra("phoneNum");
        if (!StringUtils.isBlank(phoneNum)) {
            phoneNumForgetPwd.setText(phoneNum);
            authCodeBtnForgetPwd.setTextColor(getResources().getColor(R.color.colorPrimary));
            usernameClearLogin.setVisibility(View.VISIBLE);
        }
        mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        //给手机号输入框加监听器
        phoneNumForgetPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty number enables the code button unless codeGetting holds it; an empty
                // one hides the clear icon and releases codeGetting.
                if (s.length() > 0) {
                    if (codeGetting) {
                        authCodeBtnForgetPwd.setTextColor(getResources().getColor(R.color.gray));
                    } else {
                        authCodeBtnForgetPwd.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                    usernameClearLogin.setVisibility(View.VISIBLE);
                } else {
                    usernameClearLogin.setVisibility(View.INVISIBLE);
                    codeGetting = false;
                    authCodeBtnForgetPwd.setTextColor(getResources().getColor(R.color.gray));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    pwdClearLogin.setVisibility(View.VISIBLE);
                    pwdShowHide.setVisibility(View.VISIBLE);
                    // A length over five means at least six characters: "abcde" shows the
                    // low-strength hint and "abcdef" hides it, provided it passes
                    // StringUtils.isLetterOrDigit.
                    if ((s.length() > 5) && (StringUtils.isLetterOrDigit(mPassword.getText().toString()))) {
                        tvSafeLevelLow.setVisibility(View.GONE);
                        pwdIsSafe = true;
                    } else {
                        tvSafeLevelLow.setVisibility(View.VISIBLE);
                        pwdIsSafe = false;
                    }
                } else {
                    pwdClearLogin.setVisibility(View.INVISIBLE);
                    pwdShowHide.setVisibility(View.INVISIBLE);
                    tvSafeLevelLow.setVisibility(View.GONE);
                    pwdIsSafe = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Puts the cursor at the trimmed length; for "ab  " (length 4) it lands at 2,
                // before the trailing spaces.
                ForgetPwdNewAct.this.mPassword.setSelection(s.toString().trim().length());
            }
        });
    }

    /**
     * Seconds elapsed in the current countdown, counted up on the timer thread to 120; the label
     * shows 120 minus it.
     */
    private int sencond = 0;
    /**
     * Start value for the next startCallTimer, set by onStart and zeroed as each countdown starts.
     */
    private int resumeSencond = 0;
    /**
     * elapsedRealtime at onStop while a countdown ran, zero otherwise; elapsedRealtime keeps
     * counting through deep sleep, so time away is measured even if the device slept.
     */
    private long countdownStoppedAt = 0;

    public void startCallTimer() {
        // Reset before scheduling so a new countdown begins again from 120, or a resumed one
        // continues from its elapsed seconds.
        sencond = resumeSencond;
        resumeSencond = 0;
        // Cancelling any running timer first means only one task increments sencond at a time.
        stopCallTimer();
        if (null == timer) {
            timer = new Timer();
        }
        // With delay 0 the first tick runs at once: a fresh start posts 1, so the label reads 119s
        // straight away.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                sencond++;
                // Clamping makes the last message carry 120, so the handler sees 0 remaining and
                // restores the button; the task cancels its own timer here.
                if (sencond >= 120) {
                    sencond = 120;
                    stopCallTimer();
                }
                // The tick runs on the Timer thread, so the value goes through mUiHandler instead
                // of touching the button here.
                Message message = new Message();
                message.what = 0x003;
                message.obj = sencond;
                mUiHandler.sendMessage(message);
            }
        }, 0, 1000);
    }

    // 每秒刷新验证码按钮上的倒计时
    private Handler mUiHandler = new Handler() {
        // Built with the no-argument constructor in a field initializer, the handler is tied to
        // the main thread's Looper, where the activity is constructed, so this runs there and may
        // update views.
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0x003:
                    // A message of 75 shows "45s"; a message of 120 shows 0, then the label
                    // switches to the retry text and codeGetting is released.
                    int ss = 120 - (Integer) msg.obj;
                    authCodeBtnForgetPwd.setText(ss + "s");
                    if (ss == 0) {
                        stopCallTimer();
                        authCodeBtnForgetPwd.setText("重新获取");
                        codeGetting = false;
                        authCodeBtnForgetPwd.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * An empty number returns the button to its initial label in gray. Otherwise the label
     * decides: the initial or retry text means no countdown is showing, so the button is enabled,
     * while a countdown label such as "37s" keeps codeGetting true and the button gray.
     */
    private void canGetCode() {
        if (phoneNumForgetPwd.getText().toString().equals("")) {
            codeGetting = false;
            authCodeBtnForgetPwd.setText("获取验证码");
            authCodeBtnForgetPwd.setTextColor(getResources().getColor(R.color.gray));
        } else {
            if (authCodeBtnForgetPwd.getText().toString().equals("获取验证码") || authCodeBtnForgetPwd.getText().toString().equals("重新获取")) {
                codeGetting = false;
                authCodeBtnForgetPwd.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                codeGetting = true;
                authCodeBtnForgetPwd.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Example: stopped at sencond 30 and back 45 s later gives resumeSencond 75; the first
        // immediate tick makes it 76 and shows 44s. Back after 200 s gives 230, which that tick
        // clamps to 120, ending the countdown at once.
        if (countdownStoppedAt > 0) {
            resumeSencond = sencond + (int) ((SystemClock.elapsedRealtime() - countdownStoppedAt) / 1000);
            countdownStoppedAt = 0;
            startCallTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops ticks while the screen is not visible; onStart resumes the countdown, counting
        // the time spent away.
        if (timer != null) {
            // Recorded only while a timer exists; a finished countdown already nulled timer from
            // its task, so onStart will not restart it.
            countdownStoppedAt = SystemClock.elapsedRealtime();
        }
        stopCallTimer();
    }

    /**
     * 停止倒计时计时器
     */
    public void stopCallTimer() {
        // With no timer this does nothing; sencond keeps its value, which onStart uses to resume.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
