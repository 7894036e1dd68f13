/*
 * Serves array elements as wheel texts; a null array counts as empty.
 */
package com.rennomex.hrbeducationyun.widget.wheelview.adapter;

import android.content.Context;

/**
 * 数组数据的滚轮，每项显示元素的 toString()
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes give null, which the wheel skips when drawing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items[index];
        // A null element shows as an empty string.
        return item == null ? "" : item.toString();
    }
}
