package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.utils.ShareUtils;

/**
 * 学校网站：返回键在网页内后退，“关闭”直接关掉；rightShare 为 true 时右上角可分享。
 */
public class Www2Act extends BaseActivity {

    private WebView webView;
    private String titlename;
    private String pagerUrl;
    private boolean rightShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_www2);
    }

    @Override
    protected void initView() {
        titlename = getIntent().getStringExtra("titlename");
        pagerUrl = getIntent().getStringExtra("pagerUrl");
        rightShare = getIntent().getBooleanExtra("rightShare", false);
        setTitle(titlename);
        if (rightShare) {
            setbtn_rightTxtRes(R.string.www_share);
        }
        View close = findViewById(R.id.title_left_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(v -> finish());
        webView = (WebView) findViewById(R.id.www2_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pagerUrl);
    }

    @Override
    protected void rightOnClick() {
        if (rightShare) {
            ShareUtils.showShare(titlename, pagerUrl, null, titlename, "", null);
        }
    }

    @Override
    protected void backOnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
