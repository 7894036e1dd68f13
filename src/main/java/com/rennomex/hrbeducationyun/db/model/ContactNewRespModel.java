/*
 * Maps one contact onto an ORMLite table row and onto the index bar's pinyin bean at the same
 * time. ORMLite builds instances through the no-argument constructor and fills the annotated
 * fields, while getTarget gives the index library the text it sorts and groups by. The contact
 * fields have both getters and setters, but classId and jwt have setters only.
 */
package com.rennomex.hrbeducationyun.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * A contact (teacher or parent), as served by the contact routes and cached by ContactDao
 * (table tb_contact); classId and jwt say which class list and login the cached row belongs to.
 */
@DatabaseTable(tableName = "tb_contact")
public class ContactNewRespModel extends BaseIndexPinyinBean implements Serializable {

    /**
     * Local row key that ORMLite lets the database assign on insert; it has no getter or setter.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "avatar")
    private String avatar;
    @DatabaseField(columnName = "duties")
    private String duties;
    @DatabaseField(columnName = "message")
    private String message;
    @DatabaseField(columnName = "userName")
    private String userName;
    @DatabaseField(columnName = "userNick")
    private String userNick;
    @DatabaseField(columnName = "userid")
    private String userid;
    @DatabaseField(columnName = "classId")
    private String classId;
    @DatabaseField(columnName = "jwt")
    private String jwt;

    /**
     * ORMLite needs a no-argument constructor to create objects for the rows it reads back.
     */
    public ContactNewRespModel() {
    }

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    /**
     * There is no matching getter here, so the value is only written, as a column.
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    /**
     * The contact lists and their index bar are sorted and grouped by the nick's first letter.
     */
    @Override
    public String getTarget() {
        // Returns the nick as it is, with no trimming and no fallback to userName when the nick is
        // null or empty.
        return userNick;
    }
}
