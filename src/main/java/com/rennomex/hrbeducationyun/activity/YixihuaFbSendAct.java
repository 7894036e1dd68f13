/*
 * Screen where the user enters a name, a phone number and a message and posts them as feedback.
 * Pressing the title bar's right button checks the three trimmed fields, disables the button, and
 * sends a request model through the API client created in initView. On success, the server's
 * message is shown as a toast and the screen closes. On failure, the button is enabled again and
 * the error goes to the shared exception handler.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.YixihuaFbSendReqModel;
import com.rennomex.hrbeducationyun.net.ApiV3ExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.ResultMessageApiV3Entity;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YixihuaFbSendAct extends BaseActivity {

    @Bind(R.id.name_yixihua_fb_send)
    EditText nameYixihuaFbSend;
    @Bind(R.id.tel_yixihua_fb_send)
    EditText telYixihuaFbSend;
    @Bind(R.id.content_yixihua_fb_send)
    EditText contentYixihuaFbSend;
    /**
     * Created in initView, so sending depends on initView having run first.
     */
    private YxApi yxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yixihua_fb_send);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.yixihua_send));
        setbtn_rightTxtRes(getString(R.string.send));
        yxApi = YxServiceApiV3.createYxService();
    }

    @Override
    protected void rightOnClick() {
        // Trimming before the check means a field holding only whitespace counts as empty, and any
        // empty field stops the send with a toast asking for complete information.
        if (StringUtils.isEmpty(nameYixihuaFbSend.getText().toString().trim()) || StringUtils.isEmpty(telYixihuaFbSend.getText().toString().trim()) || StringUtils.isEmpty(contentYixihuaFbSend.getText().toString().trim())){
            ToastUtils.show(this,"请将信息填写完整");return;
        }
        // The button stays disabled while the request is in flight, so repeated taps cannot post
        // the same feedback twice; both callbacks below enable it again.
        rightCanNotClikable();
        send(nameYixihuaFbSend.getText().toString().trim(),telYixihuaFbSend.getText().toString().trim(),contentYixihuaFbSend.getText().toString().trim());
    }

    private void send(String name, String tel, String content) {
        YixihuaFbSendReqModel reqModel = new YixihuaFbSendReqModel();
        reqModel.setContent(content);
        reqModel.setMobile(tel);
        reqModel.setUsernick(name);
        // The call runs on the io scheduler and keeps only the message string from the response
        // envelope. Results are observed on the main thread because the callbacks touch the button
        // and show a toast.
        yxApi.postYixihuaFbSend(reqModel)
                .subscribeOn(Schedulers.io())
                .map(ResultMessageApiV3Entity::getMsg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    rightCanClikable();
                    ToastUtils.show(this,s);
                    finish();
                }, throwable -> {
                    // After a failure the screen stays open with the typed text kept, so the user
                    // can press send again.
                    rightCanClikable();
                    ApiV3ExceptionUtils.exceptionHandler(this,throwable);
                });
    }
}
