/*
 * Request body for adding a comment: a plain mutable holder of four strings, filled through
 * setters and read back through getters, with toString printing every field in declaration order
 * for logging.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * 评论
 */
public class AddCommentReqModel {

    /**
     * "被评论人昵称",非必须
     */
    private String beenCommentNick;
    /**
     * Id of the user being replied to; unlike the other fields it carries no note on whether it is
     * required, and nothing here checks it.
     */
    private String beenCommentUserId;
    /**
     * "评论内容",必须
     */
    private String commentContent;
    /**
     * "被评论的id",必须
     */
    private String msgId;

    public String getBeenCommentNick() {
        return beenCommentNick;
    }

    public void setBeenCommentNick(String beenCommentNick) {
        this.beenCommentNick = beenCommentNick;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getBeenCommentUserId() {
        return beenCommentUserId;
    }

    public void setBeenCommentUserId(String beenCommentUserId) {
        this.beenCommentUserId = beenCommentUserId;
    }

    @Override
    public String toString() {
        // Null fields print as the text null rather than being skipped.
        return "AddCommentReqModel{" +
                "beenCommentNick='" + beenCommentNick + '\'' +
                ", beenCommentUserId='" + beenCommentUserId + '\'' +
                ", commentContent='" + commentContent + '\'' +
                ", msgId='" + msgId + '\'' +
                '}';
    }
}
