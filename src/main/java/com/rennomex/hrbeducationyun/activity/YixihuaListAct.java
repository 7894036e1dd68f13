/*
 * Paged list of items loaded from the server for the stored school and the user's role, with a
 * pop-up feedback menu on the title bar's right button. onRefresh drives loading: a pull refresh
 * clears the list and restarts at page 0, and a load-more advances the page. Both then call
 * Net4KnowledgeList, which fetches 20 items, uses the response's max page to decide whether more
 * can be loaded, appends the items to mDataList and refreshes the adapter. The view holder draws
 * each row and shows a date header only where the date changes. Tapping a row opens a detail
 * screen for that item's id.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.YixihuaListRespModel;
import com.rennomex.hrbeducationyun.net.ApiV3ExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.ResultMessageApiV3Entity;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.CropImageUtils;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.TimeUtils;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YixihuaListAct extends BaseListActivity<YixihuaListRespModel> {


    /**
     * Last school id read from storage; an empty value is replaced by "0" in the request.
     */
    private String tempSchoolId;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.empty_knowledge_list)
    TextView emptyKnowledgeList;
    private YxApi yxApi;
    /**
     * Zero-based page index sent with each request. It is reset on refresh, raised on load-more,
     * and lowered again if that request fails.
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
        setTitle(R.string.yixihua);
        setbtn_rightTxtRes("反馈");
        yxApi = YxServiceApiV3.createYxService();
        emptyKnowledgeList.setText("信息不完整无法查看");
        recycler.setRefreshing();
    }


    @Override
    protected void rightOnClick() {
        // The popup is anchored to the parent of the right-hand title text, so it lines up with
        // the whole button area rather than the text alone.
        showPopupMenu(this,((View)getbtn_right_txt().getParent()));
    }

    private void showPopupMenu(Context context, View ancher) {
        PopupMenu popupMenu = new PopupMenu(context, ancher);
        popupMenu.inflate(R.menu.yixihua_feedback);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            // One Intent field is shared by both menu branches; each click assigns a new one
            // before starting the activity.
            Intent intent;
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.send_yixihua_feedback:
                        intent = new Intent(YixihuaListAct.this,YixihuaFbSendAct.class);
                        startActivity(intent);
                        break;
                    case R.id.listen_yixihua_feedback:
                        intent = new Intent(YixihuaListAct.this,YixihuaFbListenAct.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                // Returning true for every item, unknown ids included, marks the click as handled.
                return true;
            }
        });
        // Reach the private popup helper so the menu shows item icons
        try {
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper mPopup = (MenuPopupHelper) field.get(popupMenu);
            mPopup.setForceShowIcon(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu.show();
    }

    private void Net4KnowledgeList() {
        // Teachers are sent as role 1 and everyone else as 0, passed to the request as a string.
        int roleType = 0;
        if (SpfUtils.isTeacher(this)){
            roleType = 1;
        }else {
            roleType = 0;
        }
        tempSchoolId = Spf4RefreshUtils.getSchoolId(this);
        String schoolId = StringUtils.isEmpty(tempSchoolId) ? "0" : tempSchoolId;
        // Requests the current page with a page size of 20. doOnNext sees the whole response
        // envelope before flatResult turns it into the item list, which is why the max-page check
        // is placed there.
        yxApi.getYiXiHuaListV2(page,20,schoolId,roleType+"")
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxServiceApiV3::flatResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(yiXiHuaModels -> {
                    // Items are appended rather than replacing the list, because a refresh has
                    // already cleared it in onRefresh.
                    mDataList.addAll(yiXiHuaModels);
                    // The empty view is attached only when nothing has been loaded at all, so an
                    // empty later page leaves the earlier rows visible.
                    if (mDataList.size() == 0 || mDataList == null)  recycler.setEmptyView(emptyKnowledgeList);
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null)
                        recycler.onRefreshCompleted();

                }, throwable -> {
                    // A failed load-more moves page back, so the next attempt asks for the same
                    // page; page 0 is never made negative.
                    if (page > 0) page--;
                    if (recycler != null)
                        recycler.onRefreshCompleted();
                    ApiV3ExceptionUtils.exceptionHandler(YixihuaListAct.this, throwable);
                });
    }

    private void isRecyclerLoadMore(ResultMessageApiV3Entity<List<YixihuaListRespModel>> listResult){
        // Example: with a max page of 3, pages 0 and 1 leave load-more on, and page 2 (3 - 1)
        // turns it off because it is the last page.
        if (page >= listResult.getMaxPage()-1){
            if (recycler != null) recycler.setLoadMoreRefreshEnable(false);
        }else {
            if (recycler != null) recycler.setLoadMoreRefreshEnable(true);
        }
    }



    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_faxian_content_list, parent, false);
        return new YixihuaListViewHolder(view);
    }

    @Override
    public void onRefresh(int action) {
        if (mDataList == null) mDataList = new ArrayList<>();
        // 1: pull to refresh, 2: load more
        if (action == 1) {
            // Clearing and notifying before the request keeps the adapter in step with the emptied
            // list while the first page loads.
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        if (action == 2) {
            // Moves on to the next page; on error it is moved back, so a retry asks for the
            // same page.
            page++;
        }
        Net4KnowledgeList();
    }

    private class YixihuaListViewHolder extends BaseViewHolder {
        TextView dateFaxianListItem;
        TextView titleFaxianListItem;
        TextView contentFaxianListItem;
        ImageView content_faxian_content_list_item_img;
        View grey;

        public YixihuaListViewHolder(View itemView) {
            super(itemView);
            dateFaxianListItem = (TextView) itemView.findViewById(R.id.date_faxian_content_list_item);
            titleFaxianListItem = (TextView) itemView.findViewById(R.id.title_faxian_content_list_item);
            contentFaxianListItem = (TextView) itemView.findViewById(R.id.content_faxian_content_list_item);
            content_faxian_content_list_item_img = (ImageView) itemView.findViewById(R.id.content_faxian_content_list_item_img);
            grey = itemView.findViewById(R.id.grey_faxian_content_list_item);

        }

        @Override
        public void onItemClick(View v, int position) {
            MobclickAgent.onEvent(YixihuaListAct.this, "yixihua_list");

            Intent intent = new Intent(YixihuaListAct.this, YixihuaDetailAct.class);
            // The item's id is passed under the extra key "yixihuaId".
            startActivity(intent.putExtra("yixihuaId",mDataList.get(position).getYixihuaId()));
        }

        @Override
        public void onBindViewHolder(int position) {

            titleFaxianListItem.setText(mDataList.get(position).getTitle());
            contentFaxianListItem.setText(StringUtils.replaceBlank(mDataList.get(position).getIntro()));
            String nowDate = TimeUtils.getTime(mDataList.get(position).getPublishDate());
            // The image address is run through the crop helper with 200 by 150 before being loaded
            // into the thumbnail.
            GlideUtils.showImageViewToHeader(CropImageUtils.CropImage(mDataList.get(position).getImage(),200,150),content_faxian_content_list_item_img);
            // A date header appears on the first row and on any row whose formatted date differs
            // from the row before it. For example, dates A, A, B show headers on rows 0 and 2
            // only. The grey divider appears above every header except the first row's.
            if (position == 0 || !StringUtils.isEquals(nowDate, TimeUtils.getTime(mDataList.get(position-1).getPublishDate()))) {
                if (position == 0) grey.setVisibility(View.GONE);else
                grey.setVisibility(View.VISIBLE);
                dateFaxianListItem.setVisibility(View.VISIBLE);
                dateFaxianListItem.setText(nowDate);
            }else {
                grey.setVisibility(View.GONE);
                dateFaxianListItem.setVisibility(View.GONE);
            }
        }
    }
}
