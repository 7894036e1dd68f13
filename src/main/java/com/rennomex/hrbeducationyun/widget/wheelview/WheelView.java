/*
 * Draws a column of adapter texts around a centre row and moves it by pixel deltas. Finger drags
 * in onTouchEvent and Scroller steps read in computeScroll both end in doScroll. doScroll turns
 * the running offset into whole-item changes of mCurrentItem and keeps only the remainder in
 * mScrollingOffset, and onDraw paints every row from these two values. A fling runs until the
 * Scroller stops; justify then starts a short snap, and when the snap ends finishScrolling tells
 * the scroll listeners. With no adapter, or an empty one, touches are consumed but move nothing.
 */
package com.rennomex.hrbeducationyun.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.rennomex.hrbeducationyun.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮选择器。中间一行为当前项，上下各显示若干项并逐渐变淡。手指拖动、甩动滚动，
 * 松手后自动停在最近的一项上。每经过一项回调 OnWheelChangedListener，
 * 开始拖动和停稳时回调 OnWheelScrollListener。cyclic 为 true 时首尾相接循环滚动。
 */
public class WheelView extends View {

    /**
     * Length in milliseconds of the snap animation that justify starts.
     */
    private static final int SCROLL_DURATION = 300;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem = 0;
    private int mVisibleItems = 5;
    private boolean mCyclic = false;

    /**
     * 当前项相对中线的偏移（px），正值表示内容向下移
     */
    private int mScrollingOffset;
    /**
     * True from the first movement until the wheel settles, so scroll listeners hear start and
     * finish once each per gesture.
     */
    private boolean mScrolling;
    /**
     * Set while the Scroller runs a snap from justify rather than a fling. computeScroll uses it
     * to choose between finishing and snapping, and doScroll uses it to let a snap run past an
     * end.
     */
    private boolean mJustifying;
    /**
     * Last Scroller Y already applied. The Scroller reports positions counted from 0, so this
     * turns them into per-frame deltas.
     */
    private int mLastScrollY;
    /**
     * Y of the last applied move. Only the whole-pixel part of each move is consumed, so fractions
     * carry over to the next one.
     */
    private float mLastTouchY;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float defaultTextSize;
    /**
     * 40dp in pixels. It is used when measuring, as horizontal room beside the text, and as the
     * item height before the view has a size.
     */
    private final int defaultItemHeight;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        defaultItemHeight = (int) (40 * density);
        defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, density));
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Both the fling and the snap start the Scroller at 0, so the delta baseline
                // restarts here. Clearing mJustifying lets doScroll stop the fling at an end.
                mLastScrollY = 0;
                mJustifying = false;
                // Only Y moves. The bounds of half of Integer.MAX_VALUE either way leave the fling
                // free, so a non-cyclic wheel is stopped by doScroll instead.
                mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    /**
     * Clamps the current item into the new count (0 when empty) without notifying change
     * listeners. It drops any partial offset and remeasures, since the width depends on the texts.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        mScrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /**
     * A count below one is raised to one, so getItemHeight never divides by zero.
     */
    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 直接跳到 index（不滚动）。超出范围时循环滚轮取模，否则取边界值。
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items, the index is stored as given.
        if (count > 0) {
            if (mCyclic) {
                // Example: with count 12, index -1 gives ((-1 % 12) + 12) % 12 = 11, and index 25
                // gives 1.
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(count - 1, index));
            }
        }
        // Stops any fling or snap so computeScroll cannot move the wheel off the new item
        // afterwards.
        mScroller.forceFinished(true);
        mScrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /**
     * Listeners are told only on a real change, in the order they were added.
     */
    private void changeCurrentItem(int index) {
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * 每项高度：可用高度按可见项数平分；还没有尺寸时用默认值
     */
    private int getItemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: 400 px of content and 5 visible items give 80 px per item. Before layout the
        // height is 0, so the 40dp default is used.
        return height > 0 ? Math.max(1, height / mVisibleItems) : defaultItemHeight;
    }

    /**
     * Asks for the widest item text at the default size plus one item height of side room, and for
     * the visible rows at the default height, each with padding. resolveSize then fits both to the
     * parent's limits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is reset here because onDraw may have shrunk it to fit short rows.
        textPaint.setTextSize(defaultTextSize);
        float maxTextWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            CharSequence text = mAdapter.getItemText(i);
            if (text != null) {
                maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(text.toString()));
            }
        }
        int width = (int) maxTextWidth + defaultItemHeight + getPaddingLeft() + getPaddingRight();
        int height = mVisibleItems * defaultItemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed when disabled or empty, so they do not fall through to views
        // below.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        // Fed first so that, on ACTION_UP, a fling has already started the Scroller before the up
        // case checks it.
        mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops a running fling or snap at once, and the wheel stays where it is
                // until the finger lifts.
                mScroller.forceFinished(true);
                mLastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a move from 100.0 to 112.7 gives a delta of 12 and a stored Y of 112.0,
                // so the 0.7 carries into the next move.
                int delta = (int) (event.getY() - mLastTouchY);
                if (delta != 0) {
                    startScrolling();
                    doScroll(delta);
                    mLastTouchY += delta;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 没有甩动时直接对齐到最近的一项
                if (mScroller.isFinished()) {
                    justify();
                } else {
                    // A fling is running; computeScroll drives it and snaps once it ends.
                    startScrolling();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Runs once per gesture; further calls while scrolling are ignored.
     */
    private void startScrolling() {
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Ends both the snap and the scroll state. Listeners hear finished only if started was sent.
     */
    private void finishScrolling() {
        mJustifying = false;
        if (mScrolling) {
            mScrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * 内容移动 delta 像素：每移过一整项当前项就变一次；非循环时到两端后不再前进。
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        mScrollingOffset += delta;
        // Division truncates toward zero, so a partial item never counts. Example: with 80 px
        // items, current 5, an offset of 30 plus a delta of 60 makes 90, so steps is 1, pos is 4
        // and 10 px remain.
        int steps = mScrollingOffset / itemHeight;
        int pos = mCurrentItem - steps;
        boolean atEnd = false;
        if (mCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Moves only as far as item 0. The remaining offset then holds the overshoot, which is
            // cut back below.
            steps = mCurrentItem;
            pos = 0;
            atEnd = true;
        } else if (pos >= count) {
            // Moves only as far as the last item. Example: count 10, current 8 and steps -3 give
            // pos 11, so steps becomes -1 and pos becomes 9.
            steps = mCurrentItem - count + 1;
            pos = count - 1;
            atEnd = true;
        }
        // Subtracts the whole items actually taken, leaving the rest of the offset.
        int offset = mScrollingOffset - steps * itemHeight;
        changeCurrentItem(pos);
        if (!mCyclic) {
            // 两端只允许拉出小半项
            if ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0)) {
                // Example: 80 px items allow at most 26 px of pull past an end.
                int limit = itemHeight / 3;
                offset = Math.max(-limit, Math.min(limit, offset));
            }
            // A fling that hits an end stops here, but a snap is left to finish its short move.
            if (atEnd && !mJustifying) {
                mScroller.forceFinished(true);
            }
        }
        mScrollingOffset = offset;
        invalidate();
    }

    /**
     * 滚到最近的一项上：偏移超过半项就滚到相邻项，否则回到当前项
     */
    private void justify() {
        int itemHeight = getItemHeight();
        int offset = mScrollingOffset;
        int delta = -offset;
        // Example: with 80 px items and offset 50, the offset is past half, so delta is 80 - 50 =
        // 30. That completes one item, moving to the previous index with offset 0. An offset of 30
        // instead gives delta -30, back to the current item.
        if (Math.abs(offset) > itemHeight / 2) {
            // At a non-cyclic end there is no neighbour that way, so the wheel returns to the
            // current item.
            boolean canMove = mCyclic
                    || (offset > 0 && mCurrentItem > 0)
                    || (offset < 0 && mCurrentItem < getItemsCount() - 1);
            if (canMove) {
                delta = offset > 0 ? itemHeight - offset : -itemHeight - offset;
            }
        }
        // Already aligned, so there is no animation and scrolling finishes at once.
        if (delta == 0) {
            finishScrolling();
            return;
        }
        // Marks a snap, so computeScroll finishes rather than snapping again when it ends.
        mJustifying = true;
        mLastScrollY = 0;
        mScroller.startScroll(0, 0, 0, delta, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the Scroller is done, so nothing moves.
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        // getCurrY is the absolute position since the fling or snap began. Its difference from the
        // last reading is the number of pixels to apply now.
        int y = mScroller.getCurrY();
        int delta = y - mLastScrollY;
        mLastScrollY = y;
        if (delta != 0) {
            doScroll(delta);
        }
        // Keeps frames coming while moving. After a snap the scroll is done; after a fling a snap
        // follows.
        if (!mScroller.isFinished()) {
            postInvalidate();
        } else if (mJustifying) {
            finishScrolling();
        } else {
            justify();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        // Rows are centred in the area inside the padding.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        // 选中行的上下边线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // The selection lines are drawn even when there are no items.
        if (count == 0) {
            return;
        }

        canvas.save();
        // The clip keeps partly shown rows from drawing over the padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Text is capped at 60% of the row height so it fits short rows.
        textPaint.setTextSize(Math.min(defaultTextSize, itemHeight * 0.6f));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Draws one row beyond the visible ones in each direction, so rows sliding in from the
        // edges show during scrolling. Example: 5 visible items give half = 3, so i runs from -3
        // to 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = mAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + mScrollingOffset;
            float distance = Math.abs(y - centerY);
            // Alpha falls linearly from 255 at the centre to 76 at half rows away. Example: with
            // 80 px rows and half = 3, a row 80 px off has fade 1/3 and alpha 195.
            float fade = Math.min(1f, distance / (itemHeight * half));
            // setColor comes before setAlpha because setColor replaces the alpha with the colour's
            // own. Only the row within half an item of the centre gets the dark colour.
            textPaint.setColor(distance < itemHeight / 2f ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            textPaint.setAlpha((int) (255 * (1f - 0.7f * fade)));
            // Shifting by half of ascent plus descent puts the text's visual middle on the row
            // centre, since ascent is negative.
            canvas.drawText(text.toString(), centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
        canvas.restore();
    }
}
