/*
 * Describes one member in a group-editing list: avatar, duties, message, nick and user id. Unlike
 * most response items here, every field has a setter, so an item can be changed or built in code
 * after it is read. No field is checked, and any value, null included, is stored as given.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getEditGroupManagList.
 */
public class EditGroupMembersRespModel {

    private String avatar;
    private String duties;
    private String message;
    private String userNick;
    private String userid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDuties() {
        return duties;
    }

    public void setDuties(String duties) {
        this.duties = duties;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
