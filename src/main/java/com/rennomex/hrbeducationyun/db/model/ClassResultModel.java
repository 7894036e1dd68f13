/*
 * Describes one class with its grade, nick, student count and the list of its students. Each
 * StudentModelListBean gives a student's id, name, avatar and parentIds. Both the class and the
 * nested bean are Serializable, so a class and its student list can go through Java serialization
 * as one object.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response item of YxApi#getClassList.
 */
public class ClassResultModel implements Serializable {

    private String classGradeName;
    private String classId;
    private String classNick;
    private String grade;
    private List<StudentModelListBean> studentModelList;
    /**
     * Held as a string and never compared with the size of studentModelList here.
     */
    private String studentNum;

    public String getClassGradeName() {
        return classGradeName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassNick() {
        return classNick;
    }

    public String getGrade() {
        return grade;
    }

    public List<StudentModelListBean> getStudentModelList() {
        return studentModelList;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public static class StudentModelListBean implements Serializable {

        private String avatar;
        /**
         * One string for all of a student's parents; this class does not split it.
         */
        private String parentIds;
        private String studentId;
        private String studentName;

        public String getAvatar() {
            return avatar;
        }

        public String getParentIds() {
            return parentIds;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }
    }
}
