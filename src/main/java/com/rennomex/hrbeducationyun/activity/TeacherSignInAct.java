/*
 * Teacher sign-in screen that keeps two fragments in one container, a personal sign-in view and a
 * history view, with two checkboxes acting as tabs. initView looks up both fragments by tag and
 * adds only the ones missing, so a recreated activity reuses the existing instances instead of
 * stacking duplicates. The click handler then works on those two fragment fields: choosing a tab
 * checks it, unchecks the other, and in a new transaction hides one fragment and shows the other.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.fragment.HistorySignInFragment;
import com.rennomex.hrbeducationyun.fragment.MySignInFragment;
import com.umeng.analytics.MobclickAgent;

public class TeacherSignInAct extends BaseActivity {
    private MySignInFragment mySignInFragment;
    private HistorySignInFragment historySignInFragment;
    private FragmentTransaction transaction;

    @Bind(R.id.fl_content_teacher_signin)
    FrameLayout flContentTeacherSignin;
    @Bind(R.id.cb_my_sign_in_teacher_signin)
    CheckBox cbMySignInTeacherSignin;
    @Bind(R.id.cb_history_teacher_signin)
    CheckBox cbHistoryTeacherSignin;

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_sign_in);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mySignInFragment = (MySignInFragment) getSupportFragmentManager().findFragmentByTag("mySignIn");
        historySignInFragment = (HistorySignInFragment) getSupportFragmentManager().findFragmentByTag("historySignIn");
        // Both additions go into one transaction that is committed once, under the same tags
        // looked up above.
        transaction = getSupportFragmentManager().beginTransaction();
        if (historySignInFragment == null) {
            historySignInFragment = new HistorySignInFragment();
            transaction.add(R.id.fl_content_teacher_signin, historySignInFragment, "historySignIn");
        }
        if (mySignInFragment == null) {
            mySignInFragment = new MySignInFragment();
            transaction.add(R.id.fl_content_teacher_signin, mySignInFragment, "mySignIn");
        }
        transaction.commit();
    }

    @OnClick({R.id.tv_back, R.id.cb_my_sign_in_teacher_signin, R.id.cb_history_teacher_signin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back: {
                finish();
                break;
            }
            case R.id.cb_my_sign_in_teacher_signin: {
                MobclickAgent.onEvent(this, "new_teacherSignIn_my");
                cbMySignInTeacherSignin.setChecked(true);
                cbHistoryTeacherSignin.setChecked(false);
                // A FragmentTransaction can be committed only once, so each tab switch begins a
                // new one rather than reusing the one from initView.
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(historySignInFragment)
                        .show(mySignInFragment)
                        .commit();
                break;
            }
            case R.id.cb_history_teacher_signin: {
                // Each tab reports its own analytics event before the checkboxes and fragments are
                // switched.
                MobclickAgent.onEvent(this, "new_teacherSignIn_history");
                cbHistoryTeacherSignin.setChecked(true);
                cbMySignInTeacherSignin.setChecked(false);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(mySignInFragment)
                        .show(historySignInFragment)
                        .commit();
                break;
            }
        }
    }
}
