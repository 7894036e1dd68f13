/*
 * Drives a general-settings screen with two rows, each of which opens a confirmation panel docked
 * to the bottom of the screen. On setup it shows the size of the app's external cache directory in
 * a text view. Confirming the clear action in the first panel blanks one stored preference value,
 * deletes the external cache and rewrites the size text from a fresh reading. Both panels share
 * one dialog field, which each tap replaces, so the button listeners act on the most recently
 * opened panel.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.utils.DataCleanUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.SharedPreferenceUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;

public class TongYongAct extends BaseActivity implements View.OnClickListener {

    /**
     * Held as a field so the anonymous button listeners can dismiss it; every row tap overwrites
     * it with a new dialog.
     */
    Dialog dialog;
    /**
     * Shows the external cache size, read once in initView and again after a clear.
     */
    private TextView size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_yong);
    }

    @Override
    protected void initView() {
        setTitle("通用设置");
        RelativeLayout qingchu = (RelativeLayout) findViewById(R.id.qingchu);
        qingchu.setOnClickListener(this);
        RelativeLayout qingkong = (RelativeLayout) findViewById(R.id.qingkong);
        qingkong.setOnClickListener(this);

        size = (TextView) findViewById(R.id.size_tongyong);
        // If the size lookup throws, the error is only printed and the text keeps whatever the
        // layout gave it.
        try {
            size.setText(DataCleanUtils.getCacheSize(getExternalCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qingchu:
                LayoutInflater inflater = LayoutInflater.from(this);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.qingchu, null);
                LinearLayout lin = (LinearLayout) layout.findViewById(R.id.lin);
                // Normal and pressed backgrounds are built with identical arguments, a white fill
                // with radius 30, so the panel's look does not change when pressed.
                Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white),
                        0, 30);
                Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white),
                        0, 30);
                lin.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
                // Gravity and the animation style are applied before show, so the panel is placed
                // at the bottom, centred horizontally, when it first appears.
                dialog = new AlertDialog.Builder(this).create();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                window.setWindowAnimations(R.style.main_menu_animstyle);
                dialog.onWindowAttributesChanged(lp);
                window.setAttributes(lp);
                dialog.show();
                // The full display width is written into the window attributes after show, once
                // the dialog's window is on screen.
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
                l.width = display.getWidth();
                dialog.getWindow().setAttributes(lp);
                // The custom layout is installed after show because an AlertDialog built this way
                // fills its window with its own content when shown, which would otherwise replace
                // this view.
                dialog.getWindow().setContentView(layout);

                // This id is also used by the settings row, but it is looked up inside the
                // inflated panel, so it finds the panel's confirm button.
                Button qingchu = (Button) layout.findViewById(R.id.qingchu);
                Button quxiao = (Button) layout.findViewById(R.id.quxiao);
                quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                qingchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving null under this file and key blanks that stored value before the
                        // cache files are removed.
                        SharedPreferenceUtils.save(TongYongAct.this, "file_key", "value_key", null);
                        DataCleanUtils.cleanExternalCache(TongYongAct.this);
                        // The dialog is dismissed and the toast shown only if re-reading the size
                        // succeeds; on an exception the panel stays open and nothing is shown.
                        try {
                            size.setText(DataCleanUtils.getCacheSize(getExternalCacheDir()));
                            dialog.dismiss();
                            ToastUtils.show(TongYongAct.this, "清除成功！");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                break;
            case R.id.qingkong:
                // Builds the second panel the same way as the first, from its own layout, with the
                // same bottom placement, width and animation.
                LayoutInflater inflater1 = LayoutInflater.from(this);
                LinearLayout layout1 = (LinearLayout) inflater1.inflate(R.layout.qingkong, null);
                LinearLayout lin1 = (LinearLayout) layout1.findViewById(R.id.lin);
                Drawable normal1 = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white),
                        0, 30);
                Drawable pr1 = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white),
                        0, 30);
                lin1.setBackgroundDrawable(SelectorUtils.createSelector(normal1, pr1, pr1));
                dialog = new AlertDialog.Builder(this).create();
                Window window1 = dialog.getWindow();
                WindowManager.LayoutParams lp1 = window1.getAttributes();
                window1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                window1.setWindowAnimations(R.style.main_menu_animstyle);
                dialog.onWindowAttributesChanged(lp1);
                window1.setAttributes(lp1);
                dialog.show();

                Display display1 = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams l1 = dialog.getWindow().getAttributes();
                l1.width = display1.getWidth();

                dialog.getWindow().setAttributes(lp1);
                dialog.getWindow().setContentView(layout1);

                Button button = (Button) layout1.findViewById(R.id.qingkong);
                Button quxiao1 = (Button) layout1.findViewById(R.id.quxiao);
                // Cancel closes whichever panel is currently held in the shared dialog field.
                quxiao1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        }
    }
}
