/*
 * Two settings tabs share one container and are switched with hide and show instead of replace, so
 * each tab keeps its views and state. On recreation, both fragments are looked up by their
 * class-name tag and are created only if they are missing. The basic tab is added right away. The
 * coordinate tab is added on its first selection. Every add uses the same class-name tag as the
 * lookup, which lets the next recreation find both fragments again.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.fragment.SettingBasicFragment;
import com.rennomex.hrbeducationyun.fragment.SettingCoordinateFragment;

/**
 * 考勤设置：基本设置（打卡时段、作息）和坐标设置（地图上的学校位置和打卡半径）两个标签，
 * 用 add/show/hide 切换，各自保留状态
 */
public class SettingAttendanceAct extends BaseActivity {

    private Fragment basicFragment;
    private Fragment coordinateFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_attendance);
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("titlename"));
        // After recreation the FragmentManager has already restored the fragments it had added, so
        // finding them by tag avoids stacking a second copy in the container.
        basicFragment = getSupportFragmentManager().findFragmentByTag(SettingBasicFragment.class.getName());
        coordinateFragment = getSupportFragmentManager().findFragmentByTag(SettingCoordinateFragment.class.getName());
        // The instance is only created here; switchTab adds it when the tab is first chosen.
        if (coordinateFragment == null) {
            coordinateFragment = SettingCoordinateFragment.getInstance();
        }
        // This add happens only on a fresh start; after recreation the restored basic fragment is
        // found above and is not added again.
        if (basicFragment == null) {
            basicFragment = SettingBasicFragment.getInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_setting_attendance, basicFragment, SettingBasicFragment.class.getName())
                    .commit();
        }
        ((RadioGroup) findViewById(R.id.rg_setting_attendance)).setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_coordinate_setting_attendance) {
                switchTab(coordinateFragment, basicFragment);
            } else {
                switchTab(basicFragment, coordinateFragment);
            }
        });
    }

    /**
     * 坐标设置一打开就检查 GPS 和定位权限，所以第一次切过去时才 add
     */
    private void switchTab(Fragment show, Fragment hide) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().hide(hide);
        // isAdded decides between showing an existing fragment and adding it for the first time,
        // under the class-name tag initView looks up.
        if (show.isAdded()) {
            transaction.show(show);
        } else {
            transaction.add(R.id.fl_setting_attendance, show, show.getClass().getName());
        }
        transaction.commit();
    }
}
