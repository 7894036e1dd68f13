/*
 * Write-only carrier for sending homework: both the classList and the content text are set through
 * setters, and nothing in the class reads them back.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Request body of YxApi#postSendHomeWorkV02.
 */
public class HomeWorkReqModel {

    private List<ClassIdGetStudentIdRespModel> classList;
    private String content;

    public void setClassList(List<ClassIdGetStudentIdRespModel> classList) {
        this.classList = classList;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
