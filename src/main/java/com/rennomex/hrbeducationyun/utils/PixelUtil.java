/*
 * Converts dp to whole pixels using the screen density.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;

/**
 * dp 转像素
 */
public class PixelUtil {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel, e.g. 15dp at density 1.5 is 22.5, which rounds to 23.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
