/*
 * Shows a contact's profile from values passed in the starting intent and lets the user call that
 * contact. onCreate fills the views from the extras right away, then asks the server for the
 * user's details to learn the phone number and tags. The call button opens a bottom dialog only
 * when that number passes checkPhone; otherwise a toast is shown. The toast also appears if the
 * details request has failed or has not yet answered, because phoneNum is still null then.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户资料
 */

public class ProfileAct extends BaseActivity {
    /**
     * These values are read once from the intent extras in onCreate; phoneNum is filled later by
     * the details request.
     */
    private String facePath;
    private String username;
    private String userNick;
    private String schoolName;
    private String duties;
    private String phoneNum;
    @Bind(R.id.avatar_profile_act)
    ImageView avatarProfileAct;
    @Bind(R.id.name_profile_act)
    TextView nameProfileAct;
    @Bind(R.id.duties_profile_act)
    TextView dutiesProfileAct;
    @Bind(R.id.username_profile_act)
    TextView usernameProfileAct;
    @Bind(R.id.schoolname_profiel_act)
    TextView schoolnameProfielAct;
    @Bind(R.id.tags_profile_act)
    TextView tagsProfileAct;
    @Bind(R.id.send_bt_profile_act)
    Button sendBtProfileAct;
    @Bind(R.id.call_bt_profile_act)
    Button callBtProfileAct;
    /**
     * Holds the call dialog so the cancel listener can dismiss it; a new dialog is created on each
     * valid call request.
     */
    private Dialog dialog;
    private String userId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        facePath = getIntent().getStringExtra("avatar");
        username = getIntent().getStringExtra("username");
        schoolName = getIntent().getStringExtra("schoolName");
        duties = getIntent().getStringExtra("duties");
        userNick = getIntent().getStringExtra("userNick");
        userId=getIntent().getStringExtra("userId");
        setTitle("联系人资料");

        // The call button is hidden when the profile belongs to the signed-in user, judged by
        // comparing userId with the stored user id.
        if(StringUtils.isEquals(userId, Spf4RefreshUtils.getUserId(this))){
            callBtProfileAct.setVisibility(View.GONE);
        }else {
            callBtProfileAct.setVisibility(View.VISIBLE);
        }

        callBtProfileAct.setOnClickListener(v -> {
            CallPhone();
        });

        setData();

        // The details request runs after setData, so the passed-in values appear first. Its errors
        // are ignored, which leaves the tags as the layout set them and phoneNum null.
        YxService.createYxService4Yx().getUserDetails(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userDetailsRespModel -> {
                    phoneNum = userDetailsRespModel.getUserPhone();
                    // Tags are shown only when the list is non-empty. For a standard list,
                    // toString gives "[a, b]", the substring drops the brackets to leave "a, b",
                    // and replacing the comma gives "a  b" with two spaces.
                    if (userDetailsRespModel.getTag() != null && userDetailsRespModel.getTag().size() > 0) {
                        String tags = userDetailsRespModel.getTag().toString();
                        tagsProfileAct.setText(tags.substring(1, tags.length() - 1).replaceAll(",", " "));
                    }
                }, throwable ->{

                });
    }

    private void CallPhone() {
        if (checkPhone(phoneNum)) {
            // 自定义样式
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
                    .inflate(com.rennomex.hrbeducationyun.R.layout.call_phonetell, null);
            LinearLayout lin = (LinearLayout) layout.findViewById(R.id.lin);

            // 没有选中时的颜色
            Drawable normalDrawable = SelectorUtils
                    .createRoundDrawable(getResources().getColor(R.color.white),
                            0, 30);

            // 选中时的颜色
            Drawable pressedDrawable = SelectorUtils
                    .createRoundDrawable(getResources().getColor(R.color.white),
                            0, 30);

            // 整个背景着色
            lin.setBackgroundDrawable(SelectorUtils.createSelector(normalDrawable,
                    pressedDrawable, pressedDrawable));

            dialog = new AlertDialog.Builder(this).create();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            // The gravity and the style's animations anchor the dialog to the bottom centre of the
            // screen.
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // 添加动画
            window.setWindowAnimations(R.style.main_menu_animstyle);
            dialog.onWindowAttributesChanged(lp);
            window.setAttributes(lp);
            dialog.show();

            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams dialogLp = dialog.getWindow().getAttributes();
            // dialogLp and lp come from the same window, so the full display width set here is
            // what the setAttributes call below applies.
            dialogLp.width = display.getWidth();

            dialog.getWindow().setAttributes(lp);
            // 设置布局
            dialog.getWindow().setContentView(layout);
            Button quxiao = (Button) layout.findViewById(R.id.quxiao);
            Button queren = (Button) layout.findViewById(R.id.queren);

            quxiao.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView tell = (TextView) layout.findViewById(R.id.tell);
            tell.setText(phoneNum);
            queren.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // ACTION_CALL dials straight away instead of opening the dialer, and it needs
                    // the CALL_PHONE permission; the dialog stays open afterwards.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                    startActivity(intent);
                }
            });

        } else {
            ToastUtils.show(this, "此用户电话不正确");
        }
    }

    private void setData() {
        // Fills the views from the intent extras only; the tags and the phone number come from the
        // details request.
        GlideUtils.showCircleImageViewToAvatar(facePath, avatarProfileAct);
        usernameProfileAct.setText(username);
        nameProfileAct.setText(userNick);
        dutiesProfileAct.setText(duties);
        schoolnameProfielAct.setText(schoolName);
    }

    /**
     * 校验手机号：11位纯数字
     */
    public static boolean checkPhone(String phone) {
        // Null or empty input returns false. Otherwise the string must contain only digits and be
        // exactly 11 characters long. For example, "12345678901" is valid, while "1234567890" (10
        // digits) and "123-4567-8901" are not.
        boolean valid = false;
        if (!StringUtils.isEmpty(phone)) {
            boolean result = phone.matches("[0-9]+");
            if (result) {
                if (phone.length() == 11)
                    valid = true;
            }
        }
        return valid;
    }
}
