/*
 * Builds background drawables in code: createRoundDrawable makes a filled, bordered rounded
 * rectangle, and createSelector combines three drawables into one that follows the view's enabled
 * and pressed state.
 */
package com.rennomex.hrbeducationyun.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 代码生成圆角背景和按下/不可用状态的 selector
 */
public class SelectorUtils {

    /**
     * 圆角矩形，边框宽 1px
     *
     * @param fillColor   填充色
     * @param strokeColor 边框色，0 为透明
     * @param radius      圆角半径(px)
     */
    public static Drawable createRoundDrawable(int fillColor, int strokeColor, int radius) {
        // Delegates with a stroke width of 1.
        return createRoundDrawable(fillColor, strokeColor, radius, 1);
    }

    /**
     * @param strokeWidth 边框宽(px)，0 为无边框
     */
    public static Drawable createRoundDrawable(int fillColor, int strokeColor, int radius, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * 按下时显示 pressed，不可用时显示 disabled，其余显示 normal
     */
    public static StateListDrawable createSelector(Drawable normal, Drawable pressed, Drawable disabled) {
        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so the order matters; the
        // minus sign means "not enabled", and putting this entry first keeps a disabled view from
        // ever showing the pressed drawable.
        selector.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // An empty state set matches every state, so it must stay last or it would hide the two
        // entries above it.
        selector.addState(new int[]{}, normal);
        return selector;
    }
}
