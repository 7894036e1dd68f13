/*
 * Write-only pair of an id and an int status. status gives 0 if never set.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.shenHeInfo 的请求体
 */
public class ShenHeModel {

    private String id;
    private int status;

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
