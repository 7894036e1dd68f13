/*
 * Scales sizes from a 720px-wide design to the current screen width; adapterSize returns pixels,
 * and adapterSizeType supplies the matching unit for setTextSize.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 在线作业页面的尺寸适配：设计稿宽 720px，按屏幕宽度等比换算成像素
 */
public class TextUtils {

    private static final float DESIGN_WIDTH = 720f;

    /**
     * 设计稿上的尺寸换算成当前屏幕的像素，例如 1080px 宽的屏幕上 30 -> 45
     */
    public static float adapterSize(Context context, float designPx) {
        // Multiplying before dividing keeps float precision; on a 720px-wide screen sizes stay the
        // same, and on a 540px-wide screen 30 becomes 22.5.
        return designPx * ScreenUtils.getScreenWidth(context) / DESIGN_WIDTH;
    }

    /**
     * setTextSize 用的单位：adapterSize 的结果是像素，所以总是 px
     */
    public static int adapterSizeType(int type) {
        return TypedValue.COMPLEX_UNIT_PX;
    }
}
