/*
 * Acts as both the ILayoutManager and the RecyclerView LayoutManager itself: it returns this and
 * hands position queries to LinearLayoutManager.
 */
package com.rennomex.hrbeducationyun.widget.pull.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rennomex.hrbeducationyun.base.BaseListAdapter;

/**
 * 竖向列表的 ILayoutManager
 */
public class MyLinearLayoutManager extends LinearLayoutManager implements ILayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    public int findLastVisiblePosition() {
        // Returns RecyclerView.NO_POSITION (-1) while no item is laid out; a partly visible item
        // counts as visible.
        return findLastVisibleItemPosition();
    }

    public int findFirstVisiblePosition() {
        return findFirstVisibleItemPosition();
    }

    /**
     * 线性列表每项占一整行，footer 不需要额外配置
     */
    @Override
    public void setUpAdapter(BaseListAdapter adapter) {
    }
}
