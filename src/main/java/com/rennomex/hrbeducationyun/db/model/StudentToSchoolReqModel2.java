/*
 * Write-only request pairing a student id with a duties string, both null until set.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postStudentDaoV2 的请求体
 */
public class StudentToSchoolReqModel2 {

    private String duties;
    private String studentId;

    public void setDuties(String duties) {
        this.duties = duties;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
