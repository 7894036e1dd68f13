/*
 * Searches association requests by keyword in one of two lists, chosen by the dataType extra: 2,
 * the default, queries the passed list and any other value queries the rejected list. Typing is
 * debounced, and each non-blank keyword is stored and starts a refresh. onRefresh pages through
 * the chosen endpoint 20 rows at a time and drops responses whose keyword no longer matches the
 * current one. Rows show the request time, state and applicant details and do nothing when
 * clicked.
 */
package com.rennomex.hrbeducationyun.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.AdmInfoModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 关联管理——按姓名或手机号搜索已通过（dataType 2）或已拒绝（dataType 3）的申请
 */
public class NewAdmSearchAct extends BaseListActivity<AdmInfoModel> {

    private static final int TYPE_PASS = 2;

    private YxApi yxApi;
    private int dataType;
    private String keyword;
    private int page = 0;

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_new_adm_search);
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        // Without the extra, the passed list is searched.
        dataType = getIntent().getIntExtra("dataType", TYPE_PASS);
        yxApi = YxService.createYxService4Yx();
        mDataList = new ArrayList<>();
        recycler.setEmptyView(findViewById(R.id.empty_new_adm_search));
        findViewById(R.id.cancel_new_adm_search).setOnClickListener(v -> finish());
        // 输入停顿 300ms 后搜索，空白关键字不搜
        RxTextView.textChanges((EditText) findViewById(R.id.edit_new_adm_search))
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(charSequence -> charSequence.toString().trim())
                .filter(text -> text.length() > 0)
                .subscribe(text -> {
                    // The keyword is stored before refreshing because onRefresh reads this field,
                    // not the text event.
                    keyword = text;
                    recycler.setRefreshing();
                });
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.list_divider_transparents);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adm_guan_lian1, parent, false);
        return new AdmViewHolder(view);
    }

    @Override
    public void onRefresh(int action) {
        // Until a keyword has been entered no request is made; the refresh indicator is just
        // stopped.
        if (StringUtils.isBlank(keyword)) {
            recycler.onRefreshCompleted();
            return;
        }
        if (action == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        if (action == 2) {
            page++;
        }
        // Captured so that the response can be checked against the keyword current when it
        // arrives.
        final String kw = keyword;
        Observable<ResultPageEntity<List<AdmInfoModel>>> observable = dataType == TYPE_PASS
                ? yxApi.getAdmPassList(page, 20, kw)
                : yxApi.getAdmNoPassList(page, 20, kw);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Results for an earlier keyword are dropped; for example, a late page for
                    // "li" is discarded once "liu" has been typed. The indicator is left for the
                    // newer request to complete.
                    if (!kw.equals(keyword)) {
                        return;
                    }
                    mDataList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    recycler.onRefreshCompleted();
                }, throwable -> {
                    // Rolls back a failed load-more; page 0 is never decremented.
                    if (page > 0) {
                        page--;
                    }
                    recycler.onRefreshCompleted();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    private void isRecyclerLoadMore(ResultPageEntity<List<AdmInfoModel>> listResult) {
        // With 4 total pages, load-more stays on for pages 0 to 2 and turns off at page 3. Here it
        // runs on the main thread, because observeOn comes before doOnNext.
        recycler.setLoadMoreRefreshEnable(page < listResult.getTotalPages() - 1);
    }

    /**
     * 与 NewAdmGuanLianFragment2/3 的一行相同
     */
    private class AdmViewHolder extends BaseViewHolder {
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        TextView tvState = (TextView) itemView.findViewById(R.id.tv_state);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
        TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);

        AdmViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemClick(View v, int position) {
        }

        @Override
        public void onBindViewHolder(int position) {
            AdmInfoModel infoModel = mDataList.get(position);
            tvTime.setText(String.valueOf(infoModel.getCreatedDate()));
            // The state text is the last-modified time followed by the verb for the list type:
            // 通过申请 for passed, 拒绝申请 otherwise.
            tvState.setText(infoModel.getLastModifiedDate() + (dataType == TYPE_PASS ? "通过申请" : "拒绝申请"));
            tvName.setText("申请人：" + infoModel.getUserNick());
            tvNum.setText("手机号码：" + infoModel.getMobile());
            tvContent.setText(String.valueOf(infoModel.getRemarks()));
        }
    }
}
