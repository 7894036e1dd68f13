/*
 * A ListView whose height is capped at half the screen: onMeasure rewrites the height spec before
 * ListView measures, so the list fits its rows up to the cap and scrolls beyond it.
 */
package com.rennomex.hrbeducationyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉选择用的 ListView：内容少时按内容高度显示，超过屏幕高度的一半后不再变高，改为在列表内滚动。
 */
public class ConstraintHeightListView extends ListView {

    /**
     * 最大高度占屏幕高度的比例
     */
    private static final float MAX_HEIGHT_RATIO = 0.5f;

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a screen 1920px tall gives a cap of 960.
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * MAX_HEIGHT_RATIO);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED height (as inside a ScrollView) and any limit above the cap both become
        // AT_MOST the cap; an EXACTLY or AT_MOST size already within the cap is left alone.
        if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        // Under AT_MOST, ListView measures its rows and stops at the limit, so the rows that don't
        // fit scroll inside the list.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
