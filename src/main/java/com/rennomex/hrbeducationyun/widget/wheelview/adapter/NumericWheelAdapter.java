/*
 * Maps an index to consecutive integers starting at minValue and formats each one, with an
 * optional suffix, as the wheel text.
 */
package com.rennomex.hrbeducationyun.widget.wheelview.adapter;

import android.content.Context;

/**
 * 数字滚轮：从 minValue 到 maxValue，按 format（如 "%02d"）格式化，后面接单位 label（如 "月"）。
 * label 在绘制时读取，设置 adapter 之后再 setLabel 也会生效。
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 第 index 项代表的数值
     */
    protected int getItemValue(int index) {
        // Subclasses change only this mapping; the count and the formatting stay here.
        return minValue + index;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included. Example: 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = getItemValue(index);
        // Example: with minValue 0, format "%02d" and index 5, the text is "05". Without a format
        // it is "5".
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }
}
