/*
 * Carries one task id for the request; null until set.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Request body of YxApi#postPersonList.
 */
public class HomeWorkPersonReqModel {

    private String taskId;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
