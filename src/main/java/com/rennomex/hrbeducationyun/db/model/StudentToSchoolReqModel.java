/*
 * Request with a student id and a parList string. Only the student id can be read back, through
 * getStudentId.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postStudentLeave 的请求体
 */
public class StudentToSchoolReqModel {

    private String studentId;
    private String parList;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setParList(String parList) {
        this.parList = parList;
    }
}
