/*
 * Read-only holder for one homework entry, with its content, day, id, publish data and two string
 * lists. It has getters only, so each field keeps the value it was built with.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Response item of YxApi#getHomeWork.
 */
public class HomeWorkTeacherRespModel {

    private String content;
    private String day;
    private String id;
    private List<String> images;
    private List<String> notFound;
    /**
     * publishDate and day are separate unparsed Strings, so any date formatting or comparison is
     * left to the caller.
     */
    private String publishDate;
    private String publishUserNick;

    public String getContent() {
        return content;
    }

    public String getDay() {
        return day;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getNotFound() {
        return notFound;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getPublishUserNick() {
        return publishUserNick;
    }
}
