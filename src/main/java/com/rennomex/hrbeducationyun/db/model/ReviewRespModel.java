/*
 * Read-only reply with a message and an int statusOfFinished, which reads 0 if never set.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.reviewWorkJobs 返回的数据
 */
public class ReviewRespModel {

    private String message;
    private int statusOfFinished;

    public String getMessage() {
        return message;
    }

    public int getStatusOfFinished() {
        return statusOfFinished;
    }
}
