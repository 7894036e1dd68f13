/*
 * Holds a course name, a phase name and two lists of class id strings, with plain accessors and a
 * toString that prints all four.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

public class ModifyClassSubjectInfoModel {

    /**
     * courseName :
     * phaseName :
     * classId : ["81","8102","8557_8102"]
     * classId2 : ["8177_8102"]
     */

    private String courseName;
    private String phaseName;
    /**
     * Strings, not numbers: the sample mixes plain ids such as 81 with underscore-joined pairs
     * such as 8557_8102, so Integer.parseInt on an entry would throw for the joined ones.
     */
    private List<String> classId;
    private List<String> classId2;

    /**
     * Leaves every field null; the setters must run before the getters return anything.
     */
    public ModifyClassSubjectInfoModel() {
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

    public List<String> getClassId() {
        return classId;
    }

    public void setClassId(List<String> classId) {
        this.classId = classId;
    }

    public List<String> getClassId2() {
        return classId2;
    }

    public void setClassId2(List<String> classId2) {
        this.classId2 = classId2;
    }

    @Override
    public String toString() {
        return "ModifyClassSubjectInfoModel{" +
                "courseName='" + courseName + '\'' +
                ", phaseName='" + phaseName + '\'' +
                ", classId=" + classId +
                ", classId2=" + classId2 +
                '}';
    }
}
