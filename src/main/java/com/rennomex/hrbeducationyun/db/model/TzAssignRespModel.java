/*
 * Describes an assignment published through YxApi.sendWorkTz. It holds a title, free-text content,
 * subject, stage, start and end dates, submission and answer settings, and the target classes with
 * their students. It nests classes and students the same way StAssignRespModel does but has no
 * question list, and its nested types are separate classes of the same shape.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.sendWorkTz 的请求体
 */
public class TzAssignRespModel {

    /**
     * Unlike StAssignRespModel, none of these types implements Serializable, so an instance cannot
     * go through Java serialization. The two ClassModelListBean types cannot be swapped for each
     * other.
     */
    private List<ClassModelListBean> classModelList;
    private String content;
    private String endDate;
    private boolean ifNeedSumbit;
    /**
     * publishAnswer reads 0 and ifNeedSumbit reads false if never set.
     */
    private int publishAnswer;
    private String stage;
    private String startDate;
    private String subject;
    private String subjectName;
    private String title;

    public void setClassModelList(List<ClassModelListBean> classModelList) {
        this.classModelList = classModelList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIfNeedSumbit(boolean ifNeedSumbit) {
        this.ifNeedSumbit = ifNeedSumbit;
    }

    public void setPublishAnswer(int publishAnswer) {
        this.publishAnswer = publishAnswer;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ClassModelListBean {

        private String classGradeName;
        private String classId;
        private String classNick;
        private String grade;
        private List<StudentModelListBean> studentModelList;
        /**
         * studentNum is set on its own and is not derived from studentModelList, so the two can
         * disagree.
         */
        private String studentNum;

        public void setClassGradeName(String classGradeName) {
            this.classGradeName = classGradeName;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassNick(String classNick) {
            this.classNick = classNick;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setStudentModelList(List<StudentModelListBean> studentModelList) {
            this.studentModelList = studentModelList;
        }

        public void setStudentNum(String studentNum) {
            this.studentNum = studentNum;
        }

        public static class StudentModelListBean {

            private String avatar;
            /**
             * parentIds is one String per student, not a list.
             */
            private String parentIds;
            private String studentId;
            private String studentName;

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setParentIds(String parentIds) {
                this.parentIds = parentIds;
            }

            public void setStudentId(String studentId) {
                this.studentId = studentId;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }
        }
    }
}
