/*
 * Reads the share switch from the "rightShare" extra instead of "right_share"; everything else
 * comes from WwwAct.
 */
package com.rennomex.hrbeducationyun.activity;

/**
 * 学校网站：同 WwwAct，只是分享开关的 extra 叫 rightShare。
 */
public class Www2Act extends WwwAct {

    @Override
    protected boolean isRightShare() {
        return getIntent().getBooleanExtra("rightShare", false);
    }
}
