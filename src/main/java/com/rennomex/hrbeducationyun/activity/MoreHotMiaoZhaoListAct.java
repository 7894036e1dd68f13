/*
 * Pages through popular posts tied to the "knowId" intent extra, twenty at a time, and renders
 * each with avatar, texts, like and comment counts, a like toggle, a share action and an image
 * grid. onRefresh takes action 1 to reset to page 0 with an empty list and action 2 to move to the
 * next page, then calls Net4KnowledgeList. That request appends the results, and before the
 * envelope is unwrapped isRecyclerLoadMore turns load-more on or off from the server's max page.
 * If a load-more request fails, the page counter is stepped back so the same page is asked for
 * again. Row taps and the comment area open MiaoZhaoDetailsAct with the item id, and grid taps
 * open ImagePagerActivity.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.Config;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MsgGridAdapter;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.HotRespModel;
import com.rennomex.hrbeducationyun.net.ApiV3ExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.ResultMessageApiV3Entity;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.ShareUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreHotMiaoZhaoListAct extends BaseListActivity<HotRespModel> {
    /**
     * Zero-based page index sent with each request; compared against the server's maxPage to
     * decide whether more pages exist.
     */
    private int page = 0;
    private YxApi yxApi;
    private String knowId;
    /**
     * Taken from the intent and used as the share title for every row.
     */
    private String title;
    /**
     * True only while the current request came from a load-more (action 2), so the error handler
     * knows whether to roll page back.
     */
    private boolean isLoadMore;

    @Override
    protected void setUpData() {
        super.setUpData();
        setTitle(R.string.more_hot_miaozhao);
        yxApi = YxServiceApiV3.createYxService();
        knowId = getIntent().getStringExtra("knowId");
        title = getIntent().getStringExtra("title");
        recycler.setRefreshing();

    }

    private void Net4KnowledgeList() {
        // Requests a page of 20 posts for knowId at the current page index.
        yxApi.getMoreHotMiaoZhaoList4Knowledge(page, 20, knowId)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxServiceApiV3::flatResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hotRepModels -> {
                    if (hotRepModels != null && hotRepModels.size() != 0) {
                        mDataList.addAll(hotRepModels);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Undoes the increment from onRefresh: if page 1 was loaded and loading page 2
                    // fails, page returns to 1 and the next load-more asks for page 2 again.
                    if (isLoadMore) {
                        page--;
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiV3ExceptionUtils.exceptionHandler(this, throwable);
                });

    }

    private void isRecyclerLoadMore(ResultMessageApiV3Entity<List<HotRespModel>> listResult) {
        if (recycler != null) {
            // With maxPage 3, pages 0, 1 and 2 leave load-more on, and page 3 switches it off;
            // with maxPage 0, page 0 is already past the end.
            if (page > listResult.getMaxPage() - 1) {
                recycler.setLoadMoreRefreshEnable(false);

            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.hottongchengadapter, viewGroup, false);
        return new MoreHotMiaoZhaoViewHolder(view);
    }

    @Override
    public void onRefresh(int i) {
        if (mDataList == null) {
            mDataList = new ArrayList<HotRespModel>();
        }
        // Action 1 is a full refresh; any value other than 1 or 2 neither clears nor advances and
        // simply refetches the current page, appending it.
        if (i == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        isLoadMore = i == 2;
        if (i == 2) {
            page++;
        }
        Net4KnowledgeList();
    }

    class MoreHotMiaoZhaoViewHolder extends BaseViewHolder {
        ImageView hottongcheng_img; // 头像
        TextView hot_name_tv; // 姓名
        TextView hot_date_tv; // 发布时间
        TextView hot_zan_tv; // 赞
        TextView hot_pinglun_tv; // 评论
        TextView hot_zhishi_tv; // 知识
        TextView hot_content_tv; // 内容
        GrapeGridview imgs_hot_gridview; // 动态图片
        /**
         * Set to 1 after a successful like and to 0 after a successful unlike.
         */
        int isZan = 0; // 是否点赞
        ImageView shouye_zan;   //赞标识
        LinearLayout shouye_miaozhao_share_lin;  //分享布局
        LinearLayout zan_hot_lin;  //赞功能布局，限制1.5秒以内只能点一次
        LinearLayout miaozhao_pinglun; //评论区域


        public MoreHotMiaoZhaoViewHolder(View view) {
            super(view);
            hot_name_tv = (TextView) view.findViewById(R.id.hot_name_tv);
            hot_date_tv = (TextView) view.findViewById(R.id.hot_date_tv);
            hot_zan_tv = (TextView) view.findViewById(R.id.hot_zan_tv);
            hot_pinglun_tv = (TextView) view.findViewById(R.id.hot_pinglun_tv);
            hot_zhishi_tv = (TextView) view.findViewById(R.id.hot_zhishi_tv);
            hot_content_tv = (TextView) view.findViewById(R.id.hot_content_tv);
            hottongcheng_img = (ImageView) view.findViewById(R.id.hottongcheng_img);
            shouye_zan = (ImageView) view.findViewById(R.id.shouye_zan);
            imgs_hot_gridview = (GrapeGridview) view.findViewById(R.id.imgs_hot_gridview);
            shouye_miaozhao_share_lin = (LinearLayout) view.findViewById(R.id.shouye_miaozhao_share_lin);
            zan_hot_lin = (LinearLayout) view.findViewById(R.id.zan_hot_lin);
            miaozhao_pinglun = (LinearLayout) view.findViewById(R.id.miaozhao_pinglun);

        }

        @Override
        public void onItemClick(View v, int position) {
            Intent i = new Intent(MoreHotMiaoZhaoListAct.this, MiaoZhaoDetailsAct.class);
            // Both this row tap and the comment area pass the item id under the same "miaozhaoId"
            // key.
            i.putExtra("miaozhaoId", mDataList.get(position).getId());
            startActivity(i);
        }

        @Override
        public void onBindViewHolder(int position) {
            // A null avatar url is replaced with an empty string before it is handed to the image
            // loader.
            GlideUtils.showCircleImageViewToAvatar(mDataList.get(position).getFaceImg() == null ? "" : mDataList.get(position).getFaceImg(),
                    hottongcheng_img);
            hot_name_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getUserNick()));
            hot_date_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getCreatedDate()));
            hot_content_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getContent()));
            hot_zan_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getPraiseCount() + ""));
            hot_pinglun_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getCommentCount() + ""));

            // isPraise equal to 1 means already liked; it picks the icon here and, at click time,
            // which request the like tap sends.
            if (mDataList.get(position).getIsPraise() == 1) {
                shouye_zan.setBackgroundResource(R.drawable.miaozhao_zan);
            } else {
                shouye_zan.setBackgroundResource(R.drawable.miaozhao_zan_nomal);
            }
            // Set again on every bind, replacing the previous listener; the share image falls back
            // to Config.DEFAULT_IMAGE when the avatar is empty, and the nickname is used as the
            // share text.
            shouye_miaozhao_share_lin.setOnClickListener(v -> {
                final HotRespModel hotRepModel = mDataList.get(position);
                final String img;
                if (StringUtils.isEmpty(hotRepModel.getFaceImg())) {
                    img = Config.DEFAULT_IMAGE;
                } else {
                    img = hotRepModel.getFaceImg();
                }
                ShareUtils.showShare(title,
                        hotRepModel.getUrl(),
                        img,
                        hotRepModel.getUserNick(), "", null);
            });

            // throttleFirst lets the first click in each 1500 ms window through and drops the
            // rest, so rapid taps send a single like or unlike request.
            RxView.clicks(zan_hot_lin).throttleFirst(1500, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> {
                        // The like state is read from the model when the click happens, so
                        // successive taps alternate between the unlike and like requests.
                        if (mDataList.get(position).getIsPraise() == 1) {
                            yxApi.delectMiaoZhaoZan(mDataList.get(position).getId())
                                    .subscribeOn(Schedulers.io())
                                    .map(stringResult -> stringResult.getMsg())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            s -> {
                                                // The model is updated locally after the server
                                                // confirms, with no refetch; the count is lowered by
                                                // one.
                                                mDataList.get(position).setIsPraise(0);
                                                mDataList.get(position).setPraiseCount(mDataList.get(position).getPraiseCount() - 1);
                                                shouye_zan.setBackgroundResource(R.drawable.miaozhao_zan_nomal);
                                                // Only the displayed count is clamped: a model count
                                                // going from 0 to -1 shows "0" while the model keeps
                                                // -1.
                                                if (mDataList.get(position).getPraiseCount() > -1) {
                                                    hot_zan_tv.setText(mDataList.get(position).getPraiseCount() + "");
                                                } else {
                                                    hot_zan_tv.setText("0");
                                                }
                                                isZan = 0;
                                            }, throwable -> ApiV3ExceptionUtils.exceptionHandler(MoreHotMiaoZhaoListAct.this, throwable));

                        } else {
                            yxApi.postMiaoZhaoZan(mDataList.get(position).getId(), "01")
                                    .subscribeOn(Schedulers.io())
                                    .map(stringResult -> stringResult.getMsg())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            s -> {
                                                // Mirrors the unlike branch: the flag is set to 1
                                                // and the count is raised by one locally.
                                                mDataList.get(position).setIsPraise(1);
                                                mDataList.get(position).setPraiseCount(mDataList.get(position).getPraiseCount() + 1);
                                                shouye_zan.setBackgroundResource(R.drawable.miaozhao_zan);
                                                hot_zan_tv.setText(mDataList.get(position).getPraiseCount() + "");
                                                isZan = 1;
                                            }, throwable -> ApiV3ExceptionUtils.exceptionHandler(MoreHotMiaoZhaoListAct.this, throwable));
                        }
                    });
            miaozhao_pinglun.setOnClickListener(v -> {
                Intent i = new Intent(MoreHotMiaoZhaoListAct.this, MiaoZhaoDetailsAct.class);
                i.putExtra("miaozhaoId", mDataList.get(position).getId());
                startActivity(i);
            });

            // The knowledge-title label is hidden when the post has no title, so there is no empty
            // gap.
            if (StringUtils.isEmpty(mDataList.get(position).getTitle())) {
                hot_zhishi_tv.setVisibility(View.GONE);
            } else {
                hot_zhishi_tv.setVisibility(View.VISIBLE);
                hot_zhishi_tv.setText(mDataList.get(position).getTitle());
            }
            // The url list is copied into a final array so both MsgGridAdapter and the click
            // listener can use the same snapshot.
            if (mDataList.get(position).getImgUrl() != null &&
                    mDataList.get(position).getImgUrl().size() != 0) {
                List<String> imgUrls = mDataList.get(position).getImgUrl();
                final String[] urls = new String[imgUrls.size()];
                for (int i = 0; i < imgUrls.size(); i++) {
                    urls[i] = imgUrls.get(i);
                }
                imgs_hot_gridview.setVisibility(View.VISIBLE);
                imgs_hot_gridview.setAdapter(
                        new MsgGridAdapter(urls, MoreHotMiaoZhaoListAct.this)
                );
                imgs_hot_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // i is the index of the tapped image, passed on so the pager opens at that
                        // image.
                        startImagePagerActivity(i, urls);
                    }
                });
            } else {
                imgs_hot_gridview.setVisibility(View.GONE);
            }
        }
    }

    private void startImagePagerActivity(int position, String[] imageUrls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set before the start, and the pager receives the whole url
        // array plus the starting index.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
}
