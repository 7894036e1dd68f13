/*
 * Base fragment for list screens. It inflates the pull-to-refresh list layout as its view. Once
 * that view exists, it finds the list and attaches a new adapter, a layout manager, a divider and
 * this fragment as refresh listener. Subclasses supply row holders through getViewHolder and rows
 * through mDataList, and can replace the layout manager or divider by overriding their factory
 * methods.
 */
package com.rennomex.hrbeducationyun.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.rennomex.hrbeducationyun.widget.pull.layoutmanager.ILayoutManager;
import com.rennomex.hrbeducationyun.widget.pull.layoutmanager.MyLinearLayoutManager;

import java.util.List;

/**
 * 基础Fragment
 *
 */
public abstract class BaseListFragment<T> extends BaseFragment implements PullRecyclerView.OnRecyclerRefreshListener {

    protected PullRecyclerView recycler;
    protected ListAdapter mAdapter;

    protected List<T> mDataList;

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params and the inflated view
        // is returned, not added to it.
        return inflater.inflate(R.layout.base_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler = (PullRecyclerView) view.findViewById(R.id.recycler);
        // Each view creation builds a new adapter for the new list; mDataList lives on the
        // fragment and carries over.
        mAdapter = new ListAdapter();

        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(getLayoutManager());
        recycler.addItemDecoration(getItemDecoration());
        recycler.setAdapter(mAdapter);
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Uses getActivity as the context, so it must run while the fragment is attached, which
        // holds during onViewCreated.
        return new DividerItemDecoration(getActivity(), R.drawable.list_divider);
    }

    protected ILayoutManager getLayoutManager() {
        return new MyLinearLayoutManager(getActivity());
    }

    protected int getDataViewType(int position) {
        // The position is not used, so every row gets the type from getItemViewType, 0 unless
        // overridden.
        return getItemViewType();
    }

    protected int getItemViewType() {
        return 0;
    }

    public class ListAdapter extends BaseListAdapter {
        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            return getViewHolder(parent, viewType);
        }

        @Override
        protected int getDataCount() {
            // A null list counts as zero rows, so the adapter can be set before data exists.
            return mDataList != null ? mDataList.size() : 0;
        }
    }

    protected abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

}
