/*
 * Write-only pair of a mobile number and an SMS code, both null until set.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.checkSmsCodeForget 的请求体
 */
public class SmscodeCheckReqModel {

    private String mobile;
    private String smscode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
