/*
 * Shows one miaozhao post as the header of a pull-to-refresh list whose rows are its comments. The
 * user can praise the post or a comment, comment on the post, reply to a comment, and report, edit
 * or share the post from the title-bar menu. setUpData wires the recycler and loads the post; on
 * success the header widgets are filled and the list is put into refreshing, but comment pages are
 * fetched only from onRefresh. The holders and network callbacks share activity fields: mDataList
 * holds the comments, page is the zero-based page of 20, commentId picks the reply target and
 * commentCount comes from the last page response.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.Config;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MsgGridAdapter;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseListAdapter;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.FaXianCommentsRespModel;
import com.rennomex.hrbeducationyun.db.model.MiaoZhaoCommentsReqModel;
import com.rennomex.hrbeducationyun.db.model.MiaoZhaoDetailsRespModel;
import com.rennomex.hrbeducationyun.net.ApiV3ExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.ResultMessageApiV3Entity;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.KeyboardUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.ShareUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Describe ：妙招详情
 */
public class MiaoZhaoDetailsAct extends BaseListActivity<FaXianCommentsRespModel> implements View.OnClickListener {

    /**
     * These four are filled by ButterKnife.bind in setUpContentView, so they are null before
     * setContentView has run.
     */
    @Bind(R.id.bt_submit_miao_zhao_detail)
    Button btSubmitMiaoZhaoDetail;
    @Bind(R.id.et_submit_miao_zhao_detail)
    EditText etSubmitMiaoZhaoDetail;
    @Bind(R.id.comment_ll_miao_zhao_detail)
    LinearLayout commentLlMiaoZhaoDetail;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;

    /**
     * The header widgets below are assigned in HeaderViewHolder's constructor, not by binding.
     * setHeaderViewData writes into them, so the header row must have been created before the post
     * detail arrives.
     */
    private ImageView faceMiaozhaoDetalisHeader;
    private TextView nameMiaozhaoDetalisHeader;
    private TextView dateMiaozhaoDetalisHeader;
    private TextView contentMiaozhaoDetalisHeader;
    private GrapeGridview imgsMiaozhaoDetalisHeader;
    private TextView quoteMiaozhaoDetalisHeader;
    private Button praiseMiaozhaoDetalisHeader;
    private TextView praiseNumMiaozhaoDetalisHeader;
    private LinearLayout commentNum;
    private InputMethodManager inputMethodManager;
    private LoadingDialog dialog;
    private MiaoZhaoDetailsAct.ListAdapter mAdapter;
    /**
     * Zero-based comment page: reset to 0 by a refresh, incremented by load-more, and stepped back
     * when a page request fails.
     */
    private int page = 0;
    private String miaozhaoId;
    /**
     * Reply target sent with a new comment: "" means a comment on the post itself, otherwise the
     * id of the tapped comment.
     */
    private String commentId;
    /**
     * Taken from the loaded post and passed to KnowledgeDetailsAct when the quote line is tapped.
     */
    private String knowId;
    private YxApi yxApi;
    //刷新
    private int REFRESH_DATA = 0x65;
    /**
     * Last loaded post, null until the first detail request succeeds; the menu and share actions
     * check it before use.
     */
    private MiaoZhaoDetailsRespModel miaoZhaoDetailsRespModel;
    /**
     * Total comment count from the latest page response (maxCount), shown in the header's title
     * line when the header is bound.
     */
    private int commentCount;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_miao_zhao_details);
        // Must run after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        Drawable et_bg = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.act_bg),
                getResources().getColor(R.color.act_bg), 8, 0);
        etSubmitMiaoZhaoDetail.setBackgroundDrawable(et_bg);
        btSubmitMiaoZhaoDetail.setOnClickListener(this);
        setTitle("妙招详情");
        // Shown while a comment is being posted and dismissed on both success and failure in
        // Net4SendComment.
        dialog = new LoadingDialog(this, getString(R.string.uploading_data), R.style.loadingDialogStyle);
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected void setUpData() {
        setbtn_rightImage(R.drawable.more);

        miaozhaoId = getIntent().getStringExtra("miaozhaoId");
        yxApi = YxServiceApiV3.createYxService();
        mAdapter = new MiaoZhaoDetailsAct.ListAdapter();
        // Refresh and load-more gestures on the list call back into this activity's onRefresh.
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(getLayoutManager());
        recycler.addItemDecoration(getItemDecoration());
        // With the header enabled, adapter position 0 is the post header, so comment rows read
        // mDataList at position - 1.
        recycler.setHeaderEnable(true);
        recycler.setAdapter(mAdapter);
        recycler.setPullToRefreshEnable(true);

        // Only the post is requested here; its success handler triggers the refreshing state that
        // leads to the comment list.
        net4MiaoZhaoDetail();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Any other result code, such as a cancelled edit, leaves the current data as it
                // is.
                if (RESULT_OK == resultCode) {
                    net4MiaoZhaoDetail();
                }
        }
    }

    private void showPopupMenu(Context context, View ancher) {
        final PopupMenu popupMenu = new PopupMenu(context, ancher);
        // The owner's menu, with edit, is used only when the stored username equals the post's
        // username. Before the post has loaded, the report menu is always used.
        if (miaoZhaoDetailsRespModel != null
                && StringUtils.isEquals(Spf4RefreshUtils.getUsername(this), miaoZhaoDetailsRespModel.getUsername())) {
            popupMenu.inflate(R.menu.miao_zhao_report_edit);
        } else {
            popupMenu.inflate(R.menu.miao_zhao_report);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.report:
                        //举报
                        MobclickAgent.onEvent(MiaoZhaoDetailsAct.this, "miaozhao_details_report");
                        Intent intent = new Intent(MiaoZhaoDetailsAct.this, MiaoZhaoReportAct.class);
                        intent.putExtra("miaozhaoId", miaozhaoId);
                        startActivity(intent);
                        break;
                    case R.id.edit:
                        //编辑
                        MobclickAgent.onEvent(MiaoZhaoDetailsAct.this, "miaozhao_details_edit");
                        Intent intent1 = new Intent(MiaoZhaoDetailsAct.this, AddMiaoZhaoAct.class);
                        intent1.putExtra("miaozhaoId", miaozhaoId);
                        // Started for a result so that a successful edit reloads the post through
                        // onActivityResult.
                        startActivityForResult(intent1, REFRESH_DATA);
                        break;
                    case R.id.share:
                        //分享
                        if (miaoZhaoDetailsRespModel != null) {
                            String img;
                            // Falls back to Config.DEFAULT_IMAGE when the post has no face image,
                            // so the share always carries an image.
                            if (StringUtils.isEmpty(miaoZhaoDetailsRespModel.getFaceImg())) {
                                img = Config.DEFAULT_IMAGE;
                            } else {
                                img = miaoZhaoDetailsRespModel.getFaceImg();
                            }
                            ShareUtils.showShare(miaoZhaoDetailsRespModel.getTitle(),
                                    miaoZhaoDetailsRespModel.getH5url(), img, miaoZhaoDetailsRespModel.getUserNick(),
                                    "miaozhao_details",null);
                        }
                        break;
                    default:
                        break;
                }
                return true;

            }
        });
        // Reaches the support PopupMenu's private mPopup field by reflection to force icons and
        // center gravity. If the field is absent or of another type, the exception is printed and
        // the menu still shows without those settings.
        try {
            // force the popup to show item icons
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper mHelper = (MenuPopupHelper) field.get(popupMenu);
            mHelper.setForceShowIcon(true);
            mHelper.setGravity(Gravity.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean b;
        // On each touch-down outside the comment bar, the soft keyboard is hidden before the event
        // is dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isClickEt(commentLlMiaoZhaoDetail, event)) {
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(commentLlMiaoZhaoDetail.getWindowToken(), 0); //强制隐藏键盘
                }
            }
            b = super.dispatchTouchEvent(event);
        } else {
            // Other actions go straight to the window and then to onTouchEvent, skipping the
            // superclass's dispatchTouchEvent.
            b = getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
        }

        return b;

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Requests the post on the io scheduler, unwraps the response through
     * YxServiceApiV3.flatResult and handles the result on the main thread. Errors go to
     * ApiV3ExceptionUtils; on error the header and stored model keep their previous values.
     */
    private void net4MiaoZhaoDetail() {
        yxApi.getMiaoZhaoDetails(miaozhaoId)
                .subscribeOn(Schedulers.io())
                .flatMap(YxServiceApiV3::flatResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(miaoZhaoDetailsRespModel -> {
                    setHeaderViewData(miaoZhaoDetailsRespModel);
                    this.miaoZhaoDetailsRespModel = miaoZhaoDetailsRespModel;
                    // Puts the list into its refreshing state. The comment list itself is fetched
                    // only from onRefresh, which is the recycler's refresh listener.
                    recycler.setRefreshing();

                }, throwable -> {
                    ApiV3ExceptionUtils.exceptionHandler(MiaoZhaoDetailsAct.this, throwable);
                });

    }

    /**
     * Formats count into the header's hint_msg_header text with the yixihua_comment_count string.
     */
    private void setTitleData(LinearLayout layout, int count) {
        TextView leftView = (TextView) layout.findViewById(R.id.hint_msg_header);
        leftView.setText(String.format(getString(R.string.yixihua_comment_count), count));
        leftView.setTextColor(getResources().getColor(R.color.act_text_black));
    }

    /**
     * Holder for the post header at adapter position 0. It publishes its widgets into the
     * activity's header fields, which setHeaderViewData later fills.
     */
    private class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            contentMiaozhaoDetalisHeader = (TextView) itemView.findViewById(R.id.content_miaozhao_detalis_header);
            faceMiaozhaoDetalisHeader = (ImageView) itemView.findViewById(R.id.face_miaozhao_detalis_header);
            nameMiaozhaoDetalisHeader = (TextView) itemView.findViewById(R.id.name_miaozhao_detalis_header);
            dateMiaozhaoDetalisHeader = (TextView) itemView.findViewById(R.id.date_miaozhao_detalis_header);
            imgsMiaozhaoDetalisHeader = (GrapeGridview) itemView.findViewById(R.id.imgs_miaozhao_detalis_header);
            quoteMiaozhaoDetalisHeader = (TextView) itemView.findViewById(R.id.quote_miaozhao_detalis_header);
            praiseMiaozhaoDetalisHeader = (Button) itemView.findViewById(R.id.praise_miaozhao_detalis_header);
            praiseNumMiaozhaoDetalisHeader = (TextView) itemView.findViewById(R.id.praise_num_miaozhao_detalis_header);
            commentNum = (LinearLayout) itemView.findViewById(R.id.comment_num_miaozhao_detalis_header);
            // Tapping the quote line reaches onClick and opens the linked knowledge item.
            quoteMiaozhaoDetalisHeader.setOnClickListener(MiaoZhaoDetailsAct.this);
        }

        @Override
        public void onItemClick(View v, int position) {
            // Tapping the header switches the reply target back to the post author and clears any
            // draft.
            commentId = "";
            etSubmitMiaoZhaoDetail.setHint("回复作者");
            etSubmitMiaoZhaoDetail.setText("");

        }

        @Override
        public void onItemLongClick(View v, int position) {

        }

        @Override
        public void onBindViewHolder(int position) {
            Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.act_bg), 0, 8);
            Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.divider_line), 0, 8);
            quoteMiaozhaoDetalisHeader.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
            // commentCount is read at bind time, so the shown total changes only when the header
            // is rebound, for example after notifyDataSetChanged.
            setTitleData(commentNum, commentCount);
        }
    }

    private void setHeaderViewData(MiaoZhaoDetailsRespModel miaoZhaoDetailsRespModel) {
        GlideUtils.showCircleImageViewToAvatar(miaoZhaoDetailsRespModel.getFaceImg(), faceMiaozhaoDetalisHeader);
        nameMiaozhaoDetalisHeader.setText(miaoZhaoDetailsRespModel.getUserNick());
        contentMiaozhaoDetalisHeader.setText(miaoZhaoDetailsRespModel.getContent());
        quoteMiaozhaoDetalisHeader.setText(miaoZhaoDetailsRespModel.getTitle());
        praiseNumMiaozhaoDetalisHeader.setText(String.valueOf(miaoZhaoDetailsRespModel.getPraiseCount()));
        dateMiaozhaoDetalisHeader.setText(String.format(getResources().getString(R.string.yixihua_sender_date), miaoZhaoDetailsRespModel.getCreatedDate()));

        // An isPraise of 0 shows the praise_press drawable; any other value shows praise_normal.
        if (miaoZhaoDetailsRespModel.getIsPraise() == 0) {
            praiseMiaozhaoDetalisHeader.setBackgroundResource(R.drawable.praise_press_miaozhao_details);
        } else {
            praiseMiaozhaoDetalisHeader.setBackgroundResource(R.drawable.praise_normal_miaozhao_details);
        }
        // The image grid is shown only for a non-null, non-empty list. The array is built once so
        // the click handler opens the pager with the same URLs and index.
        if (miaoZhaoDetailsRespModel.getImgList() != null && miaoZhaoDetailsRespModel.getImgList().size() != 0) {
            imgsMiaozhaoDetalisHeader.setVisibility(View.VISIBLE);
            final String[] arr = miaoZhaoDetailsRespModel.getImgList().toArray(new String[miaoZhaoDetailsRespModel.getImgList().size()]);
            imgsMiaozhaoDetalisHeader.setAdapter(new MsgGridAdapter(arr, MiaoZhaoDetailsAct.this));
            imgsMiaozhaoDetalisHeader.setOnItemClickListener((parent, view, position, id) ->
                    startImagePagerActivity(position, arr));
        } else {
            imgsMiaozhaoDetalisHeader.setVisibility(View.GONE);
        }
        knowId = miaoZhaoDetailsRespModel.getKnowId();
        // The click handler works on the model passed into this call. throttleFirst lets the first
        // tap in each 1.5 s window through, so taps at 0 s, 0.8 s and 1.6 s give two requests, at
        // 0 s and 1.6 s.
        RxView.clicks(praiseMiaozhaoDetalisHeader)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // The current state decides the action: an isPraise of 1 removes the praise,
                    // otherwise a praise is posted. The model and button change only after the
                    // server succeeds.
                    if (miaoZhaoDetailsRespModel.getIsPraise() == 1) {
                        yxApi.delectMiaoZhaoZan(miaozhaoId)
                                .subscribeOn(Schedulers.io())
                                .map(ResultMessageApiV3Entity::getMsg)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    miaoZhaoDetailsRespModel.setIsPraise(0);
                                    miaoZhaoDetailsRespModel.setPraiseCount(miaoZhaoDetailsRespModel.getPraiseCount() - 1);
                                    praiseMiaozhaoDetalisHeader.setBackgroundResource(R.drawable.praise_press_miaozhao_details);
                                    // The model may go below zero, but the label never does: a
                                    // count of 0 that drops to -1 is shown as "0".
                                    if (miaoZhaoDetailsRespModel.getPraiseCount() > -1) {
                                        praiseNumMiaozhaoDetalisHeader.setText(String.valueOf(miaoZhaoDetailsRespModel.getPraiseCount()));
                                    } else {
                                        praiseNumMiaozhaoDetalisHeader.setText("0");
                                    }
                                    ToastUtils.show(this, s);
                                }, throwable -> {
                                    ApiV3ExceptionUtils.exceptionHandler(this, throwable);
                                });
                    } else {
                        // The post is praised with "01", while comments use "02" in
                        // DetalisAdapter.
                        yxApi.postMiaoZhaoZan(miaozhaoId, "01")
                                .subscribeOn(Schedulers.io())
                                .map(ResultMessageApiV3Entity::getMsg)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    miaoZhaoDetailsRespModel.setIsPraise(1);
                                    miaoZhaoDetailsRespModel.setPraiseCount(miaoZhaoDetailsRespModel.getPraiseCount() + 1);
                                    praiseMiaozhaoDetalisHeader.setBackgroundResource(R.drawable.praise_normal_miaozhao_details);
                                    praiseNumMiaozhaoDetalisHeader.setText(miaoZhaoDetailsRespModel.getPraiseCount() + "");
                                    ToastUtils.show(this, s);
                                }, throwable -> {
                                    ApiV3ExceptionUtils.exceptionHandler(this, throwable);
                                });
                    }


                });
    }

    /**
     * Opens the image pager on the tapped image, passing every URL and the index.
     */
    private void startImagePagerActivity(int position, String[] urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public void onRefresh(int action) {
        // Creates the shared comment list on first use, so the adapter and append code never see
        // null here.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Action 1 is a full refresh: the old rows are cleared at once and page resets to 0.
        // Action 2 is load-more and moves to the next page. Any other value refetches the current
        // page.
        if (action == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        if (action == 2) {
            page++;
        }
        Net4MiaozhaoCommentList();
    }

    private void Net4MiaozhaoCommentList() {
        // Requests 20 comments for the current page. doOnNext sees the raw response before
        // flatResult unwraps it, so the total and the page count are read even from a response
        // that later errors.
        yxApi.getMiaoZhaoComments(page, 20, miaozhaoId)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxServiceApiV3::flatResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(faXianCommentsRespModels -> {
                    // Rows are only appended, so a refresh relies on onRefresh having cleared the
                    // list first. An empty page changes nothing but still ends the refresh.
                    if (faXianCommentsRespModels != null && faXianCommentsRespModels.size() != 0) {
                        mDataList.addAll(faXianCommentsRespModels);
                        mAdapter.notifyDataSetChanged();
                    }
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Rolls page back so the next load-more asks for the same page again: if page
                    // 3 fails, page becomes 2 and the next attempt requests 3. The guard keeps a
                    // failed first page at 0.
                    if (page > 0) page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiV3ExceptionUtils.exceptionHandler(MiaoZhaoDetailsAct.this, throwable);
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the typed text as a comment, or as a reply to commentId.
            case R.id.bt_submit_miao_zhao_detail:
                //快速评论
                MobclickAgent.onEvent(this, "miaozhao_details_comment");
                Net4SendComment();
                break;
            case R.id.quote_miaozhao_detalis_header:
                //引用
                MobclickAgent.onEvent(this, "miaozhao_details_knowledge");
                // Opens the knowledge item whose knowId came with the loaded post; before the post
                // loads, knowId is null.
                Intent intent = new Intent(this, KnowledgeDetailsAct.class);
                intent.putExtra("knowId", knowId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Row holder for one comment, inflated from item_yixihua_comment. Each row shows the comment,
     * an optional quote and its own praise toggle.
     */
    class DetalisAdapter extends BaseViewHolder {
        ImageView avatarMiaoZhaoCommentItem;
        TextView nameMiaoZhaoCommentItem;
        TextView dateMiaoZhaoCommentItem;
        TextView praiseNumMiaoZhaoCommentItem;
        ImageView praiseImgMiaoZhaoCommentItem;
        TextView contentMiaoZhaoCommentItem;
        TextView quoteMiaoZhaoCommentItem;
        LinearLayout praiseMiaoZhaoCommentItem;
        /**
         * Mirrors the bound comment's praise state; the click handler decides from the model, not
         * from this field.
         */
        private boolean isZan = false;


        public DetalisAdapter(View itemView) {
            super(itemView);
            avatarMiaoZhaoCommentItem = (ImageView) itemView.findViewById(R.id.avatar_yixihua_comment_item);
            nameMiaoZhaoCommentItem = (TextView) itemView.findViewById(R.id.name_yixihua_comment_item);
            dateMiaoZhaoCommentItem = (TextView) itemView.findViewById(R.id.date_yixihua_comment_item);
            praiseNumMiaoZhaoCommentItem = (TextView) itemView.findViewById(R.id.praise_num_yixihua_comment_item);
            praiseImgMiaoZhaoCommentItem = (ImageView) itemView.findViewById(R.id.praise_img_yixihua_comment_item);
            contentMiaoZhaoCommentItem = (TextView) itemView.findViewById(R.id.content_yixihua_comment_item);
            quoteMiaoZhaoCommentItem = (TextView) itemView.findViewById(R.id.quote_yixihua_comment_item);
            praiseMiaoZhaoCommentItem = (LinearLayout) itemView.findViewById(R.id.praise_yixihua_comment_item);
        }

        @Override
        public void onItemClick(View v, int position) {
            //回复特定人
            MobclickAgent.onEvent(MiaoZhaoDetailsAct.this, "miaozhao_details_comment_item");
            // Subtracts the header row, so adapter position 1 maps to mDataList index 0. Later
            // comments reply to this comment until another row or the header is tapped.
            commentId = mDataList.get(position - 1).getCommentId();
            KeyboardUtils.showKeyboard(MiaoZhaoDetailsAct.this, etSubmitMiaoZhaoDetail);
            etSubmitMiaoZhaoDetail.setText("");
            etSubmitMiaoZhaoDetail.setHint(String.format(getString(R.string.yixihua_comment_hint), mDataList.get(position - 1).getUsernick()));
        }

        @Override
        public void onItemLongClick(View v, int position) {
        }

        @Override
        public void onBindViewHolder(int position) {
            // A null avatar is passed as "" so the image loader always gets a string.
            GlideUtils.showCircleImageViewToAvatar(mDataList.get(position - 1).getAvatar() == null ? ""
                    : mDataList.get(position - 1).getAvatar(), avatarMiaoZhaoCommentItem);
            nameMiaoZhaoCommentItem.setText(mDataList.get(position - 1).getUsernick());
            dateMiaoZhaoCommentItem.setText(mDataList.get(position - 1).getCreateDate());
            praiseNumMiaoZhaoCommentItem.setText(String.valueOf(mDataList.get(position - 1).getCountPraise()));
            contentMiaoZhaoCommentItem.setText(mDataList.get(position - 1).getContent());
            Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.act_bg), 0, 8);
            Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.divider_line), 0, 8);
            quoteMiaoZhaoCommentItem.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
            // The quote line is hidden when the cited text is blank.
            if (StringUtils.isBlank(mDataList.get(position - 1).getCiteContent())) {
                quoteMiaoZhaoCommentItem.setVisibility(View.GONE);
            } else {
                quoteMiaoZhaoCommentItem.setVisibility(View.VISIBLE);

                // highlight the quoted author (text up to the first ':')
                String str = mDataList.get(position - 1).getCiteContent();
                // Colors everything up to and including the first ':'. For "abc:xyz", index is 3,
                // left is "abc:" and right is "xyz". With no ':', index is -1, left is empty and
                // the whole text stays uncolored.
                int index = str.indexOf(":");
                String left = str.substring(0, index + 1);
                String right = str.substring(index + 1, str.length());
                String ss = "<font color='#ffae00'>" + left + "</font>" + right;
                quoteMiaoZhaoCommentItem.setText(Html.fromHtml(ss));
            }
            isZan = mDataList.get(position - 1).getIsPraise() == 1;
            //点赞
            if (isZan) {
                praiseImgMiaoZhaoCommentItem.setImageResource(R.drawable.miaozhao_zan);
            } else {
                praiseImgMiaoZhaoCommentItem.setImageResource(R.drawable.miaozhao_zan_nomal);
            }
            // Each bind subscribes to clicks on this row's praise area with the same 1.5 s
            // throttle. The handler uses the position captured at bind time.
            RxView.clicks(praiseMiaoZhaoCommentItem)
                    .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> {
                        MobclickAgent.onEvent(MiaoZhaoDetailsAct.this, "miaozhao_details_praise");
                        // The stored isPraise decides whether to remove or add the praise; a count
                        // that goes below zero is shown as "0".
                        if (mDataList.get(position - 1).getIsPraise() == 1) {
                            yxApi.delectMiaoZhaoZan(mDataList.get(position - 1).getCommentId())
                                    .subscribeOn(Schedulers.io())
                                    .map(ResultMessageApiV3Entity::getMsg)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(s -> {
                                        mDataList.get(position - 1).setIsPraise(0);
                                        mDataList.get(position - 1).setCountPraise(mDataList.get(position - 1).getCountPraise() - 1);
                                        praiseImgMiaoZhaoCommentItem.setImageResource(R.drawable.miaozhao_zan_nomal);
                                        if (mDataList.get(position - 1).getCountPraise() > -1) {
                                            praiseNumMiaoZhaoCommentItem.setText(String.valueOf(mDataList.get(position - 1).getCountPraise()));
                                        } else {
                                            praiseNumMiaoZhaoCommentItem.setText("0");
                                        }
                                        isZan = false;
                                        ToastUtils.show(MiaoZhaoDetailsAct.this, s);
                                    }, throwable -> {
                                        ApiV3ExceptionUtils.exceptionHandler(MiaoZhaoDetailsAct.this, throwable);
                                    });
                        } else {
                            // Comment praises are posted with "02", post praises with "01".
                            yxApi.postMiaoZhaoZan(mDataList.get(position - 1).getCommentId(), "02")
                                    .subscribeOn(Schedulers.io())
                                    .map(ResultMessageApiV3Entity::getMsg)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(s -> {
                                        MobclickAgent.onEvent(MiaoZhaoDetailsAct.this, "miaozhao_details_miaozhao_praise_success");
                                        mDataList.get(position - 1).setIsPraise(1);
                                        mDataList.get(position - 1).setCountPraise(mDataList.get(position - 1).getCountPraise() + 1);
                                        isZan = true;
                                        praiseImgMiaoZhaoCommentItem.setImageResource(R.drawable.miaozhao_zan);
                                        praiseNumMiaoZhaoCommentItem.setText(String.valueOf(mDataList.get(position - 1).getCountPraise()));
                                        ToastUtils.show(MiaoZhaoDetailsAct.this, s);
                                    }, throwable -> {
                                        ApiV3ExceptionUtils.exceptionHandler(MiaoZhaoDetailsAct.this, throwable);
                                    });
                        }


                    });
        }
    }

    /**
     * Posts the trimmed input to the current post, using "" as the reply id for a top-level
     * comment and commentId otherwise.
     */
    private void Net4SendComment() {
        String id;
        if (StringUtils.isEquals("", commentId)) {
            id = "";
        } else {
            id = commentId;
        }
        String content = etSubmitMiaoZhaoDetail.getText().toString().trim();
        // Empty or whitespace-only input shows a toast and sends nothing.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(this, R.string.content_not_null);
        } else {
            dialog.show();
            MiaoZhaoCommentsReqModel comment = new MiaoZhaoCommentsReqModel(content, id);
            yxApi.postMiaoZhaoComment(miaozhaoId, comment)
                    .subscribeOn(Schedulers.io())
                    .map(ResultMessageApiV3Entity::getMsg)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        MobclickAgent.onEvent(this, "miaozhao_details_comment_success");
                        dialog.dismiss();
                        ToastUtils.show(this, s);
                        etSubmitMiaoZhaoDetail.setText("");
                        KeyboardUtils.hideKeyboard(MiaoZhaoDetailsAct.this, etSubmitMiaoZhaoDetail);
                        // On success the comment list is reloaded and scrolled to position 1, the
                        // first comment below the header.
                        recycler.onRefresh();
                        recycler.scrollToPosition(1);
                    }, throwable -> {
                        dialog.dismiss();
                        // On failure the input is also cleared and the keyboard hidden, so the
                        // typed text is not kept.
                        etSubmitMiaoZhaoDetail.setText("");
                        KeyboardUtils.hideKeyboard(MiaoZhaoDetailsAct.this, etSubmitMiaoZhaoDetail);
                        ApiV3ExceptionUtils.exceptionHandler(MiaoZhaoDetailsAct.this, throwable);
                    });
        }

    }

    /**
     * Runs on the io thread before unwrapping. It stores maxCount as commentCount and turns
     * load-more off on the last page.
     */
    private void isRecyclerLoadMore(ResultMessageApiV3Entity<List<FaXianCommentsRespModel>> listResult) {
        commentCount = listResult.getMaxCount();
        // Pages are zero-based: with maxPage 3, pages 0 and 1 keep load-more on and page 2 turns
        // it off. With maxPage 0 the limit is -1, so page 0 already turns it off.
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
     * Returns true when the touch is outside view's window bounds and false when it is strictly
     * inside or view is null. Edge pixels count as outside. For a bar at top 1000 with height 120,
     * y 1050 gives false and y 900 gives true.
     */
    public boolean isClickEt(View view, MotionEvent event) {
        if (view != null) {
            int[] leftTop = {0, 0};
            // Screen-window coordinates of the view's top-left corner, compared with the event's
            // window-relative x and y from dispatchTouchEvent.
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void rightOnClick() {
        // Anchors the popup on the container of the right title image, not on the image itself.
        showPopupMenu(this, (View) getbtn_right_img().getParent());
    }

    boolean flagRe = false;

    /**
     * Adapter for the comment list. Its header row comes from HeaderViewHolder and each comment
     * row from DetalisAdapter.
     */
    public class ListAdapter extends BaseListAdapter {

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yixihua_comment, parent, false);

            return new DetalisAdapter(view);
        }

        @Override
        protected int getDataCount() {
            // A null list counts as zero rows, so only the header shows before the first refresh.
            return mDataList != null ? mDataList.size() : 0;
        }


        @Override
        protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_miaozhao_detalis, parent, false);
            return new MiaoZhaoDetailsAct.HeaderViewHolder(view);
        }

    }
}
