/*
 * Write-only request with one msgid and a list of studentId strings, so a single request can name
 * several students for the same message.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.getClassNoticeDetails4Parent 的请求体
 */
public class NoticeDetailsReqModel {

    private String msgid;
    private List<String> studentId;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setStudentId(List<String> studentId) {
        this.studentId = studentId;
    }
}
