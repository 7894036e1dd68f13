/*
 * Shows one knowledge item as a list: a header row with cover, title, HTML body, source, date and
 * hot tips, then a paged list of tips that users can praise, share or open. setUpData reads the
 * knowId extra, wires the pull-to-refresh list to ListAdapter, calls recycler.setRefreshing() and
 * starts net4Header. net4Header zips the details request with the hot-tips request, so the header
 * is filled only when both return. onRefresh resets or advances page, then calls net4Hot and
 * Net4MiaozhaoList. HeaderViewHolder stores the header views in activity fields that these
 * callbacks write to later, and tip rows read mDataList shifted by one for the header.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.Config;
import com.rennomex.hrbeducationyun.MyApplication;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.HotAdapter;
import com.rennomex.hrbeducationyun.adapter.MsgGridAdapter;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseListAdapter;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.HotRespModel;
import com.rennomex.hrbeducationyun.db.model.KnowledgeDetailsRespModel;
import com.rennomex.hrbeducationyun.net.ApiV3ExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.ResultMessageApiV3Entity;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.CropImageUtils;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.LogAssociationUtils;
import com.rennomex.hrbeducationyun.utils.ShareUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.TimeUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.GrapeListview;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.jakewharton.rxbinding.view.RxView;
import com.sherlockshi.widget.AspectRatioImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * @desc: 知识详情
 */
public class KnowledgeDetailsAct extends BaseListActivity<HotRespModel> {
    /**
     * Button outside the list that opens the add-tip screen; onRefresh also moves focus onto it
     * every time a refresh starts.
     */
    @Bind(R.id.add_miaozhao_knowledge_detail)
    Button addMiaozhaoKnowledgeDetail;
    /**
     * These header views are assigned by HeaderViewHolder's constructor, not by ButterKnife, so
     * they stay null until the list has created its header row.
     */
    private AspectRatioImageView imgKnowledgeDetailHeader;
    private TextView senderKnowledgeDetailHeader;
    private TextView dateKnowledgeDetailHeader;
    private GrapeListview hotMiaoZhaoListHeader;
    private HotAdapter hotAdapter;
    private LinearLayout hotMiaoZhaoLin;
    private LinearLayout commentNum;
    private LinearLayout contentKnowledgeDetailHeader;
    private TextView titleKnowledgeDetailHeader;
    private WebView web_view;
    /**
     * Held so onDestroy can cancel the zipped header request.
     */
    private Subscription headerSubscription;
    /**
     * Zero-based page index for Net4MiaozhaoList: reset to 0 on refresh, incremented on load-more,
     * and rolled back when that load fails.
     */
    private int page;
    //外链
    private String h5Url;
    @Bind(com.rennomex.hrbeducationyun.R.id.recycler)
    PullRecyclerView recycler;
    private YxApi yxApi;
    /**
     * Read from the launching intent's "knowId" extra and passed to every request and to the
     * screens opened from here.
     */
    private String knowId;
    /**
     * Backing list of the hot-tip header list; its item click reads it by position, so it is
     * reassigned or refilled whenever a new HotAdapter is set.
     */
    private List<HotRespModel> hotRepmodelList;
    /**
     * Stays null until the header response arrives; both share buttons check it and do nothing
     * before then.
     */
    private KnowledgeDetailsRespModel knowDetails;
    /**
     * Total tip count taken from the list response envelope and shown in the header's
     * comment-count line on its next bind.
     */
    private int miaoZhaoCount;
    /**
     * Knowledge title, copied from knowDetails and handed to HotAdapter, the more-tips screen and
     * row sharing; null until the details load.
     */
    private String titles;
    /**
     * Request code for AddMiaoZhaoAct; onActivityResult matches its value, 102, as a literal.
     */
    private int REFRESH_DATA = 102;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_knowledge_details);
        // ButterKnife.bind must follow setContentView so the ids resolve in the inflated layout;
        // the page-start event pairs with onPageEnd in onPause.
        ButterKnife.bind(this);
        MobclickAgent.onPageStart("knowledge_details");
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // Logged-out users are sent to login instead; logged-in users open AddMiaoZhaoAct for a
        // result, so a successful add can refresh this list.
        addMiaozhaoKnowledgeDetail.setOnClickListener(v -> {
            MobclickAgent.onEvent(this, "knowledge_details_add_miaozhao");
            if (LogAssociationUtils.unLogIn(this)) {
                Intent intent = new Intent(this, LoginAct.class);
                startActivity(intent);
            }
            else {
                Intent intent = new Intent(this, AddMiaoZhaoAct.class);
                intent.putExtra("knowId",knowId);
                startActivityForResult(intent, REFRESH_DATA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                // Only a RESULT_OK return from the add-tip screen refreshes the list; any other
                // result leaves it as is.
                if (RESULT_OK == resultCode) {
                    recycler.setRefreshing();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setUpData() {
        knowId = getIntent().getStringExtra("knowId");
        yxApi = YxServiceApiV3.createYxService();
        // mAdapter must exist before setAdapter below; with the header enabled, the
        // HeaderViewHolder row comes first, which is why tip rows index mDataList at position - 1.
        mAdapter = new ListAdapter();
        hotRepmodelList = new ArrayList<>();
        recycler.addItemDecoration(getItemDecoration());
        // This activity is the refresh listener, so refresh and load-more requests arrive in
        // onRefresh.
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(getLayoutManager());
        recycler.setHeaderEnable(true);
        recycler.setAdapter(mAdapter);
        recycler.setPullToRefreshEnable(true);
        setbtn_rightImage(R.drawable.title_share);
        setTitle("知识详情");
        recycler.setRefreshing();
        // Loaded apart from the paged list; it fills the header once both of its requests succeed.
        net4Header();
    }

    @Override
    protected void rightOnClick() {
        // Before the details load there is nothing to share, so the tap is ignored.
        if (knowDetails != null) {
            ShareUtils.showShare(knowDetails.getTitle(),knowDetails.getH5Url(),knowDetails.getCover(),knowDetails.getSource(),"knowledge_details",null);
        }
    }

    private void setTitleData(LinearLayout layout, String text) {
        // Expects the layout to contain a hint_msg_header TextView; used for both the hot-tips
        // caption and the comment-count line.
        TextView leftView = (TextView) layout.findViewById(R.id.hint_msg_header);
        leftView.setText(text);
        leftView.setTextColor(getResources().getColor(R.color.act_text_black));
    }

    private void net4Hot() {
        // Reloads only the hot tips, on every refresh; a null or empty result hides the whole hot
        // section rather than showing an empty list.
        yxApi.getHotMiaoZhaoList4Knowledge(knowId)
                .subscribeOn(Schedulers.io())
                .flatMap(YxServiceApiV3::flatResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hotRepModels -> {
                    if (hotRepModels == null || hotRepModels.size() == 0) {
                        hotMiaoZhaoLin.setVisibility(View.GONE);
                    } else {
                        // Contents are replaced in place, and a fresh HotAdapter is built with the
                        // current titles, which is still null if the details have not loaded yet.
                        hotRepmodelList.clear();
                        hotRepmodelList.addAll(hotRepModels);
                        hotAdapter = new HotAdapter(this, hotRepmodelList,titles);
                        hotMiaoZhaoListHeader.setAdapter(hotAdapter);
                        hotMiaoZhaoLin.setVisibility(View.VISIBLE);
                    }
                }, throwable -> ApiV3ExceptionUtils.exceptionHandler(this, throwable));
    }

    private void net4Header() {
        // Both requests run on io and deliver on the main thread, so the zip function and onNext
        // below run on the main thread and may touch views.
        Observable<KnowledgeDetailsRespModel> knowObservable = yxApi.getKnowledgeDetails(knowId)
                .subscribeOn(Schedulers.io())
                .flatMap(YxServiceApiV3::flatResult)
                .observeOn(AndroidSchedulers.mainThread());
        Observable<List<HotRespModel>> hotMiaoZhaoObservable = yxApi.getHotMiaoZhaoList4Knowledge(knowId)
                .subscribeOn(Schedulers.io())
                .flatMap(YxServiceApiV3::flatResult)
                .observeOn(AndroidSchedulers.mainThread());
        // zip pairs the first emission of each request; if either request fails, onError runs and
        // neither part of the header is filled.
        Observable<KnowDetailsAndHotMiaoZhao> combined =
                Observable.zip(knowObservable, hotMiaoZhaoObservable,
                        new Func2<KnowledgeDetailsRespModel, List<HotRespModel>, KnowDetailsAndHotMiaoZhao>() {
                            @Override
                            public KnowDetailsAndHotMiaoZhao call(KnowledgeDetailsRespModel know, List<HotRespModel> hots) {

                                // Building the pair also points hotRepmodelList at hots, through
                                // the constructor.
                                return new KnowDetailsAndHotMiaoZhao(know, hots);
                            }
                        });
        headerSubscription = combined.subscribe(new Subscriber<KnowDetailsAndHotMiaoZhao>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ApiV3ExceptionUtils.exceptionHandler(KnowledgeDetailsAct.this, e);
            }

            @Override
            public void onNext(KnowDetailsAndHotMiaoZhao knowDetailsAndHotMiaoZhao) {
                // Details and hot tips are handled separately: missing details leave the header
                // text untouched, while a null or empty hot list hides the hot section.
                if (knowDetailsAndHotMiaoZhao == null) {
                    return;
                }
                if (knowDetailsAndHotMiaoZhao.knowDetails != null) {
                    knowDetails = knowDetailsAndHotMiaoZhao.knowDetails;
                    setHeaderViewData(knowDetailsAndHotMiaoZhao.knowDetails);
                    // titles is set before the HotAdapter below is created, so that adapter
                    // receives the loaded title.
                    titles = knowDetails.getTitle();
                }
                if (knowDetailsAndHotMiaoZhao.hotRepmodels == null || knowDetailsAndHotMiaoZhao.hotRepmodels.size() == 0) {
                    hotMiaoZhaoLin.setVisibility(View.GONE);
                } else {
                    hotRepmodelList = knowDetailsAndHotMiaoZhao.hotRepmodels;
                    hotAdapter = new HotAdapter(KnowledgeDetailsAct.this, knowDetailsAndHotMiaoZhao.hotRepmodels,titles);
                    hotMiaoZhaoListHeader.setAdapter(hotAdapter);
                    hotMiaoZhaoLin.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Result of the zip; its constructor also writes hots into the activity's hotRepmodelList,
     * which the hot-list item click reads by position.
     */
    private class KnowDetailsAndHotMiaoZhao {
        private KnowledgeDetailsRespModel knowDetails;
        private List<HotRespModel> hotRepmodels;

        private KnowDetailsAndHotMiaoZhao(KnowledgeDetailsRespModel knowDetails, List<HotRespModel> hotRepmodels) {
            this.knowDetails = knowDetails;
            this.hotRepmodels = hotRepmodels;
            hotRepmodelList = hotRepmodels;
        }
    }

    private void Net4MiaozhaoList() {
        // Requests 20 tips for the current page. doOnNext sees the whole response envelope before
        // flatResult unwraps it, so isRecyclerLoadMore can read the page count and total.
        yxApi.getMiaoZhaoList4Knowledge(page, 20, knowId)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxServiceApiV3::flatResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hotRepModels -> {
                    // Rows are appended, so a refresh relies on onRefresh having cleared mDataList
                    // first; an empty page adds nothing but still ends the refresh.
                    if (hotRepModels != null && hotRepModels.size() != 0) {
                        mDataList.addAll(hotRepModels);
                        mAdapter.notifyDataSetChanged();
                    }
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Undoes the load-more increment so the next attempt asks for the same page,
                    // e.g. loading page 2 fails and page drops back to 1; page 0 stays 0.
                    if (page > 0) page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiV3ExceptionUtils.exceptionHandler(KnowledgeDetailsAct.this, throwable);
                });
    }


    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
        return null;
    }

    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (action == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        if (action == 2) {
            page++;
        }
        addMiaozhaoKnowledgeDetail.setFocusable(true);
        addMiaozhaoKnowledgeDetail.setFocusableInTouchMode(true);
        addMiaozhaoKnowledgeDetail.requestFocus();
        addMiaozhaoKnowledgeDetail.requestFocusFromTouch();
        // Hot tips reload with every refresh, alongside the requested page of the main list.
        net4Hot();
        Net4MiaozhaoList();
    }

    private void setHeaderViewData(KnowledgeDetailsRespModel knowledgeDetailsRespModel) {
        // Requires web_view, created in HeaderViewHolder.onBindViewHolder, and the other header
        // views to exist before the details arrive.
        h5Url = knowledgeDetailsRespModel.getH5Url();
        // A null cover loads an empty path; otherwise the URL goes through CropImage with 640 by
        // 384.
        GlideUtils.showImageViewToHeader(knowledgeDetailsRespModel.getCover() == null ? "" : CropImageUtils.CropImage(knowledgeDetailsRespModel.getCover(), 640, 384), imgKnowledgeDetailHeader);
        titleKnowledgeDetailHeader.setText(knowledgeDetailsRespModel.getTitle());
        WebSettings websettings = web_view.getSettings();
        websettings.setJavaScriptEnabled(true);
        //使显示内容在画面内适应性良好大小。
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The description is loaded as an HTML string, not as a URL, in UTF-8 and with the
        // JavaScript setting enabled above.
        web_view.loadDataWithBaseURL(null, knowledgeDetailsRespModel.getDescription(), "text/html", "utf-8", null);
        // Source and formatted publish date are inserted into string resource templates with
        // String.format.
        senderKnowledgeDetailHeader.setText(String.format(getResources().getString(R.string.yixihua_sender), knowledgeDetailsRespModel.getSource()));
        dateKnowledgeDetailHeader.setText(String.format(getResources().getString(R.string.yixihua_sender_date), TimeUtils.getTime(knowledgeDetailsRespModel.getPublishDate())));
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }
    }

    /**
     * Header row of the list. Its constructor publishes the views it finds into activity fields,
     * which is how net4Header, net4Hot and setHeaderViewData reach them.
     */
    private class HeaderViewHolder extends BaseViewHolder {
        private LinearLayout title_left, title_right;
        private TextView right_bt;
        private Button btMoreMiaozhaoKknowledgeDetailHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            imgKnowledgeDetailHeader = (AspectRatioImageView) itemView.findViewById(R.id.img_knowledge_detail_header);
            titleKnowledgeDetailHeader = (TextView) itemView.findViewById(R.id.title_knowledge_detail_header);
            contentKnowledgeDetailHeader = (LinearLayout) itemView.findViewById(R.id.content_knowledge_detail_header);
            senderKnowledgeDetailHeader = (TextView) itemView.findViewById(R.id.sender_knowledge_detail_header);
            dateKnowledgeDetailHeader = (TextView) itemView.findViewById(R.id.date_knowledge_detail_header);
            hotMiaoZhaoListHeader = (GrapeListview) itemView.findViewById(R.id.miaozhao_list_knowledge_detail_header);
            btMoreMiaozhaoKknowledgeDetailHeader = (Button) itemView.findViewById(R.id.bt_more_miaozhao_knowledge_detail_header);
            hotMiaoZhaoLin = (LinearLayout) itemView.findViewById(R.id.hot_miaozhao_knowledge_detail_header);
            RelativeLayout title = (RelativeLayout) itemView.findViewById(R.id.title_bar_knowledge_detail_header);
            // The header's own title bar gets a transparent background; the right share slot is
            // INVISIBLE, so it still takes up its space.
            title.setBackgroundResource(R.color.transparent);
            title_left = (LinearLayout) title.findViewById(R.id.title_left);
            title_right = (LinearLayout) title.findViewById(R.id.title_right);
            title_right.setVisibility(View.INVISIBLE);
            right_bt = (TextView) title_right.findViewById(R.id.title_right_btn);
            commentNum = (LinearLayout) itemView.findViewById(R.id.comment_num_knowledge_detail_header);
            // The hint row lives inside hotMiaoZhaoLin, so hiding that section also hides its
            // caption.
            LinearLayout hint = (LinearLayout) hotMiaoZhaoLin.findViewById(R.id.hint_knowledge_detail_header);
            setTitleData(hint, "最热妙招");
        }

        @Override
        public void onItemClick(View v, int position) {
        }

        @Override
        public void onItemLongClick(View v, int position) {

        }

        @Override
        public void onBindViewHolder(int position) {
            // Each bind refreshes the comment count from miaoZhaoCount, which changes after each
            // list page loads; before the first page it shows 0.
            setTitleData(commentNum, String.format(getString(R.string.knowledge_comment_count), miaoZhaoCount));
            // Creates a WebView on the application context once, on the first bind. web_view keeps
            // pointing at it, and it is the one onDestroy releases.
            if (web_view == null) {
                web_view = new WebView(MyApplication.getInstance());
                web_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                contentKnowledgeDetailHeader.addView(web_view);
            }
            // These listeners are reattached on every bind, and each setter replaces the previous
            // listener.
            btMoreMiaozhaoKknowledgeDetailHeader.setOnClickListener(v -> {
                Intent i = new Intent(KnowledgeDetailsAct.this, MoreHotMiaoZhaoListAct.class);
                i.putExtra("knowId",knowId);
                i.putExtra("title",titles);
                startActivity(i);
            });

            title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (knowDetails != null) {
                        ShareUtils.showShare(knowDetails.getTitle(),knowDetails.getH5Url(),knowDetails.getCover(),knowDetails.getSource(),"knowledge_details",null);
                    }
                }
            });
            right_bt.setBackgroundResource(R.drawable.title_share);
            right_bt.setPadding(0, 0, 10, 0);
            hotMiaoZhaoListHeader.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MobclickAgent.onEvent(KnowledgeDetailsAct.this, "knowledge_details_miaozhao_item");
                    Intent i = new Intent(KnowledgeDetailsAct.this, MiaoZhaoDetailsAct.class);
                    // Indexes hotRepmodelList directly because this list has no header row; it
                    // must be the same list the current HotAdapter shows.
                    i.putExtra("miaozhaoId", hotRepmodelList.get(position).getId());
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Creates the header holder and the tip rows; getDataCount counts tips only, and the header
     * row is separate from it.
     */
    public class ListAdapter extends BaseListAdapter {
        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hottongchengadapter, parent, false);
            return new DetalisAdapter(v);
        }

        @Override
        protected int getDataCount() {
            // A null mDataList counts as empty, since onRefresh creates it lazily.
            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_knowledge_detalis, parent, false);
            return new HeaderViewHolder(v);
        }

    }

    /**
     * Holder for one tip row. Every lookup uses position - 1 because the header comes first, e.g.
     * adapter position 1 shows mDataList.get(0).
     */
    class DetalisAdapter extends BaseViewHolder {
        TextView hot_name_tv, hot_date_tv, hot_zan_tv, hot_pinglun_tv, hot_zhishi_tv, hot_content_tv;
        GrapeGridview imgs_hot_gridview;
        ImageView hottongcheng_img, shouye_zan;
        LinearLayout shouye_miaozhao_share_lin, zan_hot_lin, miaozhao_pinglun;
        /**
         * Set to 1 or 0 after a praise or unpraise succeeds; the request sent on a click is chosen
         * by the model's isPraise, not by this field.
         */
        int isZan = 0;
        public DetalisAdapter(View itemView) {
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

        @Override
        public void onItemClick(View v, int position) {
            MobclickAgent.onEvent(KnowledgeDetailsAct.this, "knowledge_details_miaozhao_item");
            Intent i = new Intent(KnowledgeDetailsAct.this, MiaoZhaoDetailsAct.class);
            i.putExtra("miaozhaoId", mDataList.get(position - 1).getId());
            startActivity(i);
        }

        @Override
        public void onBindViewHolder(final int position) {
            // A null avatar URL is passed to Glide as an empty string.
            GlideUtils.showCircleImageViewToAvatar(mDataList.get(position - 1).getFaceImg() == null ? "" : mDataList.get(position - 1).getFaceImg(), hottongcheng_img);

            hot_name_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position - 1).getUserNick()));
            hot_date_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position - 1).getCreatedDate()));
            hot_content_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position - 1).getContent()));
            hot_zan_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position - 1).getPraiseCount() + ""));
            hot_pinglun_tv.setText(StringUtils.nullStrToEmpty(mDataList.get(position - 1).getCommentCount() + ""));
            // isPraise 1 shows the praised icon; any other value shows the unpraised one.
            if (mDataList.get(position - 1).getIsPraise() == 1) {
                shouye_zan.setImageResource(R.drawable.miaozhao_zan);
            } else {
                shouye_zan.setImageResource(R.drawable.miaozhao_zan_nomal);
            }
            shouye_miaozhao_share_lin.setOnClickListener(v -> {
                String imgPath;
                // Rows without an avatar share Config.DEFAULT_IMAGE instead of an empty image.
                if (StringUtils.isEmpty(mDataList.get(position - 1).getFaceImg())) {
                    imgPath = Config.DEFAULT_IMAGE;
                } else {
                    imgPath = mDataList.get(position - 1).getFaceImg();
                }
                ShareUtils.showShare(titles, mDataList.get(position - 1).getUrl(), imgPath, mDataList.get(position - 1).getUserNick(),"",null);
            });
            // throttleFirst lets only the first tap in each 1500 ms window through, so quick
            // repeat taps send one request. The model's isPraise picks between removing and adding
            // the praise.
            RxView.clicks(zan_hot_lin).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(v -> {
                MobclickAgent.onEvent(KnowledgeDetailsAct.this, "knowledge_details_miaozhao_praise");
                if (mDataList.get(position - 1).getIsPraise() == 1) {
                    yxApi.delectMiaoZhaoZan(mDataList.get(position - 1).getId())
                            .subscribeOn(Schedulers.io())
                            .map(stringResult -> stringResult.getMsg())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                mDataList.get(position - 1).setIsPraise(0);
                                // The model keeps the decremented count and only the text is
                                // clamped, e.g. a count of 0 becomes -1 but shows "0".
                                mDataList.get(position - 1).setPraiseCount(mDataList.get(position - 1).getPraiseCount() - 1);
                                shouye_zan.setImageResource(R.drawable.miaozhao_zan_nomal);
                                if (mDataList.get(position - 1).getPraiseCount() > -1) {
                                    hot_zan_tv.setText(mDataList.get(position - 1).getPraiseCount() + "");
                                } else {
                                    hot_zan_tv.setText("0");
                                }
                                isZan = 0;
                            }, throwable -> ApiV3ExceptionUtils.exceptionHandler(KnowledgeDetailsAct.this, throwable));
                } else {
                    yxApi.postMiaoZhaoZan(mDataList.get(position - 1).getId(), "01")
                            .subscribeOn(Schedulers.io())
                            .map(stringResult -> stringResult.getMsg())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                MobclickAgent.onEvent(KnowledgeDetailsAct.this, "knowledge_details_miaozhao_praise_success");
                                mDataList.get(position - 1).setIsPraise(1);
                                // On success the model, icon and count text are updated locally
                                // without reloading the page, e.g. 4 praises become 5.
                                mDataList.get(position - 1).setPraiseCount(mDataList.get(position - 1).getPraiseCount() + 1);
                                shouye_zan.setImageResource(R.drawable.miaozhao_zan);
                                hot_zan_tv.setText(mDataList.get(position - 1).getPraiseCount() + "");
                                isZan = 1;
                            }, throwable -> ApiV3ExceptionUtils.exceptionHandler(KnowledgeDetailsAct.this, throwable));
                }
            });
            miaozhao_pinglun.setOnClickListener(v -> {
                MobclickAgent.onEvent(KnowledgeDetailsAct.this, "knowledge_details_miaozhao_comment");
                Intent i = new Intent(KnowledgeDetailsAct.this, MiaoZhaoDetailsAct.class);
                i.putExtra("miaozhaoId", mDataList.get(position - 1).getId());
                startActivity(i);
            });
            // The title line is hidden for tips with an empty title.
            if (StringUtils.isEmpty(mDataList.get(position - 1).getTitle())) {
                hot_zhishi_tv.setVisibility(View.GONE);
            } else {
                hot_zhishi_tv.setVisibility(View.VISIBLE);
                hot_zhishi_tv.setText(mDataList.get(position - 1).getTitle());
            }
            // The image grid is hidden when there are no image URLs; otherwise the URL list is
            // copied into an array for MsgGridAdapter and the image pager.
            if (mDataList.get(position - 1).getImgUrl() == null || mDataList.get(position - 1).getImgUrl().size() == 0) {
                imgs_hot_gridview.setVisibility(View.GONE);
            } else {

                List<String> imgUrlList = mDataList.get(position - 1).getImgUrl();
                String[] starray = new String[imgUrlList.size()];
                for (int i = 0; i < imgUrlList.size(); i++) {
                    starray[i] = imgUrlList.get(i);
                }
                imgs_hot_gridview.setVisibility(View.VISIBLE);
                imgs_hot_gridview.setAdapter(new MsgGridAdapter(starray, KnowledgeDetailsAct.this));
                imgs_hot_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        startImagePagerActivity(position, starray);
                    }
                });
            }
        }
    }

    private void startImagePagerActivity(int position, String[] images) {
        // The pager receives the URL array as "image_urls" and the start index as "image_index".
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private void isRecyclerLoadMore(ResultMessageApiV3Entity<List<HotRespModel>> listResultMessageApiV3Entity) {
        // Records the total count for the header and turns load-more off on the last page: with
        // maxPage 3, pages 0 and 1 keep it on, and page 2 (2 >= 3 - 1) turns it off. A maxPage of
        // 0 or 1 turns it off from page 0.
        miaoZhaoCount = listResultMessageApiV3Entity.getMaxCount();
        if (recycler != null) {
            if (page >= listResultMessageApiV3Entity.getMaxPage() - 1) {
                recycler.setLoadMoreRefreshEnable(false);
            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.list_divider, 20);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("knowledge_details");
    }

    @Override
    protected void onDestroy() {
        // The header request is cancelled first so its callbacks cannot reach header views after
        // the activity is gone.
        if (headerSubscription != null && !headerSubscription.isUnsubscribed()) {
            headerSubscription.unsubscribe();
        }
        super.onDestroy();
        // The WebView is taken out of its container, then destroyed, and the field is cleared, in
        // that order.
        if (web_view != null) {
            web_view.removeAllViews();
            contentKnowledgeDetailHeader.removeView(web_view);
            web_view.setTag(null);
            web_view.clearHistory();
            web_view.destroy();
            web_view = null;
        }
    }
}
