/*
 * Holds one class notice as a parent sees it: message id, title, content, date, class name and
 * sender nick, all strings read through getters and null when absent.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getClassNoticeList4Parent.
 */
public class ClassNotice4ParentRespModel {

    private String msgId;
    private String title;
    private String content;
    private String date;
    private String className;
    private String userNick;

    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getClassName() {
        return className;
    }

    public String getUserNick() {
        return userNick;
    }
}
