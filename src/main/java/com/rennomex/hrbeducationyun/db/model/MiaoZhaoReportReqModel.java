/*
 * Write-only report request holding one commentId and a list of reportId strings, so a single
 * request can carry several report ids.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.postMiaoZhaoReport 的请求体
 */
public class MiaoZhaoReportReqModel {

    private String commentId;
    private List<String> reportId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setReportId(List<String> reportId) {
        this.reportId = reportId;
    }
}
