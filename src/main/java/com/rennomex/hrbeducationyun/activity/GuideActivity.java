/*
 * Shows a swipeable three-image guide without the global title bar. When opened normally, its
 * enter and skip buttons record in two preference stores that first launch is over, then open
 * login and close the guide. When opened with the "set" extra true, a different third image is
 * shown and no enter or skip handler is attached.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.utils.SpFirst;
import com.rennomex.hrbeducationyun.utils.SpfUpdateUtils;
import com.githang.statusbar.StatusBarCompat;

public class GuideActivity extends BaseActivity {

    private BGABanner mForegroundBanner;
    private boolean fromSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        //设置状态栏透明
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusbar_transparent));
    }

    @Override
    protected void initView() {
        super.initView();
        mForegroundBanner = (BGABanner) findViewById(R.id.banner_guide_foreground);
        // A missing "set" extra counts as false, which selects the first-run guide.
        fromSet = getIntent().getBooleanExtra("set", false);
        if (fromSet == false) {
            setListener();
        }
        processLogic();
    }

    @Override
    protected boolean hasTitle() {
        return false;//是否添加全局标题栏
    }

    private void setListener() {
        mForegroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                // Both flags are written before leaving, and finish removes the guide from the
                // back stack so pressing back does not return to it.
                SpfUpdateUtils.putIsFirst(getApplicationContext(), false);
                SpFirst.setFirstLogin(getApplicationContext());
                startActivity(new Intent(GuideActivity.this, LoginAct.class));
                finish();
            }
        });
    }


    private void processLogic() {
        if (fromSet) {
            // Only the third image differs between the two modes.
            mForegroundBanner.setData(R.drawable.guide1, R.drawable.guide2, R.drawable.guide33);
        } else {
            mForegroundBanner.setData(R.drawable.guide1, R.drawable.guide2, R.drawable.guide3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
