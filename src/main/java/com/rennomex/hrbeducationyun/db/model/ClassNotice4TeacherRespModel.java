/*
 * Holds one class notice as a teacher sees it, adding receipt figures to the parent's view:
 * receiveNum, unReadNum and unReadName. All fields are strings, so the counts arrive as text and a
 * caller must parse them before doing arithmetic. An absent field reads as null.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getClassNoticeList4Teacher and YxApi#getClassNoticeList4TeacherBeenSent.
 */
public class ClassNotice4TeacherRespModel {

    private String className;
    private String content;
    private String date;
    private String msgId;
    private String receiveNum;
    private String title;
    private String unReadName;
    private String unReadNum;
    private String userNick;

    public String getClassName() {
        return className;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getReceiveNum() {
        return receiveNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUnReadName() {
        return unReadName;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public String getUserNick() {
        return userNick;
    }
}
