/*
 * Holds only the message string from the reply.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response of YxApi#postCheckWork.
 */
public class BaseSettingResModel {

    private String message;

    public String getMessage() {
        return message;
    }
}
