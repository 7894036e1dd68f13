/*
 * Read-only row per student with id, name, number and avatar. signClass is an int whose values
 * come from the server.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getTeacherCheck.
 */
public class AttendanceCheckClassIdRespModel {

    private String avatar;
    private int signClass;
    private String studentId;
    private String studentName;
    private String studentNo;

    public String getAvatar() {
        return avatar;
    }

    public int getSignClass() {
        return signClass;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentNo() {
        return studentNo;
    }
}
