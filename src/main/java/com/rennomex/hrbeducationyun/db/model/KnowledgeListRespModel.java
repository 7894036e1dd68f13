/*
 * Read-only list entry for a knowledge item with its description, image, title and a publishDate
 * left as an unparsed String. Its knowId has the same name and type as the field in HotRespModel
 * and MiaoZhaoDetailsRespModel.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getKnowledgeList.
 */
public class KnowledgeListRespModel {

    private String description;
    private String image;
    private String knowId;
    private String publishDate;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getKnowId() {
        return knowId;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }
}
