/*
 * The outer class holds no fields. Only the nested StudentListBean carries data, a student id and
 * a nickname. Both types implement Serializable, so a bean can go through Java serialization.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;

/**
 * YxApi.postSaveImage4ClassMoments 的请求体
 */
public class SaveImage4ClassMomentsReqModel implements Serializable {

    public static class StudentListBean implements Serializable {

        private String studentId;
        private String studentNick;

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setStudentNick(String studentNick) {
            this.studentNick = studentNick;
        }
    }
}
