/*
 * Shows three fragments in one container and switches between them with a segmented radio group.
 * initView reuses fragments already registered under their tags, or adds all three.
 * onCheckedChanged hides two fragments and shows one in a new transaction. The second and third
 * tabs record their number in type, show the right-hand search button and refresh their fragment.
 * rightOnClick then opens NewAdmSearchAct with that type.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.fragment.NewAdmGuanLianFragment1;
import com.rennomex.hrbeducationyun.fragment.NewAdmGuanLianFragment2;
import com.rennomex.hrbeducationyun.fragment.NewAdmGuanLianFragment3;

import info.hoang8f.android.segmented.SegmentedGroup;

public class NewAdmGuanLianAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnTouchListener {

    @Bind(R.id.adm_1)
    RadioButton adm1;
    @Bind(R.id.adm_2)
    RadioButton adm2;
    @Bind(R.id.adm_3)
    RadioButton adm3;
    @Bind(R.id.adm_segmented)
    SegmentedGroup admSegmented;
    /**
     * The transaction is replaced on every tab change, since a committed FragmentTransaction
     * cannot be committed again.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private NewAdmGuanLianFragment1 fragment1;
    private NewAdmGuanLianFragment2 fragment2;
    private NewAdmGuanLianFragment3 fragment3;

    /**
     * Tab number, 2 or 3, sent to the search screen as dataType. It stays 0 until one of those
     * tabs is picked, and picking tab 1 keeps the previous value.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_guan_lian_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        setTitle(" 关联管理");
        hidebtn_right();
        // Looking fragments up by tag lets a recreated activity reuse the ones the FragmentManager
        // restored instead of adding a second set. All three are added in one transaction, so only
        // fragment1 is checked.
        fragment1 = (NewAdmGuanLianFragment1) fragmentManager.findFragmentByTag("adm_fragment1");
        fragment2 = (NewAdmGuanLianFragment2) fragmentManager.findFragmentByTag("adm_fragment2");
        fragment3 = (NewAdmGuanLianFragment3) fragmentManager.findFragmentByTag("adm_fragment3");
        if (fragment1 == null) {
        fragment1 = new NewAdmGuanLianFragment1();
        fragment2 = new NewAdmGuanLianFragment2();
        fragment3 = new NewAdmGuanLianFragment3();

        transaction
                .add(R.id.fl_content_adm, fragment3, "adm_fragment3")
                .add(R.id.fl_content_adm, fragment2, "adm_fragment2")
                .add(R.id.fl_content_adm, fragment1, "adm_fragment1")
                .commit();
        }
        // Registered after the fragments exist, because onCheckedChanged dereferences all three.
        admSegmented.setOnCheckedChangeListener(this);
    }

    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        Intent intent = new Intent(NewAdmGuanLianAct.this, NewAdmSearchAct.class);
        intent.putExtra("dataType", type);
        startActivity(intent);
        overridePendingTransition(R.anim.into_left, R.anim.out_left);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        transaction = fragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.adm_1:
                // Tab 1 has no search, so the right button is hidden and type is left unchanged.
                hidebtn_right();
                transaction
                        .hide(fragment3)
                        .hide(fragment2)
                        .show(fragment1)
                        .commit();

                break;
            case R.id.adm_2:
                type = 2;
                showbtn_right();
                setbtn_rightImage(R.drawable.search_data);
                transaction
                        .hide(fragment1)
                        .hide(fragment3)
                        .show(fragment2)
                        .commit();
                // refreshData is called right after commit(), which applies the transaction
                // asynchronously, so it runs before the show has taken effect.
                fragment2.refreshData();
                break;
            case R.id.adm_3:
                type = 3;
                showbtn_right();
                setbtn_rightImage(R.drawable.search_data);
                transaction.hide(fragment1)
                        .hide(fragment2)
                        .show(fragment3)
                        .commit();
                fragment3.refreshData();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so the touch is never consumed and normal handling continues.
        return false;
    }
}
