/*
 * Screen for a chosen school that cannot yet be linked: it shows the school name from the
 * "schoolName" extra, and its only action is a back button.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;

/**
 * 所选学校暂未开通关联（schoolName 为学校名称），只能返回重新选择
 */
public class NoGuanLian extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_guan_lian);
    }

    @Override
    protected void initView() {
        setTitle(R.string.no_guanlian_title);
        ((TextView) findViewById(R.id.tv_no_guanlian_school)).setText(getIntent().getStringExtra("schoolName"));
        // finish sets no result, so a caller that started this for a result receives
        // RESULT_CANCELED.
        findViewById(R.id.bt_no_guanlian_back).setOnClickListener(v -> finish());
    }
}
