/*
 * Shows a paged, pull-to-refresh list of knowledge items loaded from the server, in a list
 * activity whose base class holds mDataList and mAdapter. onRefresh decides whether to start over
 * or advance the page, then calls Net4KnowledgeList. That method requests the page for the stored
 * school and role, turns load-more on or off from the reply's page count, appends the items and
 * refreshes the adapter. Each row shows an image, title, description and a date header shown only
 * where the date changes; tapping a row logs an event and opens KnowledgeDetailsAct with the
 * item's id.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.KnowledgeListRespModel;
import com.rennomex.hrbeducationyun.net.ApiV3ExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.ResultMessageApiV3Entity;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.CropImageUtils;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 知识列表
 */
public class KnowledgeListAct extends BaseListActivity<KnowledgeListRespModel> {
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.empty_knowledge_list)
    TextView emptyKnowledgeList;
    private YxApi yxApi;
    /**
     * Zero-based index of the page last requested; onRefresh moves it and a failed request moves
     * it back.
     */
    private int page = 0;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_knowledge_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        setTitle(R.string.knowledge);
        yxApi = YxServiceApiV3.createYxService();

        recycler.setRefreshing();
        // The empty text is set here but only attached as the recycler's empty view after a load
        // ends with no items.
        emptyKnowledgeList.setText("信息不完整无法查看");

    }

    /**
     * 请求数据
     */
    private void Net4KnowledgeList() {
        // An empty stored school id is sent as "0".
        String schoolId = Spf4RefreshUtils.getSchoolId(this);
        if (StringUtils.isEmpty(schoolId)) {
            schoolId = "0";
        } else {
            schoolId = Spf4RefreshUtils.getSchoolId(this);
        }
        // The load-more check runs on the whole reply before flatResult reduces it to the item
        // list, because it needs the reply's max page; the items are then handled on the main
        // thread.
        yxApi.getKnowledgeList(page, 20, schoolId, String.valueOf(SpfUtils.getRoleType(KnowledgeListAct.this)))
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxServiceApiV3::flatResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(knowledgeListRespModels -> {

                    // Items are appended, so a fresh load relies on onRefresh having cleared the
                    // list first, as it does for action 1.
                    mDataList.addAll(knowledgeListRespModels);
                    if (mDataList.size() == 0 || mDataList == null) {
                        if (recycler != null) {

                            recycler.setEmptyView(emptyKnowledgeList);
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                    recycler.onRefreshCompleted();
                }, throwable -> {

                    // Undoes the increment from a load-more request so the same page is asked for
                    // again next time; page is never taken below zero.
                    if (page > 0) page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiV3ExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    /**
     * 设置上拉加载是否有更多
     *
     * @param listResult 结果集
     */
    private void isRecyclerLoadMore(ResultMessageApiV3Entity<List<KnowledgeListRespModel>> listResult) {

        // page is zero-based while getMaxPage counts pages, so with a max page of 3 load-more is
        // turned off once page reaches 2, and at page 1 it stays on.
        if (page >= listResult.getMaxPage() - 1) {
            if (recycler != null) {
                recycler.setLoadMoreRefreshEnable(false);
            }
        } else {
            if (recycler != null) {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }


    }

    private class KnowledgeListViewHolder extends BaseViewHolder {
        TextView titleFaxianListItem;
        TextView contentFaxianListItem;
        TextView dateFaxianListItem;
        ImageView content_faxian_content_list_item_img;
        View grey;

        public KnowledgeListViewHolder(View itemView) {
            super(itemView);
            dateFaxianListItem = (TextView) itemView.findViewById(R.id.date_faxian_content_list_item);
            titleFaxianListItem = (TextView) itemView.findViewById(R.id.title_faxian_content_list_item);
            contentFaxianListItem = (TextView) itemView.findViewById(R.id.content_faxian_content_list_item);
            content_faxian_content_list_item_img = (ImageView) itemView.findViewById(R.id.content_faxian_content_list_item_img);
            grey = itemView.findViewById(R.id.grey_faxian_content_list_item);

        }

        @Override
        public void onItemClick(View v, final int position) {
            MobclickAgent.onEvent(KnowledgeListAct.this,"knowledge_list");
            Intent intent = new Intent(KnowledgeListAct.this, KnowledgeDetailsAct.class);
            startActivity(intent.putExtra("knowId", mDataList.get(position).getKnowId()));
        }

        @Override
        public void onBindViewHolder(int position) {
            titleFaxianListItem.setText(mDataList.get(position).getTitle());
            // The description passes through replaceBlank before display, and the image address
            // goes through CropImage with 200 and 150 before Glide loads it.
            contentFaxianListItem.setText(StringUtils.replaceBlank(mDataList.get(position).getDescription()));
            String nowDate = mDataList.get(position).getPublishDate();
            GlideUtils.showImageViewToHeader(
                    CropImageUtils.CropImage(mDataList.get(position).getImage(), 200, 150)
                    , content_faxian_content_list_item_img);
            //分组控制
            //正在创建的cell与之前那个元素的时间戳是否相同，如果相同的话就隐藏时间
            if (position != 0 && StringUtils.isEquals(nowDate, mDataList.get(position - 1).getPublishDate())) {
                //与之前的一条数据的时间等同
                grey.setVisibility(View.GONE);
                dateFaxianListItem.setVisibility(View.GONE);
            } else {
                // A row whose date differs from the row before shows its date, plus the grey
                // separator unless it is the first row; for dates D1, D1, D2 rows 0 and 2 show a
                // date, row 1 shows none, and only row 2 shows the separator.
                if (position == 0) {
                    grey.setVisibility(View.GONE);
                } else {
                    grey.setVisibility(View.VISIBLE);
                }
                dateFaxianListItem.setVisibility(View.VISIBLE);
                dateFaxianListItem.setText(nowDate);
            }
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faxian_content_list, parent, false);
        return new KnowledgeListViewHolder(view);
    }

    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Action 1 starts over by emptying the list, notifying the adapter and resetting page to
        // 0; action 2 asks for the next page; any other value reloads the current page without
        // clearing.
        if (action == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }

        if (action == 2) {
            page++;
        }
        Net4KnowledgeList();
    }
}
