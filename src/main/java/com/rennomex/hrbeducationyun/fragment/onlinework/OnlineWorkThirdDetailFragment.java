/*
 * Shows one reading article from an answer card in a WebView, times how long the user reads it,
 * and reports the question to the hosting screen. The host must call setModeData (and optionally
 * setCallBack3) before the view is created. A java.util.Timer posts a what=1 message every second
 * to mHandler, which adds one to mDuration. The submit button toggles between 完成阅读 and 继续阅读 to
 * stop and restart that timer and shows the elapsed time. setUserVisibleHint and onResume both
 * send the question id, article url and an edit flag through the callback.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.OnLineWorkScanActNew;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.HomeworkAnswerControllerRespModel;
import com.rennomex.hrbeducationyun.db.model.OnlineWorkAnswerModel;
import com.rennomex.hrbeducationyun.utils.ScreenUtils;
import com.rennomex.hrbeducationyun.utils.TextUtils;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 答题卡-题目详情fragment（带有webView的文档的）
 *
 */
public class OnlineWorkThirdDetailFragment extends BaseFragment2 {

    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.tv_fill_answer)
    TextView tvFillAnswer;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_answer_time)
    TextView tvAnswerTime;
    @Bind(R.id.answer_bottom)
    LinearLayout answerBottom;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.answered_bottom)
    RelativeLayout answeredBottom;
    @Bind(R.id.line)
    View line;
    /**
     * Question data; its article list is indexed by mPagerNum, and isIfSubmit decides between the
     * answering and the already-submitted layout.
     */
    private HomeworkAnswerControllerRespModel modelLists;
    private OnLineWorkScanActNew.ContactInterface callBack;
    private int mPagerNum;//题目的下标
    /**
     * Passed to callBackByWork: 1 while the question can still be answered, 0 once it is
     * submitted.
     */
    private int isEditor = 0;//该答案是否可编辑的
    private Timer timer;
    private TimerTask task;
    //此次阅读用时（秒）
    private int mDuration = 0;
    //首次调用setUserVisibleHint时不回传答案
    private int mShow = 0;
    /**
     * Article url stored by initData and onResume; setUserVisibleHint reports this field and
     * onPause tests its scheme.
     */
    private String url;
    /**
     * Cached so that onResume reports the question only for the page currently shown.
     */
    private boolean isVisibleToUser;

    public OnlineWorkThirdDetailFragment() {
    }

    /**
     * Must run before onViewCreated, because initWidgetView and initData read modelLists without a
     * null check.
     */
    public void setModeData(HomeworkAnswerControllerRespModel modelList, int pagerNum) {
        this.modelLists = modelList;
        mPagerNum = pagerNum;
    }

    public void setCallBack3(OnLineWorkScanActNew.ContactInterface callBack) {
        this.callBack = callBack;
    }

    /**
     * A null tvAnswerTime means the view is not bound yet, so the timer and button are left alone
     * and only the counters change.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        /*重置阅读用时并回传当前题目*/
        if (tvAnswerTime != null) {
            tvAnswerTime.setVisibility(View.GONE);
            // 继续阅读 means an earlier click cancelled the timer, so a new one is started. If the
            // text is 完成阅读, the running timer continues and only mDuration restarts from 0.
            if (tvSubmit.getText().toString().equals("继续阅读")) {
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                };
                // The first tick comes after 1000 ms and later ticks every 1000 ms; each one posts
                // what=1 to mHandler.
                timer.schedule(task, 1000, 1000);//计时器
            }
            tvSubmit.setText("完成阅读");
        }
        mDuration = 0;
        // mShow is 0 on the first call, which usually comes before the fragment is shown, so
        // nothing is reported then.
        if (mShow > 0) {
            if (modelLists.getQuesArticle() != null && modelLists.getQuesArticle().size() > 0) {
                // Reads the first article's url, not the one at mPagerNum; it only decides whether
                // to reload.
                String url = modelLists.getQuesArticle().get(0).getUrl();
                if (webview != null && !url.startsWith("http://") && !url.startsWith
                        ("https://")) {
                    //非http链接时重新加载
                    webview.reload();
                }
            }
            isEditor = 1;
            final OnlineWorkAnswerModel answerModel = new OnlineWorkAnswerModel();
            answerModel.setQuesId(modelLists.getQuesId());
            // Uses the field url (this.url), not the local from the block above, so the value sent
            // is the one initData or onResume stored last.
            answerModel.setYuduUrl(this.url);
            if (callBack != null) {
                if (modelLists.isIfSubmit()) {
                    isEditor = 0;
                }
                // A reading question has no filled-in answers, so an empty map is sent.
                callBack.callBackByWork(answerModel, new LinkedHashMap<>(), isEditor);
            }
        }
        mShow = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        /*界面可见时回传当前题目*/
        if (isVisibleToUser) {
            // Refreshes url for this page before reporting, so the callback gets the article at
            // mPagerNum.
            if (modelLists != null && modelLists.getQuesArticle() != null && modelLists
                    .getQuesArticle().size() > 0) {
                url = modelLists.getQuesArticle().get(mPagerNum).getUrl();
            }
            isEditor = 1;
            final OnlineWorkAnswerModel answerModel = new OnlineWorkAnswerModel();
            // modelLists is dereferenced without a check, so setModeData must have run.
            answerModel.setQuesId(modelLists.getQuesId());
            answerModel.setYuduUrl(url);
            if (callBack != null) {
                if (modelLists.isIfSubmit()) {
                    isEditor = 0;
                }
                callBack.callBackByWork(answerModel, new LinkedHashMap<>(), isEditor);
            }
        }
    }

    /**
     * Handler() binds to the looper of the thread that builds the fragment. The Timer's background
     * thread therefore hands ticks over as messages instead of changing mDuration itself.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            /*阅读计时*/
            if (msg.what == 1) {
                // One increment per tick, so 75 ticks mean 75 seconds of reading.
                mDuration++;
            }
        }
    };

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_work_third_detail, container, false);
        // Fills the @Bind fields from the freshly inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Timing starts when the view is created, before the article has finished loading.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        };
        if (timer != null && task != null) {
            timer.schedule(task, 1000, 1000);//计时器
        }
        // initWidgetView hides the WebView and initData shows it again when there is an article.
        // If the order were reversed, the WebView would stay hidden.
        initWidgetView();
        initData();
    }

    private void initData() {
        tvSubmit.setText("完成阅读");
        // The article name is set inside the null and size check below.
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = ScreenUtils.getScreenHeight(getContext());

        if (modelLists.getQuesArticle() != null && modelLists.getQuesArticle().size() > 0) {
            url = modelLists.getQuesArticle().get(mPagerNum).getUrl();
            tvFillAnswer.setText(modelLists.getQuesArticle().get(mPagerNum).getArticle_name());
            webview.setVisibility(View.VISIBLE);
            webview.requestFocus();
            // The horizontal bar is added as a child of the WebView, full width and 5 px tall, so
            // it sits over the page while it loads.
            final ProgressBar mProgressBar = new ProgressBar(getContext(), null, android.R.attr
                    .progressBarStyleHorizontal);//加载条
            mProgressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, 5));
            Drawable bg = getContext().getResources().getDrawable(R.drawable.progress_bar_states);//进度条的外观
            mProgressBar.setProgressDrawable(bg);
            webview.addView(mProgressBar);

            webview.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is hidden and removed; any lower value shows it again and
                    // updates its progress.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                        // onDestroy may already have nulled webview while a load callback is still
                        // arriving.
                        if (webview != null) {
                            webview.removeView(mProgressBar);
                        }
                    } else {
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);//设置进度值
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            //设置WebView的相关属性
            WebSettings settings = webview.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setAllowFileAccess(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setDatabaseEnabled(true);
            webview.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //直接打开该网页
                    view.loadUrl(url);
                    // Loading the url here and returning true keeps links inside this WebView
                    // instead of passing them to another app.
                    return true;
                }
            });
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                webview.loadUrl("http://" + url);
            } else {
                String urlStr = url;
                if (url.endsWith("?yxapp_sign=123")) {
                    urlStr = urlStr.replace("?yxapp_sign=123", "");
                }
                // The CSS shrinks images to at most the page width.
                String head = "<head><style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
                // Unescaping first and then escaping keeps an already escaped "&amp;" from
                // becoming "&amp;amp;" inside the src attribute.
                String src = StringEscapeUtils.escapeHtml4(StringEscapeUtils.unescapeHtml3(urlStr));
                // On a 1080×1920 screen this produces width=1080 height=1920, so the iframe fills
                // the screen in pixels.
                String s = "<iframe frameborder=0 width=" + width + " height=" + height + " src=\"" + src + "\"></iframe>";
                // A null base URL leaves the generated page without an origin; the iframe loads
                // the article from its own src.
                webview.loadDataWithBaseURL(null, "<html>" + head + "<body>" + s + "</body></html>", "text/html; charset=utf-8", "utf-8", null);
            }
        }
    }

    /**
     * Reads url, which initData or onResume set earlier in the lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webview != null) {
            //非http链接时重新加载
            if (webview != null && !url.startsWith("http://") && !url.startsWith(
                    "https://")) {
                webview.reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // Destroys the WebView and nulls the field, which the null checks in
            // setUserVisibleHint, the progress callback and onPause rely on.
            webview.destroy();
            webview = null;
        }
    }

    /**
     * 设置控件属性
     */
    private void initWidgetView() {
        // Margins come from TextUtils.adapterSize with the values 30 and 10; the layout sizes
        // below use the same helper.
        int mLeftAndRight = (int) TextUtils.adapterSize(getContext(), 30);//左右的边距
        int mTopAndBottom = (int) TextUtils.adapterSize(getContext(), 10);//展示答案的上下边距
        tvScore.setTextSize(TextUtils.adapterSizeType(0), TextUtils.adapterSize(getContext(), 28));//得分
        tvTime.setTextSize(TextUtils.adapterSizeType(0), TextUtils.adapterSize(getContext(), 26));
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) webview
                .getLayoutParams();
        // The width leaves mLeftAndRight on each side, e.g. a 1080 px screen with 45 px margins
        // gives 990.
        layoutParams2.width = ScreenUtils.getScreenWidth(getContext()) - 2 * mLeftAndRight;
        layoutParams2.height = (int) TextUtils.adapterSize(getContext(), 780);
        layoutParams2.setMargins(mLeftAndRight, mTopAndBottom, mLeftAndRight, 0);
        webview.setLayoutParams(layoutParams2);
        tvFillAnswer.setTextSize(TextUtils.adapterSizeType(0), TextUtils.adapterSize(getContext(), 28));
        tvSubmit.setTextSize(TextUtils.adapterSizeType(0), TextUtils.adapterSize(getContext(), 32));

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) tvFillAnswer
                .getLayoutParams();
        layoutParams3.height = (int) TextUtils.adapterSize(getContext(), 82);
        layoutParams3.setMargins(mLeftAndRight, 0, mLeftAndRight, 0);
        tvFillAnswer.setLayoutParams(layoutParams3);
        // The same LayoutParams object is shared by three views, so changing it later changes all
        // three.
        tvAnswerTime.setLayoutParams(layoutParams3);
        answeredBottom.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) tvSubmit.getLayoutParams();
        layoutParams4.height = (int) TextUtils.adapterSize(getContext(), 80);
        layoutParams4.setMargins(mLeftAndRight, mLeftAndRight, mLeftAndRight, (int) TextUtils.adapterSize(getContext(), 13));
        tvSubmit.setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) line.getLayoutParams();
        layoutParams5.height = (int) TextUtils.adapterSize(getContext(), 2);
        line.setLayoutParams(layoutParams5);

        tvAnswerTime.setVisibility(View.GONE);
        webview.setVisibility(View.GONE);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAnswerTime.setVisibility(View.VISIBLE);
                //完成阅读时停止计时并且记录用时
                if (timer != null) {
                    if (task != null) {
                        timer.cancel();
                        task.cancel();
                    }
                }
                if (tvSubmit.getText().toString().equals("完成阅读")) {
                    tvSubmit.setText("继续阅读");
                } else {
                    timer = new Timer();
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }
                    };
                    if (timer != null && task != null) {
                        timer.schedule(task, 1000, 1000);//计时器
                    }
                    tvSubmit.setText("完成阅读");
                }
                // Formats as mm:ss. For example, 7 gives "00:07" and 125 gives 2 min 5 s, "02:05".
                // Minutes are not wrapped into hours, so 3725 gives "62:05".
                if (mDuration < 60) {
                    tvAnswerTime.setText("阅读用时: 00:" + (mDuration < 10 ? "0" + mDuration : mDuration));
                } else {
                    int ms = mDuration / 60;//分钟
                    int s = mDuration % 60;
                    tvAnswerTime.setText("阅读用时: " + (ms < 10 ? "0" + ms : ms) + ":" + (s < 10 ? "0" + s : s));
                }

            }
        });

        // A submitted question shows the result bar with the stored reading time and mark in place
        // of the submit button.
        if (modelLists.isIfSubmit()) {

            answerBottom.setVisibility(View.GONE);
            answeredBottom.setVisibility(View.VISIBLE);
            tvAnswerTime.setVisibility(View.VISIBLE);
            // Assumes a submitted question has an article at mPagerNum. A negative duration means
            // none was recorded, and the time text is cleared.
            int duration = modelLists.getQuesArticle().get(mPagerNum).getDuration();
            if (duration >= 0) {//说明有阅读用时
                if (duration < 60) {
                    tvTime.setText("此文档阅读用时: 00:" + (duration < 10 ? "0" + duration : duration));
                } else {
                    int ms = duration / 60;//分钟
                    int s = duration % 60;//秒
                    tvTime.setText("此文档阅读用时: " + (ms < 10 ? "0" + ms : ms) + ":" + (s < 10 ? "0" + s
                            : s));
                }
            } else {
                tvTime.setText("");
            }
            tvScore.setText("得分：" + modelLists.getMark() + "分");
        } else {
            answerBottom.setVisibility(View.VISIBLE);
            answeredBottom.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer here keeps ticks from counting after the views are unbound.
        if (timer != null) {
            timer.cancel();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Binds the fields again to the root view returned by the base class.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

}
