/*
 * Searches contacts as the user types and lists them ten per page. Debounced, non-blank text from
 * the search box is switched into a page-0 request whose results replace mDataList.
 * Pull-to-refresh and load-more go through onRefresh and Net4SearchContact, which resend the last
 * keyword and append to the same list. Both paths share page and keyword and call
 * isRecyclerLoadMore, so load-more stays enabled only while pages remain. Tapping a row opens
 * ProfileAct for that contact.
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
import com.rennomex.hrbeducationyun.db.model.ContactNewRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchContactNewAct extends BaseListActivity<ContactNewRespModel> implements View.OnClickListener {
    @Bind(R.id.edit_search_contact_new)
    EditText editSearchContactNew;
    @Bind(R.id.cancel_search_contact_new)
    Button cancelSearchContactNew;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.empty_search_contact_new)
    TextView emptySearchContactNew;
    @Bind(R.id.clean_search_contact_new)
    ImageButton cleanSearchContactNew;
    @Bind(R.id.hint_contact_search_contact_new)
    TextView hintContactSearchContactNew;
    @Bind(R.id.hint_search_contact_new)
    TextView hintSearchContactNew;

    /**
     * Created in setUpData. Net4SearchContact dereferences it, so setUpData must run before any
     * refresh request.
     */
    private YxApi mYxApi;
    /**
     * Zero-based index of the last requested page. It is reset to 0 for a new keyword or
     * pull-to-refresh, raised by load-more, and lowered again if that request fails.
     */
    private int page = 0;
    /**
     * Last keyword taken from the text watcher. It is null until non-blank text is typed, and
     * refresh and load-more resend it.
     */
    private String keyword;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_search_contact);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        cleanSearchContactNew.setOnClickListener(this);
        cancelSearchContactNew.setOnClickListener(this);
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        mDataList = new ArrayList<ContactNewRespModel>();
        mYxApi = YxService.createYxService4Yx();
        /**
         * 监听
         */
        RxTextView.textChanges(editSearchContactNew).subscribeOn(AndroidSchedulers.mainThread())
                .debounce(150, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(charSequence -> {
                    // After the 150 ms debounce, only text left standing through a pause reaches
                    // here. Non-blank text shows the clear button. Blank text hides it and drops
                    // the event, so clearing the box leaves the old results on screen.
                    if (charSequence.toString().trim().length() == 0) {
                        cleanSearchContactNew.setVisibility(View.INVISIBLE);
                    } else {
                        cleanSearchContactNew.setVisibility(View.VISIBLE);
                        hintSearchContactNew.setVisibility(View.GONE);

                    }
                    return charSequence.toString().trim().length() > 0;
                })
                .observeOn(Schedulers.io())

                .switchMap(charSequence -> {
                    // switchMap abandons the previous request when newer text arrives, so a slow
                    // reply for "ab" cannot overwrite results for "abc". Each new keyword starts
                    // again at page 0.
                    page = 0;
                    keyword = charSequence.toString();
                    return mYxApi.searchContact(page, 10, keyword)
                            // A failed search is shown and ends only its request; typing goes on searching.
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(throwable -> ApiExceptionUtils.exceptionHandler(this, throwable))
                            .onErrorResumeNext(Observable.empty());
                })
                .doOnNext(respModelResultPage -> isRecyclerLoadMore(respModelResultPage))
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respModelList -> {
                    // A new keyword replaces the whole list, whereas Net4SearchContact appends.
                    mDataList.clear();
                    mDataList.addAll(respModelList);
                    if (mDataList.size() == 0) {
                        if (recycler != null) {
                            recycler.setEmptyView(emptySearchContactNew);
                        }
                    } else {
                        hintContactSearchContactNew.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Request errors are swallowed inside switchMap, so only errors after it
                    // arrive here. The refresh indicator is still ended.
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new SearchContactListViewHolder(view);
    }

    @Override
    public void onRefresh(int action) {
        // The list can still be null if a refresh fires before setUpData has created it.
        if (mDataList == null) {
            mDataList = new ArrayList<ContactNewRespModel>();
        }
        // pull to refresh
        if (action == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        // load more
        if (action == 2) {
            // For example, after pages 0 and 1 have loaded, page becomes 2. If that request fails,
            // the error handler returns it to 1.
            page++;
        }
        Net4SearchContact();
    }

    private void Net4SearchContact() {
        // Records which keyword this request was made for, so the reply can be checked against the
        // keyword current when it arrives.
        final String kw = keyword;
        mYxApi.searchContact(page, 10, kw)
                .subscribeOn(Schedulers.io())
                .doOnNext(respModelResultPage -> isRecyclerLoadMore(respModelResultPage))
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respModelList -> {
                    // If a new keyword was typed while this page loaded, the text watcher has
                    // already replaced the list. Appending the older keyword's page would mix
                    // results, so the reply is dropped.
                    if (!StringUtils.isEquals(kw, keyword)) {
                        return;
                    }
                    // On load-more this extends the list. After pull-to-refresh, onRefresh has
                    // already cleared it, so this refills it.
                    mDataList.addAll(respModelList);
                    // 暂无搜索结果控件
                    if (mDataList.size() == 0 || mDataList == null) {
                        if (recycler != null) {
                            recycler.setEmptyView(emptySearchContactNew);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Undoes the load-more increment so the next attempt asks for the same page.
                    // Page 0 is left unchanged.
                    if (page > 0) page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    //判断是"上拉加载"是否可用
    private void isRecyclerLoadMore(ResultPageEntity<List<ContactNewRespModel>> listResultPageEntity) {

        if (recycler != null) {
            // Pages are zero-based. With totalPages 3, page 2 gives 2 >= 2 and disables load-more,
            // while page 1 keeps it on. With totalPages 0 the bound is -1, so load-more is off at
            // page 0.
            if (page >= listResultPageEntity.getTotalPages() - 1) {
                recycler.setLoadMoreRefreshEnable(false);
            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_search_contact_new:
                // Setting empty text fires the text watcher, but blank text is filtered out there.
                // This therefore hides the clear button without clearing the list.
                editSearchContactNew.setText("");
                break;
            case R.id.cancel_search_contact_new:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Row holder for item_contact. It reads mDataList by position, so list changes must be
     * followed by adapter notifications.
     */
    private class SearchContactListViewHolder extends BaseViewHolder {
        TextView nick;

        ImageView avatar;
        TextView dec;

        public SearchContactListViewHolder(View itemView) {
            super(itemView);
            nick = (TextView) itemView.findViewById(R.id.nick_contact);
            avatar = (ImageView) itemView.findViewById(R.id.avatar_contact);
            dec = (TextView) itemView.findViewById(R.id.dec_contact);

        }

        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(SearchContactNewAct.this, ProfileAct.class);
            // Sends the tapped contact's fields to ProfileAct, plus the value
            // Spf4RefreshUtils.getShouyeSchoolNick returns for this activity.
            intent.putExtra("avatar", mDataList.get(position).getAvatar());
            intent.putExtra("userNick", mDataList.get(position).getUserNick());
            intent.putExtra("username", mDataList.get(position).getUserName());
            intent.putExtra("duties", mDataList.get(position).getDuties());
            intent.putExtra("userId", mDataList.get(position).getUserid());
            intent.putExtra("schoolName", Spf4RefreshUtils.getShouyeSchoolNick(SearchContactNewAct.this));
            startActivity(intent);
        }

        @Override
        public void onBindViewHolder(int position) {
            nick.setText(mDataList.get(position).getUserNick());
            dec.setText(mDataList.get(position).getDuties());
            GlideUtils.showCircleImageViewToAvatar(mDataList.get(position).getAvatar(), avatar);
        }
    }
}
