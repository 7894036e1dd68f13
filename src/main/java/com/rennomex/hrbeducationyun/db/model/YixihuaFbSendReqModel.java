/*
 * Write-only request: callers set content, mobile and usernick, fields left unset stay null, and
 * nothing reads them back.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postYixihuaFbSend 的请求体
 */
public class YixihuaFbSendReqModel {

    private String content;
    private String mobile;
    private String usernick;

    public void setContent(String content) {
        this.content = content;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }
}
