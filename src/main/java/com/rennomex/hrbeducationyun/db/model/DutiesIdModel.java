/*
 * Holds one duties string, null when the response carries none.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response of YxApi#getDutiesId.
 */
public class DutiesIdModel {

    private String duties;

    public String getDuties() {
        return duties;
    }
}
