/*
 * Carries five string fields for one relation request: a class, a course, a student, isDuty and a
 * type. isDuty is a String rather than a boolean, so it holds whatever text the caller sets.
 * Fields left unset stay null.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Request body of YxApi#postAppNewRelationedInfo.
 */
public class DeleteMyRelationedModel {

    private String classId;
    private String courseName;
    private String isDuty;
    private String studentId;
    private String type;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setIsDuty(String isDuty) {
        this.isDuty = isDuty;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
