/*
 * Base activity that wraps every screen in a shared frame with a title bar and a center container,
 * then places the subclass layout inside that container. onCreate installs the frame by passing
 * the frame layout id to setContentView. That call records the center container and binds the
 * title views. A later call with any other layout id adds that layout into the container, shows or
 * hides the title bar according to hasTitle, and runs the initView hook. Title clicks go to
 * backOnClick and rightOnClick, and the public title methods restyle the bar once it is bound.
 */
package com.rennomex.hrbeducationyun.base;

import android.annotation.TargetApi;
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

public abstract class Base1Activity extends RxAppCompatActivity {

    private LinearLayout title_left;
    private TextView title_text;
    private LinearLayout title_right;
    private RelativeLayout title_base;
    /**
     * Null until the frame layout is installed; setContentView uses this null check to tell the
     * one-time frame setup apart from later screen layouts.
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
        // Runs after super.onCreate so the frame and center container exist before a subclass
        // passes its own layout id.
        setContentView(R.layout.activity_base1);
    }

    @Override
    public void setContentView(int resId) {
        View view = LayoutInflater.from(this).inflate(resId, null);
        this.setContentView(view);
        // This branch runs once, for the frame layout. A repeat call with the frame id while
        // contentView is set matches neither branch and only reapplies the status bar settings
        // below.
        if (contentView == null && R.layout.activity_base1 == resId) {
            // 初始化
            super.setContentView(R.layout.activity_base1);
            contentView = (LinearLayout) findViewById(R.id.layout_center);

            initTitle();

            // Clears whatever the frame declares inside the center container, so only subclass
            // layouts end up there.
            contentView.removeAllViews();
        } else if (resId != R.layout.activity_base1) {
            View treeObserverView = LayoutInflater.from(this).inflate(resId, null);
            // Each call appends another MATCH_PARENT child; children added by earlier calls stay
            // in the container.
            contentView.addView(treeObserverView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (hasTitle()) {
                initTitle();
            } else {
                // title_base still points at the bar bound during frame setup, so GONE removes the
                // whole bar from the layout.
                title_base.setVisibility(View.GONE);
            }
            // Called after the layout is in the container and the title is bound, so findViewById
            // already finds the subclass views inside this hook.
            initView();
        }

        // Runs on every call. The window's first content child fits system windows only when the
        // colored status bar is enabled, which pads the layout below the bar.
        ViewGroup content = (ViewGroup) getWindow().findViewById(android.R.id.content);
        View mChildView = content.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(isBaseStatusBarColor());
        }
        if (isBaseStatusBarColor()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }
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
     * Left empty, so views passed in directly never reach the window; layouts are attached only
     * through the layout-id overload.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    /**
     * Can run twice, once at frame setup and once for the screen layout, and each run rebinds the
     * same fields and listeners.
     */
    private void initTitle() {
        title_base = (RelativeLayout) findViewById(R.id.title_base);

        title_left = (LinearLayout) title_base.findViewById(R.id.title_left);
        title_left.setOnClickListener(mLeftOnclickListener);
        title_right = (LinearLayout) title_base.findViewById(R.id.title_right);
        title_right.setOnClickListener(mRightOnclickListener);

        title_text = (TextView) title_base.findViewById(R.id.title_text);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the page pause to Umeng analytics, paired with the resume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Returning false skips fitted padding and the primary color. The translucent flag set in
     * onCreate still applies, so content then draws under the status bar.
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
     * Does nothing by default; subclasses override it to handle the right title button.
     */
    protected void rightOnClick() {

    }

    /**
     * The null check makes this a no-op before the title bar is bound.
     */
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
     * Unlike the setters, this has no null check, so calling it before the title bar is bound
     * throws.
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
     * The right slot shows either the image or the text; this hides the text before it shows the
     * image.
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
            // INVISIBLE keeps the button's space so the title text does not shift, and clicks are
            // turned off as well.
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
     * No null guard, so the title bar must already be bound.
     */
    public void setRightClickable(boolean css) {
        title_right.setClickable(css);
    }

    /**
     * Sets or clears only the translucent-status bit in the current window attributes and writes
     * them back, leaving all other flags as they were.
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
