/*
 * A ViewPager that ignores swipes by declining both to intercept touches and to handle them; pages
 * change only through setCurrentItem.
 */
package com.rennomex.hrbeducationyun.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手势滑动的 ViewPager。页面只由代码 setCurrentItem 切换（上一题/下一题按钮），
 * 这样按钮的可用状态和当前页不会因滑动而错开。子页面自身的触摸不受影响。
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views receive every touch.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager consumes no drag, so it never scrolls by touch.
        return false;
    }
}
