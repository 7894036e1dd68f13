/*
 * Collects the settings for publishing an assignment and sends them to the server. initView fills
 * one of two request models with defaults, including a deadline of 23:59:59 on the next day, and
 * with the title, content and question list passed in the Intent. It picks the question-based
 * model when signType is 1 and the content-based model otherwise. Taps on the class, release-time
 * and finish-time rows open AssignmentSetSelectAct for a result, and onActivityResult writes the
 * picked classes, start date and end date into the models and the labels. The submit button runs
 * checkSet, which also fixes the start date, then posts the chosen model and closes the screen
 * with result 1001 once the server answers with code 1.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.ClassResultModel;
import com.rennomex.hrbeducationyun.db.model.StAssignRespModel;
import com.rennomex.hrbeducationyun.db.model.TzAssignRespModel;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.TimeUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 作业设置
 */
public class AssignmentSettingAct extends BaseActivity {

    /**
     * Views bound by ButterKnife. Their displayed text also serves as state: checkSet and the
     * finish-time tap compare it against fixed strings to decide whether a choice has been made.
     */
    @Bind(R.id.tv_setting_select_class)
    TextView tvSettingSelectClass;
    @Bind(R.id.tv_setting_release_time)
    TextView tvSettingReleaseTime;
    @Bind(R.id.tv_setting_finish_time)
    TextView tvSettingFinishTime;
    @Bind(R.id.tv_setting_finish_time_des)
    TextView tvSettingFinishTimeDes;
    /**
     * Client built in initView from YxService and used by both send methods.
     */
    private YxApi ywApi4Hrb;
    /**
     * Time of the last accepted tap in milliseconds. There is one field per action group (class,
     * release time, finish time, submit), so a quick tap on one action never blocks another.
     */
    private long lastClickTime;
    private long lastClickTime1;
    private long lastClickTime2;
    private long lastClickTime3;
    /**
     * Replaced by the quesIdList extra, which is null when the Intent lacks it; that value is
     * copied into the question-based model.
     */
    List<StAssignRespModel.QuesIdListBean> quesIdList = new ArrayList<>();
    private String stTitle;
    private String tzTitle;
    private String signContent;
    /**
     * Holds the signType extra. A value of 1 selects the question-based model and sendWorkSt; any
     * other value, including 0 when the extra is absent, selects the content-based model and
     * sendWorkTz.
     */
    private int type;
    private List<ClassResultModel> mClassList;
    /**
     * Both models receive the start and end dates whatever the type, but only the one matching
     * type is sent.
     */
    private TzAssignRespModel tzAssignRespModel = new TzAssignRespModel();
    private StAssignRespModel stAssignRespModel = new StAssignRespModel();
    private boolean signMethod;
    private LoadingDialog dialog;
    /**
     * Deadline and start as epoch milliseconds. releaseTime stays 0 until a release time is picked
     * in onActivityResult or checkSet meets the immediate option.
     */
    private long finishTime;
    private long releaseTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_setting);
        ButterKnife.bind(this);
        setTitle("布置作业");
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvSettingReleaseTime.setText("立即开始");
        tvSettingFinishTime.setText("明晚");
        // 86400000 ms is 24 × 60 × 60 × 1000, one day, so the date formatted here is tomorrow's.
        // Appending 23:59:59 makes the default deadline the last second of that day, and the label
        // shows the same date with 23点59分.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        long time = System.currentTimeMillis();
        tvSettingFinishTimeDes.setText("  作业截止时间为" + dfs.format(time + 86400000) + " 23点59分");
        finishTime = TimeUtils.stringToLong(dfs.format(time + 86400000) + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        // The models carry minute precision, so the 59 seconds are dropped. longToString declares
        // ParseException; if it is thrown, the end dates stay unset.
        try {
            tzAssignRespModel.setEndDate(TimeUtils.longToString(finishTime, "yyyy-MM-dd HH:mm"));
            stAssignRespModel.setEndDate(TimeUtils.longToString(finishTime, "yyyy-MM-dd HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ywApi4Hrb = YxService.createYxService4Yw();
        dialog = new LoadingDialog(this, getString(R.string.uploading_data), R.style.loadingDialogStyle);
        Intent intent = getIntent();
        // If extras are missing from the Intent, type stays 0, the titles and content stay null
        // and signMethod stays false.
        if (intent != null) {
            type = intent.getIntExtra("signType", 0);
            stTitle = intent.getStringExtra("stTitle");
            tzTitle = intent.getStringExtra("tzTitle");
            signContent = intent.getStringExtra("signContent");
            signMethod = intent.getBooleanExtra("signMethod", false);
            quesIdList = (List<StAssignRespModel.QuesIdListBean>) intent.getSerializableExtra("quesIdList");
        }
        // Stage and subject come from Spf4RefreshUtils and are written into whichever model will
        // be sent.
        String phase = Spf4RefreshUtils.getSelectStageName(this);
        String lessonId = Spf4RefreshUtils.getSelectSubjectId(this);
        String lessonName = Spf4RefreshUtils.getSelectSubjectName(this);
        if (type == 1) {
            stAssignRespModel.setTitle(stTitle);
            stAssignRespModel.setStage(phase);
            stAssignRespModel.setSubject(lessonId);
            stAssignRespModel.setSubjectName(lessonName);
            stAssignRespModel.setPublishAnswer(1);
            // The question-based model always asks for submission, while the content-based one
            // takes the signMethod extra.
            stAssignRespModel.setIfNeedSumbit(true);
            stAssignRespModel.setQuesIdList(quesIdList);
        } else {
            tzAssignRespModel.setTitle(tzTitle);
            tzAssignRespModel.setStage(phase);
            tzAssignRespModel.setSubject(lessonId);
            tzAssignRespModel.setSubjectName(lessonName);
            tzAssignRespModel.setPublishAnswer(1);
            tzAssignRespModel.setIfNeedSumbit(signMethod);
            tzAssignRespModel.setContent(signContent);
        }
    }

    private void sendWorkTz() {
        // Outside taps cannot dismiss the loading dialog while the request runs. Both callbacks
        // restore the flag after dismissing the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // The call runs on the io scheduler and its result is handled on the main thread, so the
        // callbacks can touch the UI. AssignmentsAct.mMap is sent together with the model.
        ywApi4Hrb.sendWorkTz(tzAssignRespModel, AssignmentsAct.mMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(m -> {
                    dialog.dismiss();
                    // Code 1 counts as success: the submit flag is stored through
                    // Spf4RefreshUtils, the server message is shown, and result 1001 goes back to
                    // the caller before the screen closes. Any other code keeps the screen open so
                    // the user can submit again.
                    if (m.getCode() == 1) {
                        Spf4RefreshUtils.putIsSubmit(this, true);
                        ToastUtils.show(this, m.getMessage());
                        setResult(1001);
                        finish();
                    } else {
                        ToastUtils.show(this, "作业发布失败");
                    }
                    dialog.setCanceledOnTouchOutside(true);
                }, throwable -> {
                    dialog.dismiss();
                    dialog.setCanceledOnTouchOutside(true);
                    ToastUtils.show(this, "作业发布失败");
                });
    }

    private void sendWorkSt() {
        dialog.setCanceledOnTouchOutside(false);
        // Same flow as sendWorkTz, but posts the question-based model without the extra map
        // argument.
        ywApi4Hrb.sendWorkSt(stAssignRespModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(m -> {
                    dialog.dismiss();
                    if (m.getCode() == 1) {
                        Spf4RefreshUtils.putIsSubmit(this, true);
                        ToastUtils.show(this, m.getMessage());
                        setResult(1001);
                        finish();
                    } else {
                        ToastUtils.show(this, "作业发布失败");
                    }
                    dialog.setCanceledOnTouchOutside(true);
                }, throwable -> {
                    dialog.dismiss();
                    dialog.setCanceledOnTouchOutside(true);
                    ToastUtils.show(this, "作业发布失败");
                });
    }

    @OnClick({R.id.ll_setting_select_class, R.id.ll_setting_release_time, R.id.ll_setting_finish_time,
            R.id.ll_setting_finish, R.id.tv_setting_submit, R.id.tv_setting_select_class,
            R.id.tv_setting_release_time})
    public void onViewClicked(View view) {
        // One Intent is prepared for whichever branch opens AssignmentSetSelectAct. selectType 0,
        // 1 or 2 tells that screen which setting is being chosen. The request code 1001, 1002 or
        // 1003 tells onActivityResult which result has arrived.
        Intent intents = new Intent();
        long tim = 0;
        switch (view.getId()) {
            case R.id.ll_setting_select_class:
            case R.id.tv_setting_select_class:
                tim = Calendar.getInstance().getTimeInMillis();
                // A tap within 1000 ms of the last accepted tap in this group is ignored. With an
                // accepted tap at t, a second tap at t+600 is dropped and one at t+1200 opens the
                // screen again.
                if (tim - lastClickTime > 1000) {
                    lastClickTime = tim;
                    intents.setClass(this, AssignmentSetSelectAct.class);
                    intents.putExtra("selectTitle", "选择班级");
                    intents.putExtra("selectType", 0);
                    startActivityForResult(intents, 1001);
                    overridePendingTransition(R.anim.into_left, R.anim.out_left);
                }
                break;
            case R.id.ll_setting_release_time:
            case R.id.tv_setting_release_time:
                tim = Calendar.getInstance().getTimeInMillis();
                if (tim - lastClickTime1 > 1000) {
                    lastClickTime1 = tim;
                    intents.setClass(this, AssignmentSetSelectAct.class);
                    intents.putExtra("selectTitle", "作业发布时间");
                    intents.putExtra("selectType", 1);
                    // The picker receives the label as it is shown now, for example the default
                    // 立即开始 set in initView.
                    intents.putExtra("selectNum", tvSettingReleaseTime.getText().toString());
                    startActivityForResult(intents, 1002);
                    overridePendingTransition(R.anim.into_left, R.anim.out_left);
                }
                break;
            case R.id.ll_setting_finish_time:
            case R.id.ll_setting_finish:
                tim = Calendar.getInstance().getTimeInMillis();
                if (tim - lastClickTime2 > 1000) {
                    lastClickTime2 = tim;
                    // A deadline can only be picked after a release time. While the release label
                    // still shows this text, a bottom popup explains the rule and the method
                    // returns without opening the picker.
                    if (tvSettingReleaseTime.getText().toString().equals("请选择作业发布的时间")) {
                        showPopwindow("您需要先设置作业发布时间才可设置作业截止时间");
                        return;
                    }
                    intents.setClass(this, AssignmentSetSelectAct.class);
                    intents.putExtra("selectTitle", "作业截止时间");
                    intents.putExtra("selectType", 2);
                    // releaseTime is still 0 here while the release time is the default immediate
                    // option, because only onActivityResult or checkSet fills it in.
                    intents.putExtra("releaseTime", releaseTime);
                    intents.putExtra("selectNum", tvSettingFinishTime.getText().toString());
                    startActivityForResult(intents, 1003);
                    overridePendingTransition(R.anim.into_left, R.anim.out_left);
                }
                break;
            case R.id.tv_setting_submit:
                tim = Calendar.getInstance().getTimeInMillis();
                if (tim - lastClickTime3 > 1000) {
                    lastClickTime3 = tim;
                    // checkSet both validates and writes the start date into the models, so it
                    // must run before either send. The loading dialog is shown here and dismissed
                    // in the send callbacks.
                    if (checkSet()) {
                        dialog.show();
                        if (type == 1) {
                            sendWorkSt();
                        } else {
                            sendWorkTz();
                        }
                    } else {
                        showPopwindow("请您完善作业信息后在发布");
                    }
                }
                break;
        }
    }

    /**
     * 底部弹框
     */
    private void showPopwindow(String content) {
        // The popup fills the whole window and is anchored at the bottom. Tapping either the
        // message or the close text dismisses it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_assignment_set, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        TextView top = (TextView) contentView.findViewById(R.id.pop_tv_assignment_top);
        TextView close = (TextView) contentView.findViewById(R.id.pop_tv_assignment_close);
        top.setText(content);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 作业设置是否完善
     */
    private boolean checkSet() {
        boolean isSetReady = true;
        // If any of the three labels still shows its fixed text, that setting was never chosen and
        // the check fails.
        if (tvSettingSelectClass.getText().toString().equals("请选择您要布置作业的班级") ||
                tvSettingReleaseTime.getText().toString().equals("请选择作业发布的时间") ||
                tvSettingFinishTimeDes.getText().toString().equals("请选择作业截止的时间")) {
            isSetReady = false;
        } else {
            // For the immediate option the start is the moment of submission, taken again on every
            // check.
            if (tvSettingReleaseTime.getText().toString().equals("立即开始")) {
                releaseTime = System.currentTimeMillis();
            }
            // A deadline before the start fails the check, while equal times pass. For example,
            // with the default deadline of tomorrow 23:59:59 and an immediate start, finishTime is
            // larger, so the start date is written.
            if (finishTime < releaseTime) {
                isSetReady = false;
            } else {
                // For an immediate start, this records the submit time cut to the minute as the
                // start date of both models.
                try {
                    tzAssignRespModel.setStartDate(TimeUtils.longToString(releaseTime, "yyyy-MM-dd HH:mm"));
                    stAssignRespModel.setStartDate(TimeUtils.longToString(releaseTime, "yyyy-MM-dd HH:mm"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSetReady;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive in the string list extra "data". Nothing changes when the Intent or that
        // list is missing or empty. Every branch below also requires resultCode 1001.
        if (data != null) {
            List<String> dataList = (List<String>) data.getSerializableExtra("data");
            List<String> dataGradeList = (List<String>) data.getSerializableExtra("datagrade");
            if (dataList != null && dataList.size() > 0) {
                if (requestCode == 1001 && resultCode == 1001) {
                    // Each picked class is copied field by field into the nested class and student
                    // beans of the model that matches type. Only that model receives the class
                    // list.
                    mClassList = (List<ClassResultModel>) data.getSerializableExtra("classData");
                    if (mClassList != null && mClassList.size() > 0) {
                        if (type == 1) {
                            List<StAssignRespModel.ClassModelListBean> stClassModelList = new ArrayList<>();
                            for (int i = 0; i < mClassList.size(); i++) {
                                StAssignRespModel.ClassModelListBean stBean = new StAssignRespModel.ClassModelListBean();
                                stBean.setClassId(mClassList.get(i).getClassId());
                                stBean.setClassNick(mClassList.get(i).getClassNick());
                                stBean.setGrade(mClassList.get(i).getGrade());
                                stBean.setClassGradeName(mClassList.get(i).getClassGradeName());
                                stBean.setStudentNum(mClassList.get(i).getStudentNum());
                                List<ClassResultModel.StudentModelListBean> beanList =
                                        mClassList.get(i).getStudentModelList();
                                // A class whose student list is null or empty still gets an empty
                                // student list rather than null.
                                if (beanList != null && beanList.size() > 0) {
                                    List<StAssignRespModel.ClassModelListBean.StudentModelListBean>
                                            list = new ArrayList<>();
                                    for (int j = 0; j < beanList.size(); j++) {
                                        StAssignRespModel.ClassModelListBean.StudentModelListBean
                                                stBean1 = new StAssignRespModel.ClassModelListBean
                                                .StudentModelListBean();
                                        stBean1.setAvatar(beanList.get(j).getAvatar());
                                        stBean1.setParentIds(beanList.get(j).getParentIds());
                                        stBean1.setStudentId(beanList.get(j).getStudentId());
                                        stBean1.setStudentName(beanList.get(j).getStudentName());
                                        list.add(stBean1);
                                    }
                                    stBean.setStudentModelList(list);
                                } else {
                                    stBean.setStudentModelList(new ArrayList<>());
                                }
                                stClassModelList.add(stBean);
                            }
                            stAssignRespModel.setClassModelList(stClassModelList);
                        } else {
                            List<TzAssignRespModel.ClassModelListBean> tzClassModelList = new ArrayList<>();
                            for (int i = 0; i < mClassList.size(); i++) {
                                TzAssignRespModel.ClassModelListBean tzBean = new TzAssignRespModel.
                                        ClassModelListBean();
                                tzBean.setClassId(mClassList.get(i).getClassId());
                                tzBean.setClassNick(mClassList.get(i).getClassNick());
                                tzBean.setGrade(mClassList.get(i).getGrade());
                                tzBean.setClassGradeName(mClassList.get(i).getClassGradeName());
                                tzBean.setStudentNum(mClassList.get(i).getStudentNum());
                                List<ClassResultModel.StudentModelListBean> beanList =
                                        mClassList.get(i).getStudentModelList();
                                if (beanList != null && beanList.size() > 0) {
                                    List<TzAssignRespModel.ClassModelListBean.StudentModelListBean>
                                            list = new ArrayList<>();
                                    for (int j = 0; j < beanList.size(); j++) {
                                        TzAssignRespModel.ClassModelListBean.StudentModelListBean
                                                tzBean1 = new TzAssignRespModel.ClassModelListBean.StudentModelListBean();
                                        tzBean1.setAvatar(beanList.get(j).getAvatar());
                                        tzBean1.setParentIds(beanList.get(j).getParentIds());
                                        tzBean1.setStudentId(beanList.get(j).getStudentId());
                                        tzBean1.setStudentName(beanList.get(j).getStudentName());
                                        list.add(tzBean1);
                                    }
                                    tzBean.setStudentModelList(list);
                                } else {
                                    tzBean.setStudentModelList(new ArrayList<>());
                                }
                                tzClassModelList.add(tzBean);
                            }
                            tzAssignRespModel.setClassModelList(tzClassModelList);
                        }
                    }
                    // The label joins one entry per class with commas and prefixes the grade name
                    // unless the class name already starts with it. With data [Class 1, Class 2]
                    // and datagrade [G1, G2] the text is G1Class 1,G2Class 2; if data[0] were
                    // G1Class 1 it would be kept as it is.
                    String s = "";
                    if (dataGradeList != null && dataGradeList.size() > 0) {
                        if (dataList.get(0).startsWith(dataGradeList.get(0))) {
                            s = dataList.get(0);
                        } else {
                            s = dataGradeList.get(0) + dataList.get(0);
                        }
                        // Only as many pairs as the shorter list holds are joined, so three class
                        // names with two grade names give two entries.
                        int size = 0;
                        if (dataList.size() > dataGradeList.size()) {
                            size = dataGradeList.size();
                        } else {
                            size = dataList.size();
                        }
                        if (size > 1) {
                            for (int i = 1; i < size; i++) {
                                if (dataList.get(i).startsWith(dataGradeList.get(i))) {
                                    s += "," + dataList.get(i);
                                } else {
                                    s += "," + dataGradeList.get(i) + dataList.get(i);
                                }
                            }
                        }
                    } else {
                        // Without grade names, the class names are joined as they are.
                        s = dataList.get(0);
                        if (dataList.size() > 1) {
                            for (int i = 1; i < dataList.size(); i++) {
                                s += "," + dataList.get(i);
                            }
                        }
                    }
                    tvSettingSelectClass.setText(s);
                }
                // This branch needs at least two entries. An empty data[1] means the immediate
                // option: releaseTime becomes now and the label shows data[0]. Otherwise data[1]
                // is a yyyy-MM-dd HH:mm string, and :00 is appended so it fits the pattern with
                // seconds.
                if (requestCode == 1002 && resultCode == 1001) {
                    if (dataList.get(1).equals("")) {
                        releaseTime = System.currentTimeMillis();
                        tvSettingReleaseTime.setText(dataList.get(0));
                    } else {
                        tvSettingReleaseTime.setText(dataList.get(1));
                        releaseTime = TimeUtils.stringToLong(dataList.get(1) + ":00",
                                "yyyy-MM-dd HH:mm:ss");
                    }
                    try {
                        tzAssignRespModel.setStartDate(TimeUtils.longToString(releaseTime, "yyyy-MM-dd HH:mm"));
                        stAssignRespModel.setStartDate(TimeUtils.longToString(releaseTime, "yyyy-MM-dd HH:mm"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Here data holds three entries: the short label, the description text shown after
                // two spaces, and the full deadline as yyyy-MM-dd HH:mm:ss. That deadline becomes
                // finishTime and, cut to minutes, the end date of both models.
                if (requestCode == 1003 && resultCode == 1001) {
                    tvSettingFinishTime.setText(dataList.get(0));
                    tvSettingFinishTimeDes.setText("  " + dataList.get(1));
                    finishTime = TimeUtils.stringToLong(dataList.get(2), "yyyy-MM-dd HH:mm:ss");
                    try {
                        tzAssignRespModel.setEndDate(TimeUtils.longToString(finishTime, "yyyy-MM-dd HH:mm"));
                        stAssignRespModel.setEndDate(TimeUtils.longToString(finishTime, "yyyy-MM-dd HH:mm"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the four bound view fields when the activity is destroyed.
        ButterKnife.unbind(this);
    }

}
