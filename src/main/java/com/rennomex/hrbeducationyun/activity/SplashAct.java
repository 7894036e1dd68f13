/*
 * Routes the app start to the next screen without showing a layout of its own. A first launch goes
 * to the guide, which takes priority over login state. A logged-out user goes to login. A
 * logged-in user triggers an advert request, and the result picks the advert page or the main
 * screen. Each branch finishes this activity after starting the next one, so back never returns
 * here.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.LogAssociationUtils;
import com.rennomex.hrbeducationyun.utils.SpfUpdateUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页（没有布局，只做跳转）：第一次打开 → 引导页；未登录 → 登录；
 * 已登录 → 取启动广告，有广告进广告页，没有或取不到进主界面。
 */
public class SplashAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SpfUpdateUtils.isFirst(this)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else if (LogAssociationUtils.unLogIn(this)) {
            startActivity(new Intent(this, LoginAct.class));
            finish();
        } else {
            // The request runs on the io thread, and the callbacks switch to the main thread to
            // start activities.
            YxServiceApiV3.createYxService().getAdvertData()
                    .subscribeOn(Schedulers.io())
                    .flatMap(YxServiceApiV3::flatResult)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(advertDataModel -> {
                        // A null advert after unwrapping falls back to the main screen.
                        if (advertDataModel != null) {
                            Intent intent = new Intent(this, AdvertisingPagesAct.class);
                            intent.putExtra("addata", advertDataModel);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(this, MainActivity.class));
                        }
                        finish();
                    }, throwable -> {
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    });
        }
    }
}
