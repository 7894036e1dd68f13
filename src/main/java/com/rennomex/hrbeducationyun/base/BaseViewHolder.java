/*
 * Listeners for the whole row are set once, in the constructor. The position is read when the
 * event happens, because a recycled holder is rebound to other positions.
 */
package com.rennomex.hrbeducationyun.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * BaseListAdapter 的列表项：点击、长按整行时回调 onItemClick / onItemLongClick，位置为适配器中的位置
 * （有头部时头部占位置 0）
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            // NO_POSITION means the item was removed or a layout is pending, so the click is
            // dropped.
            if (position != RecyclerView.NO_POSITION) {
                onItemClick(v, position);
            }
        });
        itemView.setOnLongClickListener(v -> {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemLongClick(v, position);
            }
            // Always consumes the long press, even with the default empty handler, so no click
            // fires after it.
            return true;
        });
    }

    /**
     * 绑定 position 处的数据
     */
    public abstract void onBindViewHolder(int position);

    public abstract void onItemClick(View view, int position);

    /**
     * 长按整行；默认不处理
     */
    public void onItemLongClick(View view, int position) {
    }
}
