/*
 * Returns the runtime class name of an Activity, so a subclass reports its own name.
 */
package com.rennomex.hrbeducationyun.utils;

import android.app.Activity;

/**
 * 系统相关工具
 */
public class SystemUtils {

    /**
     * 当前界面的完整类名，例如 "com.rennomex.hrbeducationyun.activity.ClassMomentsAct"。
     * 网络请求返回 401 时由正在显示的界面调用；登录后 MainActivity 用这个类名重新打开它。
     */
    public static String getTopActivity(Activity activity) {
        return activity.getClass().getName();
    }
}
