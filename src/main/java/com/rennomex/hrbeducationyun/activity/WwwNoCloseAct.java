package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.utils.ShareUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;

/**
 * 没有“关闭”按钮的网页：返回键在网页内后退，退到头才关掉。
 * 从启动广告打开（带 adver）时，关掉后进入 MainActivity。
 */
public class WwwNoCloseAct extends BaseActivity {

    private WebView webView;
    private String titlename;
    private String pagerUrl;
    private boolean rightShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_www_no_close);
    }

    @Override
    protected void initView() {
        titlename = getIntent().getStringExtra("titlename");
        pagerUrl = getIntent().getStringExtra("pagerUrl");
        rightShare = getIntent().getBooleanExtra("right_share", false);
        setTitle(titlename);
        if (rightShare) {
            setbtn_rightTxtRes(R.string.www_share);
        }
        webView = (WebView) findViewById(R.id.www_no_close_webview);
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
            return;
        }
        // 广告页打开它时已经 finish，关掉后要进入主界面
        if (!StringUtils.isEmpty(getIntent().getStringExtra("adver"))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
