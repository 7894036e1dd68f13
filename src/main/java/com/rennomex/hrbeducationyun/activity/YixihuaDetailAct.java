package com.rennomex.hrbeducationyun.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseListAdapter;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.FaXianCommentsRespModel;
import com.rennomex.hrbeducationyun.db.model.YixihuaCommentsReqModel;
import com.rennomex.hrbeducationyun.db.model.YixihuaDetailsRespModel;
import com.rennomex.hrbeducationyun.net.ApiV3ExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.ResultMessageApiV3Entity;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.CropImageUtils;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.KeyboardUtils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.ShareUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.TimeUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.player.MusicPlayer;
import com.rennomex.hrbeducationyun.widget.player.PlayEvent;
import com.rennomex.hrbeducationyun.widget.player.PlayerService;
import com.rennomex.hrbeducationyun.widget.player.Song;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.jakewharton.rxbinding.view.RxView;
import com.sherlockshi.widget.AspectRatioImageView;
import com.umeng.analytics.MobclickAgent;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YixihuaDetailAct extends BaseListActivity<FaXianCommentsRespModel> implements View.OnClickListener {
    private int page = 0;
    private YxApi yxApi;

    private WebView contentYixihuaDetailHeader;
    private AspectRatioImageView imgYixihuaDetailHeader;
    private LinearLayout playerLlYixihuaDetailHeader;
    private TextView titleYixihuaDetailHeader;
    private ImageView playYixihuaDetailHeader;
    private SeekBar seekBarYixihuaDetailHeader;
    private TextView totalYixihuaDetailHeader;
    private TextView senderYixihuaDetailHeader;
    private TextView dateYixihuaDetailHeader;

    private String audioUrl;
    private String yixihuaId;
    private LoadingDialog dialog;
    private boolean isPause;
    private String commentId;
    private YixihuaDetailAct.ListAdapter mAdapter;

    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.et_submit_yixihua_detail)
    EditText etSubmitYixihuaDetail;
    @Bind(R.id.bt_submit_yixihua_detail)
    Button btSubmitYixihuaDetail;
    private InputMethodManager inputMethodManager;
    @Bind(R.id.comment_ll_yixihua_detail)
    RelativeLayout commentLlYixihuaDetail;
    private MusicPlayer player;
    private PlayEvent playEvent;

    private TextView curYixihuaDetail;
    private int commentCount;

    private Timer mTimer = new Timer();
    private TimerTask mTimerTask;
    private LinearLayout commentNum;

    Handler handleProgress = new Handler() {
        public void handleMessage(Message msg) {

            int position = player.getCurrentPosition();
            int duration = player.getDuration();

            if (duration > 0) {
                // 计算进度（获取进度条最大刻度*当前音频播放位置  / 当前音频长度）
                long pos = seekBarYixihuaDetailHeader.getMax() * position / duration;
                seekBarYixihuaDetailHeader.setProgress((int) pos);

                seekBarYixihuaDetailHeader.setSecondaryProgress(player.getBufferUpdate());
                curYixihuaDetail.setText(player.getMusicCurrentTime());
            }
        }
    };

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_yixihua_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        Drawable et_bg = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.act_bg),
                getResources().getColor(R.color.act_bg), 8, 0);
        etSubmitYixihuaDetail.setBackgroundDrawable(et_bg);
        btSubmitYixihuaDetail.setOnClickListener(this);
        dialog = new LoadingDialog(this, getString(R.string.uploading_data), R.style.loadingDialogStyle);
    }

    @Override
    protected void rightOnClick() {
        if (yixihuaDetailsRespModel != null)
            ShareUtils.showShare(yixihuaDetailsRespModel.getTitle(), yixihuaDetailsRespModel.getUrl(), yixihuaDetailsRespModel.getCover(),
                    yixihuaDetailsRespModel.getSource(), "", null);
    }

    @Override
    protected void setUpData() {
        setbtn_rightImage(R.drawable.title_share);
        setTitle("一席话详情");
        yixihuaId = getIntent().getStringExtra("yixihuaId");
        yxApi = YxServiceApiV3.createYxService();

        mAdapter = new ListAdapter();
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(getLayoutManager());
        recycler.addItemDecoration(getItemDecoration());
        recycler.setHeaderEnable(true);
        recycler.setAdapter(mAdapter);
        recycler.setPullToRefreshEnable(true);

        player = MusicPlayer.getPlayer();
        playEvent = new PlayEvent();
        if (!player.isPlaying()) {
            startService(new Intent(YixihuaDetailAct.this, PlayerService.class));
        }
        if (NetworkUtils.isNetwork(this)) {
            net4YixihuaDetail();
            recycler.setRefreshing();
        } else {
            ToastUtils.show(this, getString(R.string.network_fail));
        }
        player.setListener(new MusicPlayer.onstopListener() {
            @Override
            public void OnclickLis() {
                player.seek(0);
                startLockWindowTimer();
                playEvent.setSeekTo(0);
                mTimer.schedule(mTimerTask, 0, 1000);
                playEvent.setAction(PlayEvent.Action.PLAY);
                playEvent.setSong(getSong());
                EventBus.getDefault().post(playEvent);
                if (playYixihuaDetailHeader != null) {
                    isPause = false;
                    playYixihuaDetailHeader.setImageResource(R.drawable.yixihua_pause);
                }
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isClickEt(commentLlYixihuaDetail, event)) {
                inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(commentLlYixihuaDetail.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        } else {
            return onTouchEvent(event);
        }
    }


    public boolean isClickEt(View view, MotionEvent event) {
        if (view != null) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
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
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    private YixihuaDetailsRespModel yixihuaDetailsRespModel;

    private void net4YixihuaDetail() {
        yxApi.getYiXiHuaDetailsV2(yixihuaId)
                .compose(this.<ResultMessageApiV3Entity<YixihuaDetailsRespModel>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .flatMap(YxServiceApiV3::flatResult)
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(yixihuaDetailsRespModel -> {
                    setHeaderViewData(yixihuaDetailsRespModel);
                    this.yixihuaDetailsRespModel = yixihuaDetailsRespModel;
                }, throwable -> ApiV3ExceptionUtils.exceptionHandler(this, throwable));

    }
    public class ListAdapter extends BaseListAdapter {

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yixihua_comment, parent, false);
            return new DetalisAdapter(view);
        }

        @Override
        protected int getDataCount() {

            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_yixihua_detalis, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    private class HeaderViewHolder extends BaseViewHolder {
        private LinearLayout title_left;
        private LinearLayout title_right;
        private TextView right_bt;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            imgYixihuaDetailHeader = (AspectRatioImageView) itemView.findViewById(R.id.img_yixihua_detail_header);
            playerLlYixihuaDetailHeader = (LinearLayout) itemView.findViewById(R.id.player_ll_yixihua_detail_header);
            titleYixihuaDetailHeader = (TextView) itemView.findViewById(R.id.title_yixihua_detail_header);
            playYixihuaDetailHeader = (ImageView) itemView.findViewById(R.id.play_yixihua_detail_header);
            seekBarYixihuaDetailHeader = (SeekBar) itemView.findViewById(R.id.seekBar_yixihua_detail_header);
            curYixihuaDetail = (TextView) itemView.findViewById(R.id.cur_yixihua_detail);
            totalYixihuaDetailHeader = (TextView) itemView.findViewById(R.id.total_yixihua_detail_header);
            contentYixihuaDetailHeader = (WebView) itemView.findViewById(R.id.content_yixihua_detail_header);
            senderYixihuaDetailHeader = (TextView) itemView.findViewById(R.id.sender_yixihua_detail_header);
            dateYixihuaDetailHeader = (TextView) itemView.findViewById(R.id.date_yixihua_detail_header);
            commentNum=(LinearLayout)itemView.findViewById(R.id.comment_num_yixihua_detail_header);
            RelativeLayout title = (RelativeLayout) itemView.findViewById(R.id.title_bar_yixihua_detail_header);
            title.setBackgroundResource(R.color.transparent);
            title_left = (LinearLayout) title.findViewById(R.id.title_left);
            title_right = (LinearLayout) title.findViewById(R.id.title_right);
            right_bt = (TextView) title_right.findViewById(R.id.title_right_btn);
            seekBarYixihuaDetailHeader=seekBarYixihuaDetailHeader;
            curYixihuaDetail=curYixihuaDetail;
        }

        @Override
        public void onItemClick(View v, int position) {
            commentId = "";
            etSubmitYixihuaDetail.setText("");
            etSubmitYixihuaDetail.setHint("回复作者");
        }

        @Override
        public void onItemLongClick(View v, int position) {

        }

        @Override
        public void onBindViewHolder(int position) {
            title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            setTitleData(commentNum,commentCount);


            seekBarYixihuaDetailHeader.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int i = player.getDuration() * progress / seekBar.getMax();
                    playEvent.setAction(PlayEvent.Action.SEEK);
                    playEvent.setSeekTo(i);
                    playEvent.setSong(getSong());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (player.isPlaying() || player.pause()) {
                        isPause = false;
                        playYixihuaDetailHeader.setImageResource(R.drawable.yixihua_pause);
                    }
                    EventBus.getDefault().post(playEvent);
                }
            });
        }
    }
    private void setTitleData(LinearLayout layout,int count){
        TextView leftView = (TextView) layout.findViewById(R.id.hint_msg_header);
        leftView.setText(String.format(getString(R.string.yixihua_comment_count),count));
        leftView.setTextColor(getResources().getColor(R.color.act_text_black));
    }
    private void setHeaderViewData(YixihuaDetailsRespModel yixihuaDetailsRespModel) {
        audioUrl = yixihuaDetailsRespModel.getAudiourl();

        if (StringUtils.isEquals("0", yixihuaDetailsRespModel.getDuration())) {
            playerLlYixihuaDetailHeader.setVisibility(View.GONE);
        } else {
            playerLlYixihuaDetailHeader.setVisibility(View.VISIBLE);
            totalYixihuaDetailHeader.setText(String.format(getString(R.string.total_time),
                    yixihuaDetailsRespModel.getDuration()));
            playYixihuaDetailHeader.setOnClickListener(this);
        }
        GlideUtils.showImageViewToHeader(
                yixihuaDetailsRespModel.getCover() == null ? "" : CropImageUtils.CropImage(yixihuaDetailsRespModel.getCover(), 640, 384),
                imgYixihuaDetailHeader);
        titleYixihuaDetailHeader.setText(yixihuaDetailsRespModel.getTitle());
        contentYixihuaDetailHeader.getSettings().setJavaScriptEnabled(true);
        contentYixihuaDetailHeader.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentYixihuaDetailHeader.setOnClickListener(this);
        contentYixihuaDetailHeader.loadDataWithBaseURL(null, yixihuaDetailsRespModel.getIntro(),
                "text/html", "utf-8", null);
        senderYixihuaDetailHeader.setText(String.format(getResources().
                        getString(R.string.yixihua_sender), yixihuaDetailsRespModel.getSource()));
        dateYixihuaDetailHeader.setText(String.format(getResources().
                        getString(R.string.yixihua_sender_date),
                TimeUtils.getTime(yixihuaDetailsRespModel.getPublishDate())));
    }

    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // 1: pull to refresh, 2: load more
        if (action == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        if (action == 2) {
            page++;
        }

        Net4YixihuaCommentList();
    }

    private void Net4YixihuaCommentList() {
        yxApi.getYiXiHuaCommentsV2(page, 20, yixihuaId)
                .compose(this.<ResultMessageApiV3Entity<List<FaXianCommentsRespModel>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnNext(listResult -> {
                    isRecyclerLoadMore(listResult);
                })
                .flatMap(YxServiceApiV3::flatResult)
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(yixihuaCommentsRespModels -> {
                    if (yixihuaCommentsRespModels != null && yixihuaCommentsRespModels.size() != 0) {
                        mDataList.addAll(yixihuaCommentsRespModels);
                        mAdapter.notifyDataSetChanged();
                    }
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    if (page > 0) page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiV3ExceptionUtils.exceptionHandler(this, throwable);
                });
    }


    public void startLockWindowTimer() {
        if (mTimer != null) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            mTimerTask = new TimerTask() {
                public void run() {
                    if (player != null && player.isPlaying()
                            && !seekBarYixihuaDetailHeader.isPressed()
                            && StringUtils.isEquals(player.getSong().getPath(), audioUrl)) {
                        handleProgress.sendEmptyMessage(0);
                    }
                }
            };
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit_yixihua_detail:
                Net4SendComment();
                break;
            case R.id.play_yixihua_detail_header:
                if (!totalYixihuaDetailHeader.getText().equals("/00:00")) {
                    if (!player.isPlaying() && playEvent.getAction() != PlayEvent.Action.PAUSE) {
                        if (NetworkUtils.getAPNType(this) != 1) {
                            showDialog4ConnectWIFI(v);
                        } else {
                            MobclickAgent.onEvent(YixihuaDetailAct.this,"yixihua_play");
                            if (playEvent.getAction() == PlayEvent.Action.SEEK) {
                                player.seek(0);
                                startLockWindowTimer();
                                playEvent.setSeekTo(0);
                            }
                            if (mTimerTask == null) {
                                startLockWindowTimer();
                            }
                            mTimer.schedule(mTimerTask, 0, 1000);
                            playEvent.setAction(PlayEvent.Action.PLAY);
                            playEvent.setSong(getSong());
                            EventBus.getDefault().post(playEvent);
                            isPause = false;
                            ((ImageView) v).setImageResource(R.drawable.yixihua_pause);
                        }
                    } else {
                        if (isPause) {
                            isPause = false;
                            ((ImageView) v).setImageResource(R.drawable.yixihua_pause);
                        } else {
                            isPause = true;
                            ((ImageView) v).setImageResource(R.drawable.yixihua_play);
                        }
                        playEvent.setAction(PlayEvent.Action.PAUSE);
                        playEvent.setSong(getSong());
                        EventBus.getDefault().post(playEvent);
                    }
                }
                break;
            case R.id.content_yixihua_detail_header:
                commentId = "";
                etSubmitYixihuaDetail.setText("");
                etSubmitYixihuaDetail.setHint("回复作者");
                break;
            default:
                break;
        }
    }

    private void Net4SendComment() {
        String id;
        if (StringUtils.isEquals("", commentId)) {
            id = "";
        } else {
            id = commentId;
        }
        String content = etSubmitYixihuaDetail.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(this, R.string.content_not_null);
        } else {
            dialog.show();
            YixihuaCommentsReqModel yixihua = new YixihuaCommentsReqModel(content, id);
            yxApi.postYixihuaComment(yixihuaId, yixihua)
                    .compose(this.<ResultMessageApiV3Entity<String>>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .map(ResultMessageApiV3Entity::getMsg)
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        dialog.dismiss();
                        ToastUtils.show(this, s);
                        etSubmitYixihuaDetail.setText("");
                        KeyboardUtils.hideKeyboard(this, etSubmitYixihuaDetail);
                        recycler.setRefreshing();
                        recycler.scrollToPosition(1);
                    }, throwable -> {
                        dialog.dismiss();
                        etSubmitYixihuaDetail.setText("");
                        KeyboardUtils.hideKeyboard(this, etSubmitYixihuaDetail);
                        ApiV3ExceptionUtils.exceptionHandler(this, throwable);
                    });
        }
    }

    class DetalisAdapter extends BaseViewHolder {
        ImageView avatarYixihuaCommentItem;
        TextView nameYixihuaCommentItem;
        TextView dateYixihuaCommentItem;
        TextView praiseNumYixihuaCommentItem;
        ImageView praiseImgYixihuaCommentItem;
        TextView contentYixihuaCommentItem;
        TextView quoteYixihuaCommentItem;
        LinearLayout praiseYixihuaCommentItem;
        private boolean isZan = false;

        public DetalisAdapter(View itemView) {
            super(itemView);
            avatarYixihuaCommentItem = (ImageView) itemView.findViewById(R.id.avatar_yixihua_comment_item);
            nameYixihuaCommentItem = (TextView) itemView.findViewById(R.id.name_yixihua_comment_item);
            dateYixihuaCommentItem = (TextView) itemView.findViewById(R.id.date_yixihua_comment_item);
            praiseNumYixihuaCommentItem = (TextView) itemView.findViewById(R.id.praise_num_yixihua_comment_item);
            praiseImgYixihuaCommentItem = (ImageView) itemView.findViewById(R.id.praise_img_yixihua_comment_item);
            contentYixihuaCommentItem = (TextView) itemView.findViewById(R.id.content_yixihua_comment_item);
            quoteYixihuaCommentItem = (TextView) itemView.findViewById(R.id.quote_yixihua_comment_item);
            praiseYixihuaCommentItem = (LinearLayout) itemView.findViewById(R.id.praise_yixihua_comment_item);

        }

        @Override
        public void onItemClick(View v, int position) {
            commentId = mDataList.get(position - 1).getCommentId();
            KeyboardUtils.showKeyboard(YixihuaDetailAct.this, etSubmitYixihuaDetail);
            etSubmitYixihuaDetail.setText("");
            etSubmitYixihuaDetail.setHint(String.format(getString(R.string.yixihua_comment_hint),
                    mDataList.get(position - 1).getUsernick()));
        }

        @Override
        public void onItemLongClick(View v, int position) {

        }

        @Override
        public void onBindViewHolder(final int position) {
            GlideUtils.showCircleImageViewToAvatar(mDataList.get(position - 1).getAvatar() == null ? "" : mDataList.get(position - 1).getAvatar(), avatarYixihuaCommentItem);
            nameYixihuaCommentItem.setText(mDataList.get(position - 1).getUsernick());
            dateYixihuaCommentItem.setText(mDataList.get(position - 1).getCreateDate());
            praiseNumYixihuaCommentItem.setText(String.valueOf(mDataList.get(position - 1).getCountPraise()));
            contentYixihuaCommentItem.setText(mDataList.get(position - 1).getContent());

            if (StringUtils.isBlank(mDataList.get(position - 1).getCiteContent())) {
                quoteYixihuaCommentItem.setVisibility(View.GONE);
            } else {
                quoteYixihuaCommentItem.setVisibility(View.VISIBLE);
                String str = mDataList.get(position - 1).getCiteContent();
                int index = str.indexOf(":");
                String left = str.substring(0, index + 1);
                String right = str.substring(index + 1, str.length());
                String ss = "<font color='#ffae00'>" + left + "</font>" + right;
                quoteYixihuaCommentItem.setText(Html.fromHtml(ss));

            }
            isZan = mDataList.get(position - 1).getIsPraise() == 1 ? true : false;
            if (isZan) {
                praiseImgYixihuaCommentItem.setImageResource(R.drawable.miaozhao_zan);
            } else {
                praiseImgYixihuaCommentItem.setImageResource(R.drawable.miaozhao_zan_nomal);
            }
            RxView.clicks(praiseYixihuaCommentItem).throttleFirst(1500, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> {
                        if (mDataList.get(position - 1).getIsPraise() == 1) {
                            yxApi.delectMiaoZhaoZan(mDataList.get(position - 1).getCommentId())
                                    .compose(YixihuaDetailAct.this.<ResultMessageApiV3Entity<String>>bindToLifecycle())
                                    .subscribeOn(Schedulers.io())
                                    .map(ResultMessageApiV3Entity::getMsg)
                                    .unsubscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            s -> {
                                                mDataList.get(position - 1).setIsPraise(0);
                                                mDataList.get(position - 1).setCountPraise(mDataList.get(position - 1).getCountPraise() - 1);
                                                praiseImgYixihuaCommentItem.setImageResource(R.drawable.miaozhao_zan_nomal);
                                                if (mDataList.get(position - 1).getCountPraise() > -1) {
                                                    praiseNumYixihuaCommentItem.setText("" + mDataList.get(position - 1).getCountPraise());
                                                } else {
                                                    praiseNumYixihuaCommentItem.setText("0");
                                                }
                                                isZan = false;
                                                ToastUtils.show(YixihuaDetailAct.this, s);
                                            }, throwable -> ApiV3ExceptionUtils.exceptionHandler(YixihuaDetailAct.this, throwable));
                        } else {
                            yxApi.postMiaoZhaoZan(mDataList.get(position - 1).getCommentId(), "02")
                                    .compose(YixihuaDetailAct.this.<ResultMessageApiV3Entity<String>>bindToLifecycle())
                                    .subscribeOn(Schedulers.io())
                                    .map(stringResult -> stringResult.getMsg())
                                    .unsubscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(s -> {
                                        mDataList.get(position - 1).setIsPraise(1);
                                        mDataList.get(position - 1).setCountPraise(mDataList.get(position - 1).getCountPraise() + 1);
                                        praiseImgYixihuaCommentItem.setImageResource(R.drawable.miaozhao_zan);
                                        praiseNumYixihuaCommentItem.setText("" + mDataList.get(position - 1).getCountPraise());
                                        isZan = true;
                                        ToastUtils.show(YixihuaDetailAct.this, s);
                                    }, throwable -> ApiV3ExceptionUtils.exceptionHandler(YixihuaDetailAct.this, throwable));
                        }
                    });
        }
    }

    private Song getSong() {
        Song song = new Song();
        song.setPath(audioUrl);
        return song;
    }

    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String s) {
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(s);
                drawable = Drawable.createFromStream(url.openStream(), ""); // 获取网路图片
            } catch (Exception e) {
                return drawable;
            }
            drawable.setBounds(0, 0,
                    100,
                    100);
            return drawable;
        }
    };

    private void isRecyclerLoadMore(ResultMessageApiV3Entity<List<FaXianCommentsRespModel>> listResult) {
        commentCount= listResult.getMaxCount();
        if (recycler != null) {
            if (page >= listResult.getMaxPage() - 1) {
                recycler.setLoadMoreRefreshEnable(false);
            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    private void showDialog4ConnectWIFI(final View v) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("您正在使用2G/3G/4G网络")
                .setMessage("观看视频或收听音频会消耗大量流量，强烈建议您连接Wi-Fi后再播放。")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("继续",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MobclickAgent.onEvent(YixihuaDetailAct.this,"yixihua_play");
                                startLockWindowTimer();
                                mTimer.schedule(mTimerTask, 0, 1000);
                                playEvent.setAction(PlayEvent.Action.PLAY);
                                playEvent.setSong(getSong());
                                EventBus.getDefault().post(playEvent);
                                isPause = false;
                                ((ImageView) v).setImageResource(R.drawable.yixihua_pause);
                            }
                        }).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        playYixihuaDetailHeader.setImageResource(R.drawable.yixihua_play);
        playEvent.setAction(PlayEvent.Action.STOP);
        playEvent.setSong(getSong());
        EventBus.getDefault().post(playEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLockWindowTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(contentYixihuaDetailHeader!=null){
            contentYixihuaDetailHeader.destroy();
            contentYixihuaDetailHeader=null;
        }
        mTimerTask.cancel();
        mTimerTask = null;
        mTimer.cancel();
        stopService(new Intent(this, PlayerService.class));
    }
}
