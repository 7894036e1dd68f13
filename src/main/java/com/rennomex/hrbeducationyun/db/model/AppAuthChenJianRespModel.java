/*
 * Permission result: a boolean flag, read through isTrue(), together with the server's message.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response of YxApi#getSpecia.
 */
public class AppAuthChenJianRespModel {

    private String message;
    private boolean isTrue;

    public String getMessage() {
        return message;
    }

    public boolean isTrue() {
        return isTrue;
    }
}
