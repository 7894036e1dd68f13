/*
 * getItemOffsets and onDraw use the same isLast test, so an item gets a 1 px gap only where a line
 * is drawn into it. Each line spans the parent minus its padding on the other axis. Any
 * orientation value other than VERTICAL is treated as horizontal.
 */
package com.rennomex.hrbeducationyun.widget.pull;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通讯录列表的 1px 浅灰分隔线。orientation 用 LinearLayoutManager 的常量：
 * VERTICAL（1）时画在每项下方，HORIZONTAL（0）时画在每项右侧。最后一项后面不画。
 */
public class DividerItemDecoration4Contact extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mOrientation;

    public DividerItemDecoration4Contact(Context context, int orientation) {
        mOrientation = orientation;
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // With 5 items, the child at adapter position 4 is skipped, and the others get a line
            // at their bottom or right edge.
            if (isLast(child, parent)) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // The line starts at the child's bottom edge, which is the top of the 1 px offset
                // reserved below it.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + 1, mPaint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + 1, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter, no view counts as last, so every child gets the 1 px offset and the
        // line.
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }
}
