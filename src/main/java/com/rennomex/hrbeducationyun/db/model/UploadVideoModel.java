/*
 * Read-only reply holding the uploaded video's url, null unless filled.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.uploadVideo 返回的数据
 */
public class UploadVideoModel {

    private String url;

    public String getUrl() {
        return url;
    }
}
