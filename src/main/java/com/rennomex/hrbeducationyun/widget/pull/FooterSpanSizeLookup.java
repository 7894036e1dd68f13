/*
 * Makes the grid's load-more footer span the full row: the adapter says which position is the
 * footer, which gets spanCount columns, and every other item gets one.
 */
package com.rennomex.hrbeducationyun.widget.pull;

import android.support.v7.widget.GridLayoutManager;

import com.rennomex.hrbeducationyun.base.BaseListAdapter;

public class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private int spanCount;
    private BaseListAdapter adapter;

    public FooterSpanSizeLookup(int spanCount, BaseListAdapter adapter) {
        this.spanCount = spanCount;
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isLoadMoreFooter(position) ? spanCount : 1;
    }
}
