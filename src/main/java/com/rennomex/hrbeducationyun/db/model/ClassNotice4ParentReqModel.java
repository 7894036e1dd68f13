/*
 * Wraps the list of student ids sent when fetching class notices for a parent; the list stays null
 * until set.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Request body of YxApi#getClassNoticeList4Parent: the ids of the parent's children.
 */
public class ClassNotice4ParentReqModel {

    private List<String> studentId;

    public void setStudentId(List<String> studentId) {
        this.studentId = studentId;
    }
}
