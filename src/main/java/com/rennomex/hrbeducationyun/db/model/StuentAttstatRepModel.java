/*
 * Describes one student for YxApi.postStudentStatAttV02 with class id, student id, avatar, class
 * name, student name and studentNo.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postStudentStatAttV02 的请求体
 */
public class StuentAttstatRepModel {

    /**
     * Only classId and studentId have getters, so they are the fields other code can read back
     * from a built request. avatar, className, studentName and studentNo are write-only.
     */
    private String classId;
    private String studentId;
    private String avatar;
    private String className;
    private String studentName;
    private String studentNo;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }
}
