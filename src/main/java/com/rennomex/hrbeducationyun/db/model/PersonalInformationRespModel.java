/*
 * Read-only profile data with avatar, nickname, birthday and gender. birthday stays a String, so a
 * caller that needs a date must parse it with the noted pattern, and text in any other shape fails
 * there.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getPersonalInformation 返回的数据
 */
public class PersonalInformationRespModel {

    private String avatar;
    private String nickname;
    /**
     * yyyy-MM-dd
     */
    private String birthday;
    /**
     * 男 / 女
     */
    private String gender;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }
}
