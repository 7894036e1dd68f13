/*
 * Screen that shows the user-agreement layout under its title and loads no data.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;

/**
 * 注册页打开的用户协议
 */
public class AgreementAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
    }

    @Override
    protected void initView() {
        setTitle(R.string.agreement_title);
    }
}
