/*
 * Shows a paged list of education notices that match what the user types in a search box. Typing
 * drives the stream built in setUpData: after a short pause, each non-blank text resets page to 0,
 * replaces keyword and loads the first page, which replaces the whole list. Pull-to-refresh and
 * load-more go through onRefresh into Net4SearchContact, which asks for page under the current
 * keyword and appends the result. Both paths share page and keyword, and isRecyclerLoadMore
 * compares page with each response's page count to switch load-more on or off.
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
import com.rennomex.hrbeducationyun.db.model.EducationNoticeRespModel;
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

public class SearchEducationNoticeListAct extends BaseListActivity<EducationNoticeRespModel> implements View.OnClickListener {

    @Bind(R.id.edit_search_education_notice_search)
    EditText editSearchEducationNoticeSearch;
    @Bind(R.id.clean_search_education_notice_search)
    ImageButton cleanSearchEducationNoticeSearch;
    @Bind(R.id.cancel_search_education_notice_search)
    Button cancelSearchEducationNoticeSearch;
    @Bind(R.id.empty_search_education_notice_search)
    TextView emptySearchEducationNoticeSearch;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    /**
     * Page index sent to the server, starting at 0. Both requests use a fixed page size of 10.
     */
    private YxApi mYxApi;
    private int page;
    /**
     * Text of the last search the typing stream started, kept untrimmed, so " a" is sent as " a".
     * Net4SearchContact reuses it for its requests and compares against it to drop stale pages.
     */
    private String keyword;

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_education_notice_search_list);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        // setUpView depends on the fields this sets.
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        cleanSearchEducationNoticeSearch.setOnClickListener(this);
        cancelSearchEducationNoticeSearch.setOnClickListener(this);
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        mDataList = new ArrayList<>();
        mYxApi = YxService.createYxService4Yw();
        // Emits the box's text on each change, waits until 150 ms pass with no further change,
        // then lets through only text that is not blank after trimming. Blank text starts no
        // request, so clearing the box leaves the last results in the list.
        RxTextView.textChanges(editSearchEducationNoticeSearch)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(150, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(charSequence -> {
                    // A side effect inside the filter: the clear button is shown only while the
                    // text has non-blank content, so a box holding only spaces hides it.
                    if (charSequence.toString().trim().length() == 0) {
                        cleanSearchEducationNoticeSearch.setVisibility(View.INVISIBLE);
                    } else {
                        cleanSearchEducationNoticeSearch.setVisibility(View.VISIBLE);
                    }
                    return charSequence.toString().trim().length() > 0;
                })
                .observeOn(Schedulers.io())
                .switchMap(charSequence -> {
                    // switchMap drops the previous keyword's request as soon as newer text
                    // arrives, so only the latest text's first page reaches the list. This
                    // function runs on an io thread, while the request's results are switched back
                    // to the main thread before isRecyclerLoadMore touches recycler.
                    page = 0;
                    keyword = charSequence.toString();
                    return mYxApi.getSearchEducationNotice(page, 10, keyword)
                            // A failed search is shown and ends only its request; typing goes on searching.
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(throwable -> ApiExceptionUtils.exceptionHandler(this, throwable))
                            .onErrorResumeNext(Observable.empty());
                })
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        contactNewRespModelList -> {
                            // A new keyword replaces the whole list instead of appending to it,
                            // unlike Net4SearchContact.
                            mDataList.clear();
                            mDataList.addAll(contactNewRespModelList);
                            if (mDataList.size() == 0) {
                                if (recycler != null) {
                                    recycler.setEmptyView(emptySearchEducationNoticeSearch);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            if (recycler != null) {
                                recycler.onRefreshCompleted();
                            }
                        },
                        throwable -> {
                            // Request errors are absorbed inside switchMap. Only failures raised
                            // later in the chain, such as in flatResultPage, reach this handler,
                            // and they end the subscription.
                            ApiExceptionUtils.exceptionHandler(SearchEducationNoticeListAct.this, throwable);
                        }
                );
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_notic_item, parent, false);
        BaseViewHolder holder = new SearchEducationNoticeViewHolder(view);
        return holder;
    }

    /**
     * Row holder that reads mDataList by adapter position, both to fill a row and to open a
     * notice. Positions must therefore match the list's current contents.
     */
    private class SearchEducationNoticeViewHolder extends BaseViewHolder {
        TextView name;
        TextView date;
        TextView title;
        TextView content;
        ImageView img;

        public SearchEducationNoticeViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.school_notice_name);
            this.date = (TextView) itemView.findViewById(R.id.school_notice_time);
            this.title = (TextView) itemView.findViewById(R.id.school_notice_title);
            this.content = (TextView) itemView.findViewById(R.id.school_notice_content);
            this.img = (ImageView) itemView.findViewById(R.id.notice_img_item);
        }

        @Override
        public void onItemClick(View v, int position) {
            // Opens InformTheDetailsAct for the tapped notice, passing its msgId, the fixed type
            // "edu" and a fixed title string.
            Intent intent = new Intent(getApplicationContext(), InformTheDetailsAct.class);
            intent.putExtra("msgid", mDataList.get(position).getMsgId());
            intent.putExtra("type", "edu");
            intent.putExtra("title", "通知详情");
            startActivity(intent);
        }

        @Override
        public void onBindViewHolder(int position) {
            name.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getEdbName()));
            date.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getDate()));
            title.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getTitle()));
            // The body is trimmed, then every space character is removed, so " a b c " becomes
            // "abc". Other whitespace inside the text, such as newlines, stays.
            content.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getContent()).trim().replaceAll(" ", ""));
            // img is hidden for notices whose isIsRead is true and shown for all others.
            if (mDataList.get(position).isIsRead()) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh(int action) {
        // Covers a refresh that arrives before setUpData has created the list.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        // 1: pull to refresh, 2: load more
        if (action == 1) {
            // Pull-to-refresh empties the rows at once and restarts from page 0 with the same
            // keyword.
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }

        if (action == 2) {
            // Load more asks for the next page. page advances before the request, and a failed
            // request moves it back.
            page = page + 1;
        }

        // Any other action value neither clears the list nor moves page. It just requests the
        // current page again and appends it.
        Net4SearchContact();
    }

    private void Net4SearchContact() {
        // The keyword is captured when the request starts, so the response can be checked against
        // whatever keyword is current when it arrives.
        final String kw = keyword;
        mYxApi.getSearchEducationNotice(page, 10, kw)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        contactNewRespModels -> {
                            // A page for an earlier keyword is dropped, because the typing stream
                            // has already replaced the list for the newer one.
                            if (!StringUtils.isEquals(kw, keyword)) {
                                return;
                            }
                            // Appends rather than replaces. A refresh relies on onRefresh having
                            // cleared the list first, and load-more adds one page after another.
                            mDataList.addAll(contactNewRespModels);
                            if (mDataList.size() == 0 || mDataList == null) {
                                if (recycler != null) {
                                    recycler.setEmptyView(emptySearchEducationNoticeSearch);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            if (recycler != null) {
                                recycler.onRefreshCompleted();
                            }
                        },
                        (throwable) -> {
                            // page never goes below 0, so a failed first page stays at 0.
                            if (page > 0) page--;
                            if (recycler != null) {
                                recycler.onRefreshCompleted();
                            }
                            ApiExceptionUtils.exceptionHandler(SearchEducationNoticeListAct.this, throwable);
                        }
                );
    }

    /**
     * Turns load-more off once page is on the last page or beyond it. With getTotalPages() of 3,
     * page 1 gives 1 >= 2, which is false, so load-more stays on. Page 2 gives 2 >= 2, which turns
     * it off. With 0 pages the bound is -1, so load-more is off from page 0.
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<EducationNoticeRespModel>> listResult) {
        if (recycler != null) {
            if (page >= (listResult.getTotalPages() - 1)) {
                recycler.setLoadMoreRefreshEnable(false);
            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_search_education_notice_search:
                // Empties the box. The text stream then hides this button, and because blank text
                // is filtered out, no request is sent.
                editSearchEducationNoticeSearch.setText("");
                break;
            case R.id.cancel_search_education_notice_search:
                finish();
                break;
        }
    }
}
