/*
 * Carries only the list of class ids whose member ids are requested.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Request body of YxApi#postClassIdGetStudentId.
 */
public class ClassIdGetStudentIdReqModel {

    private List<String> classId;

    public void setClassId(List<String> classId) {
        this.classId = classId;
    }
}
