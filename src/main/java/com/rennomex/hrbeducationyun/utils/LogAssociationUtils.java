/*
 * Decides whether the user counts as logged out from two values read through Spf4RefreshUtils, the
 * saved username and the jwt; if either one is missing, the user is logged out.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;

/**
 * 登录状态判断：未登录时调用方跳转到 LoginAct
 */
public class LogAssociationUtils {

    /**
     * 未登录时为 true：没有保存的用户名或 jwt（登录成功时两者都会保存）
     */
    public static boolean unLogIn(Context context) {
        // The username is tested with isBlank, so spaces alone count as missing, but the jwt is
        // tested only with isEmpty.
        return unLogIn(Spf4RefreshUtils.getUsername(context))
                || StringUtils.isEmpty(Spf4RefreshUtils.getJwt(context));
    }

    /**
     * @param username 保存的用户名（Spf4RefreshUtils.getUsername），为空表示未登录
     */
    public static boolean unLogIn(String username) {
        return StringUtils.isBlank(username);
    }
}
