/*
 * Runs the registration form: phone number, SMS code, password, real name and ID-card number, plus
 * an agreement toggle. Text watchers keep the clear buttons, the password warning, the pwdIsSafe
 * flag and the code button's colour in step with the input. One onViewClicked switch handles every
 * tap. It requests an SMS code through YxApi, then runs a 120-second countdown: a Timer ticks on a
 * background thread and posts to mUiHandler, which relabels the button on the main thread.
 * Submitting first calls checkInfo, then sends the form. On success it stores the returned session
 * data through Spf4RefreshUtils and moves on to PerfectInfoNewAct.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.RegosterCodeReqModel;
import com.rennomex.hrbeducationyun.db.model.RegosterReqModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.MD5Utils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Views are injected by the generated SignInActivity$$ViewBinder. The bound fields are
 * package-visible so that binder can assign them directly.
 */
public class SignInActivity extends BaseActivity {
    @Bind(R.id.sign_phoneNum)
    EditText edtSignPhoneNum;
    @Bind(R.id.sign_clear_phone)
    ImageButton signClearPhone;
    @Bind(R.id.sign_authCode)
    EditText edtSignAuthCode;
    @Bind(R.id.btn_sign_authCode)
    Button btnSignAuthCode;
    @Bind(R.id.sign_password)
    EditText edtSignPassword;
    @Bind(R.id.sign_pwd_clear)
    ImageButton signPwdClear;
    @Bind(R.id.pwd_show_hide)
    ImageButton pwdShowHide;
    @Bind(R.id.tv_safe_level_low)
    TextView tvSafeLevelLow;
    @Bind(R.id.edt_real_name)
    EditText edtRealName;
    @Bind(R.id.clear_name)
    ImageButton clearName;
    @Bind(R.id.edt_passport)
    EditText edtPassport;
    @Bind(R.id.pwd_clear_passport)
    ImageButton pwdClearPassport;
    @Bind(R.id.btn_submit_info)
    Button btnSubmitInfo;
    @Bind(R.id.iv_i_agreement)
    ImageView ivIAgreement;
    /**
     * The loading dialog is shared by the code request and the submit request. Each success or
     * error callback dismisses it.
     */
    private LoadingDialog mLoadingDialog;
    private YxApi yxApi;

    /**
     * When false, the password is drawn as plain text with HideReturnsTransformationMethod. When
     * true, it is masked with PasswordTransformationMethod.
     */
    private boolean showHidePwd;
    /**
     * Starts true, so a user who never touches the agreement icon passes the agreement check in
     * checkInfo.
     */
    private boolean isAgree = true;
    /**
     * Written only by the password text watcher. It is true once the current password is longer
     * than five characters and passes StringUtils.isLetterOrDigit.
     */
    private boolean pwdIsSafe;

    /**
     * True while a code request or countdown is in progress. The code button ignores taps while it
     * is set, and the phone watcher uses it to choose the button colour.
     */
    private boolean codeGetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
    }

    /**
     * Sets the initial plain-text password mode, creates the dialog and API client, and then
     * attaches the text watchers. The watchers touch mLoadingDialog-independent views only, but
     * they must be attached after the views are bound.
     */
    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTitle("注册");
        edtSignPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        mLoadingDialog = new LoadingDialog(this, getString(R.string.loading), R.style.loadingDialogStyle);
        mLoadingDialog.setCancelable(true);
        yxApi = YxService.createYxService4Yx();

        initEdit();
    }


  private void initEdit(){
      edtSignPhoneNum.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
              // Any non-empty phone text shows the clear button. The code button turns the primary
              // colour only when no request or countdown is running.
              if (s.length()>0){
                  if (codeGetting){
                      btnSignAuthCode.setTextColor(getResources().getColor(R.color.gray));
                  }else {
                      btnSignAuthCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                  }
                  signClearPhone.setVisibility(View.VISIBLE);
              }else{
                  signClearPhone.setVisibility(View.INVISIBLE);
                  // Emptying the phone field clears codeGetting and greys the button. A countdown
                  // Timer that is still running keeps posting ticks to mUiHandler afterwards.
                  codeGetting=false;
                  btnSignAuthCode.setTextColor(getResources().getColor(R.color.gray));
              }
          }

          @Override
          public void afterTextChanged(Editable s) {

          }
      });

       edtSignPassword.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
              if (s.length()>0){
                  signPwdClear.setVisibility(View.VISIBLE);
                  pwdShowHide.setVisibility(View.VISIBLE);
                  // The check reads the field's current text rather than s, but both hold the same
                  // content at this point. Example: "abc12" has length 5, so the warning shows and
                  // pwdIsSafe is false. "abc123" hides the warning if StringUtils.isLetterOrDigit
                  // accepts it.
                  if (s.length()>5&& StringUtils.isLetterOrDigit(edtSignPassword.getText().toString())){
                      tvSafeLevelLow.setVisibility(View.GONE);
                      pwdIsSafe=true;
                  }else{
                      tvSafeLevelLow.setVisibility(View.VISIBLE);
                      pwdIsSafe=false;
                  }
              }else {
                  tvSafeLevelLow.setVisibility(View.GONE);
                  signPwdClear.setVisibility(View.INVISIBLE);
                  pwdShowHide.setVisibility(View.INVISIBLE);
                  pwdIsSafe=false;
              }

          }

          @Override
          public void afterTextChanged(Editable s) {
              // Moves the cursor to the trimmed length. Usually this is the end of the text; with
              // trailing spaces, the cursor lands before them.
              edtSignPassword.setSelection(s.toString().trim().length());
          }
      });

      edtRealName.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
              if (s.length()>0){
                  clearName.setVisibility(View.VISIBLE);
              }else {
                  clearName.setVisibility(View.INVISIBLE);
              }
          }

          @Override
          public void afterTextChanged(Editable s) {

          }
      });

      edtPassport.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
              if (s.length()>0){
                  pwdClearPassport.setVisibility(View.VISIBLE);
              }else {
                  pwdClearPassport.setVisibility(View.INVISIBLE);
              }
          }

          @Override
          public void afterTextChanged(Editable s) {

          }
      });
  }
    /**
     * Single dispatcher for every clickable view, called through the binder's debouncing listeners
     * and keyed on view.getId().
     */
    @OnClick({R.id.sign_clear_phone, R.id.btn_sign_authCode, R.id.btn_submit_info, R.id.sign_pwd_clear, R.id.pwd_show_hide, R.id.clear_name, R.id.pwd_clear_passport, R.id.iv_i_agreement, R.id.tv_i_agreement, R.id.tv_go_denglu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_clear_phone:
                edtSignPhoneNum.setText("");
                // setText("") has already fired the phone watcher, which cleared codeGetting.
                // Stopping the timer here prevents further countdown ticks from relabelling the
                // button.
                stopCallTimer();

                // The phone field is now empty, so canGetCode resets the button label to its
                // initial text and greys it.
                canGetCode();

                break;
           case  R.id.btn_sign_authCode:
                String phoneNum = edtSignPhoneNum.getText().toString().trim();
                // An empty phone number does nothing. A malformed one shows a dialog. A valid one
                // starts a request only when no request or countdown is already running.
                if (!StringUtils.isEmpty(phoneNum)) {
                    if (StringUtils.isMobileNO(phoneNum)) {
                        if (!codeGetting){
                            getCode();
                        }
                    } else {
                        new CustomDialog.Builder(this).setMessage("您输入的手机号格式错误").setType(2).setPositiveButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        }).show();
                    }
                }
                break;
            case R.id.pwd_show_hide:
                // Flips between plain and masked display and swaps the icon to match.
                if (showHidePwd) {
                    showHidePwd = false;
                    edtSignPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdShowHide.setImageResource(R.drawable.img_pwd_show);
                } else {
                    showHidePwd = true;
                    edtSignPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdShowHide.setImageResource(R.drawable.img_pwd_hide);
                }
                break;
            case R.id.sign_pwd_clear:
                edtSignPassword.setText("");
                // Clearing the password also returns to plain-text mode, the same state initView
                // sets up.
                showHidePwd = false;
                edtSignPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwdShowHide.setImageResource(R.drawable.img_pwd_show);
                break;
            case R.id.clear_name:
                edtRealName.setText("");
                break;
            case R.id.pwd_clear_passport:
                edtPassport.setText("");
                break;

            case R.id.iv_i_agreement:
                if (isAgree){
                    isAgree=false;
                    ivIAgreement.setImageResource(R.drawable.img_i_disagree);
                }else{
                    isAgree=true;
                    ivIAgreement.setImageResource(R.drawable.img_i_agree);
                }
                break;
            case R.id.btn_submit_info:
                // checkInfo must pass before the network check. A failed check shows the same
                // error dialog the server-rejection path uses.
                if (checkInfo()) {
                    if (NetworkUtils.isNetwork(getApplication())) {
                        mLoadingDialog.show();
                        RegosterReqModel regosterReqModel = new RegosterReqModel();
                        regosterReqModel.setMobile(edtSignPhoneNum.getText().toString().trim());
                        regosterReqModel.setCode(edtSignAuthCode.getText().toString().trim());
                        regosterReqModel.setPwd(edtSignPassword.getText().toString().trim());
                        regosterReqModel.setUserName(edtRealName.getText().toString().trim());
                        // The ID-card text is sent untrimmed, while the other fields are trimmed
                        // before sending.
                        regosterReqModel.setIdCard(edtPassport.getText().toString());
                        yxApi.getAppNewRegoster(regosterReqModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(stringResult -> {
                            mLoadingDialog.dismiss();
                            // Only status 0 together with idCode 0 counts as a successful
                            // registration. Any other combination shows the error dialog and
                            // leaves the form as entered.
                            if (stringResult.getStatus() == 0 && stringResult.getIdCode() == 0) {
                                // The JWT is stored with a "Bearer " prefix. The password is
                                // stored both as entered (trimmed) and as an MD5 digest from
                                // MD5Utils. The phone number is saved as the login name.
                                Spf4RefreshUtils.putJwt(this, "Bearer " + stringResult.getJwt());
                                Spf4RefreshUtils.putIsNewPlf(this, stringResult.isIs_new_plf());
                                Spf4RefreshUtils.setUsernameAndAuthCode(this, stringResult.getUsername(), stringResult.getAuthcode());
                                Spf4RefreshUtils.setPassWord(getApplicationContext(), edtSignPassword.getText().toString().trim());
                                Spf4RefreshUtils.setMD5PassWord(getApplicationContext(), MD5Utils.get32MD5Str(edtSignPassword.getText().toString().trim()));
                                Spf4RefreshUtils.setLogName(getApplicationContext(), edtSignPhoneNum.getText().toString().trim());
                                Spf4RefreshUtils.putNickName(getApplicationContext(), stringResult.getNickname());
                                Spf4RefreshUtils.putUserId(getApplicationContext(), stringResult.getUserid());
                                startActivity(new Intent(SignInActivity.this, PerfectInfoNewAct.class));
                                overridePendingTransition(R.anim.into_left, R.anim.out_left);
                                // Finishing removes the registration screen, so going back from
                                // PerfectInfoNewAct does not return here.
                                finish();
                            } else {
                                new CustomDialog.Builder(this).
                                        setMessage("您填写的注册信息错误").
                                        setType(2).
                                        setPositiveButton("取消", (dialog, which) -> {
                                            dialog.dismiss();
                                        }).show();
                            }
                        }, throwable -> {
                            mLoadingDialog.dismiss();
                            ApiExceptionUtils.exceptionHandler(this, throwable);
                        });
                    } else {
                        ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                    }

                } else {
                    new CustomDialog.Builder(this).
                            setMessage("您填写的注册信息错误").
                            setType(2).
                            setPositiveButton("取消", (dialog, which) -> {
                                dialog.dismiss();
                            }).show();
                }
                break;
            case R.id.tv_i_agreement:
                startActivity(new Intent(SignInActivity.this,AgreementAct.class));
                overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case R.id.tv_go_denglu:
                finish();
                break;
        }
    }

    /**
     * Returns true only when every field is non-blank, the name is at least two characters and
     * passes StringUtils.isChinese, the password watcher has set pwdIsSafe, and the agreement is
     * on. It reads the raw, untrimmed field text.
     */
    private boolean checkInfo(){
        String stringNum =edtSignPhoneNum.getText().toString();
        String stringCode=edtSignAuthCode.getText().toString();
        String stringPwd=edtSignPassword.getText().toString();
        String stringName=edtRealName.getText().toString();
        String strPassport=edtPassport.getText().toString();
        if (!StringUtils.isBlank(stringNum)&&!StringUtils.isBlank(stringCode)&&!StringUtils.isBlank(stringPwd)
                && !StringUtils.isBlank(stringName)&&stringName.length()>=2&&StringUtils.isChinese(stringName)
                && !StringUtils.isBlank(strPassport)&&pwdIsSafe&&isAgree){
            return  true;
        }else{
            return false;
        }
    }


    /**
     * 获取验证码
     */
    private void getCode() {
        if (NetworkUtils.isNetwork(getApplication())) {
            // codeGetting is set before the request goes out, so further taps on the code button
            // are ignored until a callback or the countdown clears it.
            codeGetting=true;
            btnSignAuthCode.setTextColor(getResources().getColor(R.color.gray));
            mLoadingDialog.show();
            RegosterCodeReqModel regosterCodeReqModel = new RegosterCodeReqModel();
            regosterCodeReqModel.setMobile(edtSignPhoneNum.getText().toString().trim());
            yxApi.getAppNewRegosterCode(regosterCodeReqModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(stringResult -> {
                mLoadingDialog.dismiss();
                // Status 1 means the number is already registered: the dialog is shown and
                // canGetCode re-enables the button. Otherwise, code 1 starts the countdown, and
                // any other code shows the server's message.
                if (stringResult.getStatus() == 1) {
                    canGetCode();
                    new CustomDialog.Builder(this).
                            setMessage("您所填写的手机号已被注册").
                            setType(2).
                            setPositiveButton("取消", (dialogInterface, which) -> {
                                dialogInterface.dismiss();
                            }).show();
                } else {
                    // Only this path leaves codeGetting true. The countdown's final tick clears it
                    // again.
                    if (stringResult.getCode()==1) {
                       startCallTimer();
                    } else {
                        canGetCode();
                        ToastUtils.show(this, stringResult.getMessage());
                    }
                }
            }, throwable -> {
                mLoadingDialog.dismiss();
                canGetCode();
                ApiExceptionUtils.exceptionHandler(this, throwable);
            });
        } else {
            ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
        }
    }

    /**
     * Counts elapsed countdown ticks from 0 to 120. It is written on the Timer thread and sent to
     * mUiHandler in each message.
     */
    private int sencond = 0;
    private Timer timer = null;
    /**
     * 开启定时
     */
    public void startCallTimer() {
        // sencond is reset before stopping any old timer, so a restart always counts a full 120
        // ticks.
        sencond = 0;
        // A cancelled java.util.Timer cannot schedule new tasks. stopCallTimer nulls the field, so
        // the check below always builds a fresh Timer.
        stopCallTimer();
        btnSignAuthCode.setTextColor(getResources().getColor(R.color.gray));
        if (timer == null) {
            timer = new Timer();
        }
        // The first tick runs with no delay, then once every 1000 ms. The first message therefore
        // carries 1, and the button shows 119s almost at once.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                sencond++;
                // On the 120th tick the count is clamped and the timer is cancelled from inside
                // its own task. That last message still carries 120, which mUiHandler turns into
                // 0.
                if (sencond >= 120) {
                    sencond = 120;
                    stopCallTimer();
                }
                android.os.Message message = new android.os.Message();
                message.what = 3;
                message.obj = sencond;
                // The tick runs on the Timer's background thread, so the button is only changed
                // from mUiHandler on the main thread.
                mUiHandler.sendMessage(message);
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no ticks are posted after the activity is destroyed.
        stopCallTimer();
    }

    /**
     * 取消计时器
     */
    public void stopCallTimer() {
        // Safe to call repeatedly: once the timer is nulled, later calls do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler delivers
     * to the main looper. It overrides dispatchMessage, so messages go here instead of
     * handleMessage.
     */
    private Handler mUiHandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3:
                    int o = (Integer) msg.obj;
                    // Converts elapsed ticks to seconds left. Example: tick 30 gives 120 - 30 =
                    // 90, shown as "90s".
                    o = 120 - o;
                    btnSignAuthCode.setText(o + "s");
                    // At zero the label changes to "重新获取". canGetCode later treats that label as
                    // meaning the countdown is finished.
                    if (o == 0) {
                        stopCallTimer();
                        btnSignAuthCode.setText("重新获取");
                         codeGetting=false;
                        btnSignAuthCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                    break;
            }
        }
    };

    /**
     * Restores codeGetting and the button colour from the current label after a request ends
     * without a countdown, or after the phone field is cleared.
     */
    private void canGetCode(){
        if (edtSignPhoneNum.getText().toString().equals("")){
            codeGetting=false;
            btnSignAuthCode.setText("获取验证码");
            btnSignAuthCode.setTextColor(getResources().getColor(R.color.gray));
        }else{
            // A label other than "获取验证码" and "重新获取" means a countdown number such as "87s" is
            // showing. In that case codeGetting stays true and the button stays grey; both known
            // labels enable the button.
            if (!btnSignAuthCode.getText().toString().equals("获取验证码")){
                if (!btnSignAuthCode.getText().toString().equals("重新获取")){
                    codeGetting=true;
                    btnSignAuthCode.setTextColor(getResources().getColor(R.color.gray));
                }else{
                    codeGetting=false;
                    btnSignAuthCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }else{
                codeGetting=false;
                btnSignAuthCode.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }
}
