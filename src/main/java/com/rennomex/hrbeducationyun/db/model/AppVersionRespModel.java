/*
 * Version info: an integer versionCode alongside the display versionName, plus the introduction
 * text and download URL. It is read-only.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response of YxApi#getAppVersion.
 */
public class AppVersionRespModel {

    private String downloadUrl;
    private String introduction;
    private int versionCode;
    private String versionName;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
