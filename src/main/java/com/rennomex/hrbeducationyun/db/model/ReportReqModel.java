/*
 * Request holding a date string, a user id and a list of subject names.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.getChenji 的请求体
 */
public class ReportReqModel {

    private String date;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show up here.
     */
    private List<String> subjectName;
    private String userId;

    public void setDate(String date) {
        this.date = date;
    }

    public void setSubjectName(List<String> subjectName) {
        this.subjectName = subjectName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
