/*
 * Paged list of education-bureau notices with an unread marker on each row. The title-bar button
 * opens SearchEducationNoticeListAct, and a row opens InformTheDetails4EduAct. Loading starts from
 * onResume rather than setUpData, so the list reloads from page 0 every time the screen returns to
 * the front. onRefresh keeps the usual page bookkeeping: action 1 resets, action 2 advances, and a
 * failure rolls the advance back.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.EducationNoticeRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 教育局通知列表，标题栏右侧进入搜索
 */
public class EducationNoticeListAct extends BaseListActivity<EducationNoticeRespModel> {

    private YxApi yxService;
    private int page = 0;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_education_notice_list);
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        setTitle(R.string.education_notice);
        setbtn_rightImage(R.drawable.search_data);
        recycler.setEmptyView(findViewById(R.id.empty_education_notice));
        mDataList = new ArrayList<>();
        // Only the service is created here; the first request waits for onResume.
        yxService = YxService.createYxService4Yw();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情返回时已读状态会变，每次回到本页都重新加载
        recycler.setRefreshing();
    }

    @Override
    protected void rightOnClick() {
        startActivity(new Intent(this, SearchEducationNoticeListAct.class));
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_notic_item, parent, false);
        return new EducationNoticeViewHolder(view);
    }

    @Override
    public void onRefresh(int action) {
        // A full reload clears the old rows first, so returning from a detail screen does not
        // duplicate items.
        if (action == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        if (action == 2) {
            page++;
        }
        // 不按已读/未读筛选，取全部通知
        yxService.getEducationNoticeList(page, 10, "all")
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mDataList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    recycler.onRefreshCompleted();
                }, throwable -> {
                    // Rolls back a failed load-more so the same page is requested next time; a
                    // failed first page stays at 0.
                    if (page > 0) page--;
                    recycler.onRefreshCompleted();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    private void isRecyclerLoadMore(ResultPageEntity<List<EducationNoticeRespModel>> listResult) {
        // Compares the zero-based page with the server's total page count. With 5 pages, load-more
        // switches off once page reaches 4; with 0 pages it is off at page 0.
        recycler.setLoadMoreRefreshEnable(page < listResult.getTotalPages() - 1);
    }

    private class EducationNoticeViewHolder extends BaseViewHolder {
        TextView name = (TextView) itemView.findViewById(R.id.school_notice_name);
        TextView date = (TextView) itemView.findViewById(R.id.school_notice_time);
        TextView title = (TextView) itemView.findViewById(R.id.school_notice_title);
        TextView content = (TextView) itemView.findViewById(R.id.school_notice_content);
        ImageView img = (ImageView) itemView.findViewById(R.id.notice_img_item);

        EducationNoticeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(EducationNoticeListAct.this, InformTheDetails4EduAct.class);
            intent.putExtra("msgid", mDataList.get(position).getMsgId());
            intent.putExtra("title", getString(R.string.notice_details));
            // Only the msgid, a title and type "edu" are passed; unlike the class-notice detail,
            // no student list is sent.
            intent.putExtra("type", "edu");
            startActivity(intent);
        }

        @Override
        public void onBindViewHolder(int position) {
            EducationNoticeRespModel model = mDataList.get(position);
            name.setText(StringUtils.nullStrToEmpty(model.getEdbName()));
            date.setText(StringUtils.nullStrToEmpty(model.getDate()));
            title.setText(StringUtils.nullStrToEmpty(model.getTitle()));
            content.setText(StringUtils.nullStrToEmpty(model.getContent()));
            // The marker is visible only for unread notices. Both states are set on every bind
            // because row views are recycled.
            img.setVisibility(model.isIsRead() ? View.GONE : View.VISIBLE);
        }
    }
}
