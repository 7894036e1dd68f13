/*
 * Write-only holder for a status upload: callers fill duration, studentId and taskId through
 * setters, and nothing in the class reads them back.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.upStatus, YxApi.upStatusV02 的请求体
 */
public class WorkUpStatusModel {

    private int duration;
    private String studentId;
    private String taskId;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
