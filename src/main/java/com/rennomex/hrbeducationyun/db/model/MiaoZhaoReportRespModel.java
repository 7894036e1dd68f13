/*
 * Read-only option pairing a reportId with its reportName. Its reportId is a String, the same type
 * as the ids held in MiaoZhaoReportReqModel's list.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getMiaoZhaoReportList 返回的数据
 */
public class MiaoZhaoReportRespModel {

    private String reportId;
    private String reportName;

    public String getReportId() {
        return reportId;
    }

    public String getReportName() {
        return reportName;
    }
}
