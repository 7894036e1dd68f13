/*
 * Screen where a teacher applies to be associated with a school: the teacher types a real name and
 * a remark, adds course entries picked on AddGunaLianInforAct, and submits them in one request.
 * Each course entry returned from that screen is merged into mDataList, after which setModelList
 * rebuilds the request list in newTInfoReqModel, the adapter redraws, and checkParams updates the
 * submit checkbox; deleting a row in GuanLianAdapter runs the same three steps. Text watchers also
 * call checkParams on every edit, so the checkbox stays checked only while name, remark and at
 * least one course are present. Back navigation reopens RelationSchoolAct with the extras this
 * screen was started with.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.Base1Activity;
import com.rennomex.hrbeducationyun.db.model.ClassInfoModel;
import com.rennomex.hrbeducationyun.db.model.NewTInfoReqModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.GrapeListview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 老师关联
 */
public class TeacherGuanLianAct extends Base1Activity {

    /**
     * Service client used only by Net4TeaAss; created in onCreate.
     */
    private YxApi yxApi4Hrb;
    /**
     * Request body reused for every submission; its course list is replaced by setModelList
     * whenever mDataList changes, while name, remarks and school id are filled just before
     * posting.
     */
    private NewTInfoReqModel newTInfoReqModel = new NewTInfoReqModel();
    /**
     * Course entries shown in the list, one per course name, each holding the classes picked for
     * that course; GuanLianAdapter reads this list directly.
     */
    private ArrayList<ClassInfoModel> mDataList = new ArrayList<>();
    private Intent mIntent;
    private GuanLianAdapter mAdapter;
    private LoadingDialog loadingDialog;
    /**
     * These defaults are replaced in onCreate by the launching intent's extras and are handed back
     * to RelationSchoolAct on back navigation.
     */
    private String userType = "0";
    private String schoolId;
    private String keyWords = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_guan_lian);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // The three extras are kept so that backOnClick and onKeyDown can reopen
            // RelationSchoolAct with the same search state; schoolId is also sent with the request
            // and to the add-course screen.
            keyWords = getIntent().getStringExtra("keyWords");
            userType = getIntent().getStringExtra("user_type");
            schoolId = getIntent().getStringExtra("schoolId");
        }
        yxApi4Hrb = YxService.createYxService4Yx();
        // Prefills the real name with the stored nickname; the field stays editable and its
        // watcher limits it to 8 characters.
        teaRealName.setText(Spf4RefreshUtils.getNickName(this));
        setTitle(R.string.shenqingguanlian);
        setbtn_rightTxtRes(R.string.quxiaoguanlian);
        // Must run after ButterKnife.bind, because it attaches watchers and the adapter to the
        // bound views.
        initWedgitView();
    }

    private void initWedgitView() {
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.uploading_data), R.style.loadingDialogStyle);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Limits are 8 characters for the name and 200 for the remark; each watcher also
        // re-evaluates the submit checkbox on every change.
        teaRealName.addTextChangedListener(new MaxLengthWatcher(8, teaRealName));
        teaAddBeizhu.addTextChangedListener(new MaxLengthWatcher(200, teaAddBeizhu));
        mAdapter = new GuanLianAdapter(this, mDataList);
        teaGuanlianList.setAdapter(mAdapter);
    }

    @Override
    protected void backOnClick() {
        // Starts RelationSchoolAct with isFromMy set and the original extras instead of only
        // finishing, then closes this screen.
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
        // 4 is KeyEvent.KEYCODE_BACK, so the hardware Back key takes the same path as backOnClick
        // and the event is consumed by returning true; every other key gets the default handling.
        if (keyCode == 4) {
            Intent intent = new Intent(this, RelationSchoolAct.class);
            intent.putExtra("isFromMy", true);
            intent.putExtra("user_type", userType);
            intent.putExtra("schoolId", schoolId);
            intent.putExtra("keyWords", keyWords);
            startActivity(intent);
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        // Cancelling the application only asks for confirmation and then finishes this screen;
        // nothing is sent and no other screen is opened.
        new CustomDialog.Builder(this).setMessage("是否取消申请").setType(3)
                .setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss())
                .setPositiveButton("确定", (dialog1, which) -> {
                    finish();
                    dialog1.dismiss();
                })
                .show();
    }

    @Bind(R.id.tea_real_name)
    EditText teaRealName;
    @Bind(R.id.tea_add_guanlian)
    TextView teaAddGuanlian;
    @Bind(R.id.tea_guanlian_list)
    GrapeListview teaGuanlianList;
    @Bind(R.id.tea_add_beizhu)
    EditText teaAddBeizhu;
    @Bind(R.id.submit_button)
    CheckBox submitButton;


    @OnClick({R.id.tea_add_guanlian, R.id.submit_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tea_add_guanlian:
                //添加关联信息
                mIntent = new Intent(this, AddGunaLianInforAct.class);
                mIntent.putExtra("schoolId", schoolId);
                // Request code 1001 is matched in onActivityResult, which accepts the reply only
                // with result code 1002.
                startActivityForResult(mIntent, 1001);
                break;
            case R.id.submit_button:
                //提交申请
                if (checkButton()) {
                    // A CheckBox toggles itself when clicked, so its state is set explicitly to
                    // show whether the form is complete rather than the result of the click.
                    submitButton.setChecked(true);
                    // The analytics event and the submission happen only when a network is
                    // available; otherwise the form is left unchanged and a toast is shown.
                    if (NetworkUtils.isNetwork(this)) {
                        MobclickAgent.onEvent(this, "associate_teacher_application");
                        Net4TeaAss();
                    } else {
                        ToastUtils.show(this,
                                getString(R.string.network_fail));
                    }
                } else {
                    submitButton.setChecked(false);
                    ToastUtils.show(this, "请完善申请信息");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交申请
     */
    private void Net4TeaAss() {
        // Name and remarks are read and trimmed at submit time, but the course list comes from the
        // last setModelList call, so that call must follow every change to mDataList.
        loadingDialog.show();
        newTInfoReqModel.setTeacherName(
                teaRealName.getText().toString().trim());
        newTInfoReqModel.setRemarks(
                teaAddBeizhu.getText().toString().trim());
        newTInfoReqModel.setSchoolId(schoolId);
        // The post runs on the io scheduler and its result arrives on the main thread, so the
        // callbacks below can update dialogs and views.
        yxApi4Hrb.postAppNewTInfo(newTInfoReqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(relationSchool -> {
                    // On success the loading dialog closes and a notice appears; confirming the
                    // notice opens PrepareDataNewAct, while this screen itself stays open.
                    loadingDialog.dismiss();
                    new CustomDialog.Builder(TeacherGuanLianAct.this).setMessage(
                            "您的申请已成功提交，请等待管理员审核，您可在 " +
                                    "“我的” - “关联管理” 中查询")
                            .setNegativeButton("", (dialog1, which)
                                    -> dialog1.dismiss())
                            .setPositiveButton("确定", (dialog1, which) -> {
                                mIntent = new Intent(TeacherGuanLianAct.this, PrepareDataNewAct.class);
                                startActivity(mIntent);
                                dialog1.dismiss();
                            })
                            .show();
                }, throwable -> {
                    // On failure the loading dialog is closed before the error goes to
                    // ApiExceptionUtils, so it does not stay on screen.
                    loadingDialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(TeacherGuanLianAct.this,
                            throwable);
                });
    }

    /**
     * The form counts as complete only when the trimmed name and remark are non-empty and at least
     * one course entry exists; input made only of whitespace counts as empty.
     */
    public boolean checkButton() {
        return !StringUtils.isEmpty(teaRealName.getText().toString().trim()) &&
                !StringUtils.isEmpty(teaAddBeizhu.getText().toString().trim())
                && mDataList != null && mDataList.size() != 0;

    }

    /**
     * Copies the result of checkButton onto the submit checkbox; called from the text watchers,
     * after each added course and after each row deletion.
     */
    public void checkParams() {
        if (checkButton()) {
            submitButton.setChecked(true);
        } else {
            submitButton.setChecked(false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001://添加任教关联
                // Only a reply with result 1002 carrying a serializable list under "data" is used,
                // and only the first element of that list.
                if (resultCode == 1002 && null != data) {
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        ArrayList<ClassInfoModel> resultData = (ArrayList<ClassInfoModel>) bundle.getSerializable("data");
                        if (resultData != null && resultData.size() > 0) {
                            ClassInfoModel infoModel = resultData.get(0);
                            // Courses are matched by getMessage. When an entry with the same
                            // course exists, only the class ids it lacks are appended to its class
                            // list; otherwise the new entry is appended once the loop reaches the
                            // last index. Example: existing Math with c1,c2 plus incoming Math
                            // with c2,c3 gives Math with c1,c2,c3, while an incoming English entry
                            // becomes a second row.
                            if (mDataList != null && mDataList.size() != 0) {
                                for (int i = 0; i < mDataList.size(); i++) {
                                    if (mDataList.get(i).getMessage().equals(
                                            infoModel.getMessage())) {
                                        List<ClassInfoModel.ClasStringsBean> tmpList = mDataList.
                                                get(i).getClasStrings();
                                        List<String> strList = new ArrayList<>();
                                        for (int j = 0; j < tmpList.size(); j++) {
                                            String classId = tmpList.get(j).getClassId();
                                            strList.add(classId);
                                        }
                                        List<ClassInfoModel.ClasStringsBean> in =
                                                infoModel.getClasStrings();
                                        for (int j = 0; j < in.size(); j++) {
                                            String classId = in.get(j).getClassId();
                                            if (!strList.contains(classId)) {
                                                tmpList.add(in.get(j));
                                            }
                                        }
                                        mDataList.get(i).setClasStrings(tmpList);
                                        break;
                                    } else {
                                        if (i == mDataList.size() - 1) {
                                            mDataList.add(infoModel);
                                            // The break matters because the add grows the list,
                                            // which would otherwise let the loop go on and compare
                                            // the new entry with itself.
                                            break;
                                        }
                                    }
                                }
                            } else {
                                mDataList.add(infoModel);
                            }
                            // Rebuild the request list first, then redraw the rows, then
                            // re-evaluate the checkbox.
                            setModelList();
                            mAdapter.notifyDataSetChanged();
                            checkParams();
                        }

                    }
                }
                break;
        }
    }

    /**
     * 设置model数据
     */
    private void setModelList() {
        // Converts each course entry into a ListBeanX with the course name and one ListBean per
        // class (id and nick); entries with no classes get no class list. A null or empty
        // mDataList stores an empty list, so deleting the last row also clears the request.
        if (mDataList != null && mDataList.size() > 0) {
            ArrayList<NewTInfoReqModel.ListBeanX> mReqList = new ArrayList<>();
            for (int position = 0; position < mDataList.size(); position++) {
                NewTInfoReqModel.ListBeanX beanX = new NewTInfoReqModel
                        .ListBeanX();
                beanX.setCourseName(mDataList.get(position).getMessage());
                if (mDataList.get(position).getClasStrings() != null &&
                        mDataList.get(position).getClasStrings().size() > 0) {
                    List<NewTInfoReqModel.ListBeanX.ListBean> listBean = new
                            ArrayList<>();
                    for (int i = 0; i < mDataList.get(position).getClasStrings
                            ().size(); i++) {
                        NewTInfoReqModel.ListBeanX.ListBean bean = new
                                NewTInfoReqModel.ListBeanX.ListBean();
                        bean.setClassId(mDataList.get(position).getClasStrings()
                                .get(i).getClassId());
                        bean.setClassName(mDataList.get(position).getClasStrings
                                ().get(i).getClassNick());
                        listBean.add(bean);
                    }
                    beanX.setList(listBean);
                }
                mReqList.add(beanX);
            }
            newTInfoReqModel.setList(mReqList);
        } else {
            newTInfoReqModel.setList(new ArrayList<NewTInfoReqModel.ListBeanX>());
        }
    }

    /**
     * Caps an EditText at maxLen characters by truncating in onTextChanged, and calls checkParams
     * on each change so the submit checkbox follows the text.
     */
    public class MaxLengthWatcher implements TextWatcher {
        private int maxLen = 0;
        private EditText editText = null;

        public MaxLengthWatcher(int maxLen, EditText editText) {
            this.maxLen = maxLen;
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();
            checkParams();
            // Example with maxLen 8: pasting into a 6-character field so it holds 10 characters
            // with the cursor at 10 cuts the text to its first 8 and moves the cursor to 8. The
            // setText call re-enters this method, but the new length is within the limit, so only
            // checkParams runs again.
            if (len > maxLen) {
                ToastUtils.show(TeacherGuanLianAct.this, "内容不能超过" + maxLen + "字");
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLen);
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

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

    }


    /**
     * Row adapter over mDataList; each row shows the course name, a comma-joined list of its
     * classes and a delete control.
     */
    private class GuanLianAdapter extends MyAdapter<ClassInfoModel> {

        public GuanLianAdapter(Context mContext,
                               List<ClassInfoModel> mDatas) {
            super(mContext, mDatas);
        }

        @Override
        public int getContentView() {
            return R.layout.teacher_guanlian_item;
        }

        @Override
        public void onInitView(View convertView, int position) {
            // The three view fields are shared by the whole adapter and overwritten on every row
            // bind, so they only hold the row drawn last.
            teaCourseName = (TextView) get(convertView, R.id.tea_course_name);
            teaCourseDelete = (TextView) get(convertView, R.id.tea_course_delete);
            teaClassName = (TextView) get(convertView, R.id.tea_class_name);
            teaCourseName.setText(mDataList.get(position).getMessage());
            String classInfo = "";
            if (mDataList.get(position).getClasStrings() != null
                    && mDataList.get(position).getClasStrings().size() > 0) {
                // Joins one label per class, built by StringUtils.getClassGradeName from grade
                // name and nick, with a comma after every label except the last; two classes give
                // "label1,label2" and no classes give an empty string.
                for (int i = 0; i < mDataList.get(position)
                        .getClasStrings().size(); i++) {
                    if (i == mDataList.get(position).getClasStrings()
                            .size() - 1) {
                        classInfo = classInfo +
                                StringUtils.getClassGradeName(mDataList.get(position)
                                                .getClasStrings().get(i).getClassGradeName(),
                                        mDataList.get(position).getClasStrings()
                                                .get(i).getClassNick());
                    } else {
                        classInfo = classInfo +
                                StringUtils.getClassGradeName(mDataList.get(position)
                                                .getClasStrings().get(i).getClassGradeName(),
                                        mDataList.get(position).getClasStrings()
                                                .get(i).getClassNick())
                                + ",";
                    }
                }
            }
            teaClassName.setText(classInfo);
            teaCourseDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the position the row was bound at; after the removal
                    // it runs the same rebuild, redraw and checkbox update as onActivityResult, so
                    // the request list does not keep a deleted course.
                    mDataList.remove(position);
                    setModelList();
                    mAdapter.notifyDataSetChanged();
                    checkParams();
                }
            });
        }

        TextView teaCourseName, teaCourseDelete, teaClassName;
    }
}
