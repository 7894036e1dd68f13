/*
 * Screen for picking one of two options, stored as type 0 (first row) or 1 (second row). The
 * current choice is marked by showing only that row's check image. onCreate reads the initial
 * choice and two mode flags from the launching intent. A flag also swaps the title and row labels
 * between an assignment-kind choice and a submission-method choice. Tapping a row only changes the
 * selection; the right-hand button returns it to the caller, with a result code chosen by the
 * flags, and closes the screen.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AssignmentTypeAct extends BaseActivity {

    @Bind(R.id.img_tong_zhi)
    ImageView imgTongZhi;
    @Bind(R.id.rl_tong_zhi)
    RelativeLayout rlTongZhi;
    @Bind(R.id.img_shi_ti)
    ImageView imgShiTi;
    @Bind(R.id.rl_shi_ti)
    RelativeLayout rlShiTi;
    @Bind(R.id.tv_tong_zhi)
    TextView tvTongZhi;
    @Bind(R.id.tv_shi_ti)
    TextView tvShiTi;

    /**
     * Starts from the intent's "type" extra and is overwritten by each row tap. It is sent back
     * unchanged as "assigmentType".
     */
    private int type;
    private boolean isFromAssigment = false;
    private boolean selectionSubmissions = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_type);
        ButterKnife.bind(this);
        // Both flags default to false, so a plain launch shows the assignment-kind labels and
        // takes the last branch of iniBack.
        isFromAssigment = getIntent().getBooleanExtra("fromAssigment", false);
        selectionSubmissions = getIntent().getBooleanExtra("SelectionSubmissions", false);
        type = getIntent().getIntExtra("type", 0);
        // Only 1 selects the second row. Any other value, including the default 0, marks the
        // first. INVISIBLE keeps the hidden check image's space so the rows do not shift.
        if (type == 1) {
            imgTongZhi.setVisibility(View.INVISIBLE);
            imgShiTi.setVisibility(View.VISIBLE);
        } else {
            imgTongZhi.setVisibility(View.VISIBLE);
            imgShiTi.setVisibility(View.INVISIBLE);
        }

        setbtn_rightTxtRes("确定");

        // In submission mode the same two rows are relabelled, so type 0 then stands for the first
        // submission label rather than the first assignment kind.
        if (selectionSubmissions) {
            setTitle("作业提交方式");
            tvTongZhi.setText("在线作答作业");
            tvShiTi.setText("仅为通知，无需在线作答");
        } else {
            setTitle("选择作业类型");
            tvTongZhi.setText("通知类作业");
            tvShiTi.setText("试题类作业");
        }

    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        iniBack();
    }

    /**
     * Checks run in a fixed order, so submission mode wins. With both flags true the result is
     * 1002, never 1001. Only the last branch adds a display name chosen from type, e.g. type 1
     * gives the second assignment-kind label with code 1003.
     */
    private void iniBack() {
        Intent intent = new Intent();
        intent.putExtra("assigmentType", type);
        if (selectionSubmissions) {
            setResult(1002, intent);
        } else if (isFromAssigment) {
            setResult(1001, intent);
        } else {
            if (type == 1) {
                intent.putExtra("assigmentName", "试题类作业");
            } else {
                intent.putExtra("assigmentName", "通知类作业");
            }
            setResult(1003, intent);
        }
        finish();
    }

    /**
     * Records a separate analytics event per row. It does not return a result; the choice is
     * delivered only when the right-hand button runs iniBack.
     */
    @OnClick({R.id.rl_tong_zhi, R.id.rl_shi_ti})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tong_zhi:
                type = 0;
                imgTongZhi.setVisibility(View.VISIBLE);
                imgShiTi.setVisibility(View.INVISIBLE);
                MobclickAgent.onEvent(this,"teClassTask_noticeTask");
                break;
            case R.id.rl_shi_ti:
                MobclickAgent.onEvent(this,"teClassTask_questionTask");
                type = 1;
                imgTongZhi.setVisibility(View.INVISIBLE);
                imgShiTi.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and clears the bound view fields through the generated
        // unbinder.
        ButterKnife.unbind(this);
    }
}
