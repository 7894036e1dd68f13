/*
 * Holds one month entry as a numeric id and a date string; both fields are public and also
 * reachable through plain getters and setters.
 */
package com.rennomex.hrbeducationyun.db.model;

public class MonthModel {
    public int monthId;
    public String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMonthId() {
        return monthId;
    }

    public void setMonthId(int monthId) {
        this.monthId = monthId;
    }

}
