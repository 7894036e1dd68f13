/*
 * Read-only record of an issued notice: title, content, date, msgId, receive and unread figures,
 * and an unReadName string.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getIssuedNoticeList and YxApi#getIssuedSearchSchoolNotice.
 */
public class IssuedNoticeRespModel {

    private String content;
    private String date;
    private String msgId;
    /**
     * receiveNum and unReadNum are Strings, so any arithmetic or comparison on them needs parsing
     * first, and non-numeric text would fail at that point rather than here.
     */
    private String receiveNum;
    private String title;
    private String unReadName;
    private String unReadNum;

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
}
