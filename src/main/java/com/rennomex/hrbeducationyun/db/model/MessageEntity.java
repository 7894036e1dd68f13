/*
 * Generic read-only result shared by many account and class operations: a numeric code, a numeric
 * status and a message string. Both ints read 0 when absent, so a caller cannot tell a missing
 * code from code 0.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getAppNewRegosterCode, YxApi.forgetAppNewRegosterCode, YxApi.addClassSubjectInfo, YxApi.deleteClassSubjectInfo, YxApi.shenHeInfo, YxApi.putAppNewTeaInfo, YxApi.putAppNewParCodeInfo, YxApi.putAppNewParInfo, YxApi.forgetNewPwd, YxApi.modifyClassSubjectInfo 返回的数据
 */
public class MessageEntity {

    private int code;
    private String message;
    private int status;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
