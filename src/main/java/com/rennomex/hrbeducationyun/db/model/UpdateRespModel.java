/*
 * Carries update information: a name, a download address, a size held in a long, an introduction
 * text and an int version code, with getters, setters and a toString for logs.
 */
package com.rennomex.hrbeducationyun.db.model;

public class UpdateRespModel {
    /**
     * The output is labelled UpdateBean, so that is the prefix to look for in logs; string fields
     * print quoted while app_size and version_code print bare.
     */
    @Override
    public String toString() {
        return "UpdateBean{" +
                "newVarName='" + newVarName + '\'' +
                ", download_url='" + download_url + '\'' +
                ", app_size=" + app_size +
                ", introduction='" + introduction + '\'' +
                ", version_code=" + version_code +
                '}';
    }

    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly without the setters. The two number fields are 0 until set.
     */
    String newVarName;
    String download_url;
    long app_size;
    String introduction;
    int version_code;

    public String getNewVarName() {
        return newVarName;
    }

    public void setNewVarName(String newVarName) {
        this.newVarName = newVarName;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public long getApp_size() {
        return app_size;
    }

    public void setApp_size(long app_size) {
        this.app_size = app_size;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
