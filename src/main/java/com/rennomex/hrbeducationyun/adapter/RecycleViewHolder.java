/*
 * Holds one RecyclerView row and caches its child views by id. Each id is searched for once per
 * holder instead of on every bind.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * CommonRecycleviewAdapter 的 ViewHolder，缓存已查找过的控件
 */
public class RecycleViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecycleViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // A missing id stores null and is searched for again next time.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
