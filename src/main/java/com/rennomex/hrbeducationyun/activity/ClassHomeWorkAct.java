/*
 * Shows a teacher's homework screen for one class: a class picker, two tabs switching between two
 * fragments built for the chosen class, and a title-bar button. The classes come from a local DAO
 * keyed by the stored school id, and the starting class comes from the intent extras or else the
 * first stored class. Picking another class removes both fragments and adds fresh ones for that
 * class id. Two network calls run in the background: one fills the stage list and one fills the
 * last-used stage and subject fields. The title-bar button passes those values on to the
 * subject-selection screen.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.Base1Activity;
import com.rennomex.hrbeducationyun.db.dao.ClassNewDao;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.db.model.PhaseResultModel;
import com.rennomex.hrbeducationyun.fragment.JobanalysisFragment;
import com.rennomex.hrbeducationyun.fragment.ReadhomeworkFragment;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.umeng.analytics.MobclickAgent;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own listener for the segmented tabs and for clicks on the picker header and
 * the frame around the drop list.
 */
public class ClassHomeWorkAct extends Base1Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {


    @Bind(R.id.history_teacher_classhome)
    RadioButton historyTeacherclasshome;
    @Bind(R.id.my_sign_in_teacher_classhome)
    RadioButton myclasshomeTeacherclasshome;
    @Bind(R.id.segmentedgroup_teacher_classhome)
    SegmentedGroup segmentedgroupTeacherclasshome;
    @Bind(R.id.fl_content_teacher_classhome)
    FrameLayout flContentTeacherclasshome;
    @Bind(R.id.drop_list_frame_class_homework_list_teacher)
    FrameLayout dropListFrameClasshomeworkListTeacher;
    @Bind(R.id.draw_down_class_homework_list_teacher)
    RelativeLayout drawDownClasshomeworkListTeacher;
    @Bind(R.id.className_class_homework_list_teacher)
    TextView classNameClasshomeworkListTeacher;
    @Bind(R.id.drop_list_class_homework_list_teacher)
    ConstraintHeightListView drop_list_class_homework_list_teacher;
    /**
     * Holds the most recently begun transaction, and each fragment change starts a new one.
     */
    private FragmentTransaction transaction;
    private JobanalysisFragment jobanalysisFragment;
    private ReadhomeworkFragment mReadhomeworkFragment;
    /**
     * Stays true unless the class query returns no classes; while false, the title-bar button
     * opens the dialog that leads to class association instead of subject selection.
     */
    boolean buzhiboolean = true;
    private List<ClassNewRespModel> classList;

    private String className;
    private String classId;
    private String schoolId;
    private Dialog dialog4quit;

    /**
     * A value of 1 means the tab showing ReadhomeworkFragment and 2 means the tab showing
     * JobanalysisFragment; it decides which fragment is added last, and so drawn on top, after a
     * class change.
     */
    int pos = 1;    //	记录当前选中的标签

    /**
     * Filled by initStage and sent as a Serializable extra. Clearing and refilling keeps the same
     * list object rather than replacing it.
     */
    private List<PhaseResultModel> mStageList = new ArrayList<>();
    /**
     * Empty until initRecord fills them; onResume checks stageName and subjectId to decide whether
     * to request the record again.
     */
    private String stageId = "";
    private String stageName = "";
    private String subjectId = "";
    private String subjectName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_home_work);
    }

    @Override
    protected void initView() {
        // Must run before the listener setup below, because the bound fields are null until then.
        ButterKnife.bind(this);
        setTitle(getString(R.string.classhomework));
        setbtn_rightTxtRes(R.string.buzhizuoye);
        classList = new ArrayList<>();
        schoolId = Spf4RefreshUtils.getSchoolId(this);
        dropListFrameClasshomeworkListTeacher.setOnClickListener(this);
        drawDownClasshomeworkListTeacher.setOnClickListener(this);
        Intent intent = getIntent();
        //拿到传递过来的classId
        classId = intent.getStringExtra("mClassId");
        className = intent.getStringExtra("mClassName");

        // Both requests start here, and onResume repeats each one only while its data is still
        // missing.
        initRecord();
        initStage();   //阶段请求

        // Runs after the extras are read, because it falls back to the first stored class when
        // no class id and name were passed.
        initSpinner();

    }

    /**
     * Chooses between two actions depending on whether any class was found for the school.
     */
    @Override
    protected void rightOnClick(){
        //打开对话框
        if(buzhiboolean==false){
            LinearLayout dialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.banjidialog, null);
            LinearLayout linBanji = (LinearLayout) dialogView.findViewById(R.id.lin_banji);
            dialog4quit = new AlertDialog.Builder(this).create();
            Window window = dialog4quit.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.main_menu_animstyle);
            dialog4quit.onWindowAttributesChanged(lp);
            window.setAttributes(lp);
            dialog4quit.show();
            // The width is read from the default display after show, because the dialog window's
            // attributes are available only once the dialog is shown.
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay(); //宽度
            android.view.WindowManager.LayoutParams p = dialog4quit.getWindow().getAttributes(); //获取对话框当前的参数值
            p.width = (int) (d.getWidth());
            dialog4quit.getWindow().setAttributes(lp);
            dialog4quit.getWindow().setContentView(dialogView);

            Button guanlian_banji = (Button) dialogView.findViewById(R.id.guanlian_banji);
            Button quit_banji = (Button) dialogView.findViewById(R.id.quit_banji);
            //取消关联班级
            quit_banji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog4quit.dismiss();
                }
            });
            //前去关联班级
            guanlian_banji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(),AssociationManagementAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.into_left, R.anim.out_left);
                    dialog4quit.dismiss();
                }
            });

        }else {
            Intent intent1 = new Intent(getApplicationContext(),SelectSubjectNewAct.class);
            // The list is cast to Serializable so the whole stage list can be sent as an intent
            // extra.
            intent1.putExtra("stageData", (Serializable) mStageList);
            intent1.putExtra("stageId",stageId);
            intent1.putExtra("stageName",stageName);
            intent1.putExtra("subjectId",subjectId);
            intent1.putExtra("subjectName",subjectName);
            startActivity(intent1);
            overridePendingTransition(R.anim.into_left, R.anim.out_left);
        }


    }

    /**
     * 班级popup
     */
    private void initSpinner() {
        // Loads the classes for schoolId, sets up the picker, then always builds and attaches both
        // fragments, even when the query fails or finds no class.
        ClassNewDao mClassDao = new ClassNewDao();
        try {
            classList = mClassDao.queryListBySchoolId(schoolId);
            if (classList != null && classList.size() > 0) {
                // If either extra is empty, the first class's id is used. className stays empty,
                // so initClassPop also shows the first class's name. For example, when no extras
                // are passed and the first class has id "c1", both fragments are built for "c1".
                if (StringUtils.isEmpty(className) || StringUtils.isEmpty(classId)) classId = classList.get(0).getClassId();
                if (classList.size() > 1) {
                    initClassPop(classList);
                    drawDownClasshomeworkListTeacher.setVisibility(View.VISIBLE);
                    drawDownClasshomeworkListTeacher.setClickable(true);
                } else if (classList.size() == 1) {
                    initClassPop(classList);
                    drawDownClasshomeworkListTeacher.setVisibility(View.VISIBLE);
                    // With a single class the header is shown but cannot be tapped, so the drop
                    // list never opens.
                    drawDownClasshomeworkListTeacher.setClickable(false);
                } else {
                    drawDownClasshomeworkListTeacher.setVisibility(View.GONE);
                }
            } else {
                // With no classes, classId keeps whatever the intent passed, possibly null, and
                // the fragments below are still built with it.
                classNameClasshomeworkListTeacher.setText("没有关联的班级可选择");
                drawDownClasshomeworkListTeacher.setClickable(false);
                buzhiboolean = false;
            }
        } catch (SQLException e) {
            // A query failure is only printed; the method then goes on to build the fragments with
            // the classId taken from the extras.
            e.printStackTrace();
        }
        mReadhomeworkFragment = new ReadhomeworkFragment();
        mReadhomeworkFragment = ReadhomeworkFragment.getInstance(classId);
        jobanalysisFragment = new JobanalysisFragment();
        jobanalysisFragment = JobanalysisFragment.getInstance(classId);
        transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments sit in the same container with neither hidden, so the one added last is
        // drawn on top; replace drops the fragments restored after a recreate.
        transaction.replace(R.id.fl_content_teacher_classhome, jobanalysisFragment).add(R.id.fl_content_teacher_classhome, mReadhomeworkFragment).commit();
        // The tab listener is set only after both fragments exist, because onCheckedChanged hides
        // and shows them.
        segmentedgroupTeacherclasshome.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化本人班级信息和关联的列表信息
     */
    private void initClassPop(final List<ClassNewRespModel> classList) {
        // A name is shown only when both extras are present; otherwise the first class's grade
        // name and nickname are shown, and its id is taken.
        if (!StringUtils.isEmpty(className) && !StringUtils.isEmpty(classId)) {
            classNameClasshomeworkListTeacher.setText(className);
        } else {
            classNameClasshomeworkListTeacher.setText(StringUtils.getClassGradeName(classList.get(0).getClassGradeName(),classList.get(0).getClassNick()));
            classId = classList.get(0).getClassId();
        }
        // The adapter marks the row whose class id equals classId at this moment.
        final ListviewAdapter adapter = new ListviewAdapter(this, classList, classId);
        drop_list_class_homework_list_teacher.setAdapter(adapter);
        drop_list_class_homework_list_teacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> Teacher, View view, int position, long id) {
                // Picking a class removes the old fragments and adds two new ones for the chosen
                // class.
                classId = classList.get(position).getClassId();
                // The header text uses the same grade-and-nickname format as the list rows.
                classNameClasshomeworkListTeacher.setText(StringUtils.getClassGradeName(classList.get(position).getClassGradeName(),classList.get(position).getClassNick()));
                // The tick moves to the chosen row only after setChoose and notifyDataSetChanged.
                adapter.setChoose(classList.get(position).getClassId());
                dropListFrameClasshomeworkListTeacher.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // Both old fragments are removed before the fields are replaced, since after
                // reassignment the old instances can no longer be reached.
                getSupportFragmentManager().beginTransaction().remove(mReadhomeworkFragment).remove(jobanalysisFragment).commit();
                mReadhomeworkFragment=new ReadhomeworkFragment();
                mReadhomeworkFragment = ReadhomeworkFragment.getInstance(classId);
                jobanalysisFragment=new JobanalysisFragment();
                jobanalysisFragment = JobanalysisFragment.getInstance(classId);
                transaction = getSupportFragmentManager().beginTransaction();
                // The new fragments are added without hide or show, so the one added last is drawn
                // on top. The fragment for the current tab goes last: with pos 1 that is
                // ReadhomeworkFragment, and with pos 2 it is JobanalysisFragment.
                if (pos==1){
                    transaction.add(R.id.fl_content_teacher_classhome,jobanalysisFragment).add(R.id.fl_content_teacher_classhome, mReadhomeworkFragment).commit();
                }else {
                    transaction.add(R.id.fl_content_teacher_classhome,mReadhomeworkFragment).add(R.id.fl_content_teacher_classhome, jobanalysisFragment).commit();
                }

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A fresh transaction is needed on each tab change, because a committed transaction cannot
        // be committed again.
        transaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.my_sign_in_teacher_classhome:
                pos = 1;
                // Hide and show act on whatever instances the fields hold at that moment,
                // including fragments rebuilt after a class change.
                transaction.hide(jobanalysisFragment).show(mReadhomeworkFragment).commit();
                break;
            case R.id.history_teacher_classhome:
                pos = 2;
                transaction.hide(mReadhomeworkFragment).show(jobanalysisFragment).commit();
                // An analytics event is sent only when the analysis tab is chosen.
                MobclickAgent.onEvent(this,"teClassTask_analyzeCount");
                break;
        }
    }

    /**
     * List rows for the class picker; cur holds the selected class id, not a name, despite the
     * constructor parameter's name.
     */
    class ListviewAdapter extends MyAdapter {
        List<ClassNewRespModel> mList;
        private String cur;
        Context contexts;

        public ListviewAdapter(Context context, List<ClassNewRespModel> list, String name) {
            super(context, list);
            this.contexts = context;
            this.mList = list;
            this.cur = name;
        }


        @Override
        public int getContentView() {
            return R.layout.item_pop_class_moments;
        }

        /**
         * Takes effect on the rows only after the caller calls notifyDataSetChanged.
         */
        public void setChoose(String choose) {
            cur = choose;
        }

        @Override
        public void onInitView(View view, int position) {
            TextView textView = get(view, R.id.text_item_pop_class_moments);
            ImageView gou = get(view, R.id.tag_item_pop_class_moments);
            ClassNewRespModel classResModel = mList.get(position);
            textView.setText(StringUtils.getClassGradeName(classResModel.getClassGradeName(),classResModel.getClassNick()));
            // Equality is checked with StringUtils.isEquals, so exactly one row shows the checked
            // icon when the ids are distinct and one of them matches.
            if (StringUtils.isEquals(cur, classResModel.getClassId())) {
                gou.setImageResource(R.drawable.pop_checked);
            } else {
                gou.setImageResource(R.drawable.pop_no);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the header toggles the frame that holds the drop list. A tap handled on the
        // frame itself closes it.
        switch (v.getId()) {
            case R.id.draw_down_class_homework_list_teacher:
                if (dropListFrameClasshomeworkListTeacher.getVisibility() == View.VISIBLE) {
                    dropListFrameClasshomeworkListTeacher.setVisibility(View.GONE);
                } else {
                    dropListFrameClasshomeworkListTeacher.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.drop_list_frame_class_homework_list_teacher:
                // The check reads the list's visibility, while the frame is what gets hidden.
                if (drop_list_class_homework_list_teacher.getVisibility() == View.VISIBLE) {
                    dropListFrameClasshomeworkListTeacher.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries the stage request only while no stages have arrived, since failed requests are
        // ignored silently.
        if (mStageList == null || mStageList.size() == 0) {
            initStage();   //阶段请求
        }
        // The record is requested again while either the stage name or the subject id is still
        // blank.
        if (StringUtils.isBlank(stageName)||StringUtils.isBlank(subjectId)){
            initRecord();   //记录请求
        }
    }

    private void initStage() {
        // The request runs on the io scheduler and its result is handled on the main thread.
        // Errors are swallowed, so mStageList keeps its previous contents.
        YxService.createYxService4Yx().getphase()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Old contents are replaced rather than appended to, so repeated calls from
                    // onResume cannot duplicate stages.
                    if (null!=mStageList&&mStageList.size()>0){
                        mStageList.clear();
                    }
                    mStageList.addAll(model);
                }, throwable -> {
                });
    }

    private void initRecord() {
        // The request runs on io and is handled on the main thread. Each field is overwritten only
        // when the response has a non-empty value, so earlier values survive partial responses,
        // and errors are ignored.
        YxService.createYxService4Yw().getInitRecord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respModel -> {
                    if (null!=respModel){
                        // stageName and stageId are both set only when the stage value is
                        // non-empty. String.valueOf turns a null stage name into the text "null".
                        if (!StringUtils.isEmpty(respModel.getStage())){
                            stageName = String.valueOf(respModel.getStageName());
                            stageId = String.valueOf(respModel.getStage());
                        }
                        if (!StringUtils.isEmpty(respModel.getSubject())) {
                            subjectId = String.valueOf(respModel.getSubject());
                            // The subject value is stored through putSelectStageId. The version,
                            // book and book-content values that follow go only to
                            // Spf4RefreshUtils, not to fields.
                            Spf4RefreshUtils.putSelectStageId(this, respModel.getSubject());
                        }
                        if (!StringUtils.isEmpty(respModel.getSubjectName())) {
                            subjectName = String.valueOf(respModel.getSubjectName());
                        }
                        if (!StringUtils.isEmpty(respModel.getVersion())) {
                            Spf4RefreshUtils.putSelectVersionId(this, respModel.getVersion());
                        }
                        if (!StringUtils.isEmpty(respModel.getVersionName())) {
                            Spf4RefreshUtils.putSelectVersionName(this, respModel.getVersionName());
                        }
                        if (!StringUtils.isEmpty(respModel.getBookId())) {
                            Spf4RefreshUtils.putSelectBookId(this, respModel.getBookId());
                        }
                        if (!StringUtils.isEmpty(respModel.getBookName())) {
                            Spf4RefreshUtils.putSelectBookName(this, respModel.getBookName());
                        }
                        if (!StringUtils.isEmpty(respModel.getBookContent())){
                            Spf4RefreshUtils.putSelectBookContentId(this,respModel.getBookContent());
                        }
                        if (!StringUtils.isEmpty(respModel.getBookContentName())){
                            Spf4RefreshUtils.putSelectBookContentName(this,respModel.getBookContentName());
                        }

                    }
                }, throwable -> {
                });
    }


}
