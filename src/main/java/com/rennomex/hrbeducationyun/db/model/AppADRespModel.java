/*
 * Image and link of one ad entry; read-only, with no setters.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getAppAD.
 */
public class AppADRespModel {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
