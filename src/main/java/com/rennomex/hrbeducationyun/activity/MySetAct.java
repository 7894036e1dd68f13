/*
 * Builds the settings screen. initView finds each row of the layout, makes the activity its click
 * listener and fills its title, content and arrow through the two setData overloads. onClick then
 * routes a tapped row to a sub-screen or an action. Three paths do more than navigate. Changing
 * the password first checks the typed text against the stored password. Refreshing re-runs the
 * login request with the stored credentials and rewrites the stored session before opening the
 * data preparation screen. Quitting shows a bottom dialog whose confirm button calls logout, which
 * wipes local data, clears the push tags through mTagsCallback and mHandler, and returns to the
 * login screen.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.rennomex.hrbeducationyun.MyApplication;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.DatabaseHelper;
import com.rennomex.hrbeducationyun.db.model.Login4hrbReqModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.MD5Utils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.PhoneInformationUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.SharedPreferenceUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MySetAct extends BaseActivity implements View.OnClickListener {

    private String etstring;

    /**
     * Held as a field so the anonymous button listeners built in onClick can dismiss the quit
     * dialog after it has been shown.
     */
    private Dialog dialog4quit;

    /**
     * Shared by the navigation cases of onClick and by logout; each use overwrites it just before
     * startActivity.
     */
    private Intent intent;
    /**
     * Shown with the exiting text during logout and dismissed in onPause. It is created in
     * initView, so initView must have run before the first pause.
     */
    private LoadingDialog dialog;
    /**
     * Shown while login() refreshes the session and dismissed on both its success and error paths.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_set);
    }

    @Override
    public void initView() {
        hidebtn_right();
        // 设置标题
        setTitle(R.string.shezhi);
        // Each row is a RelativeLayout with the same child ids (title_text_set, content_text_set,
        // right_arrows_text_set), which is why setData can fill any row the same way.
        RelativeLayout help = (RelativeLayout) findViewById(R.id.help_layout_my_fragment);
        help.setOnClickListener(this);
        RelativeLayout bangding = (RelativeLayout) findViewById(R.id.bangding);
        bangding.setOnClickListener(this);

        RelativeLayout guide = (RelativeLayout) findViewById(R.id.guide_layout_my_fragment);
        guide.setOnClickListener(this);
        RelativeLayout remind = (RelativeLayout) findViewById(R.id.remind_my_set);
        remind.setOnClickListener(this);
        RelativeLayout common = (RelativeLayout) findViewById(R.id.common_my_set);
        common.setOnClickListener(this);
        RelativeLayout refresh = (RelativeLayout) findViewById(R.id.refresh_my_set);
        refresh.setOnClickListener(this);
        RelativeLayout update = (RelativeLayout) findViewById(R.id.update_my_set);
        update.setOnClickListener(this);
        RelativeLayout quit = (RelativeLayout) findViewById(R.id.quit_my_set);
        quit.setOnClickListener(this);

        // The account-number row only displays the stored username, so it gets no listener and is
        // made non-clickable. The check below then hides its arrow.
        RelativeLayout num = (RelativeLayout) findViewById(R.id.num_account);
        ImageView imageView = (ImageView) findViewById(R.id.right_arrows_text_set);
        num.setClickable(false);
        if (!num.isClickable()) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }

        RelativeLayout change_pwd = (RelativeLayout) findViewById(R.id.change_pwd_account);
        change_pwd.setOnClickListener(this);

        // Rows with a content value use the three-argument setData. The password row passes an
        // empty string, so its content text is never made visible.
        setData(num, R.string.yx_num, Spf4RefreshUtils.getUsername(this));
        setData(change_pwd, R.string.xiugaimima, "");
        // Rows without content use the two-argument setData, which also handles the update badge
        // and the quit row's arrow.
        setData(bangding, R.string.my_bangding);
        setData(remind, R.string.set_remind);
        setData(common, R.string.set_common);
        setData(help, R.string.my_help);
        setData(guide, R.string.my_guide);
        setData(refresh, R.string.shuaxinshuju);
        setData(update, R.string.jianchagengxin);
        setData(quit, R.string.quit);

        // Both dialogs are built once here and reused: loadingDialog for the refresh login and
        // dialog for logout. The second can be cancelled by touching outside it.
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.loading), R.style.loadingDialogStyle);

        dialog = new LoadingDialog(this, getString(R.string.exiting),
                R.style.loadingDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Sets the row title and fills the content view only when StringUtils.isEmpty reports content
     * as non-empty. For the password row's empty string the content view is left as the layout
     * defines it.
     */
    private void setData(RelativeLayout layout, int stringRes, String content) {
        TextView title = (TextView) layout.findViewById(R.id.title_text_set);
        title.setText(stringRes);
        ImageView right_arrows_text_set = (ImageView) layout
                .findViewById(R.id.right_arrows_text_set);
        // Compares the displayed text rather than the resource id, so the arrow is hidden only
        // while the resource resolves to exactly this literal.
        if (StringUtils.isEquals(title.getText().toString(), "云校号")) {
            right_arrows_text_set.setVisibility(View.INVISIBLE);
        }
        if (!StringUtils.isEmpty(content)) {
            TextView con = (TextView) layout.findViewById(R.id.content_text_set);
            con.setVisibility(View.VISIBLE);
            con.setText(content);
        }
    }

    /**
     * Every row gets its title here, and the quit row also loses its arrow. For the update row, a
     * badge appears in the content view when the version code stored by Spf4RefreshUtils is
     * greater than the installed one. For example, stored 12 against installed 10 shows the badge,
     * while 10 against 10 does not.
     */
    private void setData(RelativeLayout layout, int stringRes) {

        if (stringRes == R.string.jianchagengxin) {
            if (Spf4RefreshUtils.getAppVersionCode(this) > PhoneInformationUtils
                    .getAppVersionCode(this)) {
                TextView content = (TextView) layout.findViewById(R.id.content_text_set);
                content.setVisibility(View.VISIBLE);
                content.setBackgroundResource(R.drawable.new_version);
            }
        }
        TextView title = (TextView) layout.findViewById(R.id.title_text_set);
        title.setText(stringRes);
        if (stringRes == R.string.quit) {
            ImageView right_arrows_text_set = (ImageView) layout
                    .findViewById(R.id.right_arrows_text_set);
            right_arrows_text_set.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the row id. The navigation cases (all except update) log an analytics
        // event, then start the target screen with the same slide-in transition.
        switch (v.getId()) {
            case R.id.change_pwd_account:
                // 修改pwd
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                // The dialog goes on only when the typed text equals the stored password. A
                // mismatch only shows a toast and does not call dismiss.
                final EditText et = new EditText(getApplicationContext());
                etstring = et.getText().toString();
                et.setTextColor(Color.BLACK);
                et.setBackgroundResource(R.drawable.edit_bg_light);
                et.setSingleLine();
                builder.setView(et)
                        .setMessage("验证原密码为保障你的数据安全，修改密码前请填写原密码")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int which) {

                                        if (StringUtils.isEquals(Spf4RefreshUtils.getPassWord(MySetAct.this), String
                                                .valueOf(et.getText()))) {
                                            // The stored password, not the typed text, is handed
                                            // on as oldPassword; after the equality check both are
                                            // the same.
                                            Intent intent = new Intent(
                                                    MySetAct.this, SetChangePasswordAct.class);
                                            // oldPwd
                                            intent.putExtra("oldPassword",
                                                    Spf4RefreshUtils.getPassWord(MySetAct.this));
                                            startActivity(intent);
                                            dialog.dismiss();
                                        } else {
                                            ToastUtils.show(MySetAct.this,
                                                    "密码输入错误");
                                        }
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        dialog.dismiss();
                                    }
                                }).show();

                break;
            case R.id.remind_my_set:
                MobclickAgent.onEvent(this, "set_app_Reminder_settings");
                intent = new Intent(this, RemindSetAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case R.id.common_my_set:
                MobclickAgent.onEvent(this, "set_app_Common_settings");
                intent = new Intent(this, TongYongAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case R.id.help_layout_my_fragment:
                MobclickAgent.onEvent(this, "set_app_help_feedback");
                intent = new Intent(this, SetAdviseAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case R.id.guide_layout_my_fragment:
                MobclickAgent.onEvent(this, "set_app_Newbie_Guide");
                intent = new Intent(this, GuideActivity.class);
                intent.putExtra("set", true);
                startActivity(intent);
                overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case R.id.refresh_my_set:
                // Refresh needs the network. Without it only a toast is shown and no login request
                // is sent.
                if (NetworkUtils.isNetwork(getApplication())) {
                    login();
                } else {
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.network_fail));
                }
                break;
            case R.id.update_my_set:
                intent = new Intent(this, UpdateAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case R.id.quit_my_set:
                // Builds a dialog pinned to the bottom of the screen from the selectquit layout,
                // with cancel and quit buttons.
                LayoutInflater inflater4dia = LayoutInflater.from(this);
                LinearLayout layout4dia = (LinearLayout) inflater4dia.inflate(
                        R.layout.selectquit, null);

                // The normal and pressed states get identical drawables, so the background shows
                // no visual change when pressed.
                LinearLayout lin = (LinearLayout) layout4dia
                        .findViewById(R.id.lin);
                // 加入自定义的背景------------未点击时
                Drawable normal = SelectorUtils.createRoundDrawable(
                        getResources().getColor(R.color.white), 0, 20);

                // 加入自定义的背景------------点击时
                Drawable pressed = SelectorUtils.createRoundDrawable(
                        getResources().getColor(R.color.white), 0, 20);

                // 设置各个状态的背景
                lin.setBackgroundDrawable(SelectorUtils.createSelector(normal,
                        pressed, pressed));

                dialog4quit = new AlertDialog.Builder(this).create();
                Window window = dialog4quit.getWindow();
                WindowManager.LayoutParams lp = window
                        .getAttributes();
                // Gravity and the window animation are set before show(), so the dialog appears at
                // the bottom with the menu animation.
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                window.setWindowAnimations(R.style.main_menu_animstyle);
                dialog4quit.onWindowAttributesChanged(lp);
                window.setAttributes(lp);
                dialog4quit.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams dialogLp = dialog4quit.getWindow()
                        .getAttributes();
                dialogLp.width = display.getWidth(); // 设置宽度
                dialog4quit.getWindow().setAttributes(lp);
                // The content view is replaced after show(), so the selectquit layout fills the
                // window instead of an AlertDialog body. The buttons are then looked up in that
                // layout.
                dialog4quit.getWindow().setContentView(layout4dia);
                Button quxiao = (Button) layout4dia.findViewById(R.id.quxiao);
                Button quit = (Button) layout4dia.findViewById(R.id.quit);

                // Quit dismisses the bottom dialog before logout shows its own exiting dialog.
                quit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog4quit.dismiss();
                        logout();
                    }
                });
                quxiao.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog4quit.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the exiting dialog if it is still showing as the activity leaves the
        // foreground, for example once logout has started LoginAct.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Clears the value saved under file_key/value_key and shows the exiting dialog. The block
     * below then wipes the database, the push tags and both preference stores, calls
     * MyApplication.exit(), starts LoginAct and finishes this screen. runOnUiThread runs the block
     * at once when called on the main thread, as it is from the quit button's listener.
     */
    void logout() {
        SharedPreferenceUtils.save(this, "file_key", "value_key", null);

        dialog.show();
        runOnUiThread(new Runnable() {
            public void run() {
                DatabaseHelper helper = DatabaseHelper.getInstance();
                helper.deletedAll();

                // Setting an empty tag set removes every push tag from the device. mTagsCallback
                // receives the outcome asynchronously, which can happen after this activity has
                // finished.
                JPushInterface.setTags(getApplicationContext(),
                        new HashSet<String>(), mTagsCallback); // 极光 退出设置tag
                Spf4RefreshUtils.clearAll(getApplicationContext());
                SpfUtils.cleanAll(getApplicationContext());
                MyApplication.getInstance().exit();
                // CLEAR_TOP removes any activities above an existing LoginAct instance in the
                // task.
                intent = new Intent(getApplicationContext(), LoginAct.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.into_left, R.anim.out_left);

                // Ends the analytics profile that login() starts with onProfileSignIn.
                MobclickAgent.onProfileSignOff();
                finish();
            }
        });
    }

    /**
     * Message id that mHandler uses to recognise a retry of the push tag call.
     */
    private static final int MSG_SET_TAGS = 1002;
    /**
     * Receives the push tag result. Code 0 is logged as success. Code 6002 is logged as a timeout
     * and, while the network is up, the same tags are re-queued through mHandler after 1000 * 60 =
     * 60000 ms. Any other code is only logged as an error.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "logout_Set tag and alias success";
                    Log.i("Yx", logs);
                    break;

                case 6002:
                    logs = "logout_Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("Yx", logs);
                    // delay 60 seconds to redo.
                    if (NetworkUtils.isNetwork(MyApplication.getInstance())) {
                        // The tags travel as the message object, so handleMessage can resend
                        // exactly the set that failed.
                        mHandler.sendMessageDelayed(
                                mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i("Yx", "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("Yx", logs);
            }
        }

    };

    /**
     * Handles messages on the main thread, where the activity's fields are initialised. For
     * MSG_SET_TAGS it resends the tags with a null alias and reuses mTagsCallback, so another
     * timeout schedules another retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_TAGS:
                    Log.d("Yx", "Set tags in handler." + msg.obj);
                    JPushInterface.setAliasAndTags(MyApplication.getInstance(), null,
                            (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.i("Yx", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Refreshes the session by logging in again with the stored login name and password. The
     * request runs on the io scheduler and the result is handled on the main thread. There every
     * session value is written back to Spf4RefreshUtils before PrepareDataNewAct opens with
     * isRefresh=true.
     */
    private void login() {
        loadingDialog.show();
        Login4hrbReqModel model = new Login4hrbReqModel();
        model.setUsername(Spf4RefreshUtils.getLogName(this));
        model.setPassword(Spf4RefreshUtils.getPassWord(this));

        YxService.createYxService4Yx().loginV3(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(login4hrbRespModel -> {
                    loadingDialog.dismiss();
                    MobclickAgent.onProfileSignIn(login4hrbRespModel.getUsername());
                    // The JWT is stored with the Bearer prefix already attached; for example,
                    // token abc is saved as "Bearer abc".
                    Spf4RefreshUtils.putJwt(this, "Bearer " + login4hrbRespModel.getJwt());
                    Spf4RefreshUtils.putIsNewPlf(this, login4hrbRespModel.isIs_new_plf());
                    Spf4RefreshUtils.setUsernameAndAuthCode(this, login4hrbRespModel.getUsername(), login4hrbRespModel.getAuthcode());
                    // The password and login name come from the request model, so the values just
                    // sent are stored. The password is also saved as the MD5 string from
                    // MD5Utils.get32MD5Str.
                    Spf4RefreshUtils.setPassWord(getApplicationContext(), model.getPassword());
                    Spf4RefreshUtils.setMD5PassWord(getApplicationContext(), MD5Utils.get32MD5Str(model.getPassword()));
                    Spf4RefreshUtils.setLogName(getApplicationContext(), model.getUsername());
                    Spf4RefreshUtils.putNickName(getApplicationContext(), login4hrbRespModel.getNickname());
                    Spf4RefreshUtils.putUserId(getApplicationContext(), login4hrbRespModel.getUserid());
                    // Related schools are stored as String.valueOf of the response value, so a
                    // null object would be saved as the text "null".
                    Spf4RefreshUtils.putRelatedSchoolsRefresh(getApplicationContext(), String.valueOf(login4hrbRespModel.getRelatedSchools()));
                    Spf4RefreshUtils.putRelatedSchools(getApplicationContext(), String.valueOf(login4hrbRespModel.getRelatedSchools()));
                    Spf4RefreshUtils.putRelatedSchoolsRefresh(getApplicationContext(), String.valueOf(login4hrbRespModel.getRelatedSchools()));
                    Intent intent = new Intent(this, PrepareDataNewAct.class);
                    intent.putExtra("isRefresh", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.into_left, R.anim.out_left);

                }, throwable -> {
                    // On failure the loading dialog is dismissed first and the throwable goes to
                    // ApiExceptionUtils with this activity as context. No stored value changes.
                    loadingDialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
