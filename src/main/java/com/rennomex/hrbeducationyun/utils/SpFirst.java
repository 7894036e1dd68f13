/*
 * Keeps two app flags, first login and SD card presence, in one shared preference file, with a
 * setter and a reader for each and a method that wipes the whole file.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpFirst {
    /**
     * Not final, so reassigning it makes every method read and write a different file.
     */
    public static  String REFRESH_NAMEs = "Refreshs";
    //设置是首次登陆
    public static void setFirstLogin(Context context){
        SharedPreferences spf=context.getSharedPreferences(REFRESH_NAMEs,0);
        // Only ever stores false; the reader defaults to true, so the flag reads true until this
        // runs and again after clearAll.
        spf.edit().putBoolean("isFirstLogin",false).apply();
    }
    //查看是否是首次登陆
    public static boolean isFirstLogin(Context context){
        SharedPreferences spf=context.getSharedPreferences(REFRESH_NAMEs,0);
        return spf.getBoolean("isFirstLogin",true);
    }
    //设置是否有SDCard
    public static void hasSDCard(Context context,boolean has){
        SharedPreferences spf=context.getSharedPreferences(REFRESH_NAMEs,0);
        spf.edit().putBoolean("hasSDCard",has).apply();
    }
    //是否有sd卡的存在
    public static boolean isHasSDCard(Context context){
        SharedPreferences spf=context.getSharedPreferences(REFRESH_NAMEs,0);
        // Reads false until hasSDCard has recorded a value.
        return spf.getBoolean("hasSDCard",false);
    }
    //清除所有的内容
    public static void clearAll(Context context){
        SharedPreferences spf=context.getSharedPreferences(REFRESH_NAMEs,0);
        // Removes every key, resetting both flags to their reader defaults; apply writes
        // asynchronously.
        spf.edit().clear().apply();
    }
}
