/*
 * Read-only profile summary: userNick, faceIamge, lv, points, and the comment, miaoZhao and praise
 * counts.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getMyZone 返回的数据
 */
public class MyZoneRespModel {

    /**
     * Every count here is a String, unlike the int praiseCount in HotRespModel. Showing them needs
     * no conversion, but adding to them needs Integer.parseInt first, which throws on non-numeric
     * text.
     */
    private String commentCount;
    private String faceIamge;
    private String lv;
    private String miaoZhaoCount;
    private String points;
    private String praiseCount;
    private String userNick;

    public String getCommentCount() {
        return commentCount;
    }

    public String getFaceIamge() {
        return faceIamge;
    }

    public String getLv() {
        return lv;
    }

    public String getMiaoZhaoCount() {
        return miaoZhaoCount;
    }

    public String getPoints() {
        return points;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getUserNick() {
        return userNick;
    }
}
