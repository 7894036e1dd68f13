/*
 * Read-only holder of a single parList string, null unless filled.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getstudentId 返回的数据
 */
public class StudentparentIdModel {

    private String parList;

    public String getParList() {
        return parList;
    }
}
