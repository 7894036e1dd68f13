/*
 * Holds one small-task record as plain fields read through getters: the content, day, id, image
 * list, publish date and publisher nick are only read, while the check flag can also be set.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.getSmallTask2 返回的数据
 */
public class SmalltasksRespModel {

    private String content;
    private String day;
    private String id;
    private List<String> images;
    private String publishDate;
    private String publishUserNick;
    /**
     * The only field with a setter, so a caller can flip it on a record it already holds; a new
     * instance starts with it false.
     */
    private boolean checkState;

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

    public String getPublishDate() {
        return publishDate;
    }

    public String getPublishUserNick() {
        return publishUserNick;
    }

    public boolean isCheckState() {
        return checkState;
    }

    public void setCheckState(boolean checkState) {
        this.checkState = checkState;
    }
}
