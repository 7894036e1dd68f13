/*
 * Read-only reply with sign-in and sign-out dates as Strings, used by two YxApi calls.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postStudentDaoV2, YxApi.postStudentLeave 返回的数据
 */
public class StudentDaoSchoolRespModel {

    private String signInDate;
    private String signOutDate;

    public String getSignInDate() {
        return signInDate;
    }

    public String getSignOutDate() {
        return signOutDate;
    }
}
