/*
 * Write-only request with a lessonId and a type, the same pair as KeChengUrlReqModel but without
 * lessonItemId.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Request body of YxApi#postKeChengXiangQing.
 */
public class KeChengXiangQingReqModel {

    private String lessonId;
    private String type;

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
