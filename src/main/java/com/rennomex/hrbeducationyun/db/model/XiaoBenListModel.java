/*
 * Flat bean for one entry, with fifteen ints, booleans, strings and a double, each stored and
 * returned exactly as set; toString prints all fifteen. Primitive fields read 0 or false when
 * never set, so an absent value cannot be told apart from a real 0 or false. Nothing links the
 * fields to one another or checks any of them.
 */
package com.rennomex.hrbeducationyun.db.model;

public class XiaoBenListModel {

    /**
     * An int despite the is prefix in its name, so callers compare it as a number rather than test
     * it as a condition; it reads 0 when unset.
     */
    private int isJing;
    private int code;
    private int count;
    private String cover;
    /**
     * A String here, while the article beans in WorkDetailResModel keep duration as an int; no
     * conversion happens in this class.
     */
    private String duration;
    /**
     * A double here, whereas ZhuanTiKeChengListReqModel keeps ep as a String.
     */
    private double ep;
    private boolean kechengVip;
    private String lessonId;
    private String message;
    private String name;
    private boolean userVip;
    /**
     * An int, separate from the boolean flags kechengVip and userVip; nothing here derives any one
     * of them from the others.
     */
    private int vip;
    private int vv;
    /**
     * historyId and historyStatus are set independently, so a true status with a null id is stored
     * without complaint.
     */
    private String historyId;
    private boolean historyStatus;

    /**
     * Returns an int, so it does not follow the boolean getter form. Its setter is setJing, which
     * writes back to the isJing field.
     */
    public int isJing() {
        return isJing;
    }

    public void setJing(int jing) {
        isJing = jing;
    }

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public boolean isHistoryStatus() {
        return historyStatus;
    }

    public void setHistoryStatus(boolean historyStatus) {
        this.historyStatus = historyStatus;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public double getEp() {
        return ep;
    }

    public void setEp(double ep) {
        this.ep = ep;
    }

    public boolean isKechengVip() {
        return kechengVip;
    }

    public void setKechengVip(boolean kechengVip) {
        this.kechengVip = kechengVip;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isUserVip() {
        return userVip;
    }

    public void setUserVip(boolean userVip) {
        this.userVip = userVip;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getVv() {
        return vv;
    }

    public void setVv(int vv) {
        this.vv = vv;
    }

    @Override
    public String toString() {
        return "XiaoBenListModel{" +
                "isJing=" + isJing +
                ", code=" + code +
                ", count=" + count +
                ", cover='" + cover + '\'' +
                ", duration='" + duration + '\'' +
                ", ep=" + ep +
                ", kechengVip=" + kechengVip +
                ", lessonId='" + lessonId + '\'' +
                ", message='" + message + '\'' +
                ", name='" + name + '\'' +
                ", userVip=" + userVip +
                ", vip=" + vip +
                ", vv=" + vv +
                ", historyId='" + historyId + '\'' +
                ", historyStatus=" + historyStatus +
                '}';
    }
}
