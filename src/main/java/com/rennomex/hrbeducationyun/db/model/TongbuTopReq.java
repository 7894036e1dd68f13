/*
 * Write-only request with stage, subject and version ids as Strings. Any id left unset stays null.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postTongBu 的请求体
 */
public class TongbuTopReq {

    private String stageId;
    private String subjectId;
    private String versionId;

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
