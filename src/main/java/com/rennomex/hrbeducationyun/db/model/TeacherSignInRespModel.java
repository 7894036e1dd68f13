/*
 * Read-only sign-in reply with the last date as a String and a message.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postTeacherSignInV02 返回的数据
 */
public class TeacherSignInRespModel {

    private String lastDate;
    private String message;

    public String getLastDate() {
        return lastDate;
    }

    public String getMessage() {
        return message;
    }
}
