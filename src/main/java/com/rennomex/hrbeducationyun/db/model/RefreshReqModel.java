/*
 * Write-only holder for a password, which stays null until setPassWord runs.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.refreshData 的请求体
 */
public class RefreshReqModel {

    private String passWord;

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
