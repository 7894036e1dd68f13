/*
 * Wraps the list of message ids to delete in one request; the list is null until set.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Request body of YxApi#delClassNoticeDetails4Parent.
 */
public class DeleteClassNoticeModel {

    private List<String> msgIdList;

    public void setMsgIdList(List<String> msgIdList) {
        this.msgIdList = msgIdList;
    }
}
