/*
 * Holds four plain values: an int code, an int errorCounts, a message string and an int
 * monthCounts, each with a getter and setter and printed by toString.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * 数据名称: 教师历史次数签到
 */
public class HistoryNumTeacherSignInRespModel {

    /**
     * All three int fields default to 0 until set, so a 0 from a getter may mean never assigned.
     * message defaults to null, and getMessage returns it unchanged.
     */
    private int code;

    private int errorCounts;

    private String message;

    private int monthCounts;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getErrorCounts() {
        return errorCounts;
    }

    public void setErrorCounts(int errorCounts) {
        this.errorCounts = errorCounts;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMonthCounts() {
        return monthCounts;
    }

    public void setMonthCounts(int monthCounts) {
        this.monthCounts = monthCounts;
    }

    @Override
    public String toString() {
        return "HistoryNumTeacherSignInRespModel{" +
                "code=" + code +
                ", errorCounts=" + errorCounts +
                ", message='" + message + '\'' +
                ", monthCounts=" + monthCounts +
                '}';
    }
}
