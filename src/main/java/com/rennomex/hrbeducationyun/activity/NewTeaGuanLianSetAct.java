/*
 * Lets a teacher choose a school phase and a subject, then a set of classes, and sends that
 * association to the server to add, modify or delete it. An intent extra "isEdit" equal to 1
 * selects edit mode. In that mode the existing association arrives as "modifyData", the subject
 * row is locked and the delete button is shown. One full-screen popup holds both pickers, and
 * showPopWindow switches between them. The loading chain runs from initStage to initSubject, then
 * on subject confirm to initClass, which fills the class grid. Confirming classes builds
 * appNewTeaListModel, which addData or modifyData sends. After any successful call, a dialog lets
 * the user either finish with a result or re-login through login().
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.GunLunAdapter;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.Base1Activity;
import com.rennomex.hrbeducationyun.db.model.AddClassSubjectInfoModel;
import com.rennomex.hrbeducationyun.db.model.AppNewTeaListModel;
import com.rennomex.hrbeducationyun.db.model.ClassInfoNewReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassInfoNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassSubjectInfoReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassSubjectInfoRespModel;
import com.rennomex.hrbeducationyun.db.model.Login4hrbReqModel;
import com.rennomex.hrbeducationyun.db.model.ModifyClassSubjectInfoModel;
import com.rennomex.hrbeducationyun.db.model.PhaseResultModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.MD5Utils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomBottomDialog;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.GunLunListView;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新版关联设置
 */
public class NewTeaGuanLianSetAct extends Base1Activity
{

    @Bind(R.id.tvselect_subject__more)
    TextView tvSelectSubjectMore;
    @Bind(R.id.tv_select_subject)
    TextView tvSelectSubject;
    @Bind(R.id.layout_select_subject)
    LinearLayout layoutSelectSubject;
    @Bind(R.id.tv_select_class)
    TextView tvSelectClass;
    @Bind(R.id.layout_select_class)
    LinearLayout layoutSelectClass;

    /**
     * Holds the selection being submitted. In edit mode it starts as the received model;
     * confirming the class panel replaces it with a new instance.
     */
    private AppNewTeaListModel appNewTeaListModel;
    /**
     * 1 means edit mode; any other value, including the default 0 when the extra is missing, means
     * add mode.
     */
    private int isEdit;
    /**
     * Becomes true once the class panel is confirmed. modifyData sends a request only when this is
     * true.
     */
    private boolean isModifyData;
    private PopupWindow popupWindow;
    private GunLunAdapter gunLunAdapter;
    /**
     * The adapter keeps a reference to this same list, so the code clears and refills it rather
     * than assigning a new list.
     */
    private List<ClassInfoNewRespModel> classList = new ArrayList<>();
    private View contentView;
    private ClassAdapter classAdapter;
    /**
     * Backs the subject wheel. initSubject pads it with blank rows around the real subjects.
     */
    private List<ClassSubjectInfoRespModel> subjectList = new ArrayList<>();
    private List<PhaseResultModel> mStageList = new ArrayList<>();
    /**
     * Grade-class display names of classes that are already associated. initClass uses them to
     * pre-mark the grid by name, not by id.
     */
    private List<String> classInfo = new ArrayList<>();
    private StageAdapter stageAdapter;
    /**
     * Pending phase and subject while the picker is open. StageAdapter reads stageName to
     * highlight the current phase row.
     */
    private String stageName,subjectName;
    /**
     * Copies of the pending names, taken only when the subject panel is confirmed. The class
     * confirm reads these when it builds the model.
     */
    private String sureStageName, sureSubjectName;
    private LoadingDialog addLoading, deleteLoading, loadingDialog;
    private YxApi mYxService;
    private RelativeLayout layout_class, layout_subject;
    /**
     * The original association from the intent. modifyData and deleteData read the old phase,
     * course and class ids from it.
     */
    private AppNewTeaListModel receiveTeaListModel;

    /**
     * Sets the layout and binds the annotated views before any of them are used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tea_guan_lian_set);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The popup is built before the intent is read. That way classAdapter already exists when
        // the initClass result from the edit branch arrives and calls notifyDataSetChanged.
        super.initView();
        ButterKnife.bind(this);
        setTitle("添加关联学科");
        setbtn_rightTxtRes("删除学科");
        mYxService = YxService.createYxService4Yx();
        addLoading=new LoadingDialog(this,getString(R.string.uploading_data),R.style.loadingDialogStyle);
        deleteLoading=new LoadingDialog(this,getString(R.string.cleaning_subject),R.style.loadingDialogStyle);
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.loading), R.style.loadingDialogStyle);

        /** 隐藏删除按钮 */
        hidebtn_right();
        /** 初始化popWindow */
        initPopWindow();

        // Only the first two loading dialogs are shown by add, modify and delete; loadingDialog is
        // used by login.
        if (getIntent() != null) {
            isEdit=getIntent().getIntExtra("isEdit",0);
        }

        // Add mode starts by loading phases. Edit mode skips that, because the subject row is
        // disabled below and the phase list is never needed.
        if (isEdit!=1)
        {
            /**获取学段 */
            initStage();
        }else
        {
            showbtn_right();
            // If this extra is missing, the cast yields null and nothing is filled in, although
            // the delete button is already visible.
            receiveTeaListModel = (AppNewTeaListModel) getIntent().getSerializableExtra("modifyData");
            appNewTeaListModel=receiveTeaListModel;
            if (appNewTeaListModel !=null) {
                // Disabling the row and removing its trailing drawable keeps the phase and subject
                // fixed while editing.
                layoutSelectSubject.setEnabled(false);
                tvSelectSubjectMore.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                tvSelectSubject.setText(appNewTeaListModel.getPhaseName()+" - "+appNewTeaListModel.getCourseName());
                List<AppNewTeaListModel.ClassesBean> classes = appNewTeaListModel.getClasses();
                // Builds the label with "; " between names and fills classInfo at the same time.
                // For example, classes A and B give "A; B", and classInfo becomes [A, B].
                if (classes != null && classes.size() > 0) {

                    String str;
                    str = StringUtils.getClassGradeName(classes.get(0).getGrade(), classes.get(0).getClassNick());
                    classInfo.add(StringUtils.getClassGradeName(classes.get(0).getGrade(), classes.get(0).getClassNick()));
                    for (int i = 1; i < classes.size(); i++) {
                        str = str + "; " + StringUtils.getClassGradeName(classes.get(i).getGrade(), classes.get(i).getClassNick());
                        classInfo.add(StringUtils.getClassGradeName(classes.get(i).getGrade(), classes.get(i).getClassNick()));
                    }
                    tvSelectClass.setText(str);
                }
                // Loads every class for the existing phase and course, so the grid can show the
                // current ones already chosen.
                initClass(appNewTeaListModel.getPhaseName(),appNewTeaListModel.getCourseName());
            }
        }
    }

    /**
     * Requests the classes for one phase and course and replaces classList with the result. Each
     * class whose grade-class name appears in classInfo is marked as chosen. A null result leaves
     * the list unchanged, and errors go to the shared exception handler.
     */
    private void initClass(String phaseName, String courseName) {
        ClassInfoNewReqModel classInfoNewReqModel=new ClassInfoNewReqModel();
        classInfoNewReqModel.setPhaseName(phaseName);
        classInfoNewReqModel.setCourseName(courseName);
        mYxService.getClassInfo(classInfoNewReqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        stringResult -> {
                            if (stringResult != null) {
                                if (classList != null && classList.size() > 0) {
                                    classList.clear();
                                }
                                // The response objects become the grid items directly. That is why
                                // any choices made earlier are lost when a new result replaces
                                // them.
                                classList.addAll(stringResult);
                                for (int i = 0; i < classList.size(); i++) {
                                    if (classInfo.contains(StringUtils.getClassGradeName(classList.get(i).getGrade(), classList.get(i).getClassNick()))) {
                                        classList.get(i).setChoose(true);
                                    }
                                }
                            }
                            if (classAdapter != null) {
                                classAdapter.notifyDataSetChanged();
                            }
                        },
                        throwable -> ApiExceptionUtils.exceptionHandler(this, throwable)
                );
    }

    /**
     * Inflates the popup once and wires both panels: the phase list with the subject wheel, and
     * the class grid. Every listener closes over the shared lists and the name fields.
     */
    private void initPopWindow() {

        contentView = LayoutInflater.from(this).inflate(R.layout.pop_guan_lian_set, null);
        // The popup fills the screen. Tapping layout_view, the area outside the panels, dismisses
        // it.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View layout_view = contentView.findViewById(R.id.layout_view);
        layout_class = (RelativeLayout) contentView.findViewById(R.id.layout_class);
        TextView tv_class_close = (TextView) contentView.findViewById(R.id.tv_class_close);
        GridView grid_class = (GridView) contentView.findViewById(R.id.grid_class);
        TextView btn_class_add = (TextView) contentView.findViewById(R.id.btn_class_add);
        layout_subject = (RelativeLayout) contentView.findViewById(R.id.layout_subject);
        ListView lv_phase = (ListView) contentView.findViewById(R.id.lv_phase);
        GunLunListView lv_subject = (GunLunListView) contentView.findViewById(R.id.lv_subject);
        TextView tv_subject_cancel = (TextView) contentView.findViewById(R.id.tv_subject_cancel);
        TextView tv_subject_sure = (TextView) contentView.findViewById(R.id.tv_subject_sure);

        stageAdapter=new StageAdapter(mStageList);
        lv_phase.setAdapter(stageAdapter);
        // Tapping a phase records its name, redraws the list so the highlight moves, and reloads
        // the subjects for that phase.
        lv_phase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                stageName = mStageList.get(i).getPhasename();
                stageAdapter.notifyDataSetChanged();
                initSubject();
            }
        });
        gunLunAdapter=new GunLunAdapter(this,subjectList);
        lv_subject.setAdapter(gunLunAdapter);
        // When the wheel lands on a blank padding row, the code uses index 2 instead. That is the
        // first real subject, after the two blank rows that initSubject puts at the top.
        lv_subject.setSelectionChangeLisenter(new GunLunListView.onSelectionChangeLisenter() {
            @Override
            public void onSelectionChange(int position) {
                if (!StringUtils.isBlank(subjectList.get(position).getCourseName())) {
                    subjectName = subjectList.get(position).getCourseName();
                } else {
                    subjectName = subjectList.get(2).getCourseName();
                }
            }
        });

        classAdapter=new ClassAdapter(this,classList);
        grid_class.setAdapter(classAdapter);
        // Each tap flips the chosen flag of that class, so a second tap deselects it.
        grid_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!classList.get(position).isChoose()) {
                    classList.get(position).setChoose(true);
                } else {
                    classList.get(position).setChoose(false);
                }
                classAdapter.notifyDataSetChanged();
            }
        });

        layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_class_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Confirms the class selection. It rebuilds appNewTeaListModel from the chosen classes and
        // the confirmed phase and subject, and marks the data as modified.
        btn_class_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isModifyData=true;
                popupWindow.dismiss();
                if (classList != null) {
                    // Each chosen class appends "name; ". For example, choosing A and B gives "A;
                    // B; ", and the substring call below trims the trailing two characters to "A;
                    // B".
                    String str = "";
                    appNewTeaListModel=null;
                    appNewTeaListModel=new AppNewTeaListModel();
                    List<AppNewTeaListModel.ClassesBean> classes = new ArrayList<AppNewTeaListModel.ClassesBean>();
                    for (int i = 0; i < classList.size(); i++) {
                        if (classList.get(i).isChoose()) {
                            str += StringUtils.getClassGradeName(classList.get(i).getGrade(), classList.get(i).getClassNick()) + "; ";
                            AppNewTeaListModel.ClassesBean classesBean = new AppNewTeaListModel.ClassesBean();
                            classesBean.setClassId(classList.get(i).getClassId());
                            classesBean.setClassNick(classList.get(i).getClassNick());
                            classesBean.setGrade(classList.get(i).getGrade());
                            classes.add(classesBean);
                        }
                    }
                    // With nothing chosen, the prompt text comes back. Submit then refuses,
                    // because that label again equals the prompt.
                    if (StringUtils.isBlank(str)) {
                        tvSelectClass.setText("请选择您要关联的班级");
                    } else {
                        tvSelectClass.setText(str.substring(0, str.length() - 2));
                    }
                    // In edit mode these names stay null, since the subject panel cannot be opened
                    // there. modifyData takes the phase and course from receiveTeaListModel
                    // instead.
                    appNewTeaListModel.setPhaseName(sureStageName);
                    appNewTeaListModel.setCourseName(sureSubjectName);
                    appNewTeaListModel.setClasses(classes);

                }

            }
        });
        tv_subject_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Confirming a subject commits the pending names, resets the class label and clears
        // classInfo, so nothing is pre-marked. It then reloads the classes for the new phase and
        // subject.
        tv_subject_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                sureStageName = stageName;
                sureSubjectName = subjectName;
                tvSelectSubject.setText(stageName+" - "+subjectName);
                tvSelectClass.setText("请选择您要关联的班级");
                if (classInfo.size() > 0) {
                    classInfo.clear();
                }

                initClass(stageName, subjectName);
            }
        });
    }

    /**
     * The delete button is shown only in edit mode. deleteData runs only after the user confirms
     * in this dialog; cancel just closes it.
     */
    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        new CustomBottomDialog.Builder(this)
                .setType(2)
                .setTitle("您是否删除此学科")
                .setMind3Click("删除", R.color.text_3478F6, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteData();
                    }
                })
                .setBottomClick("取消", R.color.gray, (dialog, which) -> dialog.dismiss())
                .show();

    }

    /**
     * Clicks on the subject row, the class row and the submit button all arrive here and are told
     * apart by view id.
     */
    @OnClick({R.id.layout_select_subject,R.id.layout_select_class,R.id.btn_submit_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_select_subject:
                showPopWindow(1);
                break;
            case R.id.layout_select_class:
                // Whether a subject is chosen is judged by the label still showing the subject
                // prompt text, not by a separate flag.
                if (tvSelectSubject.getText().toString().equals("请选择您要关联的学科")) {
                    new CustomBottomDialog.Builder(this)
                            .setType(1)
                            .setMind2Click("请您先添加任教学科", R.color.msg_tab_grey, null)
                            .setBottomClick("取消", R.color.gray, (dialog, which) -> dialog.dismiss())
                            .show();
                } else {
                    showPopWindow(2);
                }
                break;
            case R.id.btn_submit_info:
                // Submit needs both labels to differ from their prompt texts. After that, the edit
                // flag decides between modifyData and addData.
                if (tvSelectSubject.getText().toString().equals("请选择您要关联的学科") || tvSelectClass.getText().toString().equals("请选择您要关联的班级")) {
                    new CustomBottomDialog.Builder(this)
                            .setType(1)
                            .setMind2Click("请完善关联信息",R.color.msg_tab_grey,null)
                            .setBottomClick("取消",R.color.gray,(dialog,which)->dialog.dismiss())
                            .show();
                } else {
                    if (isEdit==1)
                    {
                        modifyData();
                    }else
                    {
                        addData();
                    }
                }
                break;
        }
    }

    /**
     * Checks the network first; with no connection it only shows a toast. Otherwise it sends the
     * phase, the course and the class ids of appNewTeaListModel. In add mode that model exists
     * only after a class confirm, which the submit check requires.
     */
    private void addData() {
        if (NetworkUtils.isNetwork(this)) {
            addLoading.show();
            AddClassSubjectInfoModel infoModel=new AddClassSubjectInfoModel();
            if (isEdit==1)
            {
                infoModel.setCourseName(receiveTeaListModel.getCourseName());
                infoModel.setPhaseName(receiveTeaListModel.getPhaseName());
            }else {
                infoModel.setCourseName(appNewTeaListModel.getCourseName());
                infoModel.setPhaseName(appNewTeaListModel.getPhaseName());
            }

            List<AppNewTeaListModel.ClassesBean> classes = appNewTeaListModel.getClasses();
            List<String> strClass = new ArrayList<>();
            if (classes != null && classes.size() > 0) {
                for (int i = 0; i < classes.size(); i++) {
                    strClass.add(classes.get(i).getClassId());
                }
            }
            infoModel.setClassId(strClass);
            mYxService.addClassSubjectInfo(infoModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            stringResult -> {
                                addLoading.dismiss();
                                // Only code 1 opens the success dialog. Any other code just closes
                                // the loading dialog and leaves the screen open.
                                if (stringResult.getCode()==1) {
                                    new CustomDialog.Builder(this)
                                            .setMessage("您关联班级成功，请进入我的-刷新数据")
                                            .setType(4)
                                            .setNegativeButton("一会刷新",(dialog, which) -> {
                                                dialog.dismiss();
                                                // "Later" sets result code 1002 for the caller and
                                                // closes the screen. "Now" re-logs in through
                                                // login() without closing it.
                                                setResult(1002);
                                                finish();
                                            })
                                            .setPositiveButton("马上刷新",(dialog, which) -> {
                                                dialog.dismiss();
                                                login();
                                            })
                                    .show();
                                }

                            },
                            throwable -> {
                                addLoading.dismiss();
                                ApiExceptionUtils.exceptionHandler(this, throwable);
                            }
                    );
        }else {
            ToastUtils.show(this, getString(R.string.network_fail));
        }
    }

    /**
     * If no class change was confirmed, the screen just closes without a request. Otherwise it
     * sends the old class ids as ClassId2 and the newly chosen ids as ClassId, with the phase and
     * course from the received model.
     */
    private void modifyData() {
        if (NetworkUtils.isNetwork(this)) {
            if (isModifyData)
            {
                addLoading.show();
                ModifyClassSubjectInfoModel infoModel = new ModifyClassSubjectInfoModel();
                infoModel.setCourseName(receiveTeaListModel.getCourseName());
                infoModel.setPhaseName(receiveTeaListModel.getPhaseName());
                List<AppNewTeaListModel.ClassesBean> classe2 = receiveTeaListModel.getClasses();
                List<String> strClass2 = new ArrayList<>();
                if (classe2 != null && classe2.size() > 0) {
                    for (int i = 0; i < classe2.size(); i++) {
                        strClass2.add(classe2.get(i).getClassId());
                    }
                }

                infoModel.setClassId2(strClass2);

                List<AppNewTeaListModel.ClassesBean> classes = appNewTeaListModel.getClasses();
                List<String> strClass = new ArrayList<>();
                if (classes != null && classes.size() > 0) {
                    for (int i = 0; i < classes.size(); i++) {
                        strClass.add(classes.get(i).getClassId());
                    }
                }
                infoModel.setClassId(strClass);
                mYxService.modifyClassSubjectInfo(infoModel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                stringResult -> {
                                    addLoading.dismiss();
                                    if (stringResult.getCode()==1) {
                                        new CustomDialog.Builder(this)
                                                .setMessage("您关联班级成功，请进入我的-刷新数据")
                                                .setType(4)
                                                .setNegativeButton("一会刷新",(dialog, which) -> {
                                                    dialog.dismiss();
                                                    setResult(1002);
                                                    finish();
                                                })
                                                .setPositiveButton("马上刷新",(dialog, which) -> {
                                                    dialog.dismiss();
                                                    login();
                                                })
                                                .show();
                                    }

                                },
                                throwable -> {
                                    addLoading.dismiss();
                                    ApiExceptionUtils.exceptionHandler(this, throwable);
                                }
                        );
            } else {
                finish();
            }
        }else {
            ToastUtils.show(this,getString(R.string.network_fail));
        }

    }

    /**
     * Deletes the whole received association: its phase, its course and every one of its class
     * ids. On code 1 the same two refresh choices are offered as after add and modify.
     */
    private void deleteData() {
        if (NetworkUtils.isNetwork(this)) {
            deleteLoading.show();
            AddClassSubjectInfoModel infoModel=new AddClassSubjectInfoModel();
           infoModel.setCourseName(receiveTeaListModel.getCourseName());
            infoModel.setPhaseName(receiveTeaListModel.getPhaseName());

            List<AppNewTeaListModel.ClassesBean> classes = receiveTeaListModel.getClasses();
            List<String> strClass = new ArrayList<>();
            if (classes != null && classes.size() > 0) {
                for (int i = 0; i < classes.size(); i++) {
                    strClass.add(classes.get(i).getClassId());
                }
            }
            infoModel.setClassId(strClass);
            mYxService.deleteClassSubjectInfo(infoModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            stringResult -> {
                                deleteLoading.dismiss();
                                if (stringResult.getCode()==1) {
                                    new CustomDialog.Builder(this)
                                            .setMessage("您的关联班级信息发生变化，请进入我的-刷新数据")
                                            .setType(4)
                                            .setNegativeButton("一会刷新",(dialog, which) -> {
                                                dialog.dismiss();
                                                setResult(1002);
                                                finish();
                                            })
                                            .setPositiveButton("马上刷新",(dialog, which) -> {
                                                dialog.dismiss();
                                                login();
                                            })
                                            .show();
                                }
                            },
                            throwable -> {
                                deleteLoading.dismiss();
                                ApiExceptionUtils.exceptionHandler(this, throwable);
                            }
                    );
        }else {
            ToastUtils.show(this, getString(R.string.network_fail));
        }
    }
    /**
     * Loads the phases and replaces mStageList with them. If any arrive, the first one is selected
     * and its subjects are loaded. A failed request is ignored, and the list stays as it was.
     */
    private void initStage() {
        mYxService.getphaseV2().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                model -> {
                    if (mStageList != null && mStageList.size() > 0) {
                        mStageList.clear();
                    }
                    if (model != null && model.size() > 0) {
                        mStageList.addAll(model);
                        stageName=mStageList.get(0).getPhasename();
                        initSubject();
                    }
                    if (stageAdapter != null) {
                        stageAdapter.notifyDataSetChanged();
                    }
                },
                throwable -> {

                });
    }
    /**
     * Loads the subjects for stageName, sent as the class type. subjectName defaults to the first
     * real subject, so confirming without scrolling still has a value.
     */
    private void initSubject() {
        ClassSubjectInfoReqModel reqModel = new ClassSubjectInfoReqModel();
        reqModel.setClassType(stageName);
        mYxService.getClassSubjectInfo(reqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        models -> {
                            if (subjectList  != null && subjectList .size() > 0) {
                                subjectList .clear();
                            }
                            // The wheel gets two blank rows at the top and three at the bottom,
                            // all the same blank instance. For example, four subjects give nine
                            // rows, with the real ones at indices 2 to 5. An empty result leaves
                            // the list cleared and subjectName unchanged.
                            if (models != null && models.size() > 0) {
                                //顶部添加空行
                                ClassSubjectInfoRespModel subjectModel1 = new ClassSubjectInfoRespModel();
                                subjectList.add(subjectModel1);
                                subjectList.add(subjectModel1);
                                subjectName = models.get(0).getCourseName();
                                subjectList.addAll(models);
                                //底部添加空行
                                subjectList.add(subjectModel1);
                                subjectList.add(subjectModel1);
                                subjectList.add(subjectModel1);
                            }
                            if (gunLunAdapter != null){
                                gunLunAdapter.notifyDataSetChanged();
                            }
                        },
                        throwable -> {

                        });
    }

    /**
     * 重新登录，获取信息，选择用户身份
     */
    private void login(){
        // Logs in again with the stored user name and password. On success it saves the new token
        // with a "Bearer " prefix, along with the profile fields and the password's MD5. It then
        // opens PrepareDataNewAct with isRefresh set to true; this activity is not finished here.
        loadingDialog.show();
        final Login4hrbReqModel model = new Login4hrbReqModel();
        model.setUsername(Spf4RefreshUtils.getLogName(this));
        model.setPassword(Spf4RefreshUtils.getPassWord(this));
        YxService.createYxService4Yx().loginV3(model)//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(
                        login4hrbRespModel -> {
                            loadingDialog.dismiss();
                            MobclickAgent.onProfileSignIn(login4hrbRespModel.getUsername());
                            Spf4RefreshUtils.putJwt(this, "Bearer " + login4hrbRespModel.getJwt());
                            Spf4RefreshUtils.putIsNewPlf(this, login4hrbRespModel.isIs_new_plf());
                            Spf4RefreshUtils.setUsernameAndAuthCode(this, login4hrbRespModel.getUsername(), login4hrbRespModel.getAuthcode());
                            Spf4RefreshUtils.setPassWord(getApplicationContext(), model.getPassword());
                            Spf4RefreshUtils.setMD5PassWord(getApplicationContext(), MD5Utils.get32MD5Str(model.getPassword()));
                            Spf4RefreshUtils.setLogName(getApplicationContext(), model.getUsername());
                            Spf4RefreshUtils.putNickName(getApplicationContext(), login4hrbRespModel.getNickname());
                            Spf4RefreshUtils.putUserId(getApplicationContext(), login4hrbRespModel.getUserid());
                            Spf4RefreshUtils.putRelatedSchoolsRefresh(getApplicationContext(), String.valueOf(login4hrbRespModel.getRelatedSchools()));
                            Spf4RefreshUtils.putRelatedSchools(getApplicationContext(), String.valueOf(login4hrbRespModel.getRelatedSchools()));
                            Spf4RefreshUtils.putRelatedSchoolsRefresh(getApplicationContext(), String.valueOf(login4hrbRespModel.getRelatedSchools()));

                            Intent intent=new Intent(this,PrepareDataNewAct.class);
                            intent.putExtra("isRefresh",true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.into_left, R.anim.out_left);
                        },
                        throwable -> {
                            loadingDialog.dismiss();
                            ApiExceptionUtils.exceptionHandler(this, throwable);
                        });
    }


    /**
     * Type 1 shows the subject panel and type 2 the class panel. Any other value keeps the current
     * visibility. The popup is then shown at the bottom with no offset.
     */
    private void showPopWindow(int type){
        if (type == 1) {
            if (layout_subject != null) {
                layout_subject.setVisibility(View.VISIBLE);
            }
            if (layout_class != null) {
                layout_class.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            if (layout_subject != null) {
                layout_subject.setVisibility(View.GONE);
            }
            if (layout_class != null) {
                layout_class.setVisibility(View.VISIBLE);
            }
        }
        if (popupWindow!=null && contentView!=null) {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Caches the single title view of a phase row, so recycled rows skip findViewById.
     */
    class ViewHolder{
        TextView titile;
    }
    /**
     * Shows the phases. A null list is replaced by an empty one, so getCount never fails.
     */
    private class StageAdapter extends BaseAdapter{
        List<PhaseResultModel> list;
        public StageAdapter(List<PhaseResultModel> list) {
            this.list = list == null ? new ArrayList<PhaseResultModel>() : list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public PhaseResultModel getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(NewTeaGuanLianSetAct.this, R.layout.activity_select_subject_item4,null);
                holder.titile = (TextView) view.findViewById(R.id.tv_select_subject_title);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }
            // Only the row whose phase name equals stageName gets a white background; the rest use
            // act_bg. stageName must be set before rows are drawn, and initStage does that before
            // notifying.
            if (stageName.equals(getItem(position).getPhasename())){
                holder.titile.setBackgroundResource(R.color.white);
            }else {
                holder.titile.setBackgroundResource(R.color.act_bg);
            }
            holder.titile.setText(getItem(position).getPhasename());
            return view;
        }
    }
    /**
     * Draws each class as its grade-class name, with the selected or unselected drawable and text
     * colour taken from its chosen flag.
     */
    private class ClassAdapter extends MyAdapter<ClassInfoNewRespModel> {
        Context mContext;
        List<ClassInfoNewRespModel> mClassList;

        public ClassAdapter(Context context, List<ClassInfoNewRespModel> list) {
            super(context, list);
            mContext = context;
            // Keeps the same list instance as the activity's classList, so refills there appear
            // after notifyDataSetChanged.
            mClassList = list;
        }

        @Override
        public int getContentView() {
            return R.layout.selectassociationitem;
        }

        @Override
        public void onInitView(View view, int position) {
            TextView tv_shenfen = (TextView) get(view, R.id.tv_shenfen);
            tv_shenfen.setText(StringUtils.getClassGradeName(mClassList.get(position).getGrade(), mClassList.get(position).getClassNick()));
            if (mClassList.get(position).isChoose()) {
                tv_shenfen.setBackgroundResource(R.drawable.img_relation_select);
                tv_shenfen.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_shenfen.setBackgroundResource(R.drawable.img_relation_unselect);
                tv_shenfen.setTextColor(getResources().getColor(R.color.text_32));
            }
        }
    }
}
