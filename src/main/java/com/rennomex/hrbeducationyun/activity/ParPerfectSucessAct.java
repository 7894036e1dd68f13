/*
 * Success screen after a parent's link request. It does nothing but set its title and attach a
 * fixed result when it closes.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;

/**
 * 家长关联提交成功页。任何方式离开都返回 1005 和 "ToLoginPage"，ParPerfectInfoNewAct 据此
 * 继续把回登录页的标记往上传。
 */
public class ParPerfectSucessAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_par_perfect_sucess);
    }

    @Override
    protected void initView() {
        setTitle(R.string.par_perfect_sucess_title);
    }

    /**
     * Putting the result in finish, not in a button handler, covers the system back key, the title
     * back button and any direct finish call alike.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("marks", "ToLoginPage");
        // setResult has to run before super.finish, because the result is handed to the caller
        // when the activity finishes.
        setResult(1005, intent);
        super.finish();
    }
}
