/*
 * Request with a single classType string naming the school phase, such as 初中 in the sample; it is
 * sent unchanged, and toString quotes it.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * classType : 初中
 */
public class ClassSubjectInfoReqModel {

    private String classType;

    @Override
    public String toString() {
        return "ClassSubjectInfoReqModel{" +
                "classType='" + classType + '\'' +
                '}';
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }
}
