/*
 * Request holding the textbook edition name and the school phase name, both plain strings sent as
 * given; neither field is checked or defaulted, so an unset one stays null and toString prints it
 * as null.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * courseName : 课本 如：人教版
 * phaseName : 初中
 */
public class ClassInfoNewReqModel {

    private String courseName;
    private String phaseName;

    @Override
    public String toString() {
        return "ClassInfoNewReqModel{" +
                "courseName='" + courseName + '\'' +
                ", phaseName='" + phaseName + '\'' +
                '}';
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }
}
