/*
 * Write-only request for changing a forgotten password: the mobile, the smscode and the new
 * password given twice. Nothing in the class compares newpassword with newpasswordconfirm, so any
 * match check is done outside it.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.forget 的请求体
 */
public class PasswordForgetChangeReqModel {

    private String mobile;
    private String newpassword;
    private String newpasswordconfirm;
    private String smscode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    public void setNewpasswordconfirm(String newpasswordconfirm) {
        this.newpasswordconfirm = newpasswordconfirm;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
