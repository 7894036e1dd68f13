/*
 * Stand-in for SuspensionIndexBar's indexlib (com.github.mcxtzhang:SuspensionIndexBar, IndexBar),
 * which no registry serves. A vertical A-Z,# bar: setmSourceDatas sorts the items by index letter;
 * touching a letter shows it in the pressed-show TextView and scrolls the list to the first item
 * of that letter.
 */
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IndexBar extends View {
    private static final List<String> INDEX_STRING = Arrays.asList("A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private List<String> mIndexDatas = INDEX_STRING;
    /**
     * true: the bar shows only the letters that occur in the data.
     */
    private boolean isNeedRealIndex;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint mPaint;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes are ignored here: letters are always 12sp gray and the pressed background
        // a fixed translucent black, whereas the library reads indexBarTextSize and
        // indexBarPressBackground from the layout.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    /**
     * Sorts the list in place by index letter ("#" last; the order inside a letter is kept), so
     * an adapter sharing the list shows the groups in order.
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        if (mSourceDatas != null) {
            // Items with the same letter keep their list order here, whereas the library sorts by
            // full pinyin, so the order within a letter can differ.
            Collections.sort(mSourceDatas, (a, b) -> compareTags(a.getBaseIndexTag(), b.getBaseIndexTag()));
            if (isNeedRealIndex) {
                List<String> tags = new ArrayList<>();
                for (BaseIndexPinyinBean bean : mSourceDatas) {
                    if (!tags.contains(bean.getBaseIndexTag())) {
                        tags.add(bean.getBaseIndexTag());
                    }
                }
                mIndexDatas = tags;
            }
        }
        return this;
    }

    private static int compareTags(String a, String b) {
        if (a.equals(b)) {
            return 0;
        } else if ("#".equals(a)) {
            return 1;
        } else if ("#".equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mPaint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float getGapHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        float gap = getGapHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float centerY = getPaddingTop() + gap * i + gap / 2;
            canvas.drawText(mIndexDatas.get(i), x, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIndexDatas.isEmpty()) {
                    return true;
                }
                setBackgroundColor(0x39000000);
                int index = (int) ((event.getY() - getPaddingTop()) / getGapHeight());
                index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                onIndexPressed(mIndexDatas.get(index));
                break;
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        return true;
    }

    private void onIndexPressed(String text) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(text);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (text.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
