/*
 * Lets the user choose to associate as a teacher or as a parent, then passes that choice to
 * RelationSchoolAct and closes. onCreate binds the views and routes clicks on two buttons and two
 * labels to onClick. onClick maps the clicked id to a user_type extra and records an analytics
 * event. The title bar's right button offers to cancel the application through a confirmation
 * dialog.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.Base1Activity;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.umeng.analytics.MobclickAgent;

public class PerfectInformationAct extends Base1Activity implements View.OnClickListener {

    Intent intent;
    @Bind(R.id.bt_teacher)
    Button bt_parent;
    @Bind(R.id.bt_parent)
    Button bt_teacher;
    @Bind(R.id.tv_teacher)
    TextView tv_teacher;
    @Bind(R.id.tv_parent)
    TextView tv_parent;
    @Bind(R.id.tv_jifen)
    TextView tv_jifen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        // Binding must run before the listener calls below, because the fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(PerfectInformationAct.this);
        tv_parent.setOnClickListener(PerfectInformationAct.this);
        bt_parent.setOnClickListener(PerfectInformationAct.this);
        bt_teacher.setOnClickListener(PerfectInformationAct.this);
        tv_teacher.setOnClickListener(PerfectInformationAct.this);

        setTitle(R.string.shenqingguanlian);
        setbtn_rightTxtRes(R.string.quxiaoguanlian);
    }

    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        // Only the positive button finishes the activity; the negative one just closes the dialog,
        // and the user stays on this screen.
        new CustomDialog.Builder(PerfectInformationAct.this).setMessage("是否取消申请")
                .setType(3)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    finish();
                    dialog.dismiss();
                }).show();
    }

    @Override
    public void onClick(View v) {
        // A new intent is built on each click, and isFromMy is always true from this screen.
        intent = new Intent(this, RelationSchoolAct.class);
        intent.putExtra("isFromMy", true);
        switch (v.getId()) {
            // Both the teacher button id and the teacher label send user_type "2"; the two parent
            // ids below send "1".
            case R.id.bt_teacher:
            case R.id.tv_teacher:
                MobclickAgent.onEvent(PerfectInformationAct.this, "associateTeacher");
                intent.putExtra("user_type", "2");
                break;
            case R.id.bt_parent:
            case R.id.tv_parent:
                MobclickAgent.onEvent(PerfectInformationAct.this, "associateParent");
                intent.putExtra("user_type", "1");
                break;
        }
        startActivity(intent);
        // Finishing right after the start removes this chooser from the back stack.
        finish();
    }

}
