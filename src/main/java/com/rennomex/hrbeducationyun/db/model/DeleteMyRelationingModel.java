/*
 * Carries a single id for the request; it stays null until set.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Request body of YxApi#postAppNewRelationingInfo.
 */
public class DeleteMyRelationingModel {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
