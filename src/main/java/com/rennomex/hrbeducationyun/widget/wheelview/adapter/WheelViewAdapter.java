/*
 * Everything WheelView asks of its data: how many items there are, and each one's text.
 */
package com.rennomex.hrbeducationyun.widget.wheelview.adapter;

/**
 * 滚轮的数据：条目数和每一项显示的文字
 */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
