/*
 * Mutable username and password pair. Both getters and setters exist, so a caller can fill the
 * values and read them back.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.loginV3 的请求体
 */
public class Login4hrbReqModel {

    private String password;
    private String username;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
