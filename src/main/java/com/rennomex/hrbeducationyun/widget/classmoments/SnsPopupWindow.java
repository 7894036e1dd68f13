/*
 * Holds two actions, like and comment, in mActionItems, plus a TextView for each in mItemViews at
 * the same index. The row of views is built once in the constructor. Titles are copied into the
 * views only in showPopupWindow, so a caller that edits a title through getmActionItems sees it on
 * the next show. The same call closes the popup if it is already open. A tap on a row dismisses
 * the popup, then reports that item and its index.
 */
package com.rennomex.hrbeducationyun.widget.classmoments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态右下角菜单按钮弹出的“赞 | 评论”横条，显示在按钮左侧。
 * 第 0 项的标题由调用方在“赞”和“取消”之间切换，每次弹出时按当前标题显示。
 */
public class SnsPopupWindow extends PopupWindow {

    /**
     * Parallel to mItemViews: index i in one list belongs to index i in the other.
     */
    private final List<ActionItem> mActionItems = new ArrayList<>();
    private final List<TextView> mItemViews = new ArrayList<>();
    private final LinearLayout mContentLayout;
    private OnItemClickListener mItemClickListener;

    public SnsPopupWindow(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mActionItems.add(new ActionItem("赞"));
        mActionItems.add(new ActionItem("评论"));

        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#4C5154"));
        bg.setCornerRadius(4 * density);
        mContentLayout.setBackground(bg);

        // A 1 px divider, inset 8 dp top and bottom, goes before every item except the first. Each
        // item is 80x38 dp.
        for (int i = 0; i < mActionItems.size(); i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#3A3E40"));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.topMargin = lp.bottomMargin = (int) (8 * density);
                mContentLayout.addView(divider, lp);
            }
            final int position = i;
            TextView itemView = new TextView(context);
            itemView.setTextColor(Color.WHITE);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemView.setGravity(Gravity.CENTER);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the listener runs, so the listener can open
                    // something else, such as an input box, without this window in the way.
                    dismiss();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(mActionItems.get(position), position);
                    }
                }
            });
            mItemViews.add(itemView);
            mContentLayout.addView(itemView, new LinearLayout.LayoutParams(
                    (int) (80 * density), (int) (38 * density)));
        }

        setContentView(mContentLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches allowed, the popup takes key focus and closes on a tap
        // outside it. The non-null background is what older platform versions need for outside
        // touches to dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new GradientDrawable());
    }

    /**
     * Returns the live list, not a copy; changes to titles show on the next showPopupWindow.
     */
    public List<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 在 anchor 左侧、与其垂直居中弹出；已显示时收起。
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        for (int i = 0; i < mItemViews.size(); i++) {
            // Text is refreshed on every show, so a title the caller switched since the last show
            // takes effect now.
            mItemViews.get(i).setText(mActionItems.get(i).mTitle);
        }
        // The content is measured by hand, because the window is not yet laid out and its size is
        // needed to place it.
        mContentLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = mContentLayout.getMeasuredWidth();
        int popupHeight = mContentLayout.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int gap = (int) (5 * anchor.getResources().getDisplayMetrics().density);
        // The popup sits to the left of the anchor and is centred on it vertically. Example at
        // density 2: anchor at (600, 1000), 40 px tall, popup 321x76 (two 160 px items plus a 1 px
        // divider), gap 10 gives x = 600 - 321 - 10 = 269 and y = 1000 + (40 - 76) / 2 = 982.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] - popupWidth - gap,
                location[1] + (anchor.getHeight() - popupHeight) / 2);
    }

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
