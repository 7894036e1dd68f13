/*
 * A generic RecyclerView adapter that inflates the same layout for every row and passes binding to
 * subclasses through onBindView. Click and long-click listeners are attached once per holder when
 * it is created. They read the holder's current position at the moment of the click and forward it
 * to one optional OnItemClickListener. The row count follows the size of the supplied list.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 通用适配器：每行使用同一个布局，子类在 onBindView 中填充
 */
public abstract class CommonRecycleviewAdapter<T> extends RecyclerView.Adapter<RecycleViewHolder> {

    /**
     * The constructor stores the caller's list itself, not a copy, so callers change that list and
     * then call a notify method. It is private, so subclasses read rows through their own
     * reference to the same list.
     */
    private final List<T> mDatas;
    private final LayoutInflater mInflater;
    private final int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public CommonRecycleviewAdapter(List<T> datas, Context context, int layoutId) {
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listeners are set once here, not on every bind, so recycled holders do not collect
        // duplicate listeners.
        final RecycleViewHolder holder = new RecycleViewHolder(mInflater.inflate(mLayoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, so it stays correct after inserts or
            // removals; NO_POSITION, during a pending layout or after removal, is ignored.
            if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                // Returning true consumes the long press so no click follows; with no listener,
                // false lets normal handling continue.
                return true;
            }
            return false;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecycleViewHolder holder, int position) {
        onBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 用第 position 条数据填充 holder
     */
    protected abstract void onBindView(RecycleViewHolder holder, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
