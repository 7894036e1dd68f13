/*
 * Shows a web page from the intent extras in a WebView with JavaScript and DOM storage enabled.
 * initView reads the title, the URL and the share flag, and it shows the close button when
 * hasClose says so. Subclasses change behaviour only through the hooks isRightShare, hasClose and
 * close. The title back button and the system back key both go through onBackPressed, which steps
 * back through the page history and calls close only when there is no history left.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.utils.ShareUtils;

/**
 * 网页（首页轮播图、家校直通车）：返回键在网页内后退，标题栏的“关闭”直接关掉；
 * right_share 为 true 时右上角可分享。Www2Act、WwwNoCloseAct 在此基础上只改各自不同的地方。
 */
public class WwwAct extends BaseActivity {

    private WebView webView;
    private String titlename;
    private String pagerUrl;
    private boolean rightShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_www);
    }

    @Override
    protected void initView() {
        titlename = getIntent().getStringExtra("titlename");
        pagerUrl = getIntent().getStringExtra("pagerUrl");
        // The flag is read once through the hook and stored, and rightOnClick relies on that
        // stored value.
        rightShare = isRightShare();
        setTitle(titlename);
        if (rightShare) {
            setbtn_rightTxtRes(R.string.www_share);
        }
        if (hasClose()) {
            View close = findViewById(R.id.title_left_close);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(v -> finish());
        }
        webView = (WebView) findViewById(R.id.www_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a plain WebViewClient set, links open inside this WebView instead of being handed
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pagerUrl);
    }

    /**
     * Subclasses override this to read the share switch from a different extra.
     */
    protected boolean isRightShare() {
        return getIntent().getBooleanExtra("right_share", false);
    }

    protected boolean hasClose() {
        return true;
    }

    /** 网页已退到第一页时返回键做的事 */
    protected void close() {
        finish();
    }

    @Override
    protected void rightOnClick() {
        if (rightShare) {
            ShareUtils.showShare(titlename, pagerUrl, getIntent().getStringExtra("img"), titlename, "", null);
        }
    }

    @Override
    protected void backOnClick() {
        // The title back button goes through onBackPressed, so it also steps back within the page
        // history instead of closing right away.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // After following two links, back goes back twice and calls close only on the third press.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }
}
