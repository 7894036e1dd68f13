/*
 * Write-only filter request: a catalogs list, a condition, an id, a keyword, and the ints isJing
 * and level.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.postMingShiListNew 的请求体
 */
public class MingshiListReqNewModel {

    private List<String> catalogs;
    private String condition;
    private String id;
    /**
     * isJing and level stay 0 when their setters are not called, so an unset value cannot be told
     * apart from an explicit 0.
     */
    private int isJing;
    private String keyword;
    private int level;

    public void setCatalogs(List<String> catalogs) {
        this.catalogs = catalogs;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsJing(int isJing) {
        this.isJing = isJing;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
