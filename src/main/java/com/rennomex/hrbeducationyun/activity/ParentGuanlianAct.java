/*
 * Form where a parent asks to be associated with a child: a name prefilled from the stored
 * nickname, the child's id, and a class and guardian identity chosen in SelectAssociationIdentity.
 * Picks return through onActivityResult, and every pick or edit calls checkParams, which shows on
 * the submit checkbox whether all four fields are filled. Submitting posts a NewGInfoReqModel;
 * confirming the success dialog signs in again with the stored credentials, refreshes the stored
 * session values and opens PrepareDataNewAct. Back, from either the title bar or the key, reopens
 * RelationSchoolAct with the received extras.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.Base1Activity;
import com.rennomex.hrbeducationyun.db.model.Login4hrbReqModel;
import com.rennomex.hrbeducationyun.db.model.NewGInfoReqModel;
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
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 家长身份关联
 */
public class ParentGuanlianAct extends Base1Activity {
    @Bind(R.id.ed_parent_name)
    EditText edParentName;
    @Bind(R.id.ed_child_id)
    EditText edChildId;
    @Bind(R.id.tv_child_class)
    TextView tvChildClass;
    @Bind(R.id.child_select_class)
    RelativeLayout childSelectClass;
    @Bind(R.id.tv_parent_identity)
    TextView tvParentIdentity;
    @Bind(R.id.parent_select_identity)
    RelativeLayout parentSelectIdentity;
    @Bind(R.id.bt_parent_submit)
    CheckBox btParentSubmit;
    /**
     * Shown only while login runs, with the generic loading text; loadingDialog covers the
     * submission.
     */
    private LoadingDialog dialog;

    /**
     * Holds the name from the latest pick, whichever selector it came from.
     */
    private String resultName = "";
    /**
     * The server ids of the chosen class and identity are what the request sends; the TextViews
     * only show the names.
     */
    private String resultClassId = "";
    private String resultIdentyId = "";
    private Intent mIntent;
    /**
     * These three are forwarded unchanged to RelationSchoolAct on back. getStringExtra returns
     * null for a missing extra, which overwrites these defaults.
     */
    private String userType = "0";
    private String keyWords = "";
    private String schoolId;
    private LoadingDialog loadingDialog;
    private YxApi yxApi4Hrb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_guanlian);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            keyWords = getIntent().getStringExtra("keyWords");
            userType = getIntent().getStringExtra("user_type");
            schoolId = getIntent().getStringExtra("schoolId");
        }
        yxApi4Hrb = YxService.createYxService4Yx();
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.uploading_data), R.style.loadingDialogStyle);
        dialog = new LoadingDialog(this, getResources().getString(R.string.loading), R.style.loadingDialogStyle);

        loadingDialog.setCanceledOnTouchOutside(false);
        edParentName.setText(Spf4RefreshUtils.getNickName(this));

        setTitle(R.string.shenqingguanlian);
        setbtn_rightTxtRes(R.string.quxiaoguanlian);

        // Caps the guardian name at 8 characters and the child id at 16; the watchers also keep
        // the submit state in step with typing.
        edParentName.addTextChangedListener(new MaxLengthWatcher(8,edParentName));
        edChildId.addTextChangedListener(new MaxLengthWatcher(16,edChildId));
    }

    /**
     * Same navigation as the back key below: both start RelationSchoolAct with isFromMy true and
     * then finish, which removes this screen from the stack.
     */
    @Override
    protected void backOnClick() {
        Intent intent = new Intent(this, RelationSchoolAct.class);
        intent.putExtra("isFromMy", true);
        intent.putExtra("user_type", userType);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("keyWords", keyWords);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; returning true stops the default back handling from
        // also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, RelationSchoolAct.class);
            intent.putExtra("isFromMy", true);
            intent.putExtra("user_type", userType);
            intent.putExtra("schoolId", schoolId);
            intent.putExtra("keyWords", keyWords);
            startActivity(intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void rightOnClick() {
        // Asks for confirmation first. Only the positive button finishes the activity, and unlike
        // back it does not reopen RelationSchoolAct.
        super.rightOnClick();
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("是否取消申请")
                .setType(3)
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton("确定", (dialog, which) -> {
            finish();
            dialog.dismiss();
        }).show();
    }

    //检验是否填完信息，全部不可为空
    public boolean checkButton() {
        // Because of trim, a field holding only spaces counts as empty.
        return (!StringUtils.isEmpty(edParentName.getText().toString().trim())
                && !StringUtils.isEmpty(edChildId.getText().toString().trim())
                && !StringUtils.isEmpty(tvChildClass.getText().toString().trim())
                && !StringUtils.isEmpty(tvParentIdentity.getText().toString().trim()));
    }

    /**
     * The checkbox's checked state serves as the "ready to submit" indicator rather than as user
     * input.
     */
    public void checkParams() {
        if (checkButton()) {
            btParentSubmit.setChecked(true);
        } else {
            btParentSubmit.setChecked(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both selectors use request code 1003, so resultType in the reply decides the target: 1
        // fills the class and 2 the identity. Any other value, including an absent one read as 0,
        // changes neither field but still refreshes the submit state.
        if (requestCode == 1003 && resultCode == 1004 && data != null) {
            resultName = data.getStringExtra("resultName");
            if (data.getIntExtra("resultType", 0) == 1) {
                tvChildClass.setText(resultName);
                resultClassId = data.getStringExtra("resultId");
            } else if (data.getIntExtra("resultType", 0) == 2) {
                tvParentIdentity.setText(resultName);
                resultIdentyId = data.getStringExtra("resultId");
            }
            checkParams();
        }
    }

    //提交申请，孩子运校id
    private void Net4ParAss() {
        // Called only after checkButton passes. The ids come from the selector results, and the
        // text fields are trimmed the same way as in the check.
        loadingDialog.show();
        NewGInfoReqModel newGInfoReqModel = new NewGInfoReqModel();
        newGInfoReqModel.setGuardianName(edParentName.getText().toString().trim());
        newGInfoReqModel.setYunxiaoId(edChildId.getText().toString().trim());
        newGInfoReqModel.setGuardianStatus(resultIdentyId);
        newGInfoReqModel.setClassId(resultClassId);
        // The request runs on the IO scheduler and both callbacks run on the main thread, so they
        // can touch dialogs and views directly; loadingDialog is dismissed on either outcome.
        yxApi4Hrb.postAppNewGInfo(newGInfoReqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(relationSchool -> {
                        loadingDialog.dismiss();
                            // The negative button is given empty text, and only the positive
                            // button continues to login.
                            new CustomDialog.Builder(this)
                                    .setMessage("恭喜您已成功与孩子建立关联，快进入哈尔滨教育云见证孩子的成长吧。")
                                    .setNegativeButton("", (dialog, which) -> {
                                        dialog.dismiss();
                                    }).setPositiveButton("确定", (dialog, which) -> {
                                dialog.dismiss();
                                // Connectivity is checked again when the user confirms, rather
                                // than reusing the check made before submitting.
                                if (NetworkUtils.isNetwork(getApplication())) {
                                    login();
                                } else {
                                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.network_fail));
                                }
                            }).show();
                }, throwable -> {
                    loadingDialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(this,throwable);
                });

    }

    //用保存的用户名和密码登录
    private void login() {
        dialog.show();
        // The credentials come from the values saved at the last login, so the account is signed
        // in again with them.
        Login4hrbReqModel model = new Login4hrbReqModel();
        model.setUsername(Spf4RefreshUtils.getLogName(this));
        model.setPassword(Spf4RefreshUtils.getPassWord(this));
        YxService.createYxService4Yx().loginV3(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(login4hrbRespModel -> {
                    dialog.dismiss();
                    // After the sign-in is recorded, the JWT is stored with the "Bearer " prefix
                    // already attached, as the Bearer authorization scheme expects.
                    MobclickAgent.onProfileSignIn(login4hrbRespModel.getUsername());
                    //保存记录
                    Spf4RefreshUtils.putJwt(this, "Bearer " + login4hrbRespModel.getJwt());
                    Spf4RefreshUtils.putIsNewPlf(this,login4hrbRespModel.isIs_new_plf());
                    Spf4RefreshUtils.setUsernameAndAuthCode(this, login4hrbRespModel.getUsername(), login4hrbRespModel.getAuthcode());

                    // The password and name are written back from the request model, so they are
                    // the same stored values, along with an MD5 digest of the password from
                    // MD5Utils.
                    Spf4RefreshUtils.setPassWord(this.getApplicationContext(), model.getPassword());
                    Spf4RefreshUtils.setMD5PassWord(this.getApplicationContext(), MD5Utils.get32MD5Str(model.getPassword()));
                    Spf4RefreshUtils.setLogName(this.getApplicationContext(), model.getUsername());
                    Spf4RefreshUtils.putNickName(this.getApplicationContext(), login4hrbRespModel.getNickname());
                    Spf4RefreshUtils.putUserId(this.getApplicationContext(), login4hrbRespModel.getUserid());
                    // The related-schools value is stored as its String.valueOf text form.
                    Spf4RefreshUtils.putRelatedSchoolsRefresh(this.getApplicationContext(),String.valueOf(login4hrbRespModel.getRelatedSchools()));
                    // This activity is not finished here, so it stays beneath PrepareDataNewAct.
                    Intent intent = new Intent(ParentGuanlianAct.this, PrepareDataNewAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.into_left, R.anim.out_left);
                }, throwable -> {
                    dialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(ParentGuanlianAct.this, throwable);
                });
    }

    @OnClick({R.id.child_select_class, R.id.parent_select_identity, R.id.bt_parent_submit})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // schoolId is attached before the switch, so every branch passes it on.
        intent.putExtra("schoolId", schoolId);
        switch (view.getId()) {
            case R.id.child_select_class://选择班级
                intent.putExtra("titlename", "选择班级");
                intent.putExtra("selectname", "请选择您要申请的班级信息");
                // Type 1 here and 2 below separate the two uses of the same selector activity;
                // their replies are told apart by resultType, not by request code.
                intent.putExtra("type", 1);
                intent.setClass(ParentGuanlianAct.this, SelectAssociationIdentity.class);
                startActivityForResult(intent, 1003);
                break;
            case R.id.parent_select_identity://选择关联身份
                intent.putExtra("titlename", "选择关联身份");
                intent.putExtra("selectname", "请选择您要申请的家长身份信息");
                intent.putExtra("type", 2);
                intent.setClass(ParentGuanlianAct.this, SelectAssociationIdentity.class);
                startActivityForResult(intent, 1003);
                break;
            case R.id.bt_parent_submit://申请提交
                // Clicking a CheckBox toggles its checked state before this listener runs, so the
                // state is set again here to match whether the form is complete.
                if (checkButton()) {
                    btParentSubmit.setChecked(true);
                    if (NetworkUtils.isNetwork(this)) {
                        MobclickAgent.onEvent(this, "associate_parent_application");
                        Net4ParAss();
                    } else {
                        ToastUtils.show(this,getString(R.string.network_fail));
                    }
                } else {
                    btParentSubmit.setChecked(false);
                    ToastUtils.show(this,"请完善申请信息");
                }
                break;
            default:
                break;
        }
    }

    //限制输入框最大字数
    public class MaxLengthWatcher implements TextWatcher {
        /**
         * The limit is compared with Editable.length, which counts UTF-16 chars.
         */
        private int maxLen = 0;
        private EditText editText = null;

        public MaxLengthWatcher(int maxLen, EditText editText) {
            this.maxLen = maxLen;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();

            // checkParams runs on every change before any truncation, including the change caused
            // by setText below.
            checkParams();
            // Example with maxLen 8: pasting ten characters with the cursor at 10 keeps the first
            // 8, and the cursor is clamped from 10 to 8; with the cursor at 3 it stays at 3.
            if (len > maxLen) {
                ToastUtils.show(ParentGuanlianAct.this,"内容不能超过" + maxLen + "字");
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLen);
                // setText fires this watcher again, but the new length equals maxLen, so that
                // nested call only refreshes the submit state.
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
