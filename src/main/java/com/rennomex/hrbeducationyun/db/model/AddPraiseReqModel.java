/*
 * Holds only the id of the message being praised, fixed at construction.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Request body of YxApi#postPraise4ClassMoments.
 */
public class AddPraiseReqModel {

    private String msgId;

    public AddPraiseReqModel(String msgId) {
        this.msgId = msgId;
    }
}
