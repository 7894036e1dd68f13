/*
 * Read-only list entry with image, intro, title, id and publish time; only getters exist, so all
 * values are filled from outside.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getYiXiHuaListV2 返回的数据
 */
public class YixihuaListRespModel {

    private String image;
    private String intro;
    /**
     * As a long, publishDate stays 0 when never filled.
     */
    private long publishDate;
    private String title;
    private String yixihuaId;

    public String getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getYixihuaId() {
        return yixihuaId;
    }
}
