/*
 * Filter for YxApi.postTongBuKeChengList. It carries stage, grade, subject and version ids, a
 * name, a last-modified date, and the ep and pv strings.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postTongBuKeChengList 的请求体
 */
public class TongbuKeChengListReqModel {

    /**
     * All values, dates included, are Strings set through setters. No format is checked here, and
     * any filter left unset stays null.
     */
    private String ep;
    private String gradeId;
    private String lastModifiedDate;
    private String name;
    private String pv;
    private String stageId;
    private String subjectId;
    private String versionId;

    public void setEp(String ep) {
        this.ep = ep;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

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
