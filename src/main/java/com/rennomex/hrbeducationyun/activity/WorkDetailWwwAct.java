/*
 * Shows content from a URL in a WebView and, when isFromTongZhi is false, counts the seconds the
 * page stays open. initView reads the intent extras, starts a one-second Timer whose task posts
 * message 1 to mHandler, where mDuration is incremented on the main thread, then configures and
 * loads the WebView. On back, from the toolbar or the key, the screen closes at once if isIfSubmit
 * is set. Otherwise subData posts the student, task, question, URL and counted duration, and
 * closes only after that request succeeds. Both finish and onDestroy tear down the WebView, and
 * onDestroy also cancels the timer.
 */
package com.rennomex.hrbeducationyun.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.OnlineWorkAnswerModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.ScreenUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringEscapeUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkDetailWwwAct extends BaseActivity {


    @Bind(R.id.tv_yuedu_name)
    TextView tvYueduName;
    @Bind(R.id.wb_yuedu)
    WebView webview;

    private String url;
    private LoadingDialog loadingDialog;
    private YxApi yxApi4Hrb;
    private String studentId;
    private String taskId;
    /**
     * When true, the title row is hidden and no timer starts, so the submitted duration stays 0.
     */
    private boolean isFromTongZhi;
    /**
     * When true, leaving skips the submit request and just closes.
     */
    private boolean isIfSubmit;
    private String quesId;
    private Timer timer;
    /**
     * Seconds counted while the page is open; it is changed only in mHandler on the main thread,
     * never by the timer thread directly.
     */
    private int mDuration = 0;
    public Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1 is handled; returning false lets the Handler's own handleMessage run
            // too, which does nothing by default.
            switch (msg.what) {
                case 1:
                    mDuration++;
                    break;
            }
            return false;
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail_www);
        ButterKnife.bind(this);
    }


    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        isIfSubmit = getIntent().getBooleanExtra("isIfSubmit", false);
        isFromTongZhi = getIntent().getBooleanExtra("isFromTongZhi", false);
        url = getIntent().getStringExtra("contentUrl") + "";
        studentId = getIntent().getStringExtra("studentId");
        taskId = getIntent().getStringExtra("taskId");
        quesId = getIntent().getStringExtra("quesId");


        // A missing title likewise shows as the text "null".
        tvYueduName.setText(title + "");

        if (!isFromTongZhi) {
            setTitle("阅读作业内容");

            tvYueduName.setVisibility(View.VISIBLE);
            // The task first fires after one second and then every second, so about 30 seconds on
            // the page gives mDuration about 30.
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            };
            if (timer != null && task != null) {
                timer.schedule(task, 1000, 1000);
            }
        } else {
            tvYueduName.setVisibility(View.GONE);
        }


        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.loading), R.style.loadingDialogStyle);

        yxApi4Hrb = YxService.createYxService4Yw();

        initWebView();
    }

    @Override
    protected void backOnClick() {
        if (isIfSubmit) {
            finish();
        } else {
            subData();
        }

    }

    /**
     * Shows a non-cancelable dialog and submits the answer; the null-to-"null" concatenations keep
     * the model fields non-null. The screen closes only on success. On an error the dialog is
     * dismissed, the shared error handler is called and the screen stays open, so pressing back
     * again retries.
     */
    private void subData() {
        OnlineWorkAnswerModel mModel = new OnlineWorkAnswerModel();
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        mModel.setStudnetId(studentId + "");
        mModel.setTaskId(taskId + "");
        mModel.setDuration(mDuration);
        mModel.setQuesId(quesId + "");
        mModel.setYuduUrl(url + "");
        try {
            yxApi4Hrb.answerSubmitV02(mModel, new LinkedHashMap<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        loadingDialog.dismiss();
                        finish();
                    }, (Throwable e) -> {
                        loadingDialog.dismiss();
                        ApiExceptionUtils.exceptionHandler(this, e);
                    });
        } catch (Exception e) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isIfSubmit) {
                finish();
            } else {
                subData();
            }
            // Consuming the key stops the default back handling from closing the screen before the
            // submit finishes.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {


        // The iframe height is the screen height minus the title row's layout height, e.g. 1920
        // minus 120 gives 1800.
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) tvYueduName.getLayoutParams();
        final int width = ScreenUtils.getScreenWidth(this);
        final int height = ScreenUtils.getScreenHeight(this) - mParams.height;


        webview.requestFocus();
        // A 5-pixel-high horizontal progress bar is added as a child of the WebView itself,
        // advanced by onProgressChanged and removed from the WebView once progress reaches 100.
        final ProgressBar mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 5));
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar_states);
        mProgressBar.setProgressDrawable(drawable);
        webview.addView(mProgressBar);
        webview.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    if (webview != null) webview.removeView(mProgressBar);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        WebSettings webSettings = webview.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件.
        //若为false, 则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        //允许访问本地文件
        webSettings.setAllowFileAccess(true);
        //设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //适应内容大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存的使用情况
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级


        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true); //启用H5应用缓存
        webSettings.setDatabaseEnabled(true);


        // Clicked links load in this same WebView rather than being handed to another app.
        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView中打开链接
                view.loadUrl(url);
                return true;
            }
        });
        // An http or https URL is not loaded directly: it is wrapped in an iframe sized to the
        // computed width and height, inside a small page whose style keeps images within 100% of
        // the width. A trailing "?yxapp_sign=123" is stripped first.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            String newUrl = url;
            if (url.endsWith("?yxapp_sign=123")) {
                newUrl = newUrl.replace("?yxapp_sign=123", "");
            }
            String header = "<head><style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
            // Unescaping HTML 3 entities and then escaping as HTML 4 makes characters such as &
            // and quotes appear once as entities inside the quoted src attribute; e.g. a&amp;b
            // becomes a&b and then a&amp;b again, not a&amp;amp;b.
            String src = StringEscapeUtils.escapeHtml4(StringEscapeUtils.unescapeHtml3(newUrl));
            String iframe = "<iframe frameborder=0 width=" + width + " height=" + height + " src=\"" + src + "\"></iframe>";
            String html = "<html>" + header + "<body>" + iframe + "</body></html>";

            // With a null base URL the page is built from the string alone, and the iframe fetches
            // the real address.
            webview.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", null);
        } else {
            webview.loadUrl("http://" + url);
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void finish() {
        // Clears the window's decor view before finishing, then destroys the WebView and nulls the
        // field, so onDestroy skips its own WebView teardown.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.destroy();
            webview = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer thread from posting more messages to mHandler after the
        // screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        ButterKnife.unbind(this);
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.destroy();
            webview = null;
        }
    }
}
