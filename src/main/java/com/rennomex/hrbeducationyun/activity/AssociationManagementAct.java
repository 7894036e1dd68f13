/*
 * Teacher's school list screen with a segmented control switching between two fragments in one
 * container. The associated-schools fragment is added at startup unless the manager already holds
 * it. The in-review fragment is created and added only the first time its segment is chosen, then
 * just shown or hidden. The right-hand button opens RelationSchoolNewAct to add a school.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.Base1Activity;
import com.rennomex.hrbeducationyun.fragment.association.AssociatedFragment;
import com.rennomex.hrbeducationyun.fragment.association.InReviewFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

public class AssociationManagementAct extends Base1Activity implements RadioGroup.OnCheckedChangeListener,View.OnTouchListener{
    @Bind(R.id.fl_content_associat)
    FrameLayout fl_content_associat;
    @Bind(R.id.associat_segmented)
    SegmentedGroup associat_segmented;

    InReviewFragment inReviewFragment;
    AssociatedFragment associatedFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_management);
        setbtn_rightTxtRes("添加学校");
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTitle("任教学校");
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // Lookup by tag reuses fragments the manager restored after a recreate, so they are not
        // added a second time.
        associatedFragment = (AssociatedFragment) fragmentManager.findFragmentByTag("associated");
        inReviewFragment = (InReviewFragment) fragmentManager.findFragmentByTag("inReview");
        if (associatedFragment == null) {
            associatedFragment = new AssociatedFragment();
            transaction.add(R.id.fl_content_associat,associatedFragment,"associated").commit();
        }
        associat_segmented.setOnCheckedChangeListener(this);
    }

    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        Intent intent = new Intent(this, RelationSchoolNewAct.class);
        // Extras tell the opened screen a teacher-type user is adding a school from this page.
        intent.putExtra("user_type", "2");
        intent.putExtra("isFromMy",true);
        startActivity(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so it consumes no touch events and lets them pass on.
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // A fresh transaction is started per change because each one is committed at the end of
        // its branch.
        transaction = fragmentManager.beginTransaction();
        switch (checkedId){
            case R.id.associat_yiguanlian:
                transaction.hide(inReviewFragment).show(associatedFragment).commit();
                break;
            case R.id.associat_shenhe:
                // On first selection the in-review fragment is added under its tag while the
                // associated one is hidden. Later selections only toggle visibility.
                if (inReviewFragment == null){
                    inReviewFragment = new InReviewFragment();
                    transaction.add(R.id.fl_content_associat,inReviewFragment,"inReview").hide(associatedFragment).commit();
                }else {
                    transaction.hide(associatedFragment).show(inReviewFragment).commit();
                }
                break;
        }
    }
}
