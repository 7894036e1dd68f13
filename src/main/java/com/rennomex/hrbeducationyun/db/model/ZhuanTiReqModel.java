/*
 * Write-only request carrying a subject id and a topic id, each set through its own setter.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postZhuanTi 的请求体
 */
public class ZhuanTiReqModel {

    private String subjectId;
    private String topicId;

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
