/*
 * Activity that lets a parent set up an association through one of two fragments sharing a single
 * container, switched by a segmented control. initView reads the schoolId and isFromMy extras,
 * sets the title and an optional cancel button, reuses fragments found by tag or adds new ones,
 * and passes schoolId to both. onCheckedChanged then hides one fragment and shows the other. Both
 * exits return result code 1004 with a "ToLoginPage" marker to the caller: one from the right
 * button, and one forwarded from a child activity's result.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.fragment.association.ParRelationCodeFragment;
import com.rennomex.hrbeducationyun.fragment.association.ParRelationHandFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ParPerfectInfoNewAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnTouchListener {
    @Bind(R.id.associat_segmented)
    SegmentedGroup associat_segmented;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    ParRelationCodeFragment parRelationCodeFragment;
    ParRelationHandFragment parRelationHandFragment;
    private String schoolId;
    /**
     * Decides both the title and whether the right-hand cancel button is shown; it is false when
     * the extra is absent.
     */
    private boolean isFromMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_par_perfect_info_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        schoolId = getIntent().getStringExtra("schoolId");
        isFromMy = getIntent().getBooleanExtra("isFromMy", false);
        if (isFromMy) {
            setTitle("添加孩子");
            setbtn_rightTxtRes("取消");
        } else {
            setTitle("完善信息");
        }

        fragmentManager = getSupportFragmentManager();

        transaction = fragmentManager.beginTransaction();

        // Looking fragments up by tag lets ones the FragmentManager restored after recreation be
        // reused rather than added a second time to the same container.
        parRelationCodeFragment = (ParRelationCodeFragment) fragmentManager.findFragmentByTag("parRelationCode");
        parRelationHandFragment = (ParRelationHandFragment) fragmentManager.findFragmentByTag("parRelationHand");
        // If either fragment is missing, both are recreated and added in one committed
        // transaction, the hand fragment first and then the code fragment.
        if (parRelationCodeFragment == null || parRelationHandFragment == null) {
            parRelationCodeFragment = new ParRelationCodeFragment();
            parRelationHandFragment = new ParRelationHandFragment();
            transaction.add(R.id.fl_content_associat, parRelationHandFragment, "parRelationHand").
                    add(R.id.fl_content_associat, parRelationCodeFragment, "parRelationCode").commit();
        }
        parRelationCodeFragment.setSchoolId(schoolId);
        parRelationHandFragment.setSchoolId(schoolId);
        associat_segmented.setOnCheckedChangeListener(this);
    }

    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        Intent intent = new Intent();
        intent.putExtra("marks", "ToLoginPage");
        setResult(1004, intent);
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // A fresh transaction is started on every switch, because a FragmentTransaction that has
        // already been committed cannot be committed again.
        transaction = fragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.associat_yiguanlian:
                transaction.hide(parRelationHandFragment).show(parRelationCodeFragment).commit();
                break;
            case R.id.associat_shenhe:
                transaction.hide(parRelationCodeFragment).show(parRelationHandFragment).commit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // String.valueOf turns a missing marker into the text "null", so the equals check fails
        // instead of throwing. A 1005 result is rewrapped as 1004, so the request to go to the
        // login page travels on to this activity's own caller.
        if (resultCode == 1005 && String.valueOf(data.getStringExtra("marks")).equals("ToLoginPage")) {
            Intent intent = new Intent();
            intent.putExtra("marks", "ToLoginPage");
            setResult(1004, intent);
            finish();
        }
    }
}
