/*
 * Binds a feed of shared posts. Each row shows the author's avatar, name, date, text, praise
 * count, an optional linked knowledge title and a grid of images. Taps on the title, the row or
 * the comment area first check login state and send a logged-out user to LoginAct; otherwise they
 * open KnowledgeDetailsAct or MiaoZhaoDetailsAct. The share and praise areas are driven by
 * throttled RxView click streams. Praise toggles through the YxApi service on an io thread and, on
 * success, updates both the HotRespModel in mDataList and the row's views on the main thread.
 * Errors go to ApiExceptionUtils with the context cast to Activity, so the adapter must be created
 * with an Activity context.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.Config;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.ImagePagerActivity;
import com.rennomex.hrbeducationyun.activity.KnowledgeDetailsAct;
import com.rennomex.hrbeducationyun.activity.LoginAct;
import com.rennomex.hrbeducationyun.activity.MiaoZhaoDetailsAct;
import com.rennomex.hrbeducationyun.db.model.HotRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.LogAssociationUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.ShareUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotAdapter extends MyAdapter<HotRespModel> {

    public List<HotRespModel> mDataList;
    /**
     * Records the result of the last successful toggle: 1 after a praise, 0 after a removal.
     */
    int isZan = 0;
    YxApi service;
    public Context context;

    /**
     * Shared across rows: each share tap overwrites img, pagerUrl and summary before calling
     * ShareUtils, so they hold only the values of the latest share.
     */
    private String img;
    private String pagerUrl;
    private String summary;
    private String titles;

    public HotAdapter(Context context, List<HotRespModel> list) {
        super(context, list);
        this.context = context;
        mDataList = list;
        service = YxServiceApiV3.createYxService();
    }

    /**
     * When titles is non-empty, it replaces every post's own title as the share title.
     */
    public HotAdapter(Context context, List<HotRespModel> list, String titles) {
        super(context, list);
        this.context = context;
        mDataList = list;

        this.titles = titles;
        service = YxServiceApiV3.createYxService();
    }

    @Override
    public int getContentView() {
        return R.layout.hottongchengadapter;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView hot_name_tv = get(view, R.id.hot_name_tv);//名字
        TextView hot_date_tv = get(view, R.id.hot_date_tv);//时间
        TextView hot_zan_tv = get(view, R.id.hot_zan_tv);//赞赞数

        TextView view1 = get(view, R.id.hot_pinglun_tv);//评论数
        TextView hot_zhishi_tv = get(view, R.id.hot_zhishi_tv);//引用创建分享内容知识点
        TextView hot_content_tv = get(view, R.id.hot_content_tv);//创建内容
        ImageView hottongcheng_img = get(view, R.id.hottongcheng_img);//头像
        ImageView shouye_zan = get(view, R.id.shouye_zan);//点赞图标
        GrapeGridview imgs_hot_gridview = get(view, R.id.imgs_hot_gridview);//图片九宫格
        LinearLayout zan_hot_lin = get(view, R.id.zan_hot_lin);
        LinearLayout shouye_miaozhao_share_lin = get(view, R.id.shouye_miaozhao_share_lin);
        LinearLayout miaozhao_pinglun = get(view, R.id.miaozhao_pinglun);
        LinearLayout miaozhao_lin = get(view, R.id.miaozhao_lin);

        // Normal and pressed backgrounds for the knowledge title, built from the act_bg and
        // divider_line colors.
        Drawable normal = SelectorUtils.createRoundDrawable(context.getResources().getColor(R.color.act_bg), 0, 8);
        Drawable pr = SelectorUtils.createRoundDrawable(context.getResources().getColor(R.color.divider_line), 0, 8);

        hot_zhishi_tv.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
        //头像图片
        GlideUtils.showCircleImageViewToAvatar(mDataList.get(position).getFaceImg(),hottongcheng_img);

        hot_name_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getUserNick()));//名字
        hot_date_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getCreatedDate()));//时间

        hot_content_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getContent()));//创建内容
        hot_zan_tv.setText(mDataList.get(position).getPraiseCount() + "");//赞赞数
        // An empty or null title hides the knowledge link entirely.
        if (StringUtils.isEmpty(mDataList.get(position).getTitle())) {
            hot_zhishi_tv.setVisibility(View.GONE);
        } else {
            hot_zhishi_tv.setVisibility(View.VISIBLE);
            hot_zhishi_tv.setText(mDataList.get(position).getTitle());
        }

        // All three tap targets share the same gate: a logged-out user always lands on LoginAct
        // instead of the detail screen.
        hot_zhishi_tv.setOnClickListener(v -> {
            if (LogAssociationUtils.unLogIn(context)) {
                Intent i1 = new Intent(context, LoginAct.class);
                context.startActivity(i1);
            } else {
                Intent intent = new Intent(context, KnowledgeDetailsAct.class);
                intent.putExtra("knowId", mDataList.get(position).getKnowId());
                context.startActivity(intent);
            }
        });

        miaozhao_lin.setOnClickListener(v -> {
            if (LogAssociationUtils.unLogIn(context)) {
                Intent i1 = new Intent(context, LoginAct.class);
                context.startActivity(i1);
            } else {
                Intent intent = new Intent(context, MiaoZhaoDetailsAct.class);
                intent.putExtra("miaozhaoId", mDataList.get(position).getId());
                context.startActivity(intent);
            }
        });
        miaozhao_pinglun.setOnClickListener(v -> {
            if (LogAssociationUtils.unLogIn(context)) {
                Intent i1 = new Intent(context, LoginAct.class);
                context.startActivity(i1);
            } else {
                // Only the comment area logs the home_pinglun analytics event; otherwise it opens
                // the same detail screen as a tap on the row.
                MobclickAgent.onEvent(context,"home_pinglun");
                Intent intent = new Intent(context, MiaoZhaoDetailsAct.class);
                intent.putExtra("miaozhaoId", mDataList.get(position).getId());
                context.startActivity(intent);
            }
        });

        // The share image falls back to Config.DEFAULT_IMAGE when the post has no avatar, and the
        // share summary is the author's nickname.
        RxView.clicks(shouye_miaozhao_share_lin)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)//两秒钟之内只取一个点击事件，防抖操作
                .subscribe(aVoid -> {
                    String shareTitle = titles;
                    if (StringUtils.isEmpty(shareTitle)) {
                        shareTitle = mDataList.get(position).getTitle();
                    }
                    pagerUrl = mDataList.get(position).getUrl();
                    if (StringUtils.isEmpty(mDataList.get(position).getFaceImg())) {

                        img = Config.DEFAULT_IMAGE;
                    } else {
                        img = mDataList.get(position).getFaceImg();
                    }

                    summary = mDataList.get(position).getUserNick();
                    MobclickAgent.onEvent(context,"home_share");
                    ShareUtils.showShare(shareTitle, pagerUrl, img, summary, "", null);

                });
        // An isPraise of 1 marks a post the user has already praised; any other value is drawn as
        // not praised.
        if (mDataList.get(position).getIsPraise() == 1) {
            shouye_zan.setBackgroundResource(R.drawable.miaozhao_zan);
            hot_zan_tv.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            shouye_zan.setBackgroundResource(R.drawable.miaozhao_zan_nomal);
            hot_zan_tv.setTextColor(context.getResources().getColor(R.color.gray));
        }
        RxView.clicks(zan_hot_lin)
                .throttleFirst(1500, TimeUnit.MILLISECONDS) //1.5秒之内只取一个点击事件，防抖操作
                .subscribe(aVoid -> {

                    // The direction of the toggle is read from the model at tap time, not at bind
                    // time, so it follows the updates made by earlier successful taps.
                    if (mDataList.get(position).getIsPraise() == 1) {
                        service.delectMiaoZhaoZan(mDataList.get(position).getId())
                                .subscribeOn(Schedulers.io())
                                .map(stringResult -> {
                                    return stringResult.getMsg();
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    // State changes only on a successful response; on error the
                                    // model and views stay as they were.
                                    mDataList.get(position).setIsPraise(0);
                                    mDataList.get(position).setPraiseCount((mDataList.get(position).getPraiseCount()) - 1);
                                    shouye_zan.setBackgroundResource(R.drawable.miaozhao_zan_nomal);
                                    hot_zan_tv.setTextColor(context.getResources().getColor(R.color.gray));
                                    // The stored count may go below zero, but the label clamps it.
                                    // For example, a count of 0 becomes -1 in the model and the
                                    // label shows "0".
                                    if (mDataList.get(position).getPraiseCount() > -1) {
                                        hot_zan_tv.setText(mDataList.get(position).getPraiseCount() + "");
                                    } else {
                                        hot_zan_tv.setText("0");
                                    }
                                    isZan = 0;
                                    ToastUtils.show(context, s);
                                }, throwable -> ApiExceptionUtils.exceptionHandler((Activity) context, throwable));

                    } else {
                        // A praise sends the post id with a fixed "01" argument and, on success,
                        // raises the stored and displayed count by one.
                        service.postMiaoZhaoZan(mDataList.get(position).getId(), "01")
                                .subscribeOn(Schedulers.io())
                                .map(stringResult -> {
                                    return stringResult.getMsg();
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    MobclickAgent.onEvent(context,"home_zannum");
                                    mDataList.get(position).setIsPraise(1);
                                    mDataList.get(position).setPraiseCount((mDataList.get(position).getPraiseCount()) + 1);
                                    shouye_zan.setBackgroundResource(R.drawable.miaozhao_zan);
                                    hot_zan_tv.setTextColor(context.getResources().getColor(R.color.orange));
                                    hot_zan_tv.setText(mDataList.get(position).getPraiseCount() + "");
                                    isZan = 1;
                                    ToastUtils.show(context, s);
                                }, throwable -> ApiExceptionUtils.exceptionHandler((Activity) context, throwable));
                    }
                });

        // Copied into an array because both MsgGridAdapter and the image pager extra take a
        // String[].
        if (mDataList.get(position).getImgUrl() != null && mDataList.get(position).getImgUrl().size() != 0) {

            final List<String> str = mDataList.get(position).getImgUrl();
            final String[] starray = new String[str.size()];
            for (int i = 0; i < str.size(); i++) {
                starray[i] = str.get(i);
            }
            imgs_hot_gridview.setVisibility(View.VISIBLE);
            imgs_hot_gridview.setAdapter(new MsgGridAdapter(starray, context));
            imgs_hot_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                // This position is the tapped cell in the image grid, not the row, and it becomes
                // the pager's start index.
                @Override
                public void onItemClick(AdapterView<?> parent, android.view.View view, int position,
                                        long id) {
                    startImagePagerActivity(position, starray);
                }
            });
        } else {
            // Hidden when the post has no image list or an empty one.
            imgs_hot_gridview.setVisibility(View.GONE);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the pager start even from a context that is not an Activity.
     */
    private void startImagePagerActivity(int position, String[] urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

}
