/*
 * Reads the screen size and density from the current DisplayMetrics.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // Pixels for the current orientation, so the width and height swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dp2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Unlike PixelUtil.dpToPx, this keeps the fraction, e.g. 10dp at density 2.75 gives 27.5f.
        return dp * metrics.density;
    }
}
