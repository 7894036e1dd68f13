/*
 * Callback for each change of WheelView's current item, giving the old and new index.
 */
package com.rennomex.hrbeducationyun.widget.wheelview;

/**
 * 滚轮当前项变化时回调（滚动过程中每经过一项都会回调）
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
