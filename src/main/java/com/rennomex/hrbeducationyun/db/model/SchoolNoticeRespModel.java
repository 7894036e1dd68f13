/*
 * Read-only notice entry used by two YxApi calls. It holds content, a date, a message id, a title,
 * a usernick and a read flag.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getSchoolNoticeList, YxApi.getSearchSchoolNotice 返回的数据
 */
public class SchoolNoticeRespModel {

    private String content;
    private String date;
    private String msgId;
    private String title;
    private String usernick;
    /**
     * isRead defaults to false, so a notice whose flag was never set shows as unread.
     */
    private boolean isRead;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getUsernick() {
        return usernick;
    }

    public boolean isIsRead() {
        return isRead;
    }
}
