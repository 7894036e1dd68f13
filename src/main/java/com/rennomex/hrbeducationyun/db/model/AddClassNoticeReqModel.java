/*
 * Carries a class notice's title and content, plus listClass, the per-class id lists in the shape
 * postClassIdGetStudentId returns.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Request body of YxApi#postSendClassNotice.
 */
public class AddClassNoticeReqModel {

    private String content;
    private List<ClassIdGetStudentIdRespModel> listClass;
    private String title;

    public void setContent(String content) {
        this.content = content;
    }

    public void setListClass(List<ClassIdGetStudentIdRespModel> listClass) {
        this.listClass = listClass;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
