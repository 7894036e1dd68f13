/*
 * Holds one student id; the field is public, so it can be read or set directly as well as through
 * the accessors.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * 获取没有班级的学生信息
 */
public class ChildInfoModel {
    public String studentid;

    @Override
    public String toString() {
        return "ChildInfoModel{" +
                "studentid='" + studentid + '\'' +
                '}';
    }

    public String getStudentid(){
        return studentid;
    }

    public void setStudentid(String studentid){
        this.studentid = studentid;
    }

}
