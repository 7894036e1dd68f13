/*
 * Shows attendance for one child linked to the current school, with a child picker and two tabs
 * that switch between a sign-in fragment and a history fragment. initView binds the views, reads
 * the school id and calls initSpinner(0). initSpinner loads the children for that school, copies
 * the chosen child into the shared stuentAttstatRepModel and builds a new pair of fragments from
 * it. Picking another child calls initSpinner again with that position, so the fragments are
 * rebuilt rather than updated. onCheckedChanged hides and shows the current pair, and onClick
 * opens and closes the picker overlay.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.dao.ChildrenNewDao;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.StuentAttstatRepModel;
import com.rennomex.hrbeducationyun.fragment.StudentHistorySignInFragmentNew;
import com.rennomex.hrbeducationyun.fragment.StudentMySignInFragmentNew;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.umeng.analytics.MobclickAgent;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生考勤
 *
 */
public class StudentAttendanceNew extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.tv_name_studentatt)
    TextView tv_name;

    @Bind(R.id.rel_studentatt)
    RelativeLayout rel;

    @Bind(R.id.lv_studentatt)
    ConstraintHeightListView lv;

    @Bind(R.id.frame_studentatt)
    FrameLayout frame;

    @Bind(R.id.rb_mysign_student)
    RadioButton rb_mysign_student;
    @Bind(R.id.img_kaoqin)
    ImageView img_kaoqin;

    /*我要签到Fragment*/
    private StudentMySignInFragmentNew mySignInFragment;
    /*历史签到Fragment*/
    private StudentHistorySignInFragmentNew historySignInFragment;

    private FragmentTransaction transaction;

    /**
     * classId and studentId mirror the selected child and are rewritten by initSpinner and by each
     * list click.
     */
    private String classId;
    private String studentId;
    private String schoolId;

    private List<ChildrenNewRespModel> childList;
    /**
     * One model instance is created in initView and changed in place for each selection, then
     * passed to the sign-in fragment through setData.
     */
    private StuentAttstatRepModel stuentAttstatRepModel;
    private ChildrenNewDao childrenDao;

    @Bind(R.id.segmentedgroup_student_sign)
    SegmentedGroup segmentedgroup_student_sign;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentatt_new);

    }

    @Override
    protected void initView() {
        // Must run before any bound field is used, since listeners are attached to
        // segmentedgroup_student_sign, frame and rel right after.
        ButterKnife.bind(this);
        stuentAttstatRepModel = new StuentAttstatRepModel();
        segmentedgroup_student_sign.setOnCheckedChangeListener(this);
        // This school id decides which children initSpinner loads through ChildrenNewDao.
        schoolId = Spf4RefreshUtils.getSchoolId(this);
        frame.setOnClickListener(this);
        rel.setOnClickListener(this);
        setTitle("学生考勤");
        initSpinner(0);
    }

    /**
     * Rebuilds the screen for the child at index pos of the list loaded for schoolId, so pos must
     * be below the size of the newly queried list. If the query throws, the error is printed and
     * childList keeps the empty list created just before, which sends the screen into the no-child
     * branch.
     */
    private void initSpinner(int pos) {
        // The old fragments are removed from the container before a new pair is added.
        if (mySignInFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mySignInFragment).commit();
        }
        if (historySignInFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(historySignInFragment).commit();
        }
        childrenDao = new ChildrenNewDao();
        childList = new ArrayList<ChildrenNewRespModel>();
        try {
            childList = childrenDao.queryListBySchoolId(schoolId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // With no child, the fragments below are still created, from a model whose fields were
        // never set on the first load.
        if (childList != null && childList.size() > 0) {
            classId = childList.get(pos).getClassId();
            studentId = childList.get(pos).getStudentId();
            stuentAttstatRepModel.setClassId(classId);
            stuentAttstatRepModel.setAvatar(childList.get(pos).getStudentImgs());
            stuentAttstatRepModel.setClassName(childList.get(pos).getClassNick());
            stuentAttstatRepModel.setStudentId(studentId);
            stuentAttstatRepModel.setStudentName(childList.get(pos).getStudentName());
            stuentAttstatRepModel.setStudentNo(childList.get(pos).getStudentNo());
            // With several children the header stays clickable and can open the picker. With
            // exactly one it is shown but made unclickable, so a tap on it never opens the
            // overlay.
            if (childList.size() > 1) {
                initChildPop(childList, pos);
                rel.setVisibility(View.VISIBLE);
            } else if (childList.size() == 1) {
                initChildPop(childList, pos);
                rel.setVisibility(View.VISIBLE);
                rel.setClickable(false);
            } else {
                rel.setVisibility(View.GONE);
            }
        } else {
            tv_name.setText("没有关联的孩子可选择");
            rel.setClickable(false);
        }


        // Resets the tabs to my sign-in so they match the new fragments, where history starts
        // hidden.
        rb_mysign_student.setChecked(true);
        mySignInFragment = new StudentMySignInFragmentNew();
        mySignInFragment.setData(stuentAttstatRepModel);
        historySignInFragment = new StudentHistorySignInFragmentNew();
        // The history fragment gets only the student id, while the sign-in fragment gets the whole
        // model.
        historySignInFragment.setData(stuentAttstatRepModel.getStudentId());
        transaction = getSupportFragmentManager().beginTransaction();
        // History is added hidden, matching the checked my sign-in tab; replace drops the fragments
        // restored after a recreate, which hold no data.
        transaction.replace(R.id.fl_content_student_signin, historySignInFragment)
                .add(R.id.fl_content_student_signin, mySignInFragment)
                .hide(historySignInFragment)
                .commit();
    }

    /**
     * Fills the header with the child at pos and attaches a new adapter to the picker list. The
     * adapter marks the current row by comparing names with tv_name.
     */
    private void initChildPop(final List<ChildrenNewRespModel> childList, int pos) {
        tv_name.setText(childList.get(pos).getStudentName());
        GlideUtils.showCircleImageViewToAvatar(childList.get(pos).getStudentImgs(), img_kaoqin);
        final StudentAttendanceNew.ListviewAdapter adapter = new StudentAttendanceNew.ListviewAdapter(this, childList, tv_name.getText().toString());
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the tapped child into the fields and the model and hides the overlay. It
                // then calls initSpinner(position), which queries the list again, sets the same
                // values from that copy and rebuilds both fragments.
                classId = childList.get(position).getClassId();
                studentId = childList.get(position).getStudentId();
                tv_name.setText(childList.get(position).getStudentName());
                adapter.setChoose(tv_name.getText().toString());
                GlideUtils.showCircleImageViewToAvatar(childList.get(position).getStudentImgs(), img_kaoqin);
                stuentAttstatRepModel.setClassId(childList.get(position).getClassId());
                stuentAttstatRepModel.setAvatar(childList.get(position).getStudentImgs());
                stuentAttstatRepModel.setClassName(childList.get(position).getClassNick());
                stuentAttstatRepModel.setStudentId(childList.get(position).getStudentId());
                stuentAttstatRepModel.setStudentName(childList.get(position).getStudentName());
                stuentAttstatRepModel.setStudentNo(childList.get(position).getStudentNo());
                frame.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                initSpinner(position);
            }
        });

    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Starts a new transaction for each tab change, and both fragments must already exist,
        // which initSpinner provides.
        transaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.rb_mysign_student:
                // Each tab change is reported to MobclickAgent under its own event id before the
                // fragments are switched.
                MobclickAgent.onEvent(StudentAttendanceNew.this, "studentAttend_myAttend");
                transaction.hide(historySignInFragment).show(mySignInFragment).commit();
                break;
            case R.id.rb_history_student:
                MobclickAgent.onEvent(StudentAttendanceNew.this, " studentAttend_history");
                transaction.hide(mySignInFragment).show(historySignInFragment).commit();
                break;

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_studentatt:
                // 0 is the value of View.VISIBLE, so each tap on the header toggles the overlay
                // between shown and gone.
                if (frame.getVisibility() == 0) {
                    frame.setVisibility(View.GONE);
                } else {
                    frame.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.frame_studentatt:
                // A tap on the overlay closes it only while the list is visible, and with lv not
                // visible the tap does nothing.
                if (lv.getVisibility() == 0) {
                    frame.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Row adapter for the child picker. It keeps its own reference to the list and holds the
     * selected child's name in cur.
     */
    class ListviewAdapter extends MyAdapter {
        Context contexts;
        List<ChildrenNewRespModel> mList;

        public ListviewAdapter(Context context, List<ChildrenNewRespModel> list, String name) {
            super(context, list);
            contexts = context;
            mList = list;
            // cur starts as the header name, so the row for the current child is ticked on first
            // display.
            cur = name;
        }

        private String cur;

        @Override
        public int getContentView() {
            return R.layout.item_pop_class_moments;
        }

        /**
         * Called on item click so the next redraw ticks the newly chosen row.
         */
        public void setChoose(String choose) {
            cur = choose;
        }

        @Override
        public void onInitView(View view, int position) {
            // get comes from MyAdapter, and its results are cast to the row's text and tick views.
            TextView textView = (TextView) get(view, R.id.text_item_pop_class_moments);
            ImageView gou = (ImageView) get(view, R.id.tag_item_pop_class_moments);
            ChildrenNewRespModel model = mList.get(position);
            textView.setText(model.getStudentName());

            // Rows are matched by student name, not by position. Example: with cur set to name A,
            // the row for A shows pop_checked and a row for B shows pop_no, and two rows with name
            // A would both be ticked.
            if (StringUtils.isEquals(cur, textView.getText().toString())) {
                gou.setImageResource(R.drawable.pop_checked);
            } else {
                gou.setImageResource(R.drawable.pop_no);
            }


        }

    }

}
