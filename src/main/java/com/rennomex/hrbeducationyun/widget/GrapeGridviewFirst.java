/*
 * Draws thin separators over the grid's cells after they are painted. Each pass walks the laid-out
 * children, draws a line under every cell, and draws a line on the right of every cell except the
 * last one in each row.
 */
package com.rennomex.hrbeducationyun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页模块九宫格：和 GrapeGridview 一样按全部内容测量，另外在格子之间画细分隔线。
 */
public class GrapeGridviewFirst extends GrapeGridview {

    private final Paint linePaint = new Paint();

    public GrapeGridviewFirst(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#EEEEEE"));
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the separators sit on top of the cell content.
        super.dispatchDraw(canvas);
        int columns = getNumColumns();
        // The column count is used as a modulo divisor below, so zero or a negative value would
        // break the right-edge test.
        if (columns <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            // 每个格子画底线，不在最后一列的再画右边线
            canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
            // With 3 columns, i = 0 and i = 1 get a right line; at i = 2, (2 + 1) % 3 == 0, so the
            // last column has none.
            if ((i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
        }
    }
}
