/*
 * For one question, class and month taken from the intent extras, fetches the students who
 * answered wrongly and renders them as a single HTML page in a WebView. An empty or null result
 * hides the WebView and shows the empty view instead.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.ErrorfenXiModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.StringUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 作业分析——某道错题的错误详情：本月本班答错的学生和他们的答案
 */
public class ErrorDetailsAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_details);
    }

    @Override
    protected void initView() {
        setTitle(R.string.error_details_title);
        WebView webView = (WebView) findViewById(R.id.web_error_details);
        View empty = findViewById(R.id.empty_error_details);
        // The extras are read by these exact keys, including "mounth", so callers must use the
        // same spelling.
        YxService.createYxService4Yw().getErrorFenXi(getIntent().getStringExtra("mounth"),
                getIntent().getStringExtra("questId"), getIntent().getStringExtra("classId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list == null || list.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    } else {
                        // The page is loaded from a string with no base URL, and its charset is
                        // declared as UTF-8 so the Chinese text in the markup decodes correctly.
                        webView.loadDataWithBaseURL(null, toHtml(list), "text/html; charset=utf-8", "utf-8", null);
                    }
                }, throwable -> ApiExceptionUtils.exceptionHandler(this, throwable));
    }

    /**
     * 每个学生一段：姓名加粗，后面是他的答案（答案本身可能是 HTML）
     */
    private String toHtml(List<ErrorfenXiModel> list) {
        StringBuilder html = new StringBuilder("<html><body style='color:#546683;font-size:14px;'>");
        for (ErrorfenXiModel model : list) {
            html.append("<p><b>")
                    .append(android.text.TextUtils.htmlEncode(StringUtils.nullStrToEmpty(model.getStudentName())))
                    .append("</b>：")
                    .append(StringUtils.nullStrToEmpty(model.getAnswer()))
                    .append("</p>");
        }
        return html.append("</body></html>").toString();
    }
}
