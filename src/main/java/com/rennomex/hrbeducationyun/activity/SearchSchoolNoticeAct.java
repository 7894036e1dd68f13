/*
 * Searches school notices as the user types and lists the matches with pull-to-refresh and paging,
 * marking unread notices with an image. Debounced, non-blank text resets the page to zero and
 * replaces the list through a switchMap, so only the newest query's reply is shown. Refresh and
 * load-more call Net4SearchNotice, which appends a page for the stored keyword and ignores replies
 * for an older one. isRecyclerLoadMore switches load-more off once the last page is reached.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.SchoolNoticeRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索校园通知列表
 */
public class SearchSchoolNoticeAct extends BaseListActivity<SchoolNoticeRespModel> implements View.OnClickListener {

    @Bind(R.id.clean_search_notice_new)
    ImageButton cleanSearchNoticeNew;
    @Bind(R.id.hint_search_notice_new)
    TextView hintSearchNoticeNew;
    @Bind(R.id.edit_search_notice_new)
    EditText editSearchNoticeNew;
    @Bind(R.id.cancel_search_notice_new)
    Button cancelSearchNoticeNew;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.empty_search_notice_new)
    TextView emptySearchNoticeNew;
    /**
     * Created in setUpData and used by both the typing search and Net4SearchNotice.
     */
    private YxApi mYxApi;
    /**
     * Last query sent by the typing pipeline; paging requests reuse it.
     */
    private String keyword;
    /**
     * Zero-based page of 10 items. It is 0 for each new query or pull-down refresh, raised by
     * load-more, and lowered if that load fails.
     */
    private int page = 0;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_search_school_notice);
        // Binds after setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpView() {
        super.setUpView();

        cleanSearchNoticeNew.setOnClickListener(this);
        cancelSearchNoticeNew.setOnClickListener(this);
    }

    @Override
    protected void setUpData() {
        super.setUpData();

        // Created after the base setup. Both subscribers below clear or append to this instance.
        mDataList = new ArrayList<>();
        mYxApi = YxService.createYxService4Yw();

        // Emits the current text on subscribe and on each edit. debounce passes only the last text
        // of a 150 ms burst, so quickly typing 'ab' sends one search.
        RxTextView.textChanges(editSearchNoticeNew)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(150, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(charSequence -> {
                    // Blank text only hides the clear button and is not forwarded, so emptying the
                    // box keeps the last results.
                    if (charSequence.toString().trim().length() == 0) {
                        cleanSearchNoticeNew.setVisibility(View.INVISIBLE);
                    } else {
                        cleanSearchNoticeNew.setVisibility(View.VISIBLE);
                        hintSearchNoticeNew.setVisibility(View.GONE);
                    }
                    return charSequence.toString().trim().length() > 0;
                })
                .observeOn(Schedulers.io())
                .switchMap(charSequence -> {
                    // Each new query starts at page 0, and switchMap drops any earlier request
                    // still in flight.
                    page = 0;
                    keyword = charSequence.toString();
                    return mYxApi.getSearchSchoolNotice(page, 10, keyword)
                            // A failed search is shown and ends only its request; typing goes on searching.
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(throwable -> ApiExceptionUtils.exceptionHandler(this, throwable))
                            .onErrorResumeNext(Observable.empty());
                })
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noticeNewRespModelList -> {
                    // A typed query replaces the rows instead of appending them.
                    mDataList.clear();
                    mDataList.addAll(noticeNewRespModelList);
                    if (mDataList.size() == 0 && recycler != null) {
                        recycler.setEmptyView(emptySearchNoticeNew);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Catches errors outside the per-request handling. After it runs, the typing
                    // subscription has ended.
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_notic_item, parent, false);
        return new SearchNoticeListViewHolder(view);
    }

    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        //下拉刷新操作
        if (action == 1) {
            // Action 1 (pull-down) empties the rows and restarts at page 0, before the request
            // appends the first page.
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        //上拉加载操作
        if (action == 2) {
            // Action 2 (pull-up) requests the next page. Other values reload the current page and
            // append it.
            page++;
        }
        Net4SearchNotice();
    }

    private void Net4SearchNotice() {
        // Captures the keyword, so a reply that arrives after a new query was typed is dropped.
        final String kw = keyword;
        mYxApi.getSearchSchoolNotice(page, 10, kw)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(schoolNoticeRespModel -> {
                    if (!StringUtils.isEquals(kw, keyword)) {
                        return;
                    }
                    mDataList.addAll(schoolNoticeRespModel);
                    if ((mDataList.size() == 0 || mDataList == null) && recycler != null) {
                        recycler.setEmptyView(emptySearchNoticeNew);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Rolls back the load-more step on failure. For example, page 3 goes back to
                    // 2, so the next pull-up retries page 3.
                    if (page > 0) page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    /**
     * Turns load-more off when the current page is the last one. With 4 total pages, page 3
     * satisfies 3 >= 3; with 0 total pages, even page 0 turns it off.
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<SchoolNoticeRespModel>> listResult) {
        if (recycler != null) {
            if (page >= listResult.getTotalPages() - 1) {
                recycler.setLoadMoreRefreshEnable(false);
            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_search_notice_new:
                // Clearing goes through the typing pipeline, which hides the clear button and
                // sends no search.
                editSearchNoticeNew.setText("");
                break;
            case R.id.cancel_search_notice_new:
                finish();
                break;
        }
    }

    /**
     * Row holder for one school notice. It fills the name, date, title and content texts, shows an
     * image for unread notices, and opens the notice's details on tap.
     */
    private class SearchNoticeListViewHolder extends BaseViewHolder {
        TextView name;
        TextView date;
        TextView title;
        TextView content;
        ImageView img;

        public SearchNoticeListViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.school_notice_name);
            date = (TextView) itemView.findViewById(R.id.school_notice_time);
            title = (TextView) itemView.findViewById(R.id.school_notice_title);
            content = (TextView) itemView.findViewById(R.id.school_notice_content);
            img = (ImageView) itemView.findViewById(R.id.notice_img_item);

        }

        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(SearchSchoolNoticeAct.this, InformTheDetailsAct.class);
            intent.putExtra("msgid", mDataList.get(position).getMsgId());
            intent.putExtra("title", "通知详情");
            intent.putExtra("type", "school");
            SearchSchoolNoticeAct.this.startActivity(intent);
        }

        @Override
        public void onBindViewHolder(int position) {
            // Every text is set on each bind, so a reused row never keeps text from its previous
            // notice.
            name.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getUsernick()));
            date.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getDate()));
            title.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getTitle()));
            content.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getContent()));

            if (mDataList.get(position).isIsRead()) {
                //通过数据源中isRead的值判断小图片是否显示
                img.setVisibility(View.GONE);
            } else {
                // VISIBLE must be set explicitly here, because a recycled row may still carry GONE
                // from a read notice.
                img.setVisibility(View.VISIBLE);

            }
        }
    }
}
