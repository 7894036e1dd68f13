/*
 * Screen where a parent enters their name, a child's code number and the child's name, and picks a
 * guardian relation, then submits the link. initView, run from onViewCreated, pre-fills the name
 * from the stored nickname, creates the loading dialog and API client, and adds watchers that show
 * or hide each clear button. The relation button opens SelectAssociationIdentity with request code
 * 1002, and onActivityResult stores the chosen id and name. Submit checks the fields, builds a
 * ParentInfoModel with schoolId (set earlier through setSchoolId) and the chosen relation id, and
 * sends it off the main thread. On success it opens ParPerfectSucessAct, and onDestroyView cancels
 * any pending request.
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
import com.rennomex.hrbeducationyun.db.model.ParentInfoModel;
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

public class ParRelationHandFragment extends BaseFragment {
    @Bind(R.id.edt_real_name)
    EditText edtRealName;
    @Bind(R.id.iv_clear_name)
    ImageButton ivClearName;
    @Bind(R.id.edt_code_num)
    EditText edtCodeNum;
    @Bind(R.id.iv_clear_code_num)
    ImageButton ivClearCodeNum;
    @Bind(R.id.edt_child_name)
    EditText edtChildName;
    @Bind(R.id.iv_clear_child_name)
    ImageButton ivClearChildName;
    @Bind(R.id.edt_relation)
    EditText edtRelation;
    @Bind(R.id.tv_select_relation)
    TextView tvSelectRelation;
    /**
     * Set in onAttach to the hosting activity, and later cast to Activity to set transition
     * animations, so the fragment needs an Activity host.
     */
    private Context mContext;
    private YxApi yxApi;
    private LoadingDialog mLoadingDialog;
    /**
     * Only setSchoolId writes this; it is copied into the submitted model as it is, null if the
     * setter was never called.
     */
    private String schoolId;
    /**
     * Display name of the chosen relation, filled from the selection result and sent back to the
     * selection screen on each launch.
     */
    private String resultName;
    /**
     * Id of the chosen relation; it becomes the guardian status in the submitted model.
     */
    private String resultId;
    /**
     * Holds the latest submit request so onDestroyView can cancel it.
     */
    private Subscription mSubscription;

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_par_relation_hand, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Runs after the views are bound and after onAttach has set mContext, both of which it needs.
     */
    private void initView() {
        String nickName = Spf4RefreshUtils.getNickName(mContext);
        if (!StringUtils.isBlank(nickName)) {
            // A one-character nickname gets a trailing space, so "A" is shown as "A ".
            if (nickName.length() < 2) {
                nickName = nickName+" ";
            }
            edtRealName.setText(nickName);
            edtRealName.setEnabled(false);
            // This runs after setText, whose watcher has just made the clear button visible;
            // hiding it afterwards keeps a locked name from offering a clear action.
            ivClearName.setVisibility(View.GONE);
        }
        // Created once per view; submit shows it, and the response handlers and onDestroyView
        // dismiss it.
        mLoadingDialog = new LoadingDialog(mContext, getString(R.string.uploading_data), R.style.loadingDialogStyle);
        yxApi = YxService.createYxService4Yx();
        edtRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown whenever the field has text; INVISIBLE, unlike GONE,
                // keeps its space in the layout.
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
        edtCodeNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        edtChildName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivClearChildName.setVisibility(View.VISIBLE);
                } else {
                    ivClearChildName.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Has to be called before submit for the model to carry a school id.
     */
    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores getActivity() instead of the context parameter, so mContext is the Activity that
        // the later casts need.
        this.mContext = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the response handlers from reaching views and a dialog that are being
        // torn down.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Clears the bound fields, so no code may touch them after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.btn_submit_info, R.id.iv_clear_name, R.id.iv_clear_code_num, R.id.tv_select_relation, R.id.iv_clear_child_name})
    public void onViewClicked(View view) {
        // One handler serves all five clickable views, chosen by view id.
        switch (view.getId()) {
            case R.id.btn_submit_info:
                // Checks run in order (name, then relation, then child details); the first empty
                // field shows its dialog and break stops the submit. For example, a filled name
                // with an empty relation shows only the relation message.
                if (edtRealName.getText().toString().equals("")) {
                    new CustomDialog.Builder(mContext).setMessage("您还未输入家长姓名信息").setType(4)
                            .setPositiveButton("知道了", (dialog, which) -> {
                                        dialog.dismiss();
                                    }
                            )
                            .show();
                    break;
                }
                if (edtRelation.getText().toString().equals("")) {
                    new CustomDialog.Builder(mContext).setMessage("您还未选择家长身份信息").setType(4)
                            .setPositiveButton("知道了", (dialog, which) -> {
                                        dialog.dismiss();
                                    }
                            )
                            .show();
                    break;
                }
                // An empty code number or an empty child name gives the same single message.
                if (edtCodeNum.getText().toString().equals("") || edtChildName.getText().toString().equals("")) {
                    new CustomDialog.Builder(mContext).setMessage("您所填写的孩子关联信息错误").setType(4)
                            .setPositiveButton("知道了", (dialog, which) -> {
                                        dialog.dismiss();
                                    }
                            )
                            .show();
                    break;
                }
                // With no network only a toast is shown and no request or loading dialog starts.
                if (NetworkUtils.isNetwork(mContext)) {
                    mLoadingDialog.show();
                    ParentInfoModel parentInfoModel = new ParentInfoModel();
                    // Only the guardian name is trimmed; the code number and child name are sent
                    // exactly as typed.
                    parentInfoModel.setGuardianName(edtRealName.getText().toString().trim());
                    parentInfoModel.setIdCard(edtCodeNum.getText().toString());
                    parentInfoModel.setChildrenName(edtChildName.getText().toString());
                    parentInfoModel.setGuardianStatus(resultId);
                    parentInfoModel.setSchoolId(schoolId);
                    // The request runs on the io scheduler and its result comes back on the main
                    // thread, because both handlers touch the dialog and start activities.
                    mSubscription = yxApi.putAppNewParInfo(parentInfoModel)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(stringResult -> {
                                mLoadingDialog.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(mContext, ParPerfectSucessAct.class);
                                // Request code 1003 is not one that onActivityResult handles, so
                                // whatever the success screen returns is ignored here.
                                startActivityForResult(intent, 1003);
                                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);//设置AC动画
                            }, throwable -> {
                                mLoadingDialog.dismiss();
                                // Errors go to the shared handler with getActivity(); the request
                                // is cancelled in onDestroyView, so the fragment is still attached.
                                ApiExceptionUtils.exceptionHandlerNew(getActivity(), throwable);
                            });
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                    break;
                }
                break;
            case R.id.iv_clear_name:
                edtRealName.setText("");
                break;
            case R.id.iv_clear_code_num:
                edtCodeNum.setText("");
                break;
            case R.id.tv_select_relation:
                Intent intent = new Intent();
                // Passes the titles, type 2 and the current choice to the selection screen; its
                // answer comes back to onActivityResult under 1002.
                intent.putExtra("titlename","选择家长身份");
                intent.putExtra("selectname","请选择监护人身份");
                intent.putExtra("type",2);
                intent.putExtra("resultId",resultId);
                intent.putExtra("resultName",resultName);
                intent.setClass(mContext, SelectAssociationIdentity.class);
                startActivityForResult(intent,1002);
                ((Activity)mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);//设置AC动画
                break;
            case R.id.iv_clear_child_name:
                edtChildName.setText("");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1002 with result code 1004 counts as a selection; any other result leaves
        // the current relation unchanged.
        if (requestCode==1002&&resultCode==1004){
            resultName = data.getStringExtra("resultName");
            resultId = data.getStringExtra("resultId");
            // Filling edtRelation is what lets the relation check in submit pass.
            edtRelation.setText(String.valueOf(resultName));
        }
    }
}
