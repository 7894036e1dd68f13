/*
 * A recipient picker screen that holds a group fragment and a contact fragment in one container
 * and switches between them with a segmented control. initView reuses both fragments by tag when
 * the fragment manager already has them, and otherwise creates and adds both. Each segment change
 * then hides one fragment and shows the other in a new transaction. Tapping the back text view
 * closes the screen.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.fragment.SchoolNoticeContactFragment;
import com.rennomex.hrbeducationyun.fragment.SchoolNoticeGroupFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * 分组和联系人
 */
public class AddTheRecipientAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnTouchListener {
    TextView back_fenzuguanli_tv;
    SchoolNoticeContactFragment contactFragment;
    SchoolNoticeGroupFragment groupFragment;
    private FragmentManager fragmentManager;
    FrameLayout fl_content_schoolnotice;
    SegmentedGroup schoolnotice_segmented;
    private FragmentTransaction transaction;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_the_recipient);
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void initView() {

        back_fenzuguanli_tv = (TextView) findViewById(R.id.back_fenzuguanli_tv);
        fragmentManager = getSupportFragmentManager();
        // The tag lookups find fragments that the manager restored, so a recreated activity does
        // not add a second copy of each.
        contactFragment = (SchoolNoticeContactFragment) fragmentManager.findFragmentByTag("contact");
        groupFragment = (SchoolNoticeGroupFragment) fragmentManager.findFragmentByTag("group");
        transaction = fragmentManager.beginTransaction();
        fl_content_schoolnotice = (FrameLayout) findViewById(R.id.fl_content_schoolnotice);
        // If either tag is missing, both fragments are created again and added to the same
        // container, group first and then contact.
        if (contactFragment == null || groupFragment == null) {
            contactFragment = SchoolNoticeContactFragment.getInstance();
            groupFragment = SchoolNoticeGroupFragment.getInstance();
            // Both fragments stay in the container until the first segment change hides one of
            // them.
            transaction.add(R.id.fl_content_schoolnotice, groupFragment, "group")
                    .add(R.id.fl_content_schoolnotice, contactFragment, "contact").commit();
        }
        schoolnotice_segmented = (SegmentedGroup) findViewById(R.id.schoolnotice_segmented);
        schoolnotice_segmented.setOnCheckedChangeListener(AddTheRecipientAct.this);
        back_fenzuguanli_tv.setOnClickListener(view -> finish());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // A committed transaction cannot be committed again, so each change begins a new one.
        transaction = fragmentManager.beginTransaction();
        switch (i) {
            // The first segment shows contacts and the second shows groups; any other id changes
            // nothing.
            case R.id.schoolnotice_button21:
                transaction.hide(groupFragment).show(contactFragment).commit();
                break;
            case R.id.schoolnotice_button22:
                transaction.hide(contactFragment).show(groupFragment).commit();
                break;
            default:
                break;
        }
    }
}
