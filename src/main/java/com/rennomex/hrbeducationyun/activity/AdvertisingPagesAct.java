/*
 * An ad splash screen shown before the main screen: it loads the ad image from an intent extra and
 * runs a three-second countdown. Tapping the image opens the ad's page, while tapping skip or
 * letting the countdown end goes to the main screen. Each path cancels or ends the timer and then
 * finishes this activity.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.AdvertDataModel;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;

public class AdvertisingPagesAct extends Activity implements View.OnClickListener {


    Intent intent;
    AdvertDataModel advertDataModel;
    @Bind(R.id.tiaoguo_lin)
    LinearLayout tiaoguo_lin;
    @Bind(R.id.ad_page)
    ImageView ad_page;
    @Bind(R.id.time)
    TextView time;
    private MyCount mc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_pages);
        ButterKnife.bind(this);
        ad_page.setOnClickListener(this);
        // Builds the skip area's state-list background from three rounded drawables using
        // SelectorUtils.
        Drawable normal1122 = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white),getResources().getColor(R.color.act_bg),50,2);
        Drawable pr1122 = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white),getResources().getColor(R.color.act_bg), 50, 2);
        Drawable pr2 = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.act_bg),0, 50);
        StateListDrawable RDrawrble = SelectorUtils.createSelector(normal1122,pr1122,pr2);
        tiaoguo_lin.setBackgroundDrawable(RDrawrble);
        tiaoguo_lin.setOnClickListener(this);
        intent = getIntent();
        // The ad model must be present under this key; its image is shown here, and its title and
        // url are passed on when the ad is tapped.
        advertDataModel = (AdvertDataModel) getIntent().getSerializableExtra("addata");
        GlideUtils.showAdv(advertDataModel.getImg(),ad_page);
         // Counts down 3000 ms in 1000 ms steps and updates the seconds label on each tick.
         mc = new MyCount(3000, 1000);
        mc.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_page:
                // Cancelling first stops onFinish from also opening the main screen after this
                // navigation.
                mc.cancel();
                intent = new Intent(this,WwwNoCloseAct.class);
                intent.putExtra("titlename",advertDataModel.getTitle());
                intent.putExtra("pagerUrl",advertDataModel.getUrl());
                intent.putExtra("adver","adver");
                intent.putExtra("right_share", true);
                startActivity(intent);
                finish();

                break;
            case R.id.tiaoguo_lin:
                mc.cancel();
                intent = new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the timer from starting an activity after this one is destroyed.
        mc.cancel();
    }

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            // Sets the label to 0 directly, because the last tick may not reach zero.
            time.setText("0");
            intent = new Intent(AdvertisingPagesAct.this,MainActivity.class);
            startActivity(intent);
            finish();

        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 2400 ms remaining shows 2.
            time.setText(millisUntilFinished / 1000 + "");
        }
    }
}
