/*
 * Shows a contact list by placing a ContactFragment in this screen's container. The fragment gets
 * an argument telling it to show a back control, and no title is requested from the base activity.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.fragment.ContactFragment;

/**
 * 联系人列表
 */

public class ContactAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitvity_contact);

    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void initView() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowBack", true);
        ContactFragment contactFragment = new ContactFragment();
        contactFragment.setArguments(bundle);
        // The fragment is swapped in with commitAllowingStateLoss, so the commit does not throw if
        // the activity state has already been saved, but the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_contact, contactFragment).commitAllowingStateLoss();

    }


}
