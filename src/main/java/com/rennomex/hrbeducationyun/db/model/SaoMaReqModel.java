/*
 * Write-only request holding a QR code string, a type and a user name, each null until its setter
 * runs.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postSaoMa 的请求体
 */
public class SaoMaReqModel {

    private String qrcode;
    private String type;
    private String userName;

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
