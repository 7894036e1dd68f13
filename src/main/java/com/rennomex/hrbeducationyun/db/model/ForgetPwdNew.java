/*
 * Carries a mobile number, a code and a new password as plain strings; nothing here checks their
 * format.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Request body of YxApi#forgetNewPwd.
 */
public class ForgetPwdNew {

    private String code;
    private String mobile;
    private String pwd;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
