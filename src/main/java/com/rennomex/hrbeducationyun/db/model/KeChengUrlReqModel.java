/*
 * Write-only request naming a lessonId, a lessonItemId and a type. Nothing in the class reads
 * these fields back, so they can only be set.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Request body of YxApi#postKeChengUrl.
 */
public class KeChengUrlReqModel {

    private String lessonId;
    private String lessonItemId;
    private String type;

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonItemId(String lessonItemId) {
        this.lessonItemId = lessonItemId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
