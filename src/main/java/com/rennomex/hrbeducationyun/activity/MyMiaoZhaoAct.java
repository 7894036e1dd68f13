/*
 * Shows a paged list of either the user's own posts or the posts they praised, chosen by the
 * "type" intent extra. setUpData creates the API client, sets the title and starts a refresh.
 * onRefresh either clears the list and resets page (pull-down) or advances page (load-more), then
 * Net4List fetches 20 items for that page and appends them to mDataList. The shared fields page
 * and isLoadMore connect onRefresh, the request callbacks and isRecyclerLoadMore, which turns
 * load-more on or off from the server's max page. The inner view holder binds each item and
 * handles share, praise/unpraise, comment and image taps.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.ResultMessageApiV3Entity;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.LogAssociationUtils;
import com.rennomex.hrbeducationyun.utils.ShareUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMiaoZhaoAct extends BaseListActivity<HotRespModel> {

    /**
     * Zero-based page index: onRefresh resets it to 0 on pull-down and increments it before a
     * load-more, and the error callback in Net4List undoes that increment.
     */
    private int page = 0;

    /**
     * 0 selects the user's own posts and any other value selects the praised list, though only 1
     * also sets a title.
     */
    private int type;
    /**
     * Recorded for each request so the error callback knows whether page was advanced and must be
     * rolled back.
     */
    private boolean isLoadMore;

    private YxApi yxApi;

    @Override
    protected void setUpData() {
        super.setUpData();
        // Created before the refresh is started below, because Net4List and the praise clicks call
        // it.
        yxApi = YxServiceApiV3.createYxService();
        recycler.addItemDecoration(getItemDecoration());
        // A missing extra defaults to 0, the own-posts list.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setTitle(R.string.my_miaozhao);
        } else if (type == 1) {
            setTitle(R.string.my_praise);
        }
        // Placed last so type, title and yxApi are already set when a refresh runs.
        recycler.setRefreshing();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this,
                R.drawable.list_divider_transparent);
    }

    /**
     * Builds the request for the current page and type, unwraps the result with flatResult and
     * appends the items on the main thread. It only ever appends; onRefresh clears mDataList first
     * when a pull-down needs the list replaced.
     */
    private void Net4List() {
        Observable<ResultMessageApiV3Entity<List<HotRespModel>>> observable;
        if (type == 0) {
            observable = yxApi.getMyMiaoZhaoList(page, 20);
        } else {
            observable = yxApi.getMyPraisedList(page, 20);
        }
        // doOnNext sees the raw response wrapper, which still carries the max page, before
        // flatResult unwraps it to the item list.
        observable.subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxServiceApiV3::flatResult)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(hotRepModels -> {
            // A null or empty page adds nothing, but the adapter is still notified and the refresh
            // indicator is still stopped.
            if (hotRepModels != null && hotRepModels.size() != 0) {
                mDataList.addAll(hotRepModels);
            }
            mAdapter.notifyDataSetChanged();
            if (recycler != null) {
                recycler.onRefreshCompleted();
            }
        }, throwable -> {
            // Example: on page 2 a load-more made page 3; the request fails, so page goes back to
            // 2 and the next load-more asks for page 3 again.
            if (isLoadMore) {
                page--;
            }
            mAdapter.notifyDataSetChanged();
            if (recycler != null) {
                recycler.onRefreshCompleted();
            }
            ApiExceptionUtils.exceptionHandler(this, throwable);
        });
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hottongchengadapter, parent, false);
        return new MiaoZhaoListViewHolder(view);
    }

    /**
     * action 1 is pull-down and action 2 is load-more; any other value keeps the list and page as
     * they are and just refetches.
     */
    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // 1: pull down to refresh, 2: load more
        if (action == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        // Load-more advances the page before the request; a failed request moves it back.
        isLoadMore = action == 2;
        if (action == 2) {
            page++;
        }
        Net4List();
    }

    /**
     * Example: with maxPage 3 the pages are 0, 1 and 2; at page 1, 1 >= 2 is false, so load-more
     * stays on; at page 2, 2 >= 2 turns it off. A maxPage of 0 gives 0 >= -1, which also turns it
     * off.
     */
    private void isRecyclerLoadMore(ResultMessageApiV3Entity<List<HotRespModel>> listResult) {
        if (page >= listResult.getMaxPage() - 1) {
            if (recycler != null) {
                recycler.setLoadMoreRefreshEnable(false);
            }
        } else {
            if (recycler != null) {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    /**
     * Binds one HotRespModel from mDataList to a row and wires that row's click actions.
     */
    private class MiaoZhaoListViewHolder extends BaseViewHolder {
        TextView hot_name_tv, hot_date_tv, hot_zan_tv, hot_pinglun_tv, hot_zhishi_tv, hot_content_tv, hot_share_tv;
        ImageView hottongcheng_img, shouye_zan;
        GrapeGridview imgs_hot_gridview;
        int isZan = 0;

        LinearLayout shouye_miaozhao_share_lin, zan_hot_lin, miaozhao_pinglun;

        public MiaoZhaoListViewHolder(View itemView) {
            super(itemView);
            hot_name_tv = (TextView) itemView.findViewById(R.id.hot_name_tv);
            hot_date_tv = (TextView) itemView.findViewById(R.id.hot_date_tv);
            hot_zan_tv = (TextView) itemView.findViewById(R.id.hot_zan_tv);
            hot_pinglun_tv = (TextView) itemView.findViewById(R.id.hot_pinglun_tv);

            hot_zhishi_tv = (TextView) itemView.findViewById(R.id.hot_zhishi_tv);
            hot_content_tv = (TextView) itemView.findViewById(R.id.hot_content_tv);
            hottongcheng_img = (ImageView) itemView.findViewById(R.id.hottongcheng_img);
            shouye_zan = (ImageView) itemView.findViewById(R.id.shouye_zan);
            imgs_hot_gridview = (GrapeGridview) itemView.findViewById(R.id.imgs_hot_gridview);
            shouye_miaozhao_share_lin = (LinearLayout) itemView.findViewById(R.id.shouye_miaozhao_share_lin);
            zan_hot_lin = (LinearLayout) itemView.findViewById(R.id.zan_hot_lin);
            miaozhao_pinglun = (LinearLayout) itemView.findViewById(R.id.miaozhao_pinglun);

        }

        /**
         * Users who are not logged in are sent to the login screen instead of the post details.
         */
        @Override
        public void onItemClick(View v, int position) {
            if (LogAssociationUtils.unLogIn(MyMiaoZhaoAct.this)) {
                Intent i = new Intent(MyMiaoZhaoAct.this, LoginAct.class);
                startActivity(i);
            } else {
                Intent intent = new Intent(MyMiaoZhaoAct.this, MiaoZhaoDetailsAct.class);
                intent.putExtra("miaozhaoId", mDataList.get(position).getId());
                startActivity(intent);
            }

        }

        /**
         * Filled from the clicked item each time the share area is tapped, then passed to
         * ShareUtils.
         */
        private String titles;
        private String pagerUrl;
        private String shareTitle;
        private String img;


        /**
         * Each listener set here captures this position and reads mDataList only when the tap
         * happens, so it acts on whatever item sits at that index at that moment.
         */
        @Override
        public void onBindViewHolder(final int position) {


            GlideUtils.showCircleImageViewToAvatar(mDataList.get(position).getFaceImg() == null ? "" : mDataList.get(position).getFaceImg(), hottongcheng_img);
            hot_name_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getUserNick()));
            hot_date_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getCreatedDate()));
            hot_content_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getContent()));
            // Concatenating with "" turns the int count into a String, so nullStrToEmpty never
            // gets null here; the comment count also gets a leading space.
            hot_zan_tv.setText(StringUtils.nullStrToEmpty("" + mDataList.get(position).getPraiseCount()));
            hot_pinglun_tv.setText(StringUtils.nullStrToEmpty(" " + mDataList.get(position).getCommentCount()));

            // isPraise of 1 means the user has praised the post, which shows the filled icon;
            // every other value shows the normal icon.
            if (mDataList.get(position).getIsPraise() == 1) {
                shouye_zan.setBackgroundResource(R.drawable.miaozhao_zan);
            } else {
                shouye_zan.setBackgroundResource(R.drawable.miaozhao_zan_nomal);
            }

            shouye_miaozhao_share_lin.setOnClickListener(v -> {
                {
                    titles = mDataList.get(position).getTitle();
                    pagerUrl = mDataList.get(position).getUrl();
                    shareTitle = mDataList.get(position).getUserNick();
                    // Posts without an avatar share Config.DEFAULT_IMAGE as their image.
                    if (StringUtils.isEmpty(mDataList.get(position).getFaceImg())) {
                        img = Config.DEFAULT_IMAGE;
                    } else {
                        img = mDataList.get(position).getFaceImg();
                    }
                    ShareUtils.showShare(titles, pagerUrl, img, shareTitle, "", null);
                }
            });
            // throttleFirst passes the first tap and drops any further taps for 1500 ms, so a
            // quick double tap sends only one praise request.
            RxView.clicks(zan_hot_lin)
                    .throttleFirst(1500, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> {
                        // Removing a praise does not edit the row in place: on success page is
                        // reset to 0 and the recycler is asked to refresh, so the list is reloaded
                        // from the server.
                        if (mDataList.get(position).getIsPraise() == 1) {
                            yxApi.delectMiaoZhaoZan(mDataList.get(position).getId())
                                    .subscribeOn(Schedulers.io())
                                    .map(ResultMessageApiV3Entity::getMsg)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(s -> {
                                        page = 0;
                                        recycler.onRefresh();
                                        mAdapter.notifyDataSetChanged();
                                        ToastUtils.show(MyMiaoZhaoAct.this, s);
                                    }, throwable -> {
                                        ApiExceptionUtils.exceptionHandler(MyMiaoZhaoAct.this, throwable);
                                    });
                        } else {
                            // Adding a praise updates the row locally with no reload. Example: a
                            // count of 4 becomes 5, isPraise becomes 1 and the filled icon is
                            // shown.
                            yxApi.postMiaoZhaoZan(mDataList.get(position).getId(), "01")
                                    .subscribeOn(Schedulers.io())
                                    .map(ResultMessageApiV3Entity::getMsg)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                                mDataList.get(position).setIsPraise(1);
                                mDataList.get(position).setPraiseCount(mDataList.get(position).getPraiseCount() + 1);

                                shouye_zan.setBackgroundResource(R.drawable.miaozhao_zan);
                                hot_zan_tv.setText("" + mDataList.get(position).getPraiseCount());
                                isZan = 1;
                                ToastUtils.show(MyMiaoZhaoAct.this, s);
                            }, throwable -> {
                                ApiExceptionUtils.exceptionHandler(MyMiaoZhaoAct.this, throwable);
                            });
                        }
                    });
            miaozhao_pinglun.setOnClickListener(v -> {
                Intent intent = new Intent(MyMiaoZhaoAct.this, MiaoZhaoDetailsAct.class);
                intent.putExtra("miaozhaoId", mDataList.get(position).getId());
                startActivity(intent);
            });

            // Visibility is set in both branches because a recycled holder may still carry GONE
            // from an earlier item.
            if (StringUtils.isEmpty(mDataList.get(position).getTitle())) {
                hot_zhishi_tv.setVisibility(View.GONE);
            } else {
                hot_zhishi_tv.setVisibility(View.VISIBLE);
                hot_zhishi_tv.setText(mDataList.get(position).getTitle());
            }
            // A null or empty image list hides the grid. Otherwise the URLs are copied into an
            // array, which both MsgGridAdapter and the image pager take.
            if (mDataList.get(position).getImgUrl() == null || mDataList.get(position).getImgUrl().size() == 0) {
                imgs_hot_gridview.setVisibility(View.GONE);
            } else {
                List<String> imgList = mDataList.get(position).getImgUrl();
                String[] imageUrls = new String[imgList.size()];
                for (int i = 0; i < imgList.size(); i++) {

                    imageUrls[i] = imgList.get(i);

                }

                imgs_hot_gridview.setVisibility(View.VISIBLE);
                imgs_hot_gridview.setAdapter(new MsgGridAdapter(imageUrls, MyMiaoZhaoAct.this));
                imgs_hot_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                             @Override
                                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                 startImagePagerActivity(position, imageUrls);
                                                             }
                                                         }

                );

            }


        }

        /**
         * Opens the full-screen image pager on the given image index, passing every URL of the
         * post.
         */
        private void startImagePagerActivity(int position, String[] imageUrls2) {
            Intent intent = new Intent(MyMiaoZhaoAct.this, ImagePagerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("image_urls", imageUrls2);
            intent.putExtra("image_index", position);
            startActivity(intent);

        }
    }


}
