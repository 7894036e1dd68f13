/*
 * Write-only filter for a list request: each setter stores one value and no getter reads it back,
 * so any field a caller leaves unset stays null.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.postXiaoBenList 的请求体
 */
public class XiaoBenListReqModel {

    private String ep;
    private String lastModifiedDate;
    private String name;
    private String oneId;
    private String pv;
    /**
     * status is a boxed Integer, unlike the strings around it, so it too stays null when unset
     * instead of defaulting to 0.
     */
    private Integer status;
    private String statusMe;
    /**
     * The setter stores the caller's list reference, so later changes to that list show up here.
     */
    private List<String> studentList;
    private String twoId;

    public void setEp(String ep) {
        this.ep = ep;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusMe(String statusMe) {
        this.statusMe = statusMe;
    }

    public void setStudentList(List<String> studentList) {
        this.studentList = studentList;
    }

    public void setTwoId(String twoId) {
        this.twoId = twoId;
    }
}
