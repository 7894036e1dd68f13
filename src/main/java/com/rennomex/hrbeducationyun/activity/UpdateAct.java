/*
 * Checks the server for a newer app build when the screen is set up and, if one exists, shows its
 * version name and description and keeps its download link. The version request runs on an IO
 * thread, and its result is handled on the main thread, where the server's version code is
 * compared with the installed one. Tapping the download button hands the saved link to a
 * background update service, provided a network connection is present.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.service.UpdateService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.PhoneInformationUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.SpfUpdateUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检查更新页面
 *
 */
public class UpdateAct extends BaseActivity implements View.OnClickListener {

    private TextView msg;//最新版本号
    private LinearLayout lin;
    private TextView version;//最新版本
    private TextView size;//最新版本大小
    private TextView info;//版本描述
    private Button download;//下载


    /**
     * Download link of the newer build; it stays null until a response reports a higher version
     * code, and is passed to the service as is.
     */
    private String url;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
    }

    @Override
    protected void initView() {


        setTitle(R.string.jianchagengxin);
        msg = (TextView) findViewById(R.id.msg_update);
        lin = (LinearLayout) findViewById(R.id.lin_update);
        version = (TextView) findViewById(R.id.versionNum_update);
        size = (TextView) findViewById(R.id.size_update);
        info = (TextView) findViewById(R.id.info_update);
        download = (Button) findViewById(R.id.down_update);
        // Normal state is white and pressed state uses the list-selected colour, both with the
        // same border colour and radius 8.
        Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white),
                getResources().getColor(R.color.province_line_border), 8);
        Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.list_selected),
                getResources().getColor(R.color.province_line_border), 8);
        download.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));

        download.setOnClickListener(this);
        checkUpdate();


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.down_update:

                if (NetworkUtils.isNetwork(this)) {
                    // Marks the update flag as open in stored preferences before the service is
                    // started.
                    SpfUpdateUtils.putIsOpen(getApplicationContext(), true);
                    ToastUtils.show(this, getString(R.string.uploading_ver));
                    // The service receives the app name and download URL as extras under these two
                    // keys.
                    Intent service = new Intent(this, UpdateService.class);
                    service.putExtra("Key_App_Name", "hrbEduApp");
                    service.putExtra("Key_Down_Url", url);
                    startService(service);
                } else {
                    //检测网络连接
                    ToastUtils.show(this, R.string.network_fail);
                }


                break;

        }
    }

    public void checkUpdate() {
        YxService.createYxService4Yx().getAppVersion()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appVersionRespModel -> {
                    // A newer build is shown only when the server code is strictly greater: server
                    // 12 against installed 11 reveals the panel, while 11 against 11 falls through
                    // to the up-to-date message.
                    if (appVersionRespModel.getVersionCode() > PhoneInformationUtils.getAppVersionCode(this)) {
                        msg.setVisibility(View.GONE);
                        lin.setVisibility(View.VISIBLE);
                        version.setText(String.format(getString(R.string.version_name), appVersionRespModel.getVersionName()));
                        info.setText(appVersionRespModel.getIntroduction());
                        url = appVersionRespModel.getDownloadUrl();
                    } else {
                        // The message is built from the server-reported version name.
                        msg.setText("当前版本" + appVersionRespModel.getVersionName() + "\n已是最新版本");
                    }
                }, throwable -> {
                    // Any request or handling error is passed to the shared API error handler with
                    // this activity as context.
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }
}
