/*
 * Screen for composing an assignment, hosting a notice form fragment and a question form fragment
 * in one container. Only the form matching the current type is shown. Each fragment reports its
 * entered data and requested type through a ContactInterface callback. The callback stores the
 * values in this activity's fields and switches the visible form. The right-hand button checks the
 * stored values for the current type, then opens AssignmentSettingAct. A matching result closes
 * this screen with its own result. Leaving through back or the back key asks for confirmation in a
 * popup first.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.Base1Activity;
import com.rennomex.hrbeducationyun.db.model.StAssignRespModel;
import com.rennomex.hrbeducationyun.fragment.onlinework.AssignmentShiTiFragment;
import com.rennomex.hrbeducationyun.fragment.onlinework.AssignmentTongZhiFragment;
import com.rennomex.hrbeducationyun.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 布置作业集成界面
 */

public class AssignmentsAct extends Base1Activity {
    @Bind(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Reassigned before every show/hide switch, since a committed fragment transaction cannot be
     * committed again.
     */
    private FragmentTransaction transaction;
    private AssignmentTongZhiFragment mTongZhiFragment;
    private AssignmentShiTiFragment mShiTiFragment;
    /**
     * Time of the last accepted publish tap, in epoch milliseconds. It starts at 0, so the first
     * tap always passes the one-second check.
     */
    private long lastClickTime;

    /**
     * 0 means the notice form is active and 1 the question form. It decides both the visible
     * fragment and which fields rightOnClick validates.
     */
    private int assigmentType;
    /**
     * Static, so the latest value is visible outside any one instance. The notice callback sets it
     * to that form's request parts, and the question callback resets it to null.
     */
    public static LinkedHashMap<String, RequestBody> mMap;
    private String tzTitle;
    private String stTitle;
    private String mDes;
    /**
     * Must be above 0 for a notice to be publishable. jump maps the value 2 to a false
     * "signMethod" and every other value to true.
     */
    private int mIfNeedSub;

    private List<StAssignRespModel.QuesIdListBean> quesIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignments);
        setTitle("布置作业");
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);

        // Fragments restored after a recreate are found again by the tags used when adding them,
        // so their entered data is kept.
        mShiTiFragment = (AssignmentShiTiFragment) getSupportFragmentManager().findFragmentByTag("shiTi");
        mTongZhiFragment = (AssignmentTongZhiFragment) getSupportFragmentManager().findFragmentByTag("tongZhi");

        transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are added once and then only hidden or shown, so what the user has
        // entered in either survives switching; after a recreate the restored ones are kept.
        if (mShiTiFragment == null || mTongZhiFragment == null) {
            mShiTiFragment = new AssignmentShiTiFragment();
            mTongZhiFragment = new AssignmentTongZhiFragment();
            transaction.add(R.id.fl_content, mShiTiFragment, "shiTi").add(R.id.fl_content, mTongZhiFragment, "tongZhi");
        }

        // The initial form comes from the launching intent. Any value other than 0 opens the
        // question form with the publish button hidden, since no title or questions exist yet.
        assigmentType = getIntent().getIntExtra("assigmentType", 0);
        setbtn_rightTxtRes("发布作业");

        if (assigmentType == 0) {
            transaction.hide(mShiTiFragment).show(mTongZhiFragment).commit();
        } else {
            hidebtn_right();
            transaction.hide(mTongZhiFragment).show(mShiTiFragment).commit();
        }

        // The question form reports its title and chosen question list. Storing them here is what
        // lets rightOnClick and jump see them.
        mShiTiFragment.setCallBackST(new AssignmentsAct.ContactInterface() {
            @Override
            public void callBackByWork(int type, LinkedHashMap<String, RequestBody> map, int ifNeedSub, String title, String des, List<StAssignRespModel.QuesIdListBean> list) {
                mMap = null;
                stTitle = title;
                quesIdList=list;
                assigmentType = type;
                transaction = getSupportFragmentManager().beginTransaction();
                if (type == 0) {
                    transaction.hide(mShiTiFragment).show(mTongZhiFragment).commit();

                } else {
                    transaction.hide(mTongZhiFragment).show(mShiTiFragment).commit();

                }
                // The publish button appears on the notice form, and on the question form only
                // when a title and at least one question are present.
                if (type == 0 || (!StringUtils.isEmpty(stTitle)&&quesIdList!=null&&quesIdList.size()>0)){
                    showbtn_right();
                }else {
                    hidebtn_right();

                }
            }
        });

        // The notice form reports title, description, submission setting and request parts. It
        // leaves the publish button as it is.
        mTongZhiFragment.setCallBackTZ(new AssignmentsAct.ContactInterface() {
            @Override
            public void callBackByWork(int type, LinkedHashMap<String, RequestBody> map, int ifNeedSub, String title, String des, List<StAssignRespModel.QuesIdListBean> list) {

                mMap = map;
                mIfNeedSub = ifNeedSub;
                tzTitle = title;
                mDes = des;
                assigmentType = type;
                transaction = getSupportFragmentManager().beginTransaction();
                if (type == 0) {
                    transaction.hide(mShiTiFragment).show(mTongZhiFragment).commit();

                } else {
                    transaction.hide(mTongZhiFragment).show(mShiTiFragment).commit();

                }
            }
        });

    }

    @Override
    protected void rightOnClick() {
        super.rightOnClick();

        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Taps within one second of the last accepted tap are ignored. For example, taps at 5000
        // and 5800 ms accept only the first, since 800 is not above 1000.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            // A question assignment needs a non-empty title and at least one question. A notice
            // needs a title, a description and a submission setting above 0. Otherwise the same
            // prompt popup is shown and nothing is sent.
            if (assigmentType==1){
                if (StringUtils.isEmpty(stTitle) || quesIdList==null||quesIdList.size()<=0) {
                    showPopwindow("请您完善作业信息后再发布", 0);
                } else {
                    jump();
                }
            }else {

                if (StringUtils.isEmpty(tzTitle) || StringUtils.isEmpty(mDes)||mIfNeedSub<=0) {
                    showPopwindow("请您完善作业信息后再发布", 0);
                } else {
                    jump();
                }
            }
        }
    }

    /**
     * Sends the stored values for both forms, whichever type is active. The receiver tells them
     * apart by "signType".
     */
    private void jump() {
        Intent intents = new Intent(this, AssignmentSettingAct.class);
        intents.putExtra("quesIdList", (Serializable) quesIdList);
        intents.putExtra("signType", assigmentType);
        intents.putExtra("tzTitle", tzTitle);
        intents.putExtra("stTitle", stTitle);
        intents.putExtra("signContent", mDes);
        // True unless the notice form reported 2. For example, 1 gives true and 2 gives false.
        intents.putExtra("signMethod",mIfNeedSub != 2);
        // Request code 1001 is what onActivityResult matches to close this screen after the
        // settings step finishes.
        startActivityForResult(intents, 1001);
        overridePendingTransition(R.anim.into_left, R.anim.out_left);
    }

    /**
     * 显示提示弹窗，type 为 1 时提供退出按钮
     *
     * @param content 提示内容
     */
    private void showPopwindow(String content, int type) {
        // Each call inflates a new full-screen popup anchored to the bottom. Focusable lets it
        // take touches and the back key while it is open.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_assignment_set, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        TextView top = (TextView) contentView.findViewById(R.id.pop_tv_assignment_top);
        TextView close = (TextView) contentView.findViewById(R.id.pop_tv_assignment_close);
        // Type 1 shows the extra button row, whose button dismisses the popup and finishes the
        // activity. Type 0 instead dismisses when the message itself is tapped.
        if (type == 1) {
            contentView.findViewById(R.id.pop_ll_assignment).setVisibility(View.VISIBLE);
            TextView sure = (TextView) contentView.findViewById(R.id.pop_tv_assignment_sure);
            sure.setText("退出");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    finish();
                }
            });
            close.setText("继续布置作业");
        } else {
            top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            close.setText("取消");
        }
        top.setText(content);


        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        // The close label dismisses the popup in both modes, leaving the activity open.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 from the settings screen closes this screen, reporting 1005 to its
        // own caller. Other results leave the form open for editing.
        if (requestCode == 1001) {
            if (resultCode == 1001) {
                setResult(1005);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void backOnClick() {

        // The toolbar back action does not finish directly; it shows the popup whose exit button
        // does.
        showPopwindow("您退出将导致已设置的作业数据丢失", 1);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gets the same confirmation. Returning true stops the default
        // finish, while other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showPopwindow("您退出将导致已设置的作业数据丢失", 1);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 创建回调接口
    public interface ContactInterface {
        /**
         * Both forms use this one signature, each filling only its own arguments. The question
         * callback reads type, title and list; the notice callback reads type, map, ifNeedSub,
         * title and des.
         */
        void callBackByWork(int type, LinkedHashMap<String, RequestBody> map, int ifNeedSub, String title, String des, List<StAssignRespModel.QuesIdListBean> list);
    }

}
