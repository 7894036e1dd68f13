/*
 * Carries the phase name and subject name that filter the class list; either stays null if its
 * setter is never called.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Request body of YxApi#getClassList.
 */
public class ClassRespModel {

    private String phaseName;
    private String subjectName;

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
