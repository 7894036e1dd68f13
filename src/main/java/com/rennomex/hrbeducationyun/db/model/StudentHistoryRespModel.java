/*
 * Carries a result code and message plus inspection, sign-class, sign-out, sign-in and date
 * values, all held as strings. The time values stay unparsed, so comparing or ordering them needs
 * parsing by the caller, and an empty string is kept as given rather than turned into null.
 */
package com.rennomex.hrbeducationyun.db.model;

public class StudentHistoryRespModel {

    /**
     * code : 0
     * message : 获取客户端班级软件使用情况（细化到每天的）成功
     * inspection :
     * signClassDate :
     * signOutDate : 2016-08-24 23:40:48
     * signInDate : 2016-08-24 23:40:58
     * date : 2016-08-24 23:41
     */

    private int code;
    /**
     * code is an int, so it reads 0 when unset, while message and the time fields stay null until
     * set.
     */
    private String message;
    private String inspection;
    private String signClassDate;
    private String signOutDate;
    private String signInDate;
    private String date;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInspection() {
        return inspection;
    }

    public void setInspection(String inspection) {
        this.inspection = inspection;
    }

    public String getSignClassDate() {
        return signClassDate;
    }

    public void setSignClassDate(String signClassDate) {
        this.signClassDate = signClassDate;
    }

    public String getSignOutDate() {
        return signOutDate;
    }

    public void setSignOutDate(String signOutDate) {
        this.signOutDate = signOutDate;
    }

    public String getSignInDate() {
        return signInDate;
    }

    public void setSignInDate(String signInDate) {
        this.signInDate = signInDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order for logging, quoting each String value.
        return "StudentHistoryRespModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", inspection='" + inspection + '\'' +
                ", signClassDate='" + signClassDate + '\'' +
                ", signOutDate='" + signOutDate + '\'' +
                ", signInDate='" + signInDate + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
