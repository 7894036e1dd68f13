/*
 * Read-only holder of one course name, null unless filled.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getAppNewSubjectInfo 返回的数据
 */
public class SubjectinfoModel {

    private String courseName;

    public String getCourseName() {
        return courseName;
    }
}
