/*
 * Write-only recipient entry pairing a user id with a nickname; neither can be read back through
 * this class.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * 学校通知的一个接收人
 */
public class UserModel {

    private String userNick;
    private String userid;

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
