/*
 * Login screen: it collects a username and password, offers clear and show/hide buttons that
 * appear only while a field has text, and sends the credentials through the YxApi login call on an
 * IO thread, with results handled on the main thread. onCreate builds the views through init() and
 * then pre-fills the fields from saved preferences or intent extras, depending on which boolean
 * extra started the activity. A successful response is stored through Spf4RefreshUtils. Three
 * server flags then decide whether an error dialog appears or the app moves on to
 * PrepareDataNewAct. The modal LoadingDialog is shown before the request and dismissed on both
 * success and failure.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.Login4hrbReqModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.MD5Utils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录界面
 *
 */
public class LoginAct extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginAct:";

    /**
     * Modal progress dialog shared by onClick, login and onDestroy. The user cannot cancel it, so
     * only the request callbacks or onDestroy close it.
     */
    private LoadingDialog dialog;
    private InputMethodManager inputMethodManager;
    private EditText usernameEditText, passEditText;
    private ImageButton username_clear, pwd_clear, pwd_show_hide;
    /**
     * Created once in onCreate and reused for every login attempt.
     */
    private YxApi yxApi;

    /**
     * The show/hide toggle compares the field's current input type with this exact value. The
     * field must only ever be set to PWD_HIDE or PWD_SHOW for the toggle to work.
     */
    private static final int PWD_HIDE = 0x81;//inputType = text|textPassword
    private static final int PWD_SHOW = 0x91;//inputType = text|textVisiblePassword

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitvity_denglu);

        yxApi = YxService.createYxService4Yx();

        setTitle("登录");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        hidebtn_left();
        // init() must run before the extras below are read, because it assigns the EditText fields
        // they write into.
        init();
        // Only the first matching extra applies. A conflict restores both the saved username and
        // password. A password change restores only the username, so the new password must be
        // typed. Coming from sign-up fills in the username passed by that screen.
        if (getIntent().getBooleanExtra("isConflict", false)) {
            usernameEditText.setText(Spf4RefreshUtils.getLogName(this));
            passEditText.setText(Spf4RefreshUtils.getPassWord(this));
        }else if(getIntent().getBooleanExtra("isChangePassword",false)){
            usernameEditText.setText(Spf4RefreshUtils.getLogName(this));
        }else if(getIntent().getBooleanExtra("isSignIn",false)){
            usernameEditText.setText(getIntent().getStringExtra("username"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity only receives touches that no child view consumed, so a press on empty space
        // hides the soft keyboard of whichever view has focus. The event still goes on to the
        // default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 初始化各个控件
     */
    private void init() {
        //实例化LoadingDialog
        dialog = new LoadingDialog(this, getResources().getString(R.string.logging),
                R.style.loadingDialogStyle);
        // Neither touching outside nor the back key closes the dialog. While it covers the screen,
        // the login button can't be pressed again.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        usernameEditText = (EditText) findViewById(R.id.denglu_name);
        passEditText = (EditText) findViewById(R.id.denglu_password);
        // Starts hidden, which matches the first branch of the toggle in onClick.
        passEditText.setInputType(PWD_HIDE);//inputType = textPassword
        Button dengluButton = (Button) findViewById(R.id.denglu_button);
        dengluButton.setOnClickListener(this);
        TextView denglu_sign_in = (TextView) findViewById(R.id.denglu_sign_in);
        denglu_sign_in.setOnClickListener(this);
        TextView forgetPwd = (TextView)findViewById(R.id.forget_pwd_sing_in);
        forgetPwd.setOnClickListener(this);

        username_clear = (ImageButton) findViewById(R.id.username_clear_login);
        username_clear.setOnClickListener(this);

        pwd_clear = (ImageButton) findViewById(R.id.pwd_clear_login);
        pwd_show_hide = (ImageButton) findViewById(R.id.pwd_show_hide);
        pwd_clear.setOnClickListener(this);
        pwd_show_hide.setOnClickListener(this);

        // Shows the clear button only while the username has at least one character. INVISIBLE
        // keeps the button's layout space, so the field doesn't shift.
        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    username_clear.setVisibility(View.VISIBLE);
                } else {
                    username_clear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both password buttons appear and disappear together, following whether the password
        // field has any text.
        passEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    pwd_clear.setVisibility(View.VISIBLE);
                    pwd_show_hide.setVisibility(View.VISIBLE);
                } else {
                    pwd_clear.setVisibility(View.INVISIBLE);
                    pwd_show_hide.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end after every change, including the setText calls in
                // onCreate, so pre-filled text is edited from its end.
                passEditText.setSelection(s.toString().length());
            }
        });
    }

    /**
     * 控件的点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.username_clear_login:
                // Setting empty text fires the username watcher, which hides this clear button.
                usernameEditText.setText("");
                break;
            case R.id.pwd_clear_login:
                // Clearing the password also forces it back to hidden, so the next typed password
                // isn't shown as plain text, and resets the eye icon to match.
                passEditText.setText("");
                passEditText.setInputType(PWD_HIDE);
                pwd_show_hide.setImageResource(R.drawable.img_pwd_hide);
                break;
            case R.id.pwd_show_hide:
                // Any input type other than PWD_HIDE counts as shown, so the first press from an
                // unexpected type switches to hidden.
                if (passEditText.getInputType() == PWD_HIDE) {
                    passEditText.setInputType(PWD_SHOW);
                    pwd_show_hide.setImageResource(R.drawable.img_pwd_show);
                } else {
                    passEditText.setInputType(PWD_HIDE);
                    pwd_show_hide.setImageResource(R.drawable.img_pwd_hide);
                }
                break;
            case R.id.denglu_button:
                //登录的按钮
                String phoneNum = usernameEditText.getText().toString().trim();
                // The username is trimmed before both this check and the request. The password is
                // checked here and later sent exactly as typed, surrounding spaces included.
                if (StringUtils.isEmpty(phoneNum) || StringUtils.isBlank(passEditText.getText().toString())) {
                    new CustomDialog.Builder(this).setMessage
                            (getResources().getString(R.string.input_usernameOrPwd)
                            ).setType(2).setPositiveButton("取消", (dialogInterface, which) -> {
                        dialogInterface.dismiss();
                    }).show();
                    return;
                }

                // Connectivity is checked before the loading dialog appears, so an offline tap
                // only produces a toast.
                if (!NetworkUtils.isNetwork(getApplicationContext())) {
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.network_fail));
                    return;
                }

                dialog.show();
                // When the screen was opened after a conflict or a password change, every SpfUtils
                // preference is wiped before the new login. This runs after validation, so an
                // empty-field or offline attempt leaves the preferences untouched.
                if (getIntent().getBooleanExtra("isConflict", false)||getIntent().getBooleanExtra("isChangePassword", false)) {
                    SpfUtils.cleanAll(getApplicationContext());
                }
                login(phoneNum);
                break;
            case R.id.denglu_sign_in:
                //注册按钮
                startActivity(new Intent(this, SignInActivity.class));
                overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case R.id.forget_pwd_sing_in:
                //忘记密码
                startActivity(new Intent(this, ForgetPwdNewAct.class));
                overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     *
     * @param phoneNum
     */
    private void login(String phoneNum) {
        // Builds the request from the trimmed username and the raw password field. The success
        // callback reads the password field again for storage rather than reusing this value.
        Login4hrbReqModel model = new Login4hrbReqModel();
        model.setUsername(phoneNum);
        model.setPassword(passEditText.getText().toString());
        // subscribeOn puts the network call on an IO thread. observeOn brings both callbacks back
        // to the main thread, which they need because they touch views and show dialogs.
        yxApi.loginV3(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(login4hrbRespModel -> {
                            // Everything below is stored before the three flags are checked.
                            // Preferences are therefore overwritten even when the response leads
                            // to an error dialog instead of navigation.
                            dialog.dismiss();
                            MobclickAgent.onProfileSignIn(login4hrbRespModel.getUsername());
                            //保存连接时需要的token
                            Spf4RefreshUtils.putJwt(this, "Bearer " + login4hrbRespModel.getJwt());
                            //是否是新平台用户
                            Spf4RefreshUtils.putIsNewPlf(this, login4hrbRespModel.isIs_new_plf());
                            //保存用户名
                            Spf4RefreshUtils.setUsernameAndAuthCode(this, login4hrbRespModel.getUsername(),
                                    login4hrbRespModel.getAuthcode());
                            //保存密码
                            Spf4RefreshUtils.setPassWord(getApplicationContext(), passEditText.getText().toString());
                            //保存MD5加密后密码
                            Spf4RefreshUtils.setMD5PassWord(getApplicationContext(), MD5Utils.get32MD5Str(passEditText.getText().toString()));
                            //保存登录的用户名
                            Spf4RefreshUtils.setLogName(getApplicationContext(), phoneNum);
                            // 保存nickname
                            Spf4RefreshUtils.putNickName(getApplicationContext(), login4hrbRespModel.getNickname());
                            //用户ID
                            Spf4RefreshUtils.putUserId(getApplicationContext(), login4hrbRespModel.getUserid());
                            //是否关联学校，没关联为-1
                            Spf4RefreshUtils.putRelatedSchools(getApplicationContext(), String.valueOf(login4hrbRespModel.getRelatedSchools()));
                            // The same related-schools value is written as text under two keys.
                            // For example, 3 is stored as "3" and the unlinked marker -1 as "-1".
                            Spf4RefreshUtils.putRelatedSchoolsRefresh(getApplicationContext(), String.valueOf(login4hrbRespModel.getRelatedSchools()));

                            // Each of the three -1 checks runs on its own, so a response with more
                            // than one flag at -1 opens more than one dialog at once.
                            if (login4hrbRespModel.getIs_password_lastloginDate() == -1) {
                                new CustomDialog.Builder(this)
                                        .setMessage("您输入的密码错误已经超过5次，1个小时内无法尝试登录，您可以使用“忘记密码”功能找回密码。")
                                        .setType(4)
                                        .setNegativeButton("取消", (dialogInterface, which) -> {
                                            dialogInterface.dismiss();
                                        }).setPositiveButton("找回密码", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent=new Intent(LoginAct.this,ForgetPwdNewAct.class);
                                        // Passes the username typed on this screen to the
                                        // forgot-password screen under the key phoneNum.
                                        intent.putExtra("phoneNum",phoneNum);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.into_left, R.anim.out_left);
                                    }
                                }).show();

                            }
                            if (login4hrbRespModel.getIs_password() == -1) {
                                new CustomDialog.Builder(this)
                                        .setMessage("您输入的帐户或密码不正确")
                                        .setType(2)
                                        .setPositiveButton("取消", (dialogInterface, which) -> {
                                            dialogInterface.dismiss();
                                        }).show();
                            }
                            if (login4hrbRespModel.getRelatedSchools() == -1) {
                                new CustomDialog.Builder(this)
                                        .setMessage("您不是哈尔滨市教育局的用户")
                                        .setType(2)
                                        .setNegativeButton("取消", (dialogInterface, which) -> {
                                            dialogInterface.dismiss();
                                        }).setPositiveButton("去关联", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(LoginAct.this, PerfectInfoNewAct.class));
                                        overridePendingTransition(R.anim.into_left, R.anim.out_left);
                                    }
                                }).show();
                            }
                            // Navigation happens only when none of the three flags is -1. For
                            // example, is_password 1, lastloginDate 0 and relatedSchools 2 lead
                            // on. relatedSchools -1 alone stops here with the linking dialog.
                            if (login4hrbRespModel.getIs_password() != -1 && login4hrbRespModel.getIs_password_lastloginDate() != -1 && login4hrbRespModel.getRelatedSchools() != -1) {
                                Intent intent = new Intent(this, PrepareDataNewAct.class);
                                // Forwards the caller's intentActivity extra only when it is
                                // non-empty, so the next screen finds it absent rather than empty.
                                if (!StringUtils.isEmpty(getIntent().getStringExtra("intentActivity"))) {
                                    intent.putExtra("intentActivity", getIntent().getStringExtra("intentActivity"));
                                }
                                // This activity is not finished here, so it stays in the back
                                // stack under the next screen.
                                startActivity(intent);
                                overridePendingTransition(R.anim.into_left, R.anim.out_left);
                            }
                        },
                        throwable -> {
                            //请求失败
                            dialog.dismiss();
                            // The dialog is closed before the shared handler runs. Nothing is
                            // stored on failure.
                            ApiExceptionUtils.exceptionHandler(this, throwable);
                        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //如果dialog正在显示
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
