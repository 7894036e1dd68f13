/*
 * Holds a list of id strings and one type id string. The value lives in the field typeid, while
 * getTypeId, setTypeId and the toString label spell it typeId.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

public class MingShiReqModel {

    /**
     * ids : ["549"]
     * typeId : 11
     */

    private List<String> ids;
    private String typeid;

    @Override
    public String toString() {
        return "MingShiReqModel{" +
                "ids=" + ids +
                ", typeId='" + typeid + '\'' +
                '}';
    }

    public String getTypeId() {
        return typeid;
    }

    public void setTypeId(String typeId) {
        this.typeid = typeId;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
