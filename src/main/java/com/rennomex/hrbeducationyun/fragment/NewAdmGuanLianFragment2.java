/*
 * Shows a read-only, paged list of handled applications fetched with getAdmPassList at a fixed 20
 * rows per page. onRefresh sets the page field and calls netData. netData fetches on an IO thread,
 * updates load-more from the page wrapper on the main thread, and merges the rows into the base
 * class's mDataList before notifying mAdapter. Unlike the pending list, rows have no click
 * handling, and refreshData lets other code restart the list.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListFragment;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.AdmInfoModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 管联申请详情--已处理申请
 */
public class NewAdmGuanLianFragment2 extends BaseListFragment<AdmInfoModel> {
    /**
     * Assigned by the binder and cleared on unbind, so each use below checks them for null.
     */
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private YxApi yxApi;
    private Context mContext;
    /**
     * Index of the last page requested, starting at 0; netData reads it directly instead of taking
     * a parameter.
     */
    private int page;

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adm_guan_lian, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Public hook that puts the list back into its refreshing state, the same call initView makes
     * when the view is created.
     */
    public void refreshData() {
        if (recycler != null) {
            recycler.setRefreshing();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mDataList = new ArrayList<>();
        yxApi = YxService.createYxService4Yx();
        if (null != recycler) {
            // Both gestures start disabled; isRecyclerLoadMore enables load-more only when more
            // pages remain.
            recycler.setLoadMoreRefreshEnable(false);
            recycler.setPullToRefreshEnable(false);
            recycler.addItemDecoration(getItemDecoration());
            recycler.setRefreshing();
        }
    }

    //初始化数据
    private void netData() {
        // Uses the page field as set by onRefresh, passes the literal "all" as the third argument,
        // and checks paging before the wrapper is flattened.
        if (NetworkUtils.isNetwork(mContext)) {
            yxApi.getAdmPassList(page, 20, "all").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(entity -> {
                isRecyclerLoadMore(entity);
            }).flatMap(YxService::flatResultPage).observeOn(AndroidSchedulers.mainThread()).subscribe(stringResult -> {
                // A page-0 result replaces whatever rows are present instead of appending to them.
                if (page == 0 && null != mDataList && mDataList.size() > 0) {
                    mDataList.clear();
                }
                if (null != stringResult && stringResult.size() > 0) {
                    mDataList.addAll(stringResult);
                }

                // The empty view is set up only when the first page yields no rows.
                if (page == 0 && (null == mDataList || mDataList.size() <= 0) && tvEmpty != null) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    if (recycler != null) {
                        recycler.setEmptyView(tvEmpty);
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (recycler != null) {
                    recycler.onRefreshCompleted();
                }
            }, throwable -> {
                // Steps back the page onRefresh advanced, so a failed page 3 is asked for again on
                // the next load-more.
                if (page > 0) {
                    page--;
                }
                if (recycler != null) {
                    recycler.onRefreshCompleted();
                }
                // mContext is the activity stored in onAttach, which makes the cast match while
                // the fragment is attached.
                ApiExceptionUtils.exceptionHandlerNew(((Activity) mContext), throwable);
            });
        } else {
            if (recycler != null) {
                recycler.onRefreshCompleted();
            }
            // Same rollback as the error path, because no request was sent.
            if (page > 0) {
                page--;
            }
            ToastUtils.show(mContext, getString(R.string.network_fail));
        }
    }

    //判断是否能加载更多
    private void isRecyclerLoadMore(ResultPageEntity<List<AdmInfoModel>> listResult) {
        // Disables load-more on the last page. With 4 total pages, page 3 satisfies 3 >= 3 and
        // stops further loading; a total of 0 also disables it.
        if (page >= listResult.getTotalPages() - 1) {
            if (recycler != null) {
                recycler.setLoadMoreRefreshEnable(false);
            }
        } else {
            if (recycler != null) {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    //初始化adapter
    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adm_guan_lian1,
                parent, false);
        return new AdmViewHolder(view);
    }

    //AdmViewHolder
    private class AdmViewHolder extends BaseViewHolder {
        TextView tv_time;
        TextView tv_state;
        TextView tv_name;
        TextView tv_num;
        TextView tv_content;

        public AdmViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public void onBindViewHolder(int position) {
            // Binding only fills text fields. tv_state shows the last modified date followed by a
            // fixed label, and no listeners are set.
            AdmInfoModel infoModel = mDataList.get(position);
            tv_time.setText(String.valueOf(infoModel.getCreatedDate()));
            tv_state.setText(String.valueOf(infoModel.getLastModifiedDate() + "通过申请"));
            tv_name.setText(String.valueOf("申请人：" + infoModel.getUserNick()));
            tv_num.setText(String.valueOf("手机号码：" + infoModel.getMobile()));
            tv_content.setText(String.valueOf(infoModel.getRemarks()));


        }
    }

    //刷新操作
    @Override
    public void onRefresh(int action) {
        if (null == mDataList) {
            mDataList = new ArrayList<>();
        }
        // Action 1 clears the rows and returns to page 0; action 2 advances one page; any other
        // value reloads the current page.
        if (action == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;

        }
        if (action == 2) {
            page = page + 1;
        }
        netData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the hosting activity for the network check, toasts and error handler.
        mContext = getActivity();
    }


    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getActivity(), R.drawable.list_divider_transparents);
    }

}
