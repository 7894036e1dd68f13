/*
 * Wheel-style ListView matching the other picker, except that the selection reported on stop is
 * three rows below the first visible one. It is its own scroll listener: scrolling rescales and
 * fades each visible row by its distance from the list's center. When scrolling goes idle, the
 * list snaps to the first visible row and notifies the listener only if the computed position
 * changed.
 */
package com.rennomex.hrbeducationyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class PeriodListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "GunLunListView";

    /**
     * Last reported selection; -1 makes the first idle event always report.
     */
    private int curPosition = -1;// 记录当前的位置
    private onSelectionChangeLisenter selectionChangeLisenter;

    private float centerY = 0;

    public PeriodListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setSelectionChangeLisenter(
            onSelectionChangeLisenter selectionChangeLisenter) {
        this.selectionChangeLisenter = selectionChangeLisenter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动停止时将第一个可见item条目平滑滚动到停下来的位置
        if (scrollState == 0) {
            // Runs when scrollState is 0 (SCROLL_STATE_IDLE). The snap targets the first visible
            // row, but the reported position is offset from it.
            smoothScrollToPosition(getFirstVisiblePosition());
            // The offset of 3 treats the fourth visible row as selected; for example, first
            // visible 4 reports 7.
            int nowPosition = getFirstVisiblePosition() + 3;
            if (selectionChangeLisenter != null && nowPosition != curPosition) {
                curPosition = nowPosition;
                selectionChangeLisenter.onSelectionChange(curPosition);
            }
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Integer half of the height; a view that has not been laid out has height 0 and returns
        // early.
        centerY = this.getHeight() / 2;
        if (centerY <= 0)
            return;
        for (int i = 0; i < visibleItemCount; i++) {
            final View temp_view = getChildAt(i);
            final float itemY = temp_view.getBottom() - temp_view.getHeight() / 2;
            final float lenght = itemY > centerY ? itemY - centerY : centerY
                    - itemY;
            final float div = lenght / centerY;
            float zoom = 0.0f;
            // Scale steps by div: up to 0.1 keeps 1.0, above 0.1 up to 0.5 gives 0.87, and above
            // 0.5 below 1 gives 0.82. Alpha is 1 - div, clamped at 0, so a row at div 0.3 gets
            // scale 0.87 and alpha 0.7.
            if (div > 0.1 && div <= 0.5) {
                zoom = 0.13f;
            } else if (div > 0.5 && div < 1) {
                zoom = 0.18f;
            } else
                zoom = 0.0f;
            temp_view.setScaleY(1.0f - zoom < 0.0f ? 0.0f : 1.0f - zoom);
            temp_view.setScaleX(1.0f - zoom < 0.0f ? 0.0f : 1.0f - zoom);
            temp_view.setAlpha(1.0f - lenght / centerY < 0.0f ? 0.0f : 1.0f
                    - lenght / centerY);
        }

    }

    public interface onSelectionChangeLisenter {
        void onSelectionChange(int position);
    }

}
