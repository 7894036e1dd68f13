/*
 * Base activity for list screens built on the titled frame. After the frame is set up it puts a
 * pull-to-refresh list layout into the center container and finds the list. It then attaches an
 * adapter, layout manager, divider and this activity as refresh listener. Subclasses supply row
 * holders through getViewHolder and rows through mDataList, and can swap the layout manager or
 * divider by overriding the factory methods.
 */
package com.rennomex.hrbeducationyun.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.rennomex.hrbeducationyun.widget.pull.layoutmanager.ILayoutManager;
import com.rennomex.hrbeducationyun.widget.pull.layoutmanager.MyLinearLayoutManager;

import java.util.List;

public abstract class Base1ListActivity<T> extends Base1Activity implements PullRecyclerView.OnRecyclerRefreshListener {

    protected PullRecyclerView recycler;
    protected BaseListAdapter mAdapter;

    protected List<T> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: setUpView needs the list layout in place, and setUpData needs recycler.
        // The parent's initView runs inside setUpContentView, before recycler is assigned.
        setUpContentView();
        setUpView();
        setUpData();
    }

    protected void setUpContentView() {
        setContentView(R.layout.base_list);
    }

    protected void setUpView() {
        recycler = (PullRecyclerView) findViewById(R.id.recycler);
    }

    protected void setUpData() {
        setUpAdapter();
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(getLayoutManager());
        recycler.addItemDecoration(getItemDecoration());
        recycler.setAdapter(mAdapter);
    }

    protected void setUpAdapter() {
        // Must run before setUpData hands mAdapter to the list, or the list would receive null.
        mAdapter = new ListAdapter();
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.line);
    }

    protected ILayoutManager getLayoutManager() {
        return new MyLinearLayoutManager(this);
    }

    protected int getDataViewType(int position) {
        // The position is ignored, so every row gets the single type from getItemViewType, 0
        // unless that method is overridden.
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
            // A null list counts as empty, so the adapter can be attached before any data arrives.
            return mDataList != null ? mDataList.size() : 0;
        }
    }

    protected abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

}
