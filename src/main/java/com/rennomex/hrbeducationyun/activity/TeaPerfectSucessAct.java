/*
 * Success screen shown after a teacher submits their info, which reports result 1004 with marks
 * "ToLoginPage" when it closes.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;

public class TeaPerfectSucessAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tea_perfect_sucess);
    }

    /**
     * Overriding finish sets the result on every close that goes through finish, including the
     * default back press.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("marks", "ToLoginPage");
        setResult(1004, intent);
        super.finish();
    }
}
