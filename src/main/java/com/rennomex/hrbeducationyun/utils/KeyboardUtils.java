/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class KeyboardUtils {

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void showKeyboard(Context context, EditText editText) {
        // Focus comes first because showSoftInput acts only on the view that currently has input
        // focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a weaker request that the system may decline to honour.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding works through the EditText's window token, so it has no effect if the view is not
        // attached to a window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
