/*
 * Holds one flag; when the field is absent it keeps Java's default, false.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response of YxApi#canDeleteWork and YxApi#deleteWork.
 */
public class DeleteWorkModel {

    private boolean isOk;

    public boolean isIsOk() {
        return isOk;
    }
}
