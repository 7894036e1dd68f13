/*
 * Callbacks sent when a WheelView scroll begins and again when it has settled.
 */
package com.rennomex.hrbeducationyun.widget.wheelview;

/**
 * 滚轮开始滚动、滚动停稳时回调
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
