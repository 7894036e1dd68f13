/*
 * Each method forwards its arguments unchanged to the matching KeyboardUtils method, so changing
 * keyboard behaviour there changes it here too.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.widget.EditText;

/**
 * 班级圈评论框用的软键盘开关，与 KeyboardUtils 相同
 */
public class CommonUtils {

    public static void showSoftInput(Context context, EditText editText) {
        KeyboardUtils.showKeyboard(context, editText);
    }

    public static void hideSoftInput(Context context, EditText editText) {
        KeyboardUtils.hideKeyboard(context, editText);
    }
}
