/*
 * getItemOffsets reserves the divider height under every item, including the last. onDraw paints
 * into that gap for each attached child, from the left padding plus the inset to the right
 * padding. Both methods use getDividerHeight, so the painted strip always matches the reserved
 * space.
 */
package com.rennomex.hrbeducationyun.widget.pull;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖向列表的分隔线：在每一项下方画指定的 drawable，高度取 drawable 的固有高度（没有时为 1px）。
 * 可选左侧缩进（dp），分隔线从缩进处开始画。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mLeftInset;

    public DividerItemDecoration(Context context, int drawableId) {
        this(context, drawableId, 0);
    }

    public DividerItemDecoration(Context context, int drawableId, int leftInsetDp) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // The inset is converted from dp to pixels once and truncated; for example, 16 dp at
        // density 2.75 gives 44 px.
        mLeftInset = (int) (leftInsetDp * context.getResources().getDisplayMetrics().density);
    }

    private int getDividerHeight() {
        // A drawable with no intrinsic height, such as a color drawable that reports -1, still
        // gets a 1 px line.
        return mDivider.getIntrinsicHeight() > 0 ? mDivider.getIntrinsicHeight() : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mLeftInset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line attached to an item while it animates, and
            // bottomMargin places the line below the margin, inside the reserved offset.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + getDividerHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, getDividerHeight());
    }
}
