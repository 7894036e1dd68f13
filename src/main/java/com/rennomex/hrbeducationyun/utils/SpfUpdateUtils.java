/*
 * Keeps two boolean flags, "isOpen" and "isFirst", in a private preferences file named
 * "Refreshes", which Spf4RefreshUtils.clearAll never empties.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.content.SharedPreferences;

import static android.content.Context.MODE_PRIVATE;

public class SpfUpdateUtils {

    public static String REFRESH_NAMEES = "Refreshes";

    public static void putIsOpen(Context context, boolean isOpen) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAMEES, MODE_PRIVATE);
        spf.edit().putBoolean("isOpen", isOpen).apply();
    }

    public static boolean isOpen(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAMEES, MODE_PRIVATE);
        return spf.getBoolean("isOpen", false);
    }

    public static void putIsFirst(Context context, boolean isOpen) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAMEES, MODE_PRIVATE);
        spf.edit().putBoolean("isFirst", isOpen).apply();
    }

    /**
     * Reads true until putIsFirst stores false, while isOpen defaults to false.
     */
    public static boolean isFirst(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAMEES, MODE_PRIVATE);
        return spf.getBoolean("isFirst", true);
    }
}
