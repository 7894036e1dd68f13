/*
 * Builds the whole dialog in code in the constructor: a vertical, rounded, translucent panel with
 * a spinner above the message text. Every size is given in dp and converted to pixels with the
 * screen density. The message is fixed at construction, and the panel is the dialog's only
 * content.
 */
package com.rennomex.hrbeducationyun.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络请求时显示的加载框：转圈加一行文字。默认不能用返回键或点外部关闭，需要调用方 dismiss；
 * 调用方可再用 setCancelable(true) 放开返回键。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String msg, int theme) {
        super(context, theme);
        // dp values are multiplied by density. At density 2.0 the 16 dp padding becomes 32 px and
        // the 110 dp minimum width becomes 220 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (110 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        // The spinner is fixed at 36 dp square, whatever the default ProgressBar size is.
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));

        TextView tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMsg.setText(msg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (10 * density);
        layout.addView(tvMsg, lp);

        setContentView(layout);
        // setCancelable(false) blocks the back key. setCanceledOnTouchOutside(false) also keeps
        // taps outside the panel from closing it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
