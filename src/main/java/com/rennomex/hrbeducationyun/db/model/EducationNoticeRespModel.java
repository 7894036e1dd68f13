/*
 * Holds one education notice: msgId, title, content, date, edbName and a read flag. isRead is
 * primitive, so a missing value reads as false, which is the same as unread.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getEducationNoticeList and YxApi#getSearchEducationNotice.
 */
public class EducationNoticeRespModel {

    private String content;
    private String date;
    private String edbName;
    private String msgId;
    private String title;
    private boolean isRead;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getEdbName() {
        return edbName;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIsRead() {
        return isRead;
    }
}
