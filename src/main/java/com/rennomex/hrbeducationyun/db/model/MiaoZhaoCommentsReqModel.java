/*
 * Comment request whose two values are set once through the constructor; there are no setters or
 * getters.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postMiaoZhaoComment 的请求体
 */
public class MiaoZhaoCommentsReqModel {

    /**
     * 评论内容
     */
    private String content;
    /**
     * 被回复的评论id，直接评论时为""
     */
    private String commentId;

    /**
     * No null check is made, so a null content or commentId is stored as given.
     */
    public MiaoZhaoCommentsReqModel(String content, String commentId) {
        this.content = content;
        this.commentId = commentId;
    }
}
