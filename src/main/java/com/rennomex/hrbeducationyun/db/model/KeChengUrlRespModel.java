/*
 * Read-only holder of the single playUrl string.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response of YxApi#postKeChengUrl.
 */
public class KeChengUrlRespModel {

    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }
}
