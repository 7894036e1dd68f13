/*
 * Multiplies each numeric item's value by five, keeping the parent's count and formatting.
 */
package com.rennomex.hrbeducationyun.widget.wheelview.adapter;

import android.content.Context;

/**
 * 以 5 为步长的数字滚轮（分钟）：第 i 项显示 (minValue + i) * 5，如 0..11 显示 00、05 … 55。
 */
public class NumericWheelAdapter5 extends NumericWheelAdapter {

    public NumericWheelAdapter5(Context context, int minValue, int maxValue, String format) {
        super(context, minValue, maxValue, format);
    }

    @Override
    protected int getItemValue(int index) {
        // Scales after adding the offset. Example: minValue 2 and index 1 give (2 + 1) * 5 = 15.
        return super.getItemValue(index) * 5;
    }
}
