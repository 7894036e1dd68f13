/*
 * Holds a single course name, read through its getter and null when absent.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getClassSubjectInfo.
 */
public class ClassSubjectInfoRespModel {

    private String courseName;

    public String getCourseName() {
        return courseName;
    }
}
