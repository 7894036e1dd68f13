/*
 * Searches the user's issued school notices as they type and shows the matches in a
 * pull-to-refresh list with paging. Debounced, non-blank text resets the page to zero and replaces
 * the list through a switchMap, so only the newest query's reply lands. Pull-down refresh and
 * pull-up load go through Net4SearchNotice instead, which appends a page for the stored keyword.
 * The fields keyword and page are shared by both paths, and isRecyclerLoadMore switches load-more
 * off at the last page. unreadVisibilityList remembers which rows have their unread-name text
 * expanded, so recycled rows keep that state.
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
import com.rennomex.hrbeducationyun.db.model.IssuedNoticeRespModel;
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
 * 搜索已发通知
 */
public class SearchIssuedSchoolNoticeAct extends BaseListActivity<IssuedNoticeRespModel> implements View.OnClickListener {

    /**
     * These fields are filled when setUpContentView binds the layout, and they stay null before
     * that.
     */
    @Bind(R.id.issued_clean_search_notice_new)
    ImageButton cleanSearchNoticeNew;
    @Bind(R.id.issued_hint_search_notice_new)
    TextView hintSearchNoticeNew;
    @Bind(R.id.issued_edit_search_notice_new)
    EditText editSearchNoticeNew;
    @Bind(R.id.issued_cancel_search_notice_new)
    Button issued_cancelSearchNoticeNew;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.issued_empty_search_notice_new)
    TextView emptySearchNoticeNew;
    /**
     * Created in setUpData and used by both the typing search and Net4SearchNotice.
     */
    private YxApi mYxApi;
    /**
     * Text of the latest query sent by the typing pipeline. Paging requests reuse it and compare
     * it again when replies arrive.
     */
    private String keyword;
    /**
     * Zero-based page of 10 items. It is set to 0 by each new query and by pull-down refresh,
     * raised by load-more, and lowered again if that load fails.
     */
    private int page = 0;
    /**
     * Models whose unread-name row the user expanded. Each bind checks this list, and pull-down
     * refresh empties it.
     */
    private List<IssuedNoticeRespModel> unreadVisibilityList = new ArrayList<>();

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_issuedsearch_school_notice);
        // Must follow setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // Both buttons go to onClick, which picks the action by view id.
        cleanSearchNoticeNew.setOnClickListener(this);
        issued_cancelSearchNoticeNew.setOnClickListener(this);
    }

    @Override
    protected void setUpData() {
        super.setUpData();

        // The list is created here, after the base setup. Both subscribers below clear or append
        // to this same instance.
        mDataList = new ArrayList<>();
        mYxApi = YxService.createYxService4Yw();
        // Emits the current text on subscribe and on each edit. debounce passes only the last text
        // of a 150 ms burst, so typing 'ab' quickly sends one search, for 'ab'.
        RxTextView.textChanges(editSearchNoticeNew)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(150, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(charSequence -> {
                    // Blank or whitespace-only text just hides the clear button and is filtered
                    // out. Emptying the box therefore starts no request and leaves the last
                    // results shown.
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
                    // Each new query starts at page 0, and switchMap unsubscribes the previous
                    // request. A slow reply to older text therefore cannot overwrite newer
                    // results.
                    page = 0;
                    keyword = charSequence.toString();
                    return mYxApi.getIssuedSearchSchoolNotice(page, 10, keyword)
                            // A failed search is shown and ends only its request; typing goes on searching.
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(throwable -> ApiExceptionUtils.exceptionHandler(this, throwable))
                            .onErrorResumeNext(Observable.empty());
                })
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(issuedNoticeRespModel -> {
                    // A typed query replaces the rows instead of appending, unlike
                    // Net4SearchNotice.
                    mDataList.clear();
                    mDataList.addAll(issuedNoticeRespModel);
                    if (mDataList.size() == 0) {
                        recycler.setEmptyView(emptySearchNoticeNew);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Catches errors outside the per-request handling, such as from the page
                    // flattening. After this, the typing subscription has ended.
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's layout params but not attached, since the RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.issused_notic_item, parent, false);
        return new SearchNoticeListViewHolder(view);
    }

    @Override
    public void onRefresh(int action) {
        // Creates the list if a refresh arrives before setUpData has set it.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        //下拉刷新操作
        if (action == 1) {
            // Action 1 (pull-down) empties the rows and the expanded-row state and restarts at
            // page 0. Net4SearchNotice then appends page 0 to the empty list.
            mDataList.clear();
            unreadVisibilityList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        //上拉加载操作
        if (action == 2) {
            // Action 2 (pull-up) asks for the next page, e.g. page 1 after the first 10 items. Any
            // other action value reloads the current page and appends it.
            page++;
        }
        Net4SearchNotice();

    }

    private void Net4SearchNotice() {
        // Captures the keyword this request was made for, so a reply that arrives after the user
        // typed a new query is dropped rather than mixed in.
        final String kw = keyword;
        mYxApi.getIssuedSearchSchoolNotice(page, 10, kw)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(issuedNoticeRespModel -> {
                    if (!StringUtils.isEquals(kw, keyword)) {
                        return;
                    }
                    // Appends, because paging adds below the existing rows. A refresh has already
                    // cleared the list before its request.
                    mDataList.addAll(issuedNoticeRespModel);
                    if (mDataList.size() == 0 || mDataList == null) {
                        recycler.setEmptyView(emptySearchNoticeNew);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Undoes the load-more step on failure. For example, a failed page 2 sets page
                    // back to 1, so the next pull-up asks for page 2 again; page 0 stays 0.
                    if (page > 0) page--;
                    if (recycler != null) {
                        // Ends the refresh or load indicator on failure as well.
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    /**
     * Enables load-more only while pages remain after the current one. With 3 total pages, page 1
     * gives 1 >= 2, which is false, so it stays on; page 2 gives 2 >= 2 and turns it off. With 0
     * total pages, page 0 is already at or past -1 and turns it off.
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<IssuedNoticeRespModel>> listResult) {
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
            case R.id.issued_clean_search_notice_new:
                // Clearing the text goes through the typing pipeline, which hides the clear button
                // and starts no search.
                editSearchNoticeNew.setText("");
                break;
            case R.id.issued_cancel_search_notice_new:
                finish();
                break;
        }
    }

    /**
     * Row holder for one issued notice. It fills the notice's texts and counts, lets the user
     * expand or collapse its unread-name text, and opens the notice's details on tap.
     */
    private class SearchNoticeListViewHolder extends BaseViewHolder {
        TextView issued_unRed_name;
        TextView date;
        TextView title;
        TextView content;
        ImageView img;
        TextView issued_num;
        TextView issued_chakan_tv;
        TextView unread_num;

        TextView unRead;

        public SearchNoticeListViewHolder(View itemView) {
            super(itemView);
            issued_unRed_name = (TextView) itemView.findViewById(R.id.issued_unRed_name);
            issued_num = (TextView) itemView.findViewById(R.id.issued_num);
            unread_num = (TextView) itemView.findViewById(R.id.unread_num);
            date = (TextView) itemView.findViewById(R.id.issued_date);
            title = (TextView) itemView.findViewById(R.id.issued_title);
            content = (TextView) itemView.findViewById(R.id.issued_content);
            issued_chakan_tv = (TextView) itemView.findViewById(R.id.issued_chakan_tv);
            img = (ImageView) itemView.findViewById(R.id.issued_down_img);
        }

        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(SearchIssuedSchoolNoticeAct.this, InformTheDetailsAct.class);
            intent.putExtra("msgid", ((IssuedNoticeRespModel) SearchIssuedSchoolNoticeAct.this.mDataList.get(position)).getMsgId());
            intent.putExtra("title", "已发通知详情");
            intent.putExtra("type", "school");
            intent.putExtra("isreadnum", ((IssuedNoticeRespModel) SearchIssuedSchoolNoticeAct.this.mDataList.get(position)).getReceiveNum());
            intent.putExtra("unreadnum", ((IssuedNoticeRespModel) SearchIssuedSchoolNoticeAct.this.mDataList.get(position)).getUnReadNum());
            intent.putExtra("unreadname", ((IssuedNoticeRespModel) SearchIssuedSchoolNoticeAct.this.mDataList.get(position)).getUnReadName());
            SearchIssuedSchoolNoticeAct.this.startActivity(intent);
        }

        @Override
        public void onBindViewHolder(int position) {
            // The model is stored as the tag of the unread-name view, so the check at the end
            // compares against the notice now bound.
            IssuedNoticeRespModel model = mDataList.get(position);
            issued_unRed_name.setTag(model);
            issued_unRed_name.setText(StringUtils.nullStrToEmpty(model.getUnReadName()));
            date.setText(StringUtils.nullStrToEmpty(model.getDate()));
            title.setText(StringUtils.nullStrToEmpty(model.getTitle()));
            content.setText(StringUtils.nullStrToEmpty(model.getContent()));
            issued_num.setText("已发至" + model.getReceiveNum() + "人, ");
            unread_num.setText("未读人数" + model.getUnReadNum() + "人");
            // The unread count is compared as the string "0". When it equals that, the toggle text
            // and arrow are hidden.
            if (StringUtils.isEquals(model.getUnReadNum(), "0")) {
                issued_chakan_tv.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                issued_chakan_tv.setVisibility(View.VISIBLE);
                // Tapping flips the unread-name row and the arrow image. It also records the state
                // in unreadVisibilityList, so the state holds when the row is rebound.
                issued_chakan_tv.setOnClickListener(v -> {
                    if (issued_unRed_name.getVisibility() == View.VISIBLE) {
                        issued_unRed_name.setVisibility(View.GONE);
                        img.setBackgroundResource(R.drawable.down_orage);
                        unreadVisibilityList.remove(model);
                    } else {
                        img.setBackgroundResource(R.drawable.up_orage);
                        issued_unRed_name.setVisibility(View.VISIBLE);
                        unreadVisibilityList.add(model);
                    }
                });

            }
            // Visibility is set last from the shared list, overriding any state a recycled view
            // carried from another notice.
            if (unreadVisibilityList.contains(issued_unRed_name.getTag())) {
                issued_unRed_name.setVisibility(View.VISIBLE);
            } else {
                issued_unRed_name.setVisibility(View.GONE);
            }
        }

    }
}
