/*
 * Read-only attendance entry holding an inspection string, an int signClass, sign-in and sign-out
 * date strings, and a type string.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postStudentStatAttV02 返回的数据
 */
public class SutdnetAttstatRespModel {

    private String inspection;
    /**
     * signClass reads 0 when unset, and that cannot be told apart from a real 0.
     */
    private int signClass;
    private String signInDate;
    private String signOutDate;
    private String type;

    public String getInspection() {
        return inspection;
    }

    public int getSignClass() {
        return signClass;
    }

    public String getSignInDate() {
        return signInDate;
    }

    public String getSignOutDate() {
        return signOutDate;
    }

    public String getType() {
        return type;
    }
}
