/*
 * Keeps one int state, 0 (off) or 1 (on), and flips it on each finger lift. Every change is
 * followed by a redraw that paints a pill-shaped track, coloured by state, and a white knob at the
 * left or right end.
 */
package com.rennomex.hrbeducationyun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关按钮：点一下在开/关之间切换（1 开，0 关）。
 */
public class SlideSwitch extends View {

    private static final int SWITCH_OFF = 0;
    private static final int SWITCH_ON = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts off (0).
     */
    private int mStatus = SWITCH_OFF;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable means the parent onTouchEvent accepts ACTION_DOWN. Without that, no ACTION_UP
        // would arrive, and the switch would never toggle.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50x30 dp; the parent's exact or maximum size overrides it through
        // resolveSize.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            // The state flips on every ACTION_UP while the view is enabled; the event then still
            // goes to super for normal click handling.
            mStatus = mStatus == SWITCH_ON ? SWITCH_OFF : SWITCH_ON;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // 轨道
        paint.setColor(mStatus == SWITCH_ON ? Color.parseColor("#4CD964") : Color.parseColor("#DDDDDD"));
        rect.set(0, 0, w, h);
        // A corner radius of half the height turns the track into a pill.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // 滑块：开在右侧，关在左侧
        float radius = h / 2 - 2;
        float cx = mStatus == SWITCH_ON ? w - h / 2 : h / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, h / 2, radius, paint);
    }

    /**
     * Callback that receives the switch and its status, 0 or 1.
     */
    public interface OnSwitchChangedListener {
        void onSwitchChanged(SlideSwitch obj, int status);
    }
}
