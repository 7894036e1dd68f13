/*
 * Carries the class-moments query: a list of class ids and one current class id, each null until
 * its setter runs.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Request body of YxApi#getClassMoments.
 */
public class ClassMomentReqModel {

    private List<String> classId;
    private String currentClassId;

    public void setClassId(List<String> classId) {
        this.classId = classId;
    }

    public void setCurrentClassId(String currentClassId) {
        this.currentClassId = currentClassId;
    }
}
