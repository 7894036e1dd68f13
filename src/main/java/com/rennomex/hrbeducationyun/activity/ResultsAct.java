/*
 * Shows the outcome of a QR scan and, when the scan worked, lets the user confirm a desktop login.
 * onCreate reads a status label and the scanned code from the intent, then picks one of three
 * displays. onViewClicked handles the back area and the confirm button. Confirming posts the user
 * name and code to the service, and result code 1001 tells the caller the login went through.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.SaoMaReqModel;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResultsAct extends Activity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_result)
    ImageView imgResult;
    @Bind(R.id.tv_result)
    TextView tvResult;
    @Bind(R.id.result_bt)
    Button resultBt;

    @Bind(R.id.rel_result_back)
    RelativeLayout relResultBack;
    /**
     * mResult is the status label from "extra_string", and result is the scanned code itself.
     */
    private String mResult;
    private String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        ButterKnife.bind(this);
        mResult = getIntent().getStringExtra("extra_string");
        result = getIntent().getStringExtra("result");
        // Success needs both a non-blank code and the 扫码成功 label. A 异常 label or a blank code shows
        // the rescan message. Anything else is treated as a code that is not a login code.
        if (!StringUtils.isBlank(result) && StringUtils.isEquals("扫码成功", mResult)) {
            tvResult.setText("即将在电脑上登录“哈尔滨市教育云”");
            imgResult.setBackgroundResource(R.drawable.erweima_dl);
            resultBt.setVisibility(View.VISIBLE);
        } else if (StringUtils.isEquals("异常", mResult) || StringUtils.isBlank(result)) {
            resultBt.setVisibility(View.GONE);
            tvResult.setText("扫码失败，请重新扫描");
            imgResult.setBackgroundResource(R.drawable.erwema_err);
        } else {
            resultBt.setVisibility(View.GONE);
            tvResult.setText("您扫描的不是有效的“哈尔滨市教育云”登录二维码");
            imgResult.setBackgroundResource(R.drawable.erwema_err);
        }
    }

    @OnClick({R.id.rel_result_back, R.id.result_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_result_back:
                if (!StringUtils.isBlank(result) && StringUtils.isEquals("扫码成功", mResult)) {
                    // Leaving a successful scan through the back area still reports 1001 to the
                    // caller.
                    setResult(1001);
                }
                finish();
                break;
            case R.id.result_bt:
                SaoMaReqModel saoMaReqModel = new SaoMaReqModel();
                saoMaReqModel.setUserName(Spf4RefreshUtils.getUsername(this));
                saoMaReqModel.setQrcode(result);
                saoMaReqModel.setType("1");
                if (NetworkUtils.isNetwork(this)) {
                    // The reply's message must equal the success label for 1001 to be set. Every
                    // outcome, errors included, finishes the screen.
                    YxService.createYxService4Yx().postSaoMa(saoMaReqModel)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(entity -> {
                                if (StringUtils.isEquals("扫码成功", entity.getMessage())) {
                                    setResult(1001);
                                    ToastUtils.show(this, "登录成功");
                                } else {
                                    ToastUtils.show(this, "登录失败");
                                }
                                finish();
                            }, throwable -> {
                                ToastUtils.show(this, "登录失败");
                                finish();
                            });
                } else {
                    // When offline, the screen stays open so the user can tap again.
                    ToastUtils.show(this, getString(R.string.network_fail));
                }
                break;
        }
    }
}
