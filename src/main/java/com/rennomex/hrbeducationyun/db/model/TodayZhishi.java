/*
 * Read-only list item with a cover, a description and a title. All three are Strings that stay
 * null unless filled.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getTodayList 返回的数据
 */
public class TodayZhishi {

    private String cover;
    private String description;
    private String title;

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
