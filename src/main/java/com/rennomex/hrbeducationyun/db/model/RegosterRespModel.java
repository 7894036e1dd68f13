/*
 * Read-only result with account ids, a jwt, a nickname, an int status and a flag. It has no
 * setters, so values arrive only through direct field writes.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getAppNewRegoster 返回的数据
 */
public class RegosterRespModel {

    private String authcode;
    /**
     * idCode and status are primitives, so a missing value reads as 0 and cannot be told apart
     * from a real 0.
     */
    private int idCode;
    private String jwt;
    private String nickname;
    private int status;
    private String userid;
    private String username;
    private boolean is_new_plf;

    public String getAuthcode() {
        return authcode;
    }

    public int getIdCode() {
        return idCode;
    }

    public String getJwt() {
        return jwt;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isIs_new_plf() {
        return is_new_plf;
    }
}
