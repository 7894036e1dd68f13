/*
 * Read-only notice details shared by several detail calls: title, content, date, className,
 * userNick, an imageList, and the appendix fields.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.getClassNoticeDetails4Parent, YxApi.getClassNoticeDetails4Teacher, YxApi.getIssuerNoticeDetails, YxApi.getEducationNoticeDetails 返回的数据
 */
public class NoticeDetailsRespModel {

    private String appendix;
    /**
     * appendixType is an int that reads 0 when absent, and its values are not defined here, so any
     * branching on it compares against numbers fixed outside this class.
     */
    private int appendixType;
    private String appendixUrl;
    private String className;
    private String content;
    private String date;
    /**
     * imageList is null, not empty, when it was never filled, so check before iterating.
     */
    private List<String> imageList;
    private String title;
    private String userNick;

    public String getAppendix() {
        return appendix;
    }

    public int getAppendixType() {
        return appendixType;
    }

    public String getAppendixUrl() {
        return appendixUrl;
    }

    public String getClassName() {
        return className;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getTitle() {
        return title;
    }

    public String getUserNick() {
        return userNick;
    }
}
