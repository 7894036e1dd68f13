/*
 * Edits one text value, pre-filled from the "name" extra, and saves it to the server as the user's
 * nickname. initView fills in the field and title, and a text watcher enables the save button only
 * while the field has text and cuts input longer than mMaxLenth (15). rightOnClick checks the
 * characters, shows a loading dialog and, when a network is present, calls net4UpdateUserNick. On
 * success that call returns the trimmed nickname as the "name" extra with RESULT_OK and closes the
 * screen, while the back key returns RESULT_CANCELED.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyNameAct extends BaseActivity implements View.OnClickListener {
    int mMaxLenth;// 输入内容的最大长度
    private EditText my_nameEditText;
    private Intent intent;
    private String username;
    private String authCode;
    private String usernick;
    private String name;
    private String titlename;
    private LoadingDialog dialog;
    private ImageView btn_clean_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_name);

    }

    @Override
    protected void initView() {
        // The "name" extra is required, because its length is used to put the cursor at the end of
        // the pre-filled text.
        intent = getIntent();
        username = Spf4RefreshUtils.getUsername(getApplicationContext());
        authCode = Spf4RefreshUtils.getAuthCode(getApplicationContext());
        name = intent.getStringExtra("name");
        titlename = intent.getStringExtra("titlename");
        my_nameEditText = (EditText) findViewById(R.id.my_name);
        my_nameEditText.setText(name);
        my_nameEditText.setSelection(name.length());
        mMaxLenth = 15;
        btn_clean_search = (ImageView) findViewById(R.id.btn_clean_search);
        btn_clean_search.setOnClickListener(this);
        setTitle(intent.getStringExtra("titlename"));
        setbtn_rightTxtRes(R.string.save);
        my_nameEditText.addTextChangedListener(new TextWatcher() {

            int selectionEnd = 0;
            private int cou = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                cou = before + count;

                // Keeps the cursor at the end after every change.
                my_nameEditText.setSelection(my_nameEditText.length());
                // cou ends up as the whole text length, which afterTextChanged compares with
                // mMaxLenth.
                cou = my_nameEditText.length();

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables save and makes its label transparent, and any text turns it
                // back on in white.
                if (s.length() == 0) {
                    setRightClickable(false);
                    getbtn_right_txt().setTextColor(getResources().getColor(R.color.transparent));
                } else {
                    setRightClickable(true);
                    getbtn_right_txt().setTextColor(getResources().getColor(R.color.white));
                    // Example: a 16th character typed at the end gives delete(15, 16), which keeps
                    // the first 15. The text change this causes runs the watcher again with 15
                    // characters, which no longer exceeds the limit.
                    if ((cou) > mMaxLenth) {
                        Toast.makeText(MyNameAct.this, "你输入的字数已经超过了限制！",
                                Toast.LENGTH_SHORT).show();
                        selectionEnd = my_nameEditText.getSelectionEnd();
                        s.delete(mMaxLenth, selectionEnd);
                        my_nameEditText.setText(s.toString());
                    }
                }
            }
        });
    }

    @Override
    protected void rightOnClick() {
        // Trimmed before checking, so text made only of spaces counts as empty.
        usernick = my_nameEditText.getText().toString().trim();
        if (usernick.length() > 0) {
            if (usernick.matches("[a-zA-Z0-9_\u4e00-\u9fa5]*")) {
                // The dialog is shown before the network check, and the offline branch and both
                // request callbacks each dismiss it.
                dialog = new LoadingDialog(this, getResources().getString(R.string.uploading_data),
                        R.style.loadingDialogStyle);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                if (NetworkUtils.isNetwork(this)) {
                    net4UpdateUserNick();
                } else {
                    dialog.dismiss();
                    ToastUtils.show(this, getResources().getString(R.string.network_fail));
                }
            } else {
                ToastUtils.show(this, "不能包含非法字符");
            }

        } else {
            ToastUtils.show(this, "姓名在1-15个汉字");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clean_search:
                my_nameEditText.getText().clear();
                break;

            default:
                break;
        }
    }

    private void net4UpdateUserNick() {
        // bindToLifecycle ties the subscription to this activity's lifecycle, so it is
        // unsubscribed when that lifecycle ends.
        YxService.createYxService4Yx().updateUserNick(my_nameEditText.getText().toString().trim())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultMessageEntity -> {
                    dialog.dismiss();
                    // The trimmed nickname goes back to the caller as the "name" extra on the
                    // launching intent.
                    setResult(Activity.RESULT_OK, getIntent().putExtra("name", usernick));
                    finish();
                    ToastUtils.show(this, resultMessageEntity.getMessage());
                }, throwable -> {
                    dialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    /**
     * Handles only the back key here and passes every other key to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back means no successful save happened, so the caller gets RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
