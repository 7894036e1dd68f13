/*
 * Carries the basic settings of the attendance system as received: up to six clock times, the
 * vacation date ranges, a count, a type, an exist flag and the weekdays on which it applies. The
 * bean has no logic of its own; each getter returns the stored value unchanged, so empty strings
 * such as clock3 in the sample stay empty and absent values stay null.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * 考勤系统基本设置
 */
public class BaseSettingRespModel {

    /**
     * clock1 : 09:00
     * clock2 : 13:00
     * clock3 :
     * clock4 :
     * clock5 :
     * clock6 :
     * exist : 0
     * summerVacationBegin :
     * summerVacationEnd :
     * times : 4
     * type : 1
     * winterVacationBegin :
     * winterVacationEnd :
     * weekList : [1,2,3,4,5]
     */
    private String clock1;
    /**
     * clock1 to clock6 are separate slots rather than a list; in the sample only the first two are
     * filled while times is 4, and nothing here ties times to how many slots hold a value.
     */
    private String clock2;
    private String clock3;
    private String clock4;
    private String clock5;
    private String clock6;
    /**
     * Kept as an int, so a missing key leaves it at 0, the same value the sample carries.
     */
    private int exist;
    private String summerVacationBegin;
    private String summerVacationEnd;
    /**
     * Stored as a string although the sample value is a number; parse it before doing arithmetic.
     */
    private String times;
    private int type;
    private String winterVacationBegin;
    private String winterVacationEnd;
    /**
     * Weekday entries are held as strings, such as 1 to 5 in the sample; the list is null when
     * absent, and the getter hands back the same list instance, so edits made through it change
     * this object.
     */
    private List<String> weekList;

    @Override
    public String toString() {
        // Quotes the string fields but not the two ints or the list.
        return "BaseSettingRespModel{" +
                "clock1='" + clock1 + '\'' +
                ", clock2='" + clock2 + '\'' +
                ", clock3='" + clock3 + '\'' +
                ", clock4='" + clock4 + '\'' +
                ", clock5='" + clock5 + '\'' +
                ", clock6='" + clock6 + '\'' +
                ", exist=" + exist +
                ", summerVacationBegin='" + summerVacationBegin + '\'' +
                ", summerVacationEnd='" + summerVacationEnd + '\'' +
                ", times='" + times + '\'' +
                ", type=" + type +
                ", winterVacationBegin='" + winterVacationBegin + '\'' +
                ", winterVacationEnd='" + winterVacationEnd + '\'' +
                ", weekList=" + weekList +
                '}';
    }

    public String getClock1() {
        return clock1;
    }

    public void setClock1(String clock1) {
        this.clock1 = clock1;
    }

    public String getClock2() {
        return clock2;
    }

    public void setClock2(String clock2) {
        this.clock2 = clock2;
    }

    public String getClock3() {
        return clock3;
    }

    public void setClock3(String clock3) {
        this.clock3 = clock3;
    }

    public String getClock4() {
        return clock4;
    }

    public void setClock4(String clock4) {
        this.clock4 = clock4;
    }

    public String getClock5() {
        return clock5;
    }

    public void setClock5(String clock5) {
        this.clock5 = clock5;
    }

    public String getClock6() {
        return clock6;
    }

    public void setClock6(String clock6) {
        this.clock6 = clock6;
    }

    public int getExist() {
        return exist;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }

    public String getSummerVacationBegin() {
        return summerVacationBegin;
    }

    public void setSummerVacationBegin(String summerVacationBegin) {
        this.summerVacationBegin = summerVacationBegin;
    }

    public String getSummerVacationEnd() {
        return summerVacationEnd;
    }

    public void setSummerVacationEnd(String summerVacationEnd) {
        this.summerVacationEnd = summerVacationEnd;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWinterVacationBegin() {
        return winterVacationBegin;
    }

    public void setWinterVacationBegin(String winterVacationBegin) {
        this.winterVacationBegin = winterVacationBegin;
    }

    public String getWinterVacationEnd() {
        return winterVacationEnd;
    }

    public void setWinterVacationEnd(String winterVacationEnd) {
        this.winterVacationEnd = winterVacationEnd;
    }

    public List<String> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<String> weekList) {
        this.weekList = weekList;
    }
}
