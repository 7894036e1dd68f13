/*
 * Lets the pull list work with any layout by asking the implementation for the RecyclerView
 * manager to install, the last visible adapter position, and a setup hook for the adapter.
 */
package com.rennomex.hrbeducationyun.widget.pull.layoutmanager;

import android.support.v7.widget.RecyclerView;

import com.rennomex.hrbeducationyun.base.BaseListAdapter;

/**
 * PullRecyclerView 使用的布局管理器：给出真正的 LayoutManager、最后一个可见位置（判断是否加载更多），
 * 并在设置 Adapter 时做需要的配置（如网格的 footer 占满一行）。
 */
public interface ILayoutManager {

    RecyclerView.LayoutManager getLayoutManager();

    int findLastVisiblePosition();

    void setUpAdapter(BaseListAdapter adapter);
}
