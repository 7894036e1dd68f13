/*
 * Shows short or long toasts from text or from a string resource; every overload ends in the
 * three-argument show.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        // resId must name a string resource; getString throws Resources.NotFoundException for an
        // unknown id.
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void show(Context context, String text, int duration) {
        // Toast.makeText needs a thread with a Looper, which is normally the main thread.
        Toast.makeText(context, text, duration).show();
    }
}
