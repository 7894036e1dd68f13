/*
 * Read-only list item with title, intro and image address; only getters exist, so values come from
 * outside.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getYiXiHuaFoundList 返回的数据
 */
public class YiXiHuaNew {

    private String imgUrl;
    private String intro;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntro() {
        return intro;
    }

    public String getTitle() {
        return title;
    }
}
