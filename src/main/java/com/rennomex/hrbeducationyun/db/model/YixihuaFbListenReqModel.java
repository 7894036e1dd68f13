/*
 * Write-only request holding a single content text, set through its one setter.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postYixihuaFbListen 的请求体
 */
public class YixihuaFbListenReqModel {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
