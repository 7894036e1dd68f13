/*
 * Collects sign-up details (code, id card, mobile, password, user name) through setters only.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getAppNewRegoster 的请求体
 */
public class RegosterReqModel {

    /**
     * Nothing here validates the values, and any field left unset stays null.
     */
    private String code;
    private String idCard;
    private String mobile;
    private String pwd;
    private String userName;

    public void setCode(String code) {
        this.code = code;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
