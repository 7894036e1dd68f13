/*
 * Stand-in for com.sherlockshi.widget:aspectratioimageview (AspectRatioImageView), which no
 * registry serves. An ImageView whose height follows its width at a fixed 16:9 ratio.
 */
package com.sherlockshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private static final float RATIO = 16f / 9f;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, Math.round(width / RATIO));
    }
}
