/*
 * Base activity that wraps every screen in a shared frame with a title bar and a center container,
 * and places the subclass layout inside that container. onCreate passes the frame layout id to
 * setContentView, which records the center container and binds the title views. A later call with
 * another layout id adds that layout to the container, shows or hides the bar through hasTitle,
 * and then runs initView. Title clicks go to backOnClick and rightOnClick. goToActivity starts
 * other screens with a fixed slide animation.
 */
package com.rennomex.hrbeducationyun.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.MyApplication;
import com.rennomex.hrbeducationyun.R;
import com.githang.statusbar.StatusBarCompat;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends RxAppCompatActivity {

    private LinearLayout title_left;
    private TextView title_text;
    private LinearLayout title_right;
    private RelativeLayout title_base;
    /**
     * Stays null until the frame is installed; setContentView checks it to tell the first frame
     * setup from later screen layouts.
     */
    private LinearLayout contentView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must follow super.onCreate; this installs the frame that every later screen layout is
        // added into.
        setContentView(R.layout.activity_base);
    }

    @Override
    public void setContentView(int resId) {
        View view = LayoutInflater.from(this).inflate(resId, null);
        this.setContentView(view);
        // Taken only once, for the frame. Repeating the frame id after setup matches neither
        // branch and only reapplies the status bar handling below.
        if (contentView == null && R.layout.activity_base == resId) {
            // 初始化
            super.setContentView(R.layout.activity_base);
            contentView = (LinearLayout) findViewById(R.id.layout_center);

            initTitle();

            // Empties the center container of anything the frame declares there, so it holds only
            // subclass layouts.
            contentView.removeAllViews();
        } else if (resId != R.layout.activity_base) {
            View treeObserverView = LayoutInflater.from(this).inflate(resId, null);
            // Every call adds another full-size child; children added by earlier calls are kept.
            contentView.addView(treeObserverView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (hasTitle()) {
                initTitle();
            } else {
                // Hides the bar bound during frame setup with GONE, so it takes no space.
                title_base.setVisibility(View.GONE);
            }
            // Runs after the layout is attached and the title is bound, so subclass views can be
            // looked up here.
            initView();
        }

        // Applied on every call. The window's first content child fits system windows only when
        // the colored status bar is on, which keeps the layout below the bar.
        ViewGroup content = (ViewGroup) getWindow().findViewById(android.R.id.content);
        View mChildView = content.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(isBaseStatusBarColor());
        }
        if (isBaseStatusBarColor()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }
            // Paints the status bar with colorPrimary through StatusBarCompat on top of the
            // translucent flag.
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        }
    }


    protected void initView() {
    }

    @Override
    public void setContentView(View view) {
        this.setContentView(view, null);
    }

    /**
     * Empty on purpose of this design: directly passed views are not attached, and only the
     * layout-id overload adds content.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    /**
     * Called at frame setup and again for the screen layout, rebinding the same title fields and
     * listeners each time.
     */
    private void initTitle() {
        title_base = (RelativeLayout) findViewById(R.id.title_base);

        title_left = (LinearLayout) title_base.findViewById(R.id.title_left);
        title_left.setOnClickListener(mLeftOnclickListener);
        title_right = (LinearLayout) title_base.findViewById(R.id.title_right);
        title_right.setOnClickListener(mRightOnclickListener);

        title_text = (TextView) title_base.findViewById(R.id.title_text);
    }
    /**
     * Copies the bundle's entries into the intent as extras when one is given, starts the
     * activity, and replaces the default transition with the into_left and out_left animations.
     */
    public void goToActivity(Class activityClass, Bundle savedInstanceState) {
        Intent intent = new Intent(this, activityClass);
        if (savedInstanceState != null) {
            intent.putExtras(savedInstanceState);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.into_left, R.anim.out_left);
    }

    public void goToActivity(Class activityClass) {
        // A null class is ignored instead of being passed into an Intent.
        if (activityClass != null) {
            goToActivity(activityClass, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Umeng analytics page pause, matched by the resume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    /**
     * With false there is no fitted padding and no color. The translucent flag from onCreate
     * remains, so content sits under the status bar.
     */
    protected boolean isBaseStatusBarColor() {
        return true;
    }

    private View.OnClickListener mLeftOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    backOnClick();
                    break;
            }
        }
    };
    private View.OnClickListener mLeftCloseOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left_close:
                    backOnClick();
                    break;
            }
        }
    };

    private View.OnClickListener mRightOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_right:
                    rightOnClick();
                    break;
            }
        }
    };

    /**
     * No-op by default; override it to react to the right title button.
     */
    protected void rightOnClick() {

    }

    public void rightCanClikable() {
        if (title_right != null) {
            title_right.setEnabled(true);
        }
    }

    public void rightCanNotClikable() {
        if (title_right != null) {
            title_right.setEnabled(false);
        }
    }

    /**
     * No null check here, so the title bar must be bound before this is called.
     */
    public ImageView getbtn_right_img() {
        ImageView right_img = (ImageView) title_right.findViewById(R.id.img_right_btn);
        return right_img;
    }

    public TextView getbtn_right_txt() {
        TextView right_txt = (TextView) title_right.findViewById(R.id.title_right_btn);
        return right_txt;
    }

    public void setTitle(String title) {
        if (title_text != null) {
            title_text.setText(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (title_text != null) {
            title_text.setText(resId);
        }
    }

    /**
     * Image and text share the right slot; this hides the text and then shows the image.
     */
    public void setbtn_rightImage(int resImg) {
        if (title_right != null) {
            ImageView right_img = (ImageView) title_right.findViewById(R.id.img_right_btn);
            TextView right_txt = (TextView) title_right.findViewById(R.id.title_right_btn);
            right_txt.setVisibility(View.GONE);
            right_img.setVisibility(View.VISIBLE);
            right_img.setImageResource(resImg);
        }
    }

    public void setbtn_rightTxtRes(int resTxt) {
        if (title_right != null) {
            ImageView right_img = (ImageView) title_right.findViewById(R.id.img_right_btn);
            TextView right_txt = (TextView) title_right.findViewById(R.id.title_right_btn);
            right_img.setVisibility(View.GONE);
            right_txt.setVisibility(View.VISIBLE);
            right_txt.setText(resTxt);
        }
    }

    public void setbtn_rightTxtRes(String resTxt) {
        if (title_right != null) {
            ImageView right_img = (ImageView) title_right.findViewById(R.id.img_right_btn);
            TextView right_txt = (TextView) title_right.findViewById(R.id.title_right_btn);
            right_img.setVisibility(View.GONE);
            right_txt.setVisibility(View.VISIBLE);
            right_txt.setText(resTxt);
        }
    }

    public void hidebtn_left() {
        if (title_left != null) {
            // INVISIBLE rather than GONE keeps the layout of the bar stable while the button is
            // hidden and unclickable.
            title_left.setVisibility(View.INVISIBLE);
            title_left.setClickable(false);
        }
    }

    public LinearLayout getbtn_left() {
        if (title_left != null) {
            return title_left;
        }
        return null;
    }

    public void hidebtn_right() {
        if (title_right != null) {
            title_right.setVisibility(View.INVISIBLE);
            title_right.setClickable(false);
        }
    }

    public void showbtn_right() {
        if (title_right != null) {
            title_right.setVisibility(View.VISIBLE);
            title_right.setClickable(true);
        }
    }

    /**
     * 是否有顶部 banner
     */
    protected boolean hasTitle() {
        return true;
    }


    /**
     * 跟随系统推出策略
     */
    protected void backOnClick() {
        finish();
    }

    /**
     * Has no null guard, so it needs a bound title bar.
     */
    public void setRightClickable(boolean css) {
        title_right.setClickable(css);
    }

    /**
     * Toggles only the translucent-status bit in the window attributes and writes them back,
     * keeping the other flags.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
