/*
 * Stores a clamped score in mStar and redraws from it. setStar sets the value directly, or through
 * an animator that writes every frame and calls invalidate. onDraw draws each star's outline path
 * in the empty colour, then clips the same path to the filled fraction and draws it again in the
 * full colour. buildStar rebuilds one shared Path for each star, so it must run just before that
 * star is drawn.
 */
package com.rennomex.hrbeducationyun.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五角星评分条（只读显示）：按分数画 5 颗星，整颗的填满，小数部分按比例填一部分。
 */
public class RatingBarView extends View {

    private static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Current displayed score in [0, STAR_COUNT]. It is written by setStar or by each animation
     * frame.
     */
    private float mStar;
    /**
     * Horizontal gap between stars in pixels, 4 dp converted with the screen density.
     */
    private final float mStarGap;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fullPaint.setColor(Color.parseColor("#FFB400"));
        mStarGap = 4 * getResources().getDisplayMetrics().density;
    }

    public void setStar(double star, boolean animation) {
        setStar((float) star, animation);
    }

    /**
     * @param star      分数，0～5，超出范围的按边界算
     * @param animation 为 true 时从 0 逐渐填充到该分数
     */
    public void setStar(float star, boolean animation) {
        // The score is clamped before use. For example, 7 becomes 5 and -1 becomes 0, so every
        // star's fill stays between 0 and 1.
        float target = Math.max(0, Math.min(STAR_COUNT, star));
        if (animation) {
            // The animation counts up from 0 to the clamped target over 500 ms. Each frame stores
            // the value and asks for a redraw.
            ValueAnimator animator = ValueAnimator.ofFloat(0, target);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    mStar = (float) a.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            mStar = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (14 * getResources().getDisplayMetrics().density);
        // Default height is 14 dp plus the vertical padding. An exact or smaller height from the
        // parent wins through resolveSize.
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = height - getPaddingTop() - getPaddingBottom();
        // The star size is the height without padding. At density 2, with no padding, that gives
        // 28 px stars and a width of 5*28 + 4*8 = 172 px.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * mStarGap) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The star edge is the smaller of the usable height and a fifth of the width left after
        // the gaps, so all five stars fit whichever side limits them.
        float size = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * mStarGap) / STAR_COUNT);
        if (size <= 0) {
            return;
        }
        // Stars are centred vertically inside the padded area.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mStarGap);
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // The fill for star i is mStar - i, clamped to [0, 1]. With a score of 3.6, stars 0 to
            // 2 get 1, star 3 gets 0.6, and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                canvas.save();
                // The clip keeps only the left fill fraction of the star, so the second drawPath
                // paints part of a star.
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, fullPaint);
                canvas.restore();
            }
        }
    }

    /**
     * The star is traced through ten points on alternating outer and inner radii, 36 degrees
     * apart, starting at the top (-90 degrees). The inner radius is 0.4 of the outer, which sets
     * how deep the points are cut.
     */
    private void buildStar(float left, float top, float size) {
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        // The one Path is reused for every star, so it is cleared before the next outline is
        // added.
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
