/*
 * Shows a paged list of AdmInfoModel records loaded from getAdmNoPassList, twenty per page, each
 * row showing creation time, a "rejected application" state line, applicant, phone number and
 * remarks. onRefresh sets the shared page index and calls netData. netData's response handling
 * then updates mDataList, which the base class's adapter renders through AdmViewHolder.
 * isRecyclerLoadMore runs on each response and turns load-more on only while pages remain.
 * Pull-to-refresh and load-more both start disabled, so loads come from setRefreshing calls or
 * from load-more once enabled.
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

public class NewAdmGuanLianFragment3 extends BaseListFragment<AdmInfoModel> {
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Zero-based page index. Load-more raises it before the request, and every failure path lowers
     * it again.
     */
    private int page;
    private YxApi yxApi;
    /**
     * Set in onAttach from getActivity(). netData's error handler casts it to Activity.
     */
    private Context mContext;

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adm_guan_lian, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Public hook for reloading; does nothing while no view is bound, because recycler is null
     * then.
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
        // Replaces any list held by the base class, so the first response starts from an empty
        // list.
        mDataList = new ArrayList<>();
        yxApi = YxService.createYxService4Yx();
        if (recycler != null) {
            recycler.setLoadMoreRefreshEnable(false);
            recycler.setPullToRefreshEnable(false);
            recycler.addItemDecoration(getItemDecoration());
            recycler.setRefreshing();
        }
    }

    private void netData() {
        // Offline: stops the refresh indicator, undoes a load-more increment and shows the
        // network-failure toast without sending a request.
        if (NetworkUtils.isNetwork(mContext)) {
            // Fetches a page of 20 with filter "all". The request runs on the io scheduler, and
            // the results are handled on the main thread.
            yxApi.getAdmNoPassList(page, 20, "all").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::isRecyclerLoadMore)
                    .flatMap(YxService::flatResultPage)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(stringResult -> {
                        // Page 0 replaces the list and later pages append. With 5 items shown, a
                        // refresh that returns 3 leaves 3, while load-more returning 3 leaves 8.
                        if (page == 0 && mDataList != null && mDataList.size() > 0) {
                            mDataList.clear();
                        }
                        if (stringResult != null && stringResult.size() > 0) {
                            mDataList.addAll(stringResult);
                        }
                        // The empty view appears only when the first page leaves the list empty;
                        // an empty later page keeps the rows already shown.
                        if (page == 0 && (mDataList == null || mDataList.size() <= 0) && tvEmpty != null) {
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
                        // Undoes onRefresh's increment. A failed load-more that moved page from 2
                        // to 3 returns it to 2, so the next load-more asks for page 3 again.
                        if (page > 0) {
                            page--;
                        }
                        if (recycler != null) {
                            recycler.onRefreshCompleted();
                        }
                        ApiExceptionUtils.exceptionHandlerNew((Activity) mContext, throwable);
                    });
        } else {
            if (recycler != null) {
                recycler.onRefreshCompleted();
            }
            if (page > 0) {
                page--;
            }
            ToastUtils.show(mContext, getString(R.string.network_fail));
        }
    }

    /**
     * Runs on the main thread before the result is unwrapped, so it sees the page total. Pages are
     * zero-based: with totalPages 3, load-more stays on for pages 0 and 1 and is turned off on
     * page 2.
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<AdmInfoModel>> listResult) {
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

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_adm_guan_lian1, parent, false);
        return new AdmViewHolder(view);
    }

    /**
     * Finds the five row text views once per inflated row; onBindViewHolder then only sets their
     * text.
     */
    private class AdmViewHolder extends BaseViewHolder {
        TextView tv_time;
        TextView tv_state;
        TextView tv_name;
        TextView tv_num;
        TextView tv_content;

        public AdmViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }

        @Override
        public void onItemClick(View v, int position) {
        }

        @Override
        public void onBindViewHolder(int position) {
            // The position indexes mDataList directly, so the list and the adapter must stay in
            // step; that is why each list change is followed by notifyDataSetChanged.
            AdmInfoModel infoModel = mDataList.get(position);
            tv_time.setText(String.valueOf(infoModel.getCreatedDate()));
            // Appends the "rejected application" label to the last-modified date.
            tv_state.setText(String.valueOf(infoModel.getLastModifiedDate() + "拒绝申请"));
            tv_name.setText(String.valueOf("申请人：" + infoModel.getUserNick()));
            tv_num.setText(String.valueOf("手机号码：" + infoModel.getMobile()));
            tv_content.setText(String.valueOf(infoModel.getRemarks()));
        }
    }

    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // 1: pull to refresh, 2: load more
        if (action == 1) {
            // Clearing and notifying right away removes the old rows before the response arrives.
            // Setting page to 0 also makes the response handler clear the list again.
            mDataList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            page = 0;
        }
        if (action == 2) {
            // The page is advanced before the request; netData lowers it again if the load fails.
            // Action values other than 1 or 2 reload the current page unchanged.
            page++;
        }
        netData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Separates rows with a transparent divider drawable.
        return new DividerItemDecoration(getActivity(),
                R.drawable.list_divider_transparents);
    }
}
