/*
 * Typed get and put wrappers over one private SharedPreferences file. Every call looks the file up
 * by name, and every put commits synchronously, so the value is written when the method returns
 * and the boolean result reports whether the write succeeded.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具，所有值存在同一个文件里（SpfUtils 通过它存取用户信息）
 */
public class PreferencesUtils {

    /**
     * Its own file, apart from the "Refresh" files of SpfUtils/Spf4RefreshUtils; clearAll empties
     * only this one.
     */
    private static final String PREFERENCE_NAME = "Preferences";

    private static SharedPreferences getSpf(Context context) {
        // MODE_PRIVATE lets only this app read the file; the system hands back the same instance
        // for a given name, so repeated lookups share one in-memory map.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit blocks the calling thread until the write finishes; passing a null value removes
        // the key.
        return getSpf(context).edit().putString(key, value).commit();
    }

    /**
     * @return the stored value, or null when the key is absent
     */
    public static String getString(Context context, String key) {
        return getSpf(context).getString(key, null);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getSpf(context).edit().putInt(key, value).commit();
    }

    /**
     * @return the stored value, or -1 when the key is absent
     */
    public static int getInt(Context context, String key) {
        // A caller using this overload cannot tell a stored -1 from a missing key.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException instead of
        // returning the default.
        return getSpf(context).getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return getSpf(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getSpf(context).getLong(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getSpf(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSpf(context).getBoolean(key, defaultValue);
    }

    /**
     * 清空本文件中的全部数据
     */
    public static void clearAll(Context context) {
        // Because SpfUtils stores user info through this class, that info is cleared as well.
        getSpf(context).edit().clear().commit();
    }
}
