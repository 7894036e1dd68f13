/*
 * Lets a teacher submit a real name and remarks for a school passed in through the intent, and
 * sends them to the server. initView reads the intent extras, fills in and locks a stored name,
 * and watches the name field to show the clear button. onViewClicked checks the name and the
 * network, then posts a TeacherInfoModel through RxJava. Cancelling, a successful submit started
 * with isFromMy, and the success screen closing all return result code 1004 with marks
 * "ToLoginPage" to the caller.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.TeacherInfoModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeaPerfectInfoNewAct extends BaseActivity {


    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.edt_real_name)
    EditText edtRealName;
    @Bind(R.id.iv_clear_name)
    ImageButton ivClearName;
    @Bind(R.id.edt_remarks_info)
    EditText edtRemarksInfo;
    /**
     * Set from the intent. When true it switches the title, adds the cancel button and makes a
     * successful submit finish at once instead of opening the success screen.
     */
    private boolean isFromMy;
    private String schoolId;
    private YxApi ywApi;
    private LoadingDialog mLoadingDialog;
    /**
     * True when a stored nickname was found; the name field is then locked and the submit check
     * pads the name.
     */
    private boolean hasOldName;
    private Subscription mSubmitSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tea_perfect_info_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, getString(R.string.uploading_data),
                R.style.loadingDialogStyle);
        ywApi = YxService.createYxService4Yw();
        isFromMy = getIntent().getBooleanExtra("isFromMy", false);
        String schoolName = getIntent().getStringExtra("schoolName");
        schoolId = getIntent().getStringExtra("schoolId");
        tvSchoolName.setText(String.valueOf(schoolName));

        if (isFromMy) {
            setTitle("申请学校");
            setbtn_rightTxtRes("取消申请");
        } else {
            setTitle("完善信息");
        }


        //有真实姓名就填充,就不再允许修改
        String nickName = Spf4RefreshUtils.getNickName(this);
        // The name is filled in before the text watcher is added, so the GONE set on the clear
        // button here is not overwritten by onTextChanged.
        if (!StringUtils.isBlank(nickName)) {
            hasOldName = true;
            edtRealName.setText(nickName);
            edtRealName.setEnabled(false);
            ivClearName.setVisibility(View.GONE);
        }

        edtRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // INVISIBLE rather than GONE keeps the button's space in the layout while the
                // field is empty.
                if (charSequence.length() > 0) {
                    ivClearName.setVisibility(View.VISIBLE);
                } else {
                    ivClearName.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Cancelling the application returns the same 1004 result as a finished submit, so the caller
     * treats both alike.
     */
    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        Intent intent = new Intent();
        intent.putExtra("marks", "ToLoginPage");
        setResult(1004, intent);
        finish();
    }

    @OnClick({R.id.btn_submit_info, R.id.iv_clear_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_info:
                String realName = edtRealName.getText().toString();

                // 已有姓名时追加空格，使单字姓名也能通过长度校验
                if (hasOldName) {
                    // Example: a stored name "A" becomes "A " with length 2 and passes the check
                    // below, and trim() removes the space before sending.
                    realName = realName + " ";
                }


                // Names shorter than two characters are refused with a dialog, and no request is
                // made.
                if (StringUtils.isBlank(realName) || realName.length() <= 1) {
                    new CustomDialog.Builder(this)
                            .setMessage("请完善申请信息")
                            .setType(4)
                            .setPositiveButton("知道了", (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .show();
                    return;
                }

                // Without a network the method shows a toast and returns, so the loading dialog is
                // never shown.
                if (NetworkUtils.isNetwork(getApplication())) {
                    mLoadingDialog.show();
                } else {
                    ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                    return;
                }

                TeacherInfoModel teacherInfoModel = new TeacherInfoModel();
                teacherInfoModel.setRemarks(edtRemarksInfo.getText().toString());
                teacherInfoModel.setTeachername(realName.trim());
                teacherInfoModel.setSchoolId(schoolId);
                // The call runs on the io scheduler and its callbacks on the main thread, so both
                // can touch the dialog and start activities. Each callback dismisses the dialog
                // first.
                mSubmitSubscription = ywApi.putAppNewTeaInfo(teacherInfoModel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(stringResult -> {
                            mLoadingDialog.dismiss();
                            if (isFromMy) {
                                Intent intent = new Intent();
                                intent.putExtra("marks", "ToLoginPage");
                                setResult(1004, intent);
                                finish();
                            } else {
                                Intent intent = new Intent(this, TeaPerfectSucessAct.class);
                                // Request code 1003 is what onActivityResult matches to pass on
                                // the success screen's result.
                                startActivityForResult(intent, 1003);
                                overridePendingTransition(R.anim.into_left, R.anim
                                        .out_left);
                            }
                        }, throwable -> {
                            mLoadingDialog.dismiss();
                            ApiExceptionUtils.exceptionHandlerNew(this, throwable);
                        });


                break;
            case R.id.iv_clear_name:
                ivClearName.setVisibility(View.INVISIBLE);
                edtRealName.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a pending response from dismissing dialogs or finishing an activity
        // that is already destroyed.
        if (mSubmitSubscription != null && !mSubmitSubscription.isUnsubscribed()) {
            mSubmitSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {
            if (resultCode == 1004) {
                // String.valueOf turns a missing marks extra into the text "null", so equals
                // always runs on a non-null string before the 1004 result is passed to this
                // activity's caller.
                if (String.valueOf(data.getStringExtra("marks")).equals("ToLoginPage")) {
                    Intent intent = new Intent();
                    intent.putExtra("marks", "ToLoginPage");
                    setResult(1004, intent);
                    finish();
                }
            }
        }
    }

}
