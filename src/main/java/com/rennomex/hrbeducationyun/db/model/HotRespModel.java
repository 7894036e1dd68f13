/*
 * One post as shown in the hot, knowledge and personal lists. Everything is read-only except
 * isPraise and praiseCount, whose setters let both values be changed in place on an item already
 * held.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Response item of YxApi#getHotList, YxApi#getHotMiaoZhaoList4Knowledge, YxApi#getMiaoZhaoList4Knowledge, YxApi#getMoreHotMiaoZhaoList4Knowledge, YxApi#getMyMiaoZhaoList, YxApi#getMyPraisedList and YxApi#getTongChengList.
 */
public class HotRespModel {

    private String commentCount;
    private String content;
    private String createdDate;
    private String faceImg;
    private String id;
    private List<String> imgUrl;
    /**
     * isPraise is an int flag, not a boolean, and its values are not defined here, so callers must
     * compare it against the same numbers they set.
     */
    private int isPraise;
    private String knowId;
    /**
     * praiseCount is an int while commentCount is a String, so only the praise count can be
     * adjusted arithmetically, e.g. 5 becomes 6 with setPraiseCount(getPraiseCount() + 1).
     */
    private int praiseCount;
    private String title;
    private String url;
    private String userNick;

    public String getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public String getId() {
        return id;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getKnowId() {
        return knowId;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUserNick() {
        return userNick;
    }
}
