package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.IssuedNoticeRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学校通知——已发通知
 */
public class IssuedNoticeAct extends BaseListActivity<IssuedNoticeRespModel> implements View.OnClickListener {
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.rel_issused_notice)
    RelativeLayout rel_issused_notice;
    @Bind(R.id.empty_issused_ntice)
    TextView empty_issused_ntice;

    YxApi yxService;
    Intent intent = null;

    /**
     * Zero-based page index; reset to 0 on pull-down refresh and advanced by one on each
     * load-more.
     */
    int page = 0;//当前页

    @Override
    public void setUpContentView() {
        setContentView(R.layout.activity_issued_notice);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*查找已发通知*/
            case R.id.rel_issused_notice:
                intent = new Intent(this, SearchIssuedSchoolNoticeAct.class);
                startActivity(intent);
                break;
            case R.id.notice_img_bianji:
                intent = new Intent(this, SendSchoolNoticeAct.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void setUpData() {
        // The right title-bar button opens the compose screen through rightOnClick.
        setbtn_rightImage(R.drawable.bianji_new);
        setTitle(getIntent().getStringExtra("title"));
        empty_issused_ntice.setText(R.string.nonotice);
        yxService = YxService.createYxService4Yw();
        // Only the search bar is registered here, so the notice_img_bianji case in onClick runs
        // only if that view gets this listener some other way.
        rel_issused_notice.setOnClickListener(this);


        mDataList = new ArrayList<>();
        mAdapter = new ListAdapter();
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(getLayoutManager());
        recycler.addItemDecoration(getItemDecoration());
        recycler.setAdapter(mAdapter);
        recycler.setPullToRefreshEnable(true);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.list_divider_transparent);
    }


    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected void rightOnClick() {
        Intent intent = new Intent(this, SendSchoolNoticeAct.class);
        startActivity(intent);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.issused_notic_item, parent, false);
        return new IssusedNoticeAdapter(view);
    }

    /**
     * Action 1 is a pull-down refresh that starts over from page 0 and drops the expanded-row
     * state; action 2 loads the next page and appends to the list.
     */
    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (action == 1) {
            page = 0;
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            // Rows are remembered by model object, and a refresh brings new objects, so the old
            // entries could never match again.
            unreadVisibilityList.clear();
        }
        if (action == 2) {
            page++;
        }
        // Ten rows per page.
        netData(page, 10);
    }

    private void netData(int page, int i) {
        yxService.getIssuedNoticeList(page, i)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(issuedNoticeRespModel -> {
                    // Results are appended, so a refresh must clear mDataList first or rows would
                    // show twice.
                    mDataList.addAll(issuedNoticeRespModel);
                    // The size check runs before the null check, so the null test adds nothing;
                    // mDataList is never null at this point.
                    if (mDataList.size() == 0 || mDataList == null) {
                        // The views may already be unbound by the time a response arrives, hence
                        // the null checks.
                        if (recycler != null) {
                            recycler.setEmptyView(empty_issused_ntice);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // The refresh spinner is stopped on error too, so the list does not stay stuck
                    // refreshing. A failed load-more page is asked again next time.
                    if (page > 0 && this.page == page) this.page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets a notice sent from the compose screen show up on return.
        if (recycler != null) {
            recycler.setRefreshing();
        }
    }


    /**
     * 设置上拉加载是否有更多
     *
     * @param listResult
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<IssuedNoticeRespModel>> listResult) {
        if (recycler != null) {
            // Pages are zero-based, so the last page is totalPages - 1; for example, with 3 pages
            // load-more turns off once page reaches 2.
            if (page >= listResult.getTotalPages() - 1) {
                recycler.setLoadMoreRefreshEnable(false);
            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    /**
     * Models whose unread-names row is expanded; rows are recycled, so the expanded state is kept
     * here instead of in the view.
     */
    private List<IssuedNoticeRespModel> unreadVisibilityList = new ArrayList<>();

    /**
     * View holder for one sent notice; views are looked up in field initializers, which run after
     * the super constructor sets itemView.
     */
    private class IssusedNoticeAdapter extends BaseViewHolder {
        TextView unRead;
        TextView issued_unRed_name = (TextView) itemView.findViewById(R.id.issued_unRed_name);
        TextView issued_num = (TextView) itemView.findViewById(R.id.issued_num);
        TextView unread_num = (TextView) itemView.findViewById(R.id.unread_num);
        TextView date = (TextView) itemView.findViewById(R.id.issued_date);
        TextView title = (TextView) itemView.findViewById(R.id.issued_title);
        TextView content = (TextView) itemView.findViewById(R.id.issued_content);
        TextView issued_chakan_tv = (TextView) itemView.findViewById(R.id.issued_chakan_tv);
        ImageView img = (ImageView) itemView.findViewById(R.id.issued_down_img);

        public IssusedNoticeAdapter(View view) {
            super(view);
        }

        /*监听recycler点击事件*/
        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(getApplicationContext(), InformTheDetailsAct.class);
            intent.putExtra("msgid", mDataList.get(position).getMsgId());
            intent.putExtra("title", "已发通知详情");
            intent.putExtra("type", "school");
            // The detail screen receives the counts and unread names taken from this row.
            intent.putExtra("isreadnum", mDataList.get(position).getReceiveNum());
            intent.putExtra("unreadnum", mDataList.get(position).getUnReadNum());
            intent.putExtra("unreadname", mDataList.get(position).getUnReadName());
            startActivity(intent);
        }

        @Override
        public void onBindViewHolder(int position) {
            final IssuedNoticeRespModel model = mDataList.get(position);
            // The model is tagged on the view so the expanded check at the end of binding can look
            // it up in unreadVisibilityList.
            issued_unRed_name.setTag(model);
            /*未读人名*/
            issued_unRed_name.setText(StringUtils.nullStrToEmpty(model.getUnReadName()));
            /*时间*/
            date.setText(StringUtils.nullStrToEmpty(model.getDate()));
            /*标题*/
            title.setText(StringUtils.nullStrToEmpty(model.getTitle()));
            /*内容*/
            content.setText(StringUtils.nullStrToEmpty(model.getContent()));
            /*收到的人数*/
            issued_num.setText("已发至" + model.getReceiveNum() + "人, ");
            /*未读人数*/
            unread_num.setText("未读人数" + model.getUnReadNum() + "人");
            /*展开或收起未读人名*/

            if (StringUtils.isEquals(model.getUnReadNum(), "0")) {
                issued_chakan_tv.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                issued_chakan_tv.setVisibility(View.VISIBLE);
                // A new listener is set on every bind, so it always acts on the model of the
                // current position.
                issued_chakan_tv.setOnClickListener(v -> {
                    MobclickAgent.onEvent(IssuedNoticeAct.this, "new_school_notification_readList_examine");
                    boolean isShow = (issued_unRed_name.getVisibility() == View.VISIBLE);
                    if (isShow) {
                        issued_unRed_name.setVisibility(View.GONE);
                        img.setBackgroundResource(R.drawable.down_orage);
                        // Collapsing removes the model, so a recycled view stays collapsed when it
                        // scrolls back into view.
                        unreadVisibilityList.remove(model);
                    } else {
                        img.setBackgroundResource(R.drawable.up_orage);
                        issued_unRed_name.setVisibility(View.VISIBLE);
                        unreadVisibilityList.add(model);
                    }

                });
            }


            // This restores the expanded state on every bind; without it a recycled view would
            // keep the previous row's visibility.
            if (unreadVisibilityList.contains(issued_unRed_name.getTag())) {
                issued_unRed_name.setVisibility(View.VISIBLE);
            } else {
                issued_unRed_name.setVisibility(View.GONE);
            }
        }
    }


}
