/*
 * Read-only result of YxApi.postTeacherGuLi with a school id, a school name and a uuid, all null
 * unless filled.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postTeacherGuLi 返回的数据
 */
public class TeacherGuanLianModel {

    private String schoolId;
    private String schoolname;
    private String uuid;

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getUuid() {
        return uuid;
    }
}
