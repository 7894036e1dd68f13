/*
 * Read-only relation record with an id, applyType, classId, studentId, courseSuffix and isDuty.
 * Every field is a String, so implementing Serializable is enough for java.io serialization of the
 * whole object.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;

/**
 * YxApi.getAppNewMyRelationed, YxApi.getAppNewMyRelationing 返回的数据
 */
public class MyRelationResModel implements Serializable {

    private String applyType;
    private String classId;
    private String courseSuffix;
    private String id;
    /**
     * isDuty is a String, not a boolean, so any test on it compares text.
     */
    private String isDuty;
    private String studentId;

    public String getApplyType() {
        return applyType;
    }

    public String getClassId() {
        return classId;
    }

    public String getCourseSuffix() {
        return courseSuffix;
    }

    public String getId() {
        return id;
    }

    public String getIsDuty() {
        return isDuty;
    }

    public String getStudentId() {
        return studentId;
    }
}
