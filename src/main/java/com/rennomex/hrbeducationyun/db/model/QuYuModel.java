/*
 * Read-only pair of an id and a name for one entry.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getQuYu 返回的数据
 */
public class QuYuModel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
