/*
 * Read-only login result: the authcode and jwt strings, user identity (userid, username, nickname)
 * and several flags. Fields with is_ prefixes keep their underscores in both the field names and
 * the getter names.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.loginV3 返回的数据
 */
public class Login4hrbRespModel {

    private String authcode;
    /**
     * is_password, is_password_lastloginDate and relatedSchools are ints that read 0 when absent,
     * so a missing value equals an explicit 0.
     */
    private int is_password;
    private int is_password_lastloginDate;
    private String jwt;
    private String nickname;
    private int relatedSchools;
    private String userid;
    private String username;
    /**
     * The only boolean field; its getter isIs_new_plf is formed from the field name as it stands.
     */
    private boolean is_new_plf;

    public String getAuthcode() {
        return authcode;
    }

    public int getIs_password() {
        return is_password;
    }

    public int getIs_password_lastloginDate() {
        return is_password_lastloginDate;
    }

    public String getJwt() {
        return jwt;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRelatedSchools() {
        return relatedSchools;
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
