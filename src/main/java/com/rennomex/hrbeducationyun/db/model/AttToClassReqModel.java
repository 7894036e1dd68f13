/*
 * Names one class by id and nick and lists the students to be put into it. It has setters only, so
 * the client fills it and sends it.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Request body of YxApi#postAttToClass.
 */
public class AttToClassReqModel {

    private String classId;
    private String classNick;
    private List<ListStudentBean> listStudent;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassNick(String classNick) {
        this.classNick = classNick;
    }

    public void setListStudent(List<ListStudentBean> listStudent) {
        this.listStudent = listStudent;
    }

    /**
     * One student as sent: id, name, number and avatar, each set separately. Unset fields stay
     * null.
     */
    public static class ListStudentBean {

        private String avatar;
        private String studentId;
        private String studentName;
        private String studentNo;

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setStudentNo(String studentNo) {
            this.studentNo = studentNo;
        }
    }
}
