/*
 * Shows a paged list of pending applications fetched with getAdmIngList, and lets the user allow
 * or reject each one from a bottom dialog. onRefresh sets the page state and calls netData.
 * netData fetches on an IO thread, updates load-more from the page wrapper, and merges the rows
 * into the base class's mDataList before notifying mAdapter. judgeData posts a ShenHeModel with
 * the row id and a status, then reloads every row loaded so far from page 0. The page and pageSize
 * fields are shared by these paths, and mContext must already be set by onAttach when initView
 * builds the loading dialog.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.rennomex.hrbeducationyun.db.model.ShenHeModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomBottomDialog;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 管联申请详情--未处理申请
 */
public class NewAdmGuanLianFragment1 extends BaseListFragment<AdmInfoModel> {
    /**
     * Assigned by the binder and set back to null on unbind, which is why every later use checks
     * both views for null.
     */
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private YxApi yxApi;
    private Context mContext;
    /**
     * Index of the last page requested, starting at 0. onRefresh advances it, and the failure
     * paths in netData step it back so a failed load-more can be retried.
     */
    private int page;
    /**
     * Rows per request, reset to 20 on a full refresh. judgeData's reload multiplies it by page+1
     * without changing this field.
     */
    private int pageSize = 20;
    /**
     * Shown while an allow or reject request is in flight and dismissed on either outcome.
     */
    private LoadingDialog shenHeLoading;

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adm_guan_lian, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mDataList = new ArrayList<>();
        // mContext is only set in onAttach; the fragment lifecycle runs onAttach before the view
        // is created, so it is available here.
        shenHeLoading = new LoadingDialog(mContext, getString(R.string.shenhe), R.style.loadingDialogStyle);
        yxApi = YxService.createYxService4Yx();
        if (null != recycler) {
            // Both gestures start disabled; isRecyclerLoadMore turns load-more on only when more
            // pages remain.
            recycler.setLoadMoreRefreshEnable(false);
            recycler.setPullToRefreshEnable(false);
            recycler.addItemDecoration(getItemDecoration());
            recycler.setRefreshing();
        }

    }

    //初始化数据
    private void netData(int page, int pageSize) {
        // The page parameter shadows the field. The request, success and failure logic use the
        // value passed in, while isRecyclerLoadMore reads the field.
        if (NetworkUtils.isNetwork(mContext)) {
            // The paging check runs on the main thread, before the page wrapper is stripped, because
            // only the wrapper carries the total page count.
            yxApi.getAdmIngList(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(entity -> {
                isRecyclerLoadMore(entity);
            }).flatMap(YxService::flatResultPage).observeOn(AndroidSchedulers.mainThread()).subscribe(stringResult -> {
                // A page-0 result replaces the list instead of appending to it. This matters for
                // judgeData's reload, which calls here without clearing first.
                if (page == 0 && null != mDataList && mDataList.size() > 0) {
                    mDataList.clear();
                }
                if (null != stringResult && stringResult.size() > 0) {
                    mDataList.addAll(stringResult);
                }

                // The empty view is set up only when the first page leaves the list empty; a later
                // page that returns nothing keeps the current rows.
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
                // Undoes the advance made by onRefresh so the same page is asked for again next
                // time. For example, a failed page 3 sets the field back to 2; a failed page 0
                // leaves it at 0.
                if (page > 0) {
                    this.page = page - 1;
                }
                if (recycler != null) {
                    recycler.onRefreshCompleted();
                }
                // mContext holds the activity stored in onAttach, so the cast matches while the
                // fragment is attached.
                ApiExceptionUtils.exceptionHandlerNew(((Activity) mContext), throwable);
            });
        } else {
            // Same rollback as the error path, since no request was sent.
            if (page > 0) {
                this.page = page - 1;
            }
            if (recycler != null) {
                recycler.onRefreshCompleted();
            }
            ToastUtils.show(mContext, getString(R.string.network_fail));
        }

    }

    //是否同意通过请求
    private void judgeData(String ids, int status) {
        // Sends the decision for one application id. Status 1 comes from the allow button and
        // status 2 from the reject button in AdmViewHolder.
        if (NetworkUtils.isNetwork(mContext)) {
            shenHeLoading.show();
            ShenHeModel shenHeModel = new ShenHeModel();
            shenHeModel.setId(ids);
            shenHeModel.setStatus(status);
            yxApi.shenHeInfo(shenHeModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(stringResult -> {
                        shenHeLoading.dismiss();
                        // Reloads, in one request from page 0, all rows loaded so far. With page 2
                        // and pageSize 20 it asks for page 0 with 60 rows, so the list is rebuilt
                        // to the same depth after the change.
                        netData(0, (page * pageSize) + pageSize);
                    }, throwable -> {
                        shenHeLoading.dismiss();
                        ApiExceptionUtils.exceptionHandlerNew(((Activity) mContext), throwable);
                    });
        } else {
            ToastUtils.show(mContext, getString(R.string.network_fail));
        }
    }

    //初始化adapter
    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adm_guan_lian,
                parent, false);
        return new AdmViewHolder(view);
    }

    //ViewHolder
    private class AdmViewHolder extends BaseViewHolder {
        TextView tv_time;
        TextView tv_shen_he;
        TextView tv_name;
        TextView tv_num;
        TextView tv_content;

        public AdmViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_shen_he = (TextView) itemView.findViewById(R.id.tv_shen_he);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public void onBindViewHolder(int position) {
            // The row model is captured here, so the dialog callbacks act on the item as bound
            // when the button is clicked.
            AdmInfoModel infoModel = mDataList.get(position);
            tv_time.setText(String.valueOf(infoModel.getCreatedDate()));
            tv_name.setText("申请人：" + infoModel.getUserNick());
            tv_num.setText("手机号码：" + infoModel.getMobile());
            tv_content.setText(String.valueOf(infoModel.getRemarks()));
            // A new listener is set on every bind, replacing the one left from the view's previous
            // row.
            tv_shen_he.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type-2 bottom dialog with a reject option that sends status 2 and an allow
                    // option that sends status 1. Each option dismisses the dialog before calling
                    // judgeData.
                    new CustomBottomDialog.Builder(mContext)
                            .setType(2)
                            .setTitle("你是否允许申请人以教师身份进入学校")
                            .setMind3Click("拒绝申请", R.color.text_3478F6, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    judgeData(infoModel.getId(), 2);
                                }
                            })
                            .setBottomClick("允许进入", R.color.gray, (dialog, which) -> {
                                dialog.dismiss();
                                judgeData(infoModel.getId(), 1);
                            })
                            .show();
                }
            });
        }
    }

    //刷新操作
    @Override
    public void onRefresh(int action) {
        // Covers a call that arrives before initView has created the list.
        if (null == mDataList) {
            mDataList = new ArrayList<>();
        }
        // Action 1 is a full refresh: it clears the rows at once and resets paging. Action 2
        // advances one page. Any other value reloads the current page unchanged.
        if (action == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
            pageSize = 20;
        }
        if (action == 2) {
            page = page + 1;
        }
        netData(page, pageSize);
    }

    //判断是否能加载更多
    private void isRecyclerLoadMore(ResultPageEntity<List<AdmInfoModel>> listResult) {
        // Disables load-more once the last page is reached. Page indexes start at 0, so with 3
        // total pages the check is page >= 2; a total of 0 also disables it, since 0 >= -1.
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the activity rather than the passed context; the error handlers later cast it to
        // Activity.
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
        // Divider decoration added once in initView, between the list's rows.
        return new DividerItemDecoration(getActivity(), R.drawable.list_divider_transparents);
    }

}
