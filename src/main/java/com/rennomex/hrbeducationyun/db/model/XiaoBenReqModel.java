/*
 * Wraps one daleiId string with a getter, a setter and a toString; the same field name appears in
 * XiaoBenRespModel.DaLeisBean.
 */
package com.rennomex.hrbeducationyun.db.model;

public class XiaoBenReqModel {

    private String daleiId;

    public String getDaleiId() {
        return daleiId;
    }

    public void setDaleiId(String daleiId) {
        this.daleiId = daleiId;
    }

    @Override
    public String toString() {
        return "XiaoBenReqModel{" +
                "daleiId='" + daleiId + '\'' +
                '}';
    }
}
