/*
 * One course name and phase name with the classes under it. Both this class and ClassesBean
 * implement Serializable, because serializing the outer object also writes every element of
 * classes, and a non-serializable element would make that write fail.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response item of YxApi#getAppNewYeaList.
 */
public class AppNewTeaListModel implements Serializable {

    private List<ClassesBean> classes;
    private String courseName;
    private String phaseName;

    public List<ClassesBean> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassesBean> classes) {
        this.classes = classes;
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

    /**
     * One class's id, nick and grade, all strings. Setters let the client build or edit entries as
     * well as read them.
     */
    public static class ClassesBean implements Serializable {

        private String classId;
        private String classNick;
        private String grade;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassNick() {
            return classNick;
        }

        public void setClassNick(String classNick) {
            this.classNick = classNick;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }
    }
}
