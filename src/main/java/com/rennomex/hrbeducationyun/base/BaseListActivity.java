/*
 * Base activity for list screens on top of the titled frame. Once the frame exists it adds a
 * pull-to-refresh list layout to the center container and finds the list. It then attaches an
 * adapter, layout manager, divider and this activity as refresh listener. Subclasses provide row
 * holders through getViewHolder and the rows through mDataList. The layout manager and divider
 * come from overridable factory methods.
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

public abstract class BaseListActivity<T> extends BaseActivity implements PullRecyclerView.OnRecyclerRefreshListener {

    protected PullRecyclerView recycler;
    protected BaseListAdapter mAdapter;

    protected List<T> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is required: the layout must be in place before setUpView finds recycler, and
        // setUpData uses recycler. initView runs during setUpContentView, before recycler is set.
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
        // Created before setUpData hands mAdapter to the list.
        mAdapter = new ListAdapter();
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.line);
    }

    protected ILayoutManager getLayoutManager() {
        return new MyLinearLayoutManager(this);
    }

    protected int getDataViewType(int position) {
        // Ignores the position; all rows share the type from getItemViewType, 0 by default.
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
            // Treats a null list as empty, so the list can show before data is loaded.
            return mDataList != null ? mDataList.size() : 0;
        }
    }

    protected abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

}
