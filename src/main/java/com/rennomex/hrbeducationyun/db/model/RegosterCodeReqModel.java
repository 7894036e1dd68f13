/*
 * Wraps one mobile number string with plain accessors; the number is stored as text without
 * validation and printed by toString.
 */
package com.rennomex.hrbeducationyun.db.model;

public class RegosterCodeReqModel{
    private String mobile;

    @Override
    public String toString() {
        return "RegosterCodeReqModel{" +
                "mobile='" + mobile + '\'' +
                '}';
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
