/*
 * Paged list of school notices built on BaseListActivity, with a title-bar menu that leads to
 * sending notices, sent notices and group management. onResume starts a refresh every time.
 * onRefresh resets to page 0 for a refresh (action 1) or moves to the next page for load-more
 * (action 2). Each response first updates the load-more switch from its total page count, is then
 * unwrapped to a list and appended on the main thread. On failure the page counter is rolled back
 * so the same page is asked for again.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.SchoolNoticeRespModel;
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
 * 办公通知（校内通知）列表：搜索、发通知、已发通知、分组管理都从这里进入
 */
public class SchoolNoticeAct extends BaseListActivity<SchoolNoticeRespModel> {

    private YxApi yxService;
    /**
     * Zero-based index of the most recently requested page; it shares its meaning with
     * getTotalPages in isRecyclerLoadMore.
     */
    private int page = 0;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_school_notice);
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        setTitle(getIntent().getStringExtra("titlename"));
        setbtn_rightImage(R.drawable.more);
        recycler.setEmptyView(findViewById(R.id.empty_school_notice));
        findViewById(R.id.search_school_notice).setOnClickListener(v ->
                startActivity(new Intent(this, SearchSchoolNoticeAct.class)));
        mDataList = new ArrayList<>();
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
        PopupMenu menu = new PopupMenu(this, getbtn_right_img());
        // Item ids 1 to 3 are the values the click switch tests; the fourth argument sets the
        // display order.
        menu.getMenu().add(0, 1, 0, R.string.send_notice);
        menu.getMenu().add(0, 2, 1, R.string.yifatongzhi);
        menu.getMenu().add(0, 3, 2, R.string.group_management);
        menu.setOnMenuItemClickListener(item -> {
            Intent intent;
            switch (item.getItemId()) {
                case 1:
                    intent = new Intent(this, SendSchoolNoticeAct.class);
                    break;
                case 2:
                    intent = new Intent(this, IssuedNoticeAct.class);
                    intent.putExtra("title", getString(R.string.yifatongzhi));
                    break;
                // The default branch handles id 3; any other id would also open group management.
                default:
                    intent = new Intent(this, GroupManagementAct.class);
                    intent.putExtra("title", getString(R.string.group_management));
                    break;
            }
            startActivity(intent);
            // Returning true marks the menu click as handled.
            return true;
        });
        menu.show();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_notic_item, parent, false);
        return new SchoolNoticeViewHolder(view);
    }

    @Override
    public void onRefresh(int action) {
        // On refresh the old rows are cleared and the change is shown at once, so stale notices
        // are not displayed while the first page loads.
        if (action == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        if (action == 2) {
            page++;
        }
        // 不按已读/未读筛选，取全部通知
        yxService.getSchoolNoticeList(page, 10, "all")
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mDataList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    recycler.onRefreshCompleted();
                }, throwable -> {
                    // A failed load-more, for example of page 3, puts the counter back to 2 so the
                    // next load-more asks for page 3 again; a failed refresh stays at 0.
                    if (page > 0) page--;
                    recycler.onRefreshCompleted();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    private void isRecyclerLoadMore(ResultPageEntity<List<SchoolNoticeRespModel>> listResult) {
        // With 3 total pages, load-more stays on after pages 0 and 1 and turns off after page 2,
        // since 2 < 2 is false; with 0 pages it is off at once.
        recycler.setLoadMoreRefreshEnable(page < listResult.getTotalPages() - 1);
    }

    private class SchoolNoticeViewHolder extends BaseViewHolder {
        /**
         * The row views are looked up once, when the holder is created, and reused on every bind.
         */
        TextView name = (TextView) itemView.findViewById(R.id.school_notice_name);
        TextView date = (TextView) itemView.findViewById(R.id.school_notice_time);
        TextView title = (TextView) itemView.findViewById(R.id.school_notice_title);
        TextView content = (TextView) itemView.findViewById(R.id.school_notice_content);
        ImageView img = (ImageView) itemView.findViewById(R.id.notice_img_item);

        SchoolNoticeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(SchoolNoticeAct.this, InformTheDetailsAct.class);
            // position indexes mDataList, the list the rows are bound from, so the detail screen
            // opens the notice that was tapped.
            intent.putExtra("msgid", mDataList.get(position).getMsgId());
            intent.putExtra("title", getString(R.string.notice_details));
            intent.putExtra("type", "school");
            startActivity(intent);
        }

        @Override
        public void onBindViewHolder(int position) {
            SchoolNoticeRespModel model = mDataList.get(position);
            // Null fields are shown as empty text, never as the word "null".
            name.setText(StringUtils.nullStrToEmpty(model.getUsernick()));
            date.setText(StringUtils.nullStrToEmpty(model.getDate()));
            title.setText(StringUtils.nullStrToEmpty(model.getTitle()));
            content.setText(StringUtils.nullStrToEmpty(model.getContent()));
            // 未读通知显示小红点
            img.setVisibility(model.isIsRead() ? View.GONE : View.VISIBLE);
        }
    }
}
