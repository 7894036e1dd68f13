/*
 * Turns a ListView into a wheel-style picker. While the list scrolls, each visible row is scaled
 * and faded according to its distance from the list's vertical center. When scrolling stops, the
 * list snaps to its first visible row and reports the row two positions below it as the selection.
 * The view registers itself as its own scroll listener, so a later setOnScrollListener call would
 * replace this behavior.
 */
package com.rennomex.hrbeducationyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class GunLunListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "GunLunListView";

    /**
     * Last reported selection; starting at -1 makes the first idle event report, since the
     * computed position is never negative.
     */
    private int curPosition = -1;// 记录当前的位置
    private onSelectionChangeLisenter selectionChangeLisenter;

    private float centerY = 0;

    public GunLunListView(Context context, AttributeSet attrs) {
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
            // scrollState 0 is SCROLL_STATE_IDLE. The selection is first visible + 2, so first
            // visible 7 reports 9. It is reported only when it changes, and curPosition is not
            // updated while no listener is set.
            smoothScrollToPosition(getFirstVisiblePosition());
            int nowPosition = getFirstVisiblePosition() + 2;
            if (selectionChangeLisenter != null && nowPosition != curPosition) {
                curPosition = nowPosition;
                selectionChangeLisenter.onSelectionChange(curPosition);
            }
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Half the height, using integer division. Before layout the height is 0, and the method
        // returns without touching any rows.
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
            // The ratio div sets the scale: up to 0.1 keeps full size, above 0.1 up to 0.5 gives
            // 0.87, and above 0.5 below 1 gives 0.82. For example, height 500 and a row centered
            // at 400 give length 150, div 0.6, scale 0.82 and alpha 0.4.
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
