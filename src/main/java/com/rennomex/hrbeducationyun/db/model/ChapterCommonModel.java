/*
 * A plain id and name pair; read-only.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getEdition.
 */
public class ChapterCommonModel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
