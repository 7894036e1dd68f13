/*
 * Stores and reads per-user settings, role flags and bookkeeping values as key-value pairs, with
 * one static method to write and one to read each value. Most methods pass a fixed key to
 * PreferencesUtils, so a getter sees only what its matching put method wrote under that same key.
 * The education menu flag is the exception: it opens the SharedPreferences file named by
 * REFRESH_NAME directly. The class keeps no state of its own beyond that file name.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 工具类
 */
public class SpfUtils {

    /**
     * Names the SharedPreferences file that only putSelectedEducationMenu and
     * isSelectedEducationMenu use. The field is not final, so reassigning it moves both methods to
     * another file, while values already written stay in the old one.
     */
    public static String REFRESH_NAME = "Refresh";


    /**
     * 设置固定URL
     */
    public static boolean putFirstUrl(final Context context, String url) {
        return PreferencesUtils.putString(context, "firstUrl", url);
    }

    /**
     * 获取固定URl
     */
    public static String getFirstUrl(final Context context) {
        return PreferencesUtils.getString(context, "firstUrl");
    }


    /**
     * 设置用户NICK
     */
    public static boolean putUserNick(final Context context, String user_nick) {
        return PreferencesUtils.putString(context, "user_nick", user_nick);
    }

    /**
     * 获取用户NICK
     */
    public static String getUserNick(final Context context) {
        return PreferencesUtils.getString(context, "user_nick");
    }


    /**
     * 设置用户ID
     */
    public static boolean putUserID(final Context context, String userID) {
        return PreferencesUtils.putString(context, "userId", userID);
    }

    /**
     * 获取用户ID
     */
    public static String getUserID(final Context context) {
        return PreferencesUtils.getString(context, "userId");
    }

    /**
     * 清空数据
     */
    public static void cleanAll(final Context context) {
        Log.d("Sp", "SpfUtils");
        // The log line carries only a fixed tag and text, never stored values. The clearing itself
        // goes through PreferencesUtils, which the menu flag methods bypass.
        PreferencesUtils.clearAll(context);
    }

    /**
     * 记录是否已首次更改
     */
    public static boolean isFirstChanged(final Context context, boolean isToken) {
        // Writes isToken under "isChanged" and returns the result of the put. getFirstChanged
        // reads the same key and yields false until a value has been stored.
        return PreferencesUtils.putBoolean(context, "isChanged", isToken);
    }

    public static boolean getFirstChanged(final Context context) {
        return PreferencesUtils.getBoolean(context, "isChanged", false);
    }


    public static boolean putTeacher(final Context context, boolean istecher) {
        return PreferencesUtils.putBoolean(context, "isTeacher", istecher);
    }

    /**
     * 是否是老师
     */
    public static boolean isTeacher(final Context context) {
        // "isTeacher" is a key separate from "isOnlyTeacher", so putTeacher and putOnlyTeacher
        // must each be called to keep both flags current.
        return PreferencesUtils.getBoolean(context, "isTeacher", false);
    }

    public static boolean putParents(final Context context, boolean isToken) {
        return PreferencesUtils.putBoolean(context, "isParent", isToken);
    }

    /**
     * 是否是家长
     */
    public static boolean isParents(final Context context) {
        // "isParent" and "isGuardian" are separate keys. putParents changes only isParents, and
        // putisGuardian changes only isGuardian, so the two can disagree unless both are written.
        return PreferencesUtils.getBoolean(context, "isParent", false);
    }

    public static boolean putAdmin(final Context context, boolean isToken) {
        return PreferencesUtils.putBoolean(context, "isAdmin", isToken);
    }

    /**
     * 是否是教育管理员
     */
    public static boolean isAdmin(final Context context) {
        return PreferencesUtils.getBoolean(context, "isAdmin", false);
    }

    public static boolean putOnlyTeacher(final Context context, boolean isToken) {
        return PreferencesUtils.putBoolean(context, "isOnlyTeacher", isToken);
    }

    /**
     * 纯老师
     */

    public static boolean isOnlyTeacher(final Context context) {
        return PreferencesUtils.getBoolean(context, "isOnlyTeacher", false);
    }

    public static boolean putOnlyGuardian(final Context context, boolean isToken) {
        return PreferencesUtils.putBoolean(context, "isOnlyGuardian", isToken);
    }

    /**
     * 纯家长
     */

    public static boolean isOnlyGuardian(final Context context) {
        return PreferencesUtils.getBoolean(context, "isOnlyGuardian", false);
    }

    public static boolean putisGuardian(final Context context, boolean isToken) {
        return PreferencesUtils.putBoolean(context, "isGuardian", isToken);
    }

    /**
     * 是否是家长
     */

    public static boolean isGuardian(final Context context) {
        return PreferencesUtils.getBoolean(context, "isGuardian", false);
    }

    /**
     * 设置上次更新的时间
     */
    public static boolean putLastUpdateTime(final Context context, long lastTime) {
        return PreferencesUtils.putLong(context, "lastUpdateTime", lastTime);
    }

    /**
     * 获取上次更新的时间
     */
    public static long getLastUpdateTime(final Context context) {
        // Returns 0 when no update time has been stored. Otherwise it returns the long that was
        // passed to putLastUpdateTime, in whatever unit that caller used.
        return PreferencesUtils.getLong(context, "lastUpdateTime", 0);
    }

    /**
     * 修改用户头像地址
     */
    public static boolean putPhotoPath(final Context context, String lastTime) {
        return PreferencesUtils.putString(context, "photoPath", lastTime);
    }

    /**
     * 获取用户头像地址
     */
    public static String getPhotoPath(final Context context) {
        return PreferencesUtils.getString(context, "photoPath");
    }


    public static boolean putBindSchoolStatus(final Context context, int lastTime) {
        return PreferencesUtils.putInt(context, "bindStatus", lastTime);
    }

    public static int getBindSchoolStatus(final Context context) {
        // Uses the PreferencesUtils getInt overload without an explicit default, unlike
        // getRoleType, which passes 0. The value returned for a missing key therefore comes from
        // that overload.
        return PreferencesUtils.getInt(context, "bindStatus");
    }

    public static boolean putBindSchoolMsg(final Context context, String lastTime) {
        return PreferencesUtils.putString(context, "bindMsg", lastTime);
    }

    public static String getBindSchoolMsg(final Context context) {
        return PreferencesUtils.getString(context, "bindMsg");
    }

    public static void putSelectedEducationMenu(final Context context, boolean isFirstAnswer) {
        SharedPreferences sharedPref = context.getSharedPreferences(REFRESH_NAME, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // This method therefore returns nothing, unlike the PreferencesUtils-based put methods,
        // which return a boolean.
        sharedPref.edit().putBoolean("isSelectedEducationMenu", isFirstAnswer).apply();
    }

    public static boolean isSelectedEducationMenu(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(REFRESH_NAME, Context.MODE_PRIVATE);
        // Yields false when the key is absent from the REFRESH_NAME file.
        boolean isSelectedEducationMenu = sharedPref.getBoolean("isSelectedEducationMenu", false);
        return isSelectedEducationMenu;
    }

     /**
      * The int is stored under "roletype" as given, with no range check. getRoleType reads it
      * back, with 0 as the default for a missing key.
      */
     public static boolean putRoleType(final Context context, int isTeacher) {
        return PreferencesUtils.putInt(context, "roletype", isTeacher);
    }


    public static int getRoleType(final Context context) {
        return PreferencesUtils.getInt(context, "roletype",0);
    }







}
