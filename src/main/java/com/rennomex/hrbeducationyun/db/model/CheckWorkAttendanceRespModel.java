/*
 * Read-only settings: six clock strings, an effect date, a times string, summer and winter
 * vacation begin and end dates, a week list, and the ints exist and type. Every value is kept
 * exactly as received, and nothing here parses the times or dates or checks their order.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Response of YxApi#getCheckWork and YxApi#getDialogCheckWork.
 */
public class CheckWorkAttendanceRespModel {

    private String clock1;
    private String clock2;
    private String clock3;
    private String clock4;
    private String clock5;
    private String clock6;
    private String effectDate;
    /**
     * exist and type are plain ints with no named constants here; their values are whatever the
     * server sends.
     */
    private int exist;
    private String summerVacationBegin;
    private String summerVacationEnd;
    private String times;
    private int type;
    private List<String> weekList;
    private String winterVacationBegin;
    private String winterVacationEnd;

    public String getClock1() {
        return clock1;
    }

    public String getClock2() {
        return clock2;
    }

    public String getClock3() {
        return clock3;
    }

    public String getClock4() {
        return clock4;
    }

    public String getClock5() {
        return clock5;
    }

    public String getClock6() {
        return clock6;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public int getExist() {
        return exist;
    }

    public String getSummerVacationBegin() {
        return summerVacationBegin;
    }

    public String getSummerVacationEnd() {
        return summerVacationEnd;
    }

    public String getTimes() {
        return times;
    }

    public int getType() {
        return type;
    }

    public List<String> getWeekList() {
        return weekList;
    }

    public String getWinterVacationBegin() {
        return winterVacationBegin;
    }

    public String getWinterVacationEnd() {
        return winterVacationEnd;
    }
}
