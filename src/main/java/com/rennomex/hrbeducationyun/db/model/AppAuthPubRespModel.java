/*
 * Permission result: a boolean auth flag together with the server's message.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response of YxApi#getPubSpecia.
 */
public class AppAuthPubRespModel {

    private String message;
    private boolean auth;

    public String getMessage() {
        return message;
    }

    public boolean isAuth() {
        return auth;
    }
}
