/*
 * Read-only comment entry: its content, createdDate, id, the author's userNick and faceImg, plus a
 * title, cover and type string.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getMyCommentList 返回的数据
 */
public class MyCommentListRespModel {

    private String content;
    private String cover;
    private String createdDate;
    private String faceImg;
    private String id;
    private String title;
    /**
     * type is a String with no values defined here, so any branching on it compares against
     * strings fixed outside this class.
     */
    private String type;
    private String userNick;

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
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

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserNick() {
        return userNick;
    }
}
