/*
 * Makes the image view square by measuring with the width spec for both dimensions, then setting
 * the measured height to the measured width.
 */
package com.rennomex.hrbeducationyun.widget.multiimageselector;

import android.content.Context;
import android.widget.ImageView;

/**
 * 正方形图片格子：高度始终等于测量出的宽度。
 */
public class SquareImage extends ImageView {

    public SquareImage(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
