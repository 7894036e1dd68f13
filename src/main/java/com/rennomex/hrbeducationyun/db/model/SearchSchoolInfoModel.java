/*
 * Read-only school search hit with an id, a nickname and three int codes: colour, schoolstatus and
 * status.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.searchAppNewSchoolInfo, YxApi.searchAppNewSchoolName 返回的数据
 */
public class SearchSchoolInfoModel {

    /**
     * Each int code reads 0 when unset. This class does not define what the code values mean.
     */
    private int colour;
    private String schoolId;
    private String schoolNick;
    private int schoolstatus;
    private int status;

    public int getColour() {
        return colour;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolNick() {
        return schoolNick;
    }

    public int getSchoolstatus() {
        return schoolstatus;
    }

    public int getStatus() {
        return status;
    }
}
