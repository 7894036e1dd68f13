/*
 * Details of one post. isPraise and praiseCount have setters, as in HotRespModel, so a held object
 * can be updated in place, while every other field is read-only. Compared with HotRespModel it
 * adds h5url, a username next to userNick, and an image list named imgList.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.getMiaoZhaoDetails 返回的数据
 */
public class MiaoZhaoDetailsRespModel {

    private String content;
    private String createdDate;
    private String faceImg;
    private String h5url;
    private List<String> imgList;
    private int isPraise;
    private String knowId;
    /**
     * After a praise change, update both fields together, e.g. praiseCount from 7 to 8 along with
     * the matching isPraise value. Setting only one leaves them out of step.
     */
    private int praiseCount;
    private String title;
    private String userNick;
    private String username;

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public String getH5url() {
        return h5url;
    }

    public List<String> getImgList() {
        return imgList;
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

    public String getUserNick() {
        return userNick;
    }

    public String getUsername() {
        return username;
    }
}
