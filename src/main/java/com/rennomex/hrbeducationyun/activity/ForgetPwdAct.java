/*
 * Runs a two-step password recovery screen: step one asks the server to send an SMS code to the
 * entered mobile number and then checks that code, and step two sends a new password together with
 * the number and code that passed the check. Every request goes through yxApi on an IO thread,
 * shows mLoadingDialog while it runs, and handles its result on the main thread. After a code is
 * sent, a Timer counts 120 one-second ticks in sencond and posts each count to mUiHandler, which
 * turns it into a countdown on authCodeBtn. onStop cancels the timer, and onRestart resumes it
 * only while a countdown is unfinished.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.PasswordForgetChangeReqModel;
import com.rennomex.hrbeducationyun.db.model.SmscodeCheckReqModel;
import com.rennomex.hrbeducationyun.db.model.SmscodeFetchReqModel;
import com.rennomex.hrbeducationyun.net.ApiV3ExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.MD5Utils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.TimeUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles the clicks of the three buttons it registers itself for in init, and swaps the step1 and
 * step2 layouts in place instead of opening another screen.
 */
public class ForgetPwdAct extends BaseActivity implements View.OnClickListener {
    private LoadingDialog mLoadingDialog;
    private YxApi yxApi;
    private LinearLayout step1, step2;
    private EditText phoneNum_et,
            authCode_et,
            password_et,
            confirm_psd_et;
    private Button authCodeBtn;
    private Timer timer = null;

    /**
     * phoneNum and authCode are filled only after the server accepts the code in step one. Step
     * two sends these stored values, not whatever the hidden step-one fields hold later.
     */
    private String phoneNum;
    private String authCode;
    private String newPwd;


    /**
     * Runs on the main thread, so the timer thread can report ticks here without touching views
     * itself. A message with what 3 carries the elapsed seconds in obj.
     */
    private Handler mUiHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    authCodeBtn.setClickable(false);
                    // Turns elapsed seconds into seconds left. For example, after 45 ticks the
                    // button shows 75, and the 120th tick shows 0.
                    int sencond = 120 - (Integer) msg.obj;
                    authCodeBtn.setText(sencond + "");
                    // At zero the countdown is over, so the retry label, the button and the phone
                    // field are all restored.
                    if (sencond == 0) {
                        authCodeBtn.setText("重新获取");
                        authCodeBtn.setClickable(true);
                        phoneNum_et.setEnabled(true);
                        authCodeBtn.setEnabled(true);
                    }
                    break;
                case 5:
                    authCodeBtn.setText("重新获取");
                    authCodeBtn.setClickable(true);
                    phoneNum_et.setEnabled(false);
                    authCodeBtn.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        init();

    }

    private void init() {
        mLoadingDialog = new LoadingDialog(this, getString(R.string.loading), R.style.loadingDialogStyle);
        mLoadingDialog.setCancelable(true);
        yxApi = YxServiceApiV3.createYxService();
        setTitle("找回密码");
        step1 = (LinearLayout) findViewById(R.id.step1_forget_pwd);
        step2 = (LinearLayout) findViewById(R.id.step2_forget_pwd);

        Button next = (Button) findViewById(R.id.next_forget_pwd);
        // The normal and pressed drawables are shared by the next and complete buttons. They are
        // rebuilt with the verification-code colours before being applied to authCodeBtn.
        Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.colorPrimary), 0, 5);
        Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.colorPrimaryDark), 0, 5);
        next.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
        next.setOnClickListener(this);

        Button complete = (Button) findViewById(R.id.complete_forget_pwd);
        complete.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
        complete.setOnClickListener(this);

        authCodeBtn = (Button) findViewById(R.id.authCode_btn_forget_pwd);
        normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.yzm_normal), 0, 5);
        pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.yzm_unenable), 0, 5);
        authCodeBtn.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
        authCodeBtn.setOnClickListener(this);

        phoneNum_et = (EditText) findViewById(R.id.phoneNum_forget_pwd);
        authCode_et = (EditText) findViewById(R.id.authCode_forget_pwd);

        // When the caller passes a username, it is used as the phone number and focus moves
        // straight to the code field.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("username"))) {
            phoneNum_et.setText(getIntent().getStringExtra("username"));
            authCode_et.setFocusable(true);
            authCode_et.setFocusableInTouchMode(true);
            authCode_et.requestFocus();
        }
        password_et = (EditText) findViewById(R.id.password_forget_pwd);
        confirm_psd_et = (EditText) findViewById(R.id.confirm_password_forget_pwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_forget_pwd:
                // Checks run in order: both fields non-empty, then equal, then long enough. Only
                // after all three pass, and only if a network is available, is the request sent.
                if (StringUtils.isEmpty(password_et.getText().toString()) || StringUtils.isEmpty(confirm_psd_et.getText().toString())) {
                    ToastUtils.show(getApplicationContext(), "密码不能为空！");
                } else {
                    if (StringUtils.isEquals(password_et.getText().toString(), confirm_psd_et.getText().toString())) {
                        // The length rule counts trimmed text, so six spaces and a letter passes,
                        // while the untrimmed text is what gets submitted. A failure clears both
                        // fields.
                        if (password_et.getText().toString().trim().length() < 6 || confirm_psd_et.getText().toString().trim().length() < 6) {
                            password_et.setText("");
                            confirm_psd_et.setText("");
                            ToastUtils.show(getApplicationContext(), getString(R.string.password_is_short));
                        } else {
                            if (NetworkUtils.isNetwork(this.getApplication())) {
                                mLoadingDialog.show();
                                PasswordForgetChangeReqModel forgetChangeReqModel = new PasswordForgetChangeReqModel();
                                // Uses the number and code stored when step one succeeded.
                                forgetChangeReqModel.setSmscode(authCode);
                                forgetChangeReqModel.setMobile(phoneNum);
                                forgetChangeReqModel.setNewpassword(password_et.getText().toString());
                                forgetChangeReqModel.setNewpasswordconfirm(confirm_psd_et.getText().toString());
                                yxApi.forget(forgetChangeReqModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(stringResult -> {
                                            mLoadingDialog.dismiss();
                                            ToastUtils.show(this, stringResult.getMsg());
                                            // The server's message is shown in both outcomes. Only
                                            // on success does the screen open LoginAct and close
                                            // itself; on failure step two stays open for another
                                            // try.
                                            if (stringResult.isSuccess()) {
                                                Intent intent = new Intent(this, LoginAct.class);
                                                startActivity(intent);
                                                finish();
                                            }

                                        }, throwable -> {

                                            mLoadingDialog.dismiss();
                                            ApiV3ExceptionUtils.exceptionHandler(this, throwable);

                                        });
                            } else {
                                ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                            }
                        }
                    } else {
                        password_et.setText("");
                        confirm_psd_et.setText("");
                        ToastUtils.show(getApplicationContext(), getString(R.string.two_input_password));
                    }
                }
                break;
            case R.id.authCode_btn_forget_pwd:
                if (!StringUtils.isEmpty(phoneNum_et.getText().toString())) {
                    if (NetworkUtils.isNetwork(getApplication())) {
                        mLoadingDialog.show();
                        // The button and the phone field are locked while the request runs, so the
                        // number cannot change under a code being sent. They unlock on failure, or
                        // when the countdown reaches zero.
                        authCodeBtn.setEnabled(false);
                        phoneNum_et.setEnabled(false);
                        SmscodeFetchReqModel smscodeFetchReqModel = new SmscodeFetchReqModel();
                        smscodeFetchReqModel.setMobile(phoneNum_et.getText().toString());
                        smscodeFetchReqModel.setSign(getSign());
                        yxApi.fetchSmsCodeForget(smscodeFetchReqModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(stringResult -> {
                                    mLoadingDialog.dismiss();
                                    // An event of "0" counts as sent and starts the 120-second
                                    // countdown. Any other value unlocks the inputs and shows the
                                    // server's message.
                                    if (stringResult.getEvent().equals("0")) {
                                        startCallTimer();
                                    } else {
                                        phoneNum_et.setEnabled(true);
                                        authCodeBtn.setEnabled(true);
                                        authCodeBtn.setClickable(true);
                                        ToastUtils.show(this, stringResult.getMsg());
                                    }

                                }, throwable -> {
                                    // On an error, the inputs are unlocked again so the user can
                                    // retry without a countdown.
                                    mLoadingDialog.dismiss();
                                    phoneNum_et.setEnabled(true);
                                    authCodeBtn.setEnabled(true);
                                    authCodeBtn.setClickable(true);
                                    ApiV3ExceptionUtils.exceptionHandler(this, throwable);

                                });
                    } else {
                        ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                    }
                } else {
                    ToastUtils.show(getApplicationContext(), "请先输入手机号码!");
                }
                break;
            case R.id.next_forget_pwd:
                if (StringUtils.isEmpty(phoneNum_et.getText().toString()) || StringUtils.isEmpty(authCode_et.getText().toString())) {
                    ToastUtils.show(getApplicationContext(), "手机号码或验证码不能为空!");
                } else {
                    if (NetworkUtils.isNetwork(this.getApplication())) {
                        mLoadingDialog.show();

                        SmscodeCheckReqModel smscodeCheckReqModel = new SmscodeCheckReqModel();
                        smscodeCheckReqModel.setSmscode(authCode_et.getText().toString());
                        smscodeCheckReqModel.setMobile(phoneNum_et.getText().toString());
                        // The check sends the current field values. They are stored into phoneNum
                        // and authCode only if the server accepts them.
                        yxApi.checkSmsCodeForget(smscodeCheckReqModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(stringResult -> {
                                    mLoadingDialog.dismiss();
                                    if (stringResult.isSuccess()) {
                                        phoneNum = phoneNum_et.getText().toString();
                                        authCode = authCode_et.getText().toString();
                                        // Moving to step two hides the number and code fields and
                                        // switches the title, and backOnClick reverses this.
                                        step1.setVisibility(View.GONE);
                                        step2.setVisibility(View.VISIBLE);
                                        setTitle("重置密码");
                                    }
                                    // Shown for both accepted and rejected codes, so the user
                                    // always sees the server's reason.
                                    ToastUtils.show(this, stringResult.getMsg());
                                }, throwable -> {

                                    mLoadingDialog.dismiss();
                                    ApiV3ExceptionUtils.exceptionHandler(this, throwable);
                                });

                    } else {
                        ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                    }
                }
                break;
        }
    }

    /**
     * Builds the sign sent with the code request. A fixed prefix is joined with the current time
     * formatted by DATE_FORMAT_YEAR_TIME, and the result is hashed with get32MD5Str, so the value
     * changes with the clock at that format's resolution.
     */
    private String getSign() {
        String time = TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.DATE_FORMAT_YEAR_TIME);
        return MD5Utils.get32MD5Str("SIGN_SECRET_PLACEHOLDER" + time);
    }

    @Override
    protected void backOnClick() {
        super.backOnClick();
        // step1 being GONE means step two is showing. Back then returns to step one instead of
        // leaving the screen.
        if (step1.getVisibility() == View.GONE) {
            step2.setVisibility(View.GONE);
            step1.setVisibility(View.VISIBLE);
            setTitle("找回密码");
        } else {
            finish();
            overridePendingTransition(R.anim.into_right, R.anim.out_right);
        }
    }

    /**
     * Elapsed seconds of the current countdown. It is written by the timer thread and read by
     * onRestart: 0 means no countdown started, and 120 means finished.
     */
    private int sencond = 0;

    //启动计时
    public void startCallTimer() {
        // Resetting to zero and cancelling any running timer first means a fresh request always
        // restarts a full countdown on a single timer.
        sencond = 0;
        stopCallTimer();
        resumeCallTimer();
    }

    //继续计时
    private void resumeCallTimer() {
        // A cancelled Timer cannot be scheduled again, so stopCallTimer drops it and a new one is
        // made here.
        if (timer == null) {
            timer = new Timer();
        }
        // A delay of 0 makes the first tick run at once, so the button shows 119 right after the
        // code is sent. Later ticks follow every 1000 ms.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                sencond++;

                // Clamps the count at 120 and cancels the timer. The tick's message is still sent,
                // so the handler sees 0 seconds left and restores the button.
                if (sencond >= 120) {
                    sencond = 120;
                    stopCallTimer();
                }

                Message message = new Message();
                message.what = 3;
                message.obj = sencond;
                mUiHandler.sendMessage(message);
            }
        }, 0, 1000);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling keeps sencond unchanged, so the countdown stands still while the screen is
        // stopped and continues from the same count later.
        stopCallTimer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes only a countdown that has started and not finished, and resumeCallTimer
        // continues from the saved count.
        if (sencond > 0 && sencond < 120) {
            resumeCallTimer();
        }
    }

    //停止计时
    public void stopCallTimer() {
        // Cancels and then clears the reference, so the next resume builds a new Timer. Calling
        // this with no timer does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
