/*
 * Collects a guardian's name, relation and invitation code and submits them for a school. Once the
 * view is bound, initView pre-fills the name from stored preferences, creates the loading dialog
 * and API client, and ties each clear button's visibility to its text field. The relation is
 * chosen in SelectAssociationIdentity, and its result (request 1002, result 1004) fills resultId,
 * resultName and the relation field. On submit the fields are checked, then a ParentInfoCodeModel
 * is sent on an IO thread and answered on the main thread, opening ParPerfectSucessAct on success.
 * onDestroyView cancels a pending submission.
 */
package com.rennomex.hrbeducationyun.fragment.association;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.ParPerfectSucessAct;
import com.rennomex.hrbeducationyun.activity.SelectAssociationIdentity;
import com.rennomex.hrbeducationyun.base.BaseFragment;
import com.rennomex.hrbeducationyun.db.model.ParentInfoCodeModel;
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

public class ParRelationCodeFragment extends BaseFragment {

    @Bind(R.id.edt_code_num)
    EditText edtCodeNum;
    @Bind(R.id.iv_clear_code_num)
    ImageButton ivClearCodeNum;
    @Bind(R.id.edt_real_name)
    EditText edtRealName;
    @Bind(R.id.iv_clear_name)
    ImageButton ivClearName;
    @Bind(R.id.edt_relation)
    EditText edtRelation;
    @Bind(R.id.tv_select_relation)
    TextView tvSelectRelation;


    /**
     * Set only through setSchoolId and sent unchanged as the request's school id.
     */
    private String schoolId;
    /**
     * Taken from the host activity in onAttach, which runs before onViewCreated, so initView can
     * already use it.
     */
    private Context mContext;
    private LoadingDialog mLoadingDialog;
    /**
     * Id and label of the chosen relation, filled from the picker's result. Both are passed back
     * to the picker as extras, and the id is sent as the guardian status.
     */
    private String resultId;
    private String resultName;
    private YxApi yxApi;
    /**
     * Kept so onDestroyView can cancel a submission that is still running.
     */
    private Subscription submitSubscription;

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_par_relation_code, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views are bound, so the fields used in initView are already set.
        initView();
    }

    private void initView() {
        String nickName = Spf4RefreshUtils.getNickName(mContext);
        // A stored nickname locks the name field: it is shown, disabled and its clear button
        // hidden. A one-character name gets a trailing space, so "A" becomes "A ".
        if (!StringUtils.isBlank(nickName)) {
            if (nickName.length() < 2) {
                nickName = nickName+" ";
            }
            edtRealName.setText(nickName);
            edtRealName.setEnabled(false);
            ivClearName.setVisibility(View.GONE);
        }
        // Shown while a submission is in flight and dismissed by either the success or the error
        // callback.
        mLoadingDialog = new LoadingDialog(mContext, getString(R.string.uploading_data), R.style.loadingDialogStyle);
        yxApi = YxService.createYxService4Yx();


        //设置输入框
        edtCodeNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field has text. INVISIBLE keeps its space
                // in the layout, unlike GONE.
                if (s.length() > 0) {
                    ivClearCodeNum.setVisibility(View.VISIBLE);
                } else {
                    ivClearCodeNum.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Added after the pre-fill above, so setting the stored name does not fire this watcher
        // and the hidden clear button stays GONE.
        edtRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivClearName.setVisibility(View.VISIBLE);
                } else {
                    ivClearName.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Call this before a submit, or the request carries a null school id.
     */
    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void onDestroyView() {
        // Cancels an unfinished submission before the views are unbound, so its callbacks do not
        // dismiss the dialog or open the success screen after the view is gone.
        if (submitSubscription != null && !submitSubscription.isUnsubscribed()) {
            submitSubscription.unsubscribe();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.iv_clear_code_num, R.id.iv_clear_name, R.id.tv_select_relation, R.id.btn_submit_info})
    public void onViewClicked(View view) {
        // All four ids arrive here through the click listeners attached at bind time.
        switch (view.getId()) {
            case R.id.iv_clear_code_num:
                edtCodeNum.setText("");
                break;
            case R.id.iv_clear_name:
                edtRealName.setText("");
                break;
            case R.id.tv_select_relation:
                // Opens the relation picker with type 2 and the current choice. The answer comes
                // back in onActivityResult under request code 1002.
                Intent selectIntent = new Intent();
                selectIntent.putExtra("titlename", "选择家长身份");
                selectIntent.putExtra("selectname", "请选择监护人身份");
                selectIntent.putExtra("type", 2);
                selectIntent.putExtra("resultId", resultId);
                selectIntent.putExtra("resultName", resultName);
                selectIntent.setClass(mContext, SelectAssociationIdentity.class);
                startActivityForResult(selectIntent, 1002);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case R.id.btn_submit_info:
                // Fields are checked in the order name, relation, code. Only the first empty one
                // gets a dialog, and nothing is sent. The test is for exactly empty text, so a
                // field holding only spaces passes.
                if (edtRealName.getText().toString().equals("")) {
                    new CustomDialog.Builder(mContext)
                            .setMessage("您还未输入家长姓名信息")
                            .setType(4)
                            .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                            .show();
                } else if (edtRelation.getText().toString().equals("")) {
                    new CustomDialog.Builder(mContext)
                            .setMessage("您还未选择家长身份信息")
                            .setType(4)
                            .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                            .show();
                } else if (edtCodeNum.getText().toString().equals("")) {
                    new CustomDialog.Builder(mContext)
                            .setMessage("您所输入的邀请码错误")
                            .setType(4)
                            .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                            .show();
                } else {
                    // Without a network only a toast is shown, and the loading dialog is never
                    // opened.
                    if (NetworkUtils.isNetwork(mContext)) {
                        mLoadingDialog.show();
                        ParentInfoCodeModel parentInfoCodeModel = new ParentInfoCodeModel();
                        // The name is trimmed before sending, while the code is sent exactly as
                        // typed.
                        parentInfoCodeModel.setGuardianName(edtRealName.getText().toString().trim());
                        parentInfoCodeModel.setGuardianStatus(resultId);
                        parentInfoCodeModel.setSchoolId(schoolId);
                        parentInfoCodeModel.setVerificationCode(edtCodeNum.getText().toString());
                        // The request runs on the IO scheduler, and both callbacks run on the main
                        // thread, where they may touch the dialog and start activities.
                        submitSubscription = yxApi.putAppNewParCodeInfo(parentInfoCodeModel)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(stringResult -> {
                                    // Success dismisses the dialog and opens ParPerfectSucessAct
                                    // under request code 1003. The response value itself is not
                                    // read.
                                    mLoadingDialog.dismiss();
                                    Intent successIntent = new Intent();
                                    successIntent.setClass(mContext, ParPerfectSucessAct.class);
                                    startActivityForResult(successIntent, 1003);
                                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                                }, throwable -> {
                                    // Failure dismisses the dialog and hands the error to
                                    // ApiExceptionUtils with the current activity.
                                    mLoadingDialog.dismiss();
                                    ApiExceptionUtils.exceptionHandlerNew(getActivity(), throwable);
                                });
                    } else {
                        // Reports the failed network check without touching the form.
                        ToastUtils.show(mContext, getString(R.string.network_fail));
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with result code 1004 is taken. Any other code, such as a cancel,
        // leaves the previous choice and field text as they were.
        if (requestCode == 1002 && resultCode == 1004) {
            resultName = data.getStringExtra("resultName");
            resultId = data.getStringExtra("resultId");
            // The label fills the relation field, which the submit check tests. The id, not the
            // label, is what gets sent.
            edtRelation.setText(String.valueOf(resultName));
        }
    }

}
