/*
 * Immutable comment request: both values are fixed by the constructor, and there are no setters or
 * getters.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postYixihuaComment 的请求体
 */
public class YixihuaCommentsReqModel {

    /**
     * 评论内容
     */
    private String content;
    /**
     * 被回复的评论id，直接评论时为""
     */
    private String commentId;

    public YixihuaCommentsReqModel(String content, String commentId) {
        this.content = content;
        this.commentId = commentId;
    }
}
