/*
 * Lets a logged-in user with no linked school choose to apply as a teacher or as a parent. Either
 * button opens RelationSchoolNewAct with the matching user_type and waits for a result. Only a
 * reply of 1004 carrying marks "ToLoginPage" moves on: it returns to LoginAct and closes this
 * screen. Any other reply leaves the user here to choose again.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.utils.StringUtils;

/**
 * 完善信息：帐号已登录但没有关联学校，选择以老师（user_type "2"）或家长（"1"）身份去选学校。
 * 申请提交后各级界面带 1004 / "ToLoginPage" 返回，这里回到登录页重新登录。
 */
public class PerfectInfoNewAct extends BaseActivity {

    /**
     * Request code for the school-selection launch; onActivityResult checks it before looking at
     * the reply.
     */
    private static final int REQUEST_RELATION = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info_new);
    }

    @Override
    protected void initView() {
        setTitle(R.string.perfect_info_title);
        findViewById(R.id.bt_perfect_teacher).setOnClickListener(v -> relationSchool("2"));
        findViewById(R.id.bt_perfect_parent).setOnClickListener(v -> relationSchool("1"));
    }

    private void relationSchool(String userType) {
        Intent intent = new Intent(this, RelationSchoolNewAct.class);
        intent.putExtra("user_type", userType);
        startActivityForResult(intent, REQUEST_RELATION);
        // Called straight after the launch so that the slide-in animation applies to that
        // transition.
        overridePendingTransition(R.anim.into_left, R.anim.out_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data null check comes before getStringExtra; a cancelled or differently coded reply
        // fails these checks and the screen stays open.
        if (requestCode == REQUEST_RELATION && resultCode == 1004 && data != null
                && StringUtils.isEquals(data.getStringExtra("marks"), "ToLoginPage")) {
            Intent intent = new Intent(this, LoginAct.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing LoginAct in the task and removes the
            // activities above it, so no second login screen is stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
