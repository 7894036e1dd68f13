/*
 * A web page without the close button, so the only way out is stepping back through the page
 * history. At the end of the history it opens MainActivity when started with a non-empty "adver"
 * extra, and it always finishes.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;

import com.rennomex.hrbeducationyun.utils.StringUtils;

/**
 * 没有“关闭”按钮的网页：返回键在网页内后退，退到头才关掉。
 * 从启动广告打开（带 adver）时，关掉后进入 MainActivity。
 */
public class WwwNoCloseAct extends WwwAct {

    @Override
    protected boolean hasClose() {
        return false;
    }

    @Override
    protected void close() {
        // 广告页打开它时已经 finish，关掉后要进入主界面
        if (!StringUtils.isEmpty(getIntent().getStringExtra("adver"))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // finish runs whether or not MainActivity was started.
        finish();
    }
}
