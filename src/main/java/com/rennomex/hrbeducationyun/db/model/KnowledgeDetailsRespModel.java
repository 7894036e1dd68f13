/*
 * Read-only details of one knowledge article: cover, description, title, source and an h5Url page
 * address.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response of YxApi#getKnowledgeDetails.
 */
public class KnowledgeDetailsRespModel {

    private String cover;
    private String description;
    private String h5Url;
    /**
     * publishDate is a long here, unlike the String publishDate in KnowledgeListRespModel, so
     * values from the two cannot be compared directly.
     */
    private long publishDate;
    private String source;
    private String title;

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getH5Url() {
        return h5Url;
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
}
