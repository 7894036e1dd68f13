/*
 * Read-only detail of one item, with media addresses, cover, text and publish time, exposed
 * through getters only.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getYiXiHuaDetailsV2 返回的数据
 */
public class YixihuaDetailsRespModel {

    private String audiourl;
    private String cover;
    /**
     * duration is kept as a string, not a number, so callers format or parse it themselves.
     */
    private String duration;
    private String intro;
    /**
     * publishDate is the only non-string field; as a long it stays 0 if never filled.
     */
    private long publishDate;
    private String source;
    private String title;
    private String url;

    public String getAudiourl() {
        return audiourl;
    }

    public String getCover() {
        return cover;
    }

    public String getDuration() {
        return duration;
    }

    public String getIntro() {
        return intro;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
