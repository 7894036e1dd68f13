/*
 * Read-only details with a phone string and a tag list that is null when never set.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.getUserDetails 返回的数据
 */
public class UserDetailsRespModel {

    private List<String> tag;
    private String userPhone;

    public List<String> getTag() {
        return tag;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
