/*
 * Hosts four tab fragments in one container. Each fragment is added the first time its tab is
 * selected, under the tag "tab" plus its index, and afterwards it is only shown or hidden, so each
 * tab keeps its state. The order of TAB_IDS defines tab indexes 0 to 3, and currentTab tracks the
 * visible one. At start, tab 0 is shown and any class named in the intentActivity extra is
 * launched on top. Back first collapses the home tab's dropdown when it is open.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.fragment.ContactFragment;
import com.rennomex.hrbeducationyun.fragment.KeChengFragment;
import com.rennomex.hrbeducationyun.fragment.MainFragment;
import com.rennomex.hrbeducationyun.fragment.MyFragment;
import com.rennomex.hrbeducationyun.utils.StringUtils;

/**
 * 主界面：首页、课程、通讯录、我的 四个 tab，用 add/show/hide 切换。
 * 带 "intentActivity"（完整类名）启动时，再打开那个界面。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.main_tab_shouye, R.id.main_tab_kecheng,
            R.id.main_tab_tongxunlu, R.id.main_tab_wode};
    /**
     * -1 means that no tab is shown yet, so the first showTab(0) is not skipped by the equality
     * check.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void initView() {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
        String intentActivity = getIntent().getStringExtra("intentActivity");
        if (!StringUtils.isEmpty(intentActivity)) {
            try {
                // The extra must be a fully qualified activity class name; an unknown name is only
                // logged and the main screen stays.
                startActivity(new Intent(this, Class.forName(intentActivity)));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Maps the clicked view back to its tab index through TAB_IDS; clicks on any other
            // view change nothing.
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Reselecting the visible tab returns early, so no empty transaction is committed.
        if (index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Fragments are looked up by tag instead of being kept in fields, so instances the
            // FragmentManager already holds are reused. The same loop also colours each tab label:
            // primary for the selected tab, grey for the others.
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.main_frame, createTab(i), "tab" + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
                    i == index ? R.color.colorPrimary : R.color.act_text_grey));
        }
        // A single commit applies the add, show and hide steps together; currentTab changes only
        // after that.
        ft.commit();
        currentTab = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return MainFragment.getInstance();
            case 1:
                return new KeChengFragment();
            case 2:
                ContactFragment contactFragment = ContactFragment.getInstance();
                // initView 读取 isShowBack，tab 里不显示返回键
                if (contactFragment.getArguments() == null) {
                    contactFragment.setArguments(new Bundle());
                }
                return contactFragment;
            default:
                // Any index other than 0 to 2 maps to MyFragment, which is tab 3.
                return MyFragment.getInstance();
        }
    }

    @Override
    public void onBackPressed() {
        // 首页身份下拉框打开时，返回键先收起它
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab0");
        // Applies only when the home tab is current and its view exists. If the dropdown frame is
        // visible, LvDown collapses it and back does not leave the screen.
        if (currentTab == 0 && fragment != null && fragment.getView() != null) {
            View changeFrame = fragment.getView().findViewById(R.id.shouye_change_frame);
            if (changeFrame != null && changeFrame.getVisibility() == View.VISIBLE) {
                ((MainFragment) fragment).LvDown();
                return;
            }
        }
        super.onBackPressed();
    }
}
