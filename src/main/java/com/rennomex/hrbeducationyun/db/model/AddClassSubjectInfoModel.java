/*
 * One course name and phase name applied to a list of class ids. The same shape is sent both to
 * add and to delete.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Request body of YxApi#addClassSubjectInfo and YxApi#deleteClassSubjectInfo.
 */
public class AddClassSubjectInfoModel {

    private List<String> classId;
    private String courseName;
    private String phaseName;

    public void setClassId(List<String> classId) {
        this.classId = classId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }
}
