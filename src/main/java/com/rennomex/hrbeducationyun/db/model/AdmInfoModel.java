/*
 * Read-only entry with an id, the user's nick and mobile, remarks, and created and last-modified
 * dates, all kept as the server's strings. The same shape serves all three lists, and the class
 * has no setters.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getAdmIngList, YxApi#getAdmNoPassList and YxApi#getAdmPassList.
 */
public class AdmInfoModel {

    private String createdDate;
    private String id;
    private String lastModifiedDate;
    private String mobile;
    private String remarks;
    private String userNick;

    public String getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getUserNick() {
        return userNick;
    }
}
