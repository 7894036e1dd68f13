/*
 * Maps adapter positions as an optional header, then the data rows, then an optional footer.
 * getItemCount adds one for each shown extra, getItemViewType tags position 0 as header and the
 * last position as footer, and onCreateViewHolder builds those two before asking the subclass.
 * Holders receive the adapter position, so when the header is shown the data index is position
 * minus one.
 */
package com.rennomex.hrbeducationyun.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * PullRecyclerView 的适配器：可选的头部（位置 0）+ 数据行 + 可选的"加载更多"底部。
 * 子类提供数据行数和数据行的 ViewHolder，需要头部时再提供头部的 ViewHolder。
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Data rows must use view types other than 100 and 101, because onCreateViewHolder matches
     * these first.
     */
    private static final int VIEW_TYPE_HEADER = 100;
    private static final int VIEW_TYPE_LOAD_MORE_FOOTER = 101;

    private boolean isHeaderShown;
    private boolean isLoadMoreFooterShown;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent);
        }
        if (viewType == VIEW_TYPE_LOAD_MORE_FOOTER) {
            return new LoadMoreFooterViewHolder(parent);
        }
        return onCreateNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Params are checked by type because only StaggeredGridLayoutManager params have
        // setFullSpan; linear and plain grid layouts are left as they are.
        if (isLoadMoreFooter(position)
                && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // Example: 10 data rows with both extras shown gives 12 items, with the header at 0, data
        // at 1 to 10 and the footer at 11.
        return getDataCount() + (isHeaderShown ? 1 : 0) + (isLoadMoreFooterShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderShown && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (isLoadMoreFooter(position)) {
            return VIEW_TYPE_LOAD_MORE_FOOTER;
        }
        // Every data row reports type 0 unless a subclass overrides this method.
        return 0;
    }

    /**
     * position 处是"加载更多"底部时为 true（网格布局中让它占满一行）
     */
    public boolean isLoadMoreFooter(int position) {
        return isLoadMoreFooterShown && position == getItemCount() - 1;
    }

    /**
     * 打开或关闭头部，PullRecyclerView.setAdapter 时按 setHeaderEnable 调用
     */
    public void onHeaderStateChanged(boolean isShown) {
        isHeaderShown = isShown;
        // Toggling the header shifts every position by one, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * 显示或移除"加载更多"底部
     */
    public void onLoadMoreFooterStateChanged(boolean isShown) {
        // Repeated calls with the same state send no notification.
        if (isLoadMoreFooterShown == isShown) {
            return;
        }
        isLoadMoreFooterShown = isShown;
        if (isShown) {
            // The flag is set first, so the count already includes the footer. With 12 items, the
            // footer is inserted at 11.
            notifyItemInserted(getItemCount() - 1);
        } else {
            // The count no longer includes the footer here, so getItemCount() is the footer's old
            // position: 11 when 11 items remain.
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * 头部的 ViewHolder；打开头部的子类必须重写
     */
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        throw new UnsupportedOperationException(getClass().getName() + " has no header");
    }

    protected abstract BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    /**
     * 数据行数（不含头部和底部）
     */
    protected abstract int getDataCount();

    /**
     * "加载更多"底部：居中的进度圈
     */
    private static class LoadMoreFooterViewHolder extends BaseViewHolder {

        LoadMoreFooterViewHolder(ViewGroup parent) {
            super(createView(parent));
        }

        private static View createView(ViewGroup parent) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            footer.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return footer;
        }

        @Override
        public void onBindViewHolder(int position) {
            // the footer shows only the progress indicator
        }

        @Override
        public void onItemClick(View view, int position) {
            // not clickable
        }
    }
}
