/*
 * Holds one comment with its author, avatar, cited text, date and praise state. Only countPraise
 * and isPraise have setters, so they are the only fields code can change after the item is built.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getMiaoZhaoComments and YxApi#getYiXiHuaCommentsV2.
 */
public class FaXianCommentsRespModel {

    private String avatar;
    private String citeContent;
    private String commentId;
    private String content;
    private int countPraise;
    private String createDate;
    /**
     * An int rather than a boolean, and this class gives its values no meaning, so callers decide
     * which numbers count as praised.
     */
    private int isPraise;
    private String usernick;

    public String getAvatar() {
        return avatar;
    }

    public String getCiteContent() {
        return citeContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public int getCountPraise() {
        return countPraise;
    }

    /**
     * No bounds check: any int, negative included, is stored.
     */
    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getUsernick() {
        return usernick;
    }
}
