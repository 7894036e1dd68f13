/*
 * Write-only pair of a mobile number and a sign string. This class neither builds nor checks the
 * sign.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.fetchSmsCodeForget 的请求体
 */
public class SmscodeFetchReqModel {

    private String mobile;
    private String sign;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
