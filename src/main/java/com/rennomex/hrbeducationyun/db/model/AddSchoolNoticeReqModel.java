/*
 * A school notice with a title, content and a list of UserModel recipients, rather than per-class
 * id lists.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Request body of YxApi#postSendSchoolNotice.
 */
public class AddSchoolNoticeReqModel {

    private String content;
    private List<UserModel> list;
    private String title;

    public void setContent(String content) {
        this.content = content;
    }

    public void setList(List<UserModel> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
