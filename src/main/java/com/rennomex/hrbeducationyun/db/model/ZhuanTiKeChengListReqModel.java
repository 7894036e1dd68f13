/*
 * Carries seven string fields, each with a getter and setter, and toString prints them all in
 * quotes. Every value, including ep, pv and lastModifiedDate, stays text: no field is parsed or
 * checked, and unset fields print as null.
 */
package com.rennomex.hrbeducationyun.db.model;

public class ZhuanTiKeChengListReqModel {

    /**
     * A String here, while XiaoBenListModel stores ep as a double, so values passed between the
     * two need converting.
     */
    private String ep;
    private String lastModifiedDate;
    private String name;
    /**
     * oneId, twoId and threeId are independent fields; nothing here requires one to be set before
     * another.
     */
    private String oneId;
    private String pv;
    private String threeId;
    private String twoId;

    public String getEp() {
        return ep;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOneId() {
        return oneId;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getThreeId() {
        return threeId;
    }

    public void setThreeId(String threeId) {
        this.threeId = threeId;
    }

    public String getTwoId() {
        return twoId;
    }

    public void setTwoId(String twoId) {
        this.twoId = twoId;
    }

    @Override
    public String toString() {
        return "ZhuanTiKeChengListReqModel{" +
                "ep='" + ep + '\'' +
                ", lastModifiedDate='" + lastModifiedDate + '\'' +
                ", name='" + name + '\'' +
                ", oneId='" + oneId + '\'' +
                ", pv='" + pv + '\'' +
                ", threeId='" + threeId + '\'' +
                ", twoId='" + twoId + '\'' +
                '}';
    }
}
