/*
 * Shows one assigned homework as two switchable tabs, the answer-check view and the
 * knowledge-point analysis, inside a single frame. initView reads the task, title and student ids
 * from the launching intent and either reuses fragments found by tag or adds both anew. It then
 * hands the same three ids to both fragments. Checking a segment hides one fragment and shows the
 * other in a fresh transaction.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.fragment.KnowPointFragment;
import com.rennomex.hrbeducationyun.fragment.SeeHomeWorkFragment;
import com.umeng.analytics.MobclickAgent;

import info.hoang8f.android.segmented.SegmentedGroup;

public class SeeHomeWorkAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.rb_seehomework_check)
    RadioButton rbSeehomeworkCheck;
    @Bind(R.id.rb_seehomework_know)
    RadioButton rbSeehomeworkKnow;
    @Bind(R.id.segmentedgroup_seehomework)
    SegmentedGroup segmentedgroupSeehomework;
    @Bind(R.id.fl_content_seehome)
    FrameLayout flContentSeehome;

    String taskId;
    String title;

    String studentId;
    private SeeHomeWorkFragment seeHomeWorkFragment;
    private KnowPointFragment knowPointFragment;
    /**
     * Holds only the most recent transaction; each tab change overwrites it with a new one before
     * committing.
     */
    private FragmentTransaction transaction;

    /**
     * Only sets the layout; binding and fragment setup happen in initView, which must run after
     * this so the bound views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_home_work);

    }

    @Override
    protected void initView() {

        ButterKnife.bind(this);
        setTitle("查看作业");
        taskId = getIntent().getStringExtra("taskId");
        title = getIntent().getStringExtra("title");
        studentId = getIntent().getStringExtra("studentId");

        // Fragments re-added by the fragment manager after recreation keep their tags, so looking
        // them up first avoids stacking a second pair in the frame.
        seeHomeWorkFragment = (SeeHomeWorkFragment) getSupportFragmentManager().findFragmentByTag("seeHomeWork");
        knowPointFragment = (KnowPointFragment) getSupportFragmentManager().findFragmentByTag("knowPoint");
        // If either tag is missing, both are rebuilt, so the pair is always created and added
        // together.
        if (seeHomeWorkFragment == null || knowPointFragment == null) {
            seeHomeWorkFragment = new SeeHomeWorkFragment();
            knowPointFragment = new KnowPointFragment();

            transaction = getSupportFragmentManager().beginTransaction();

            // Both fragments share one container and start visible; the one added last,
            // seeHomeWork, sits on top in the FrameLayout until a tab change hides one of them.
            transaction.add(R.id.fl_content_seehome, knowPointFragment, "knowPoint").add(R.id.fl_content_seehome, seeHomeWorkFragment, "seeHomeWork").commit();
        }
        // Runs on both new and reused fragments, so they always receive the ids from the current
        // intent.
        seeHomeWorkFragment.setData(taskId, title, studentId);
        knowPointFragment.setData(taskId, title, studentId);

        segmentedgroupSeehomework.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        transaction = getSupportFragmentManager().beginTransaction();
        // Ids other than the two buttons fall through with no branch, leaving the new transaction
        // uncommitted.
        switch (checkedId) {
            case R.id.rb_seehomework_check: // 查看作答情况按钮
                // 逻辑：切换到查看作答情况Fragment并隐藏知识分析Fragment
                transaction.hide(knowPointFragment).show(seeHomeWorkFragment).commit();
                break;
            case R.id.rb_seehomework_know: // 知识分析按钮
                // 逻辑：切换到知识分析Fragment并隐藏查看作答情况Fragment
                MobclickAgent.onEvent(this, " classTask_knowledge_analysis");
                transaction.hide(seeHomeWorkFragment).show(knowPointFragment).commit();
                break;
        }
    }

}
