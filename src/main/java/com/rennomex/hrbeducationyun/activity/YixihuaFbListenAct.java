/*
 * Lets the user type a message and send it to the server with the toolbar's right button. initView
 * sets the title and button text and creates the API client. rightOnClick checks the trimmed text
 * and calls send, which posts it on an io thread and reduces the reply to its message text. That
 * text is shown as a toast on the main thread and the screen closes.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.YixihuaFbListenReqModel;
import com.rennomex.hrbeducationyun.net.ApiV3ExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.ResultMessageApiV3Entity;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YixihuaFbListenAct extends BaseActivity {

    @Bind(R.id.content_yixihua_fb_listen)
    EditText contentYixihuaFbListen;

    private YxApi yxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yixihua_fb_listen);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle(getString(R.string.yixihua_listen));
        setbtn_rightTxtRes(getString(R.string.send));

        yxApi = YxServiceApiV3.createYxService();
    }

    @Override
    protected void rightOnClick() {
        // Empty or whitespace-only input only shows a toast and sends nothing.
        if (StringUtils.isEmpty(contentYixihuaFbListen.getText().toString().trim())) {
            ToastUtils.show(this, "请输入内容！");
        } else {
            send(contentYixihuaFbListen.getText().toString().trim());
        }
    }

    private void send(String content) {
        YixihuaFbListenReqModel reqModel = new YixihuaFbListenReqModel();
        reqModel.setContent(content);
        // The map step runs before observeOn, so only the message string reaches the main thread.
        yxApi.postYixihuaFbListen(reqModel).subscribeOn(Schedulers.io())
                .map(ResultMessageApiV3Entity::getMsg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String s) -> {
                    ToastUtils.show(this, s);
                    finish();
                }, (Throwable e) -> {
                    ApiV3ExceptionUtils.exceptionHandler(this, e);
                });
    }

}
