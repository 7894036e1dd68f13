/*
 * Write-only request with a student id and an int monthDate, which gives 0 if never set.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postStudentHistoryAtt 的请求体
 */
public class SutdentAttRepModel {

    private int monthDate;
    private String studentId;

    public void setMonthDate(int monthDate) {
        this.monthDate = monthDate;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
