/*
 * Request that posts a course to one or more classes through YxApi.sendCourseToClassMoents. It
 * carries title, content, image, id, lesson type, a tag list and the list of target classes.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.sendCourseToClassMoents 的请求体
 */
public class SendCourseToClassMoentsModel {

    /**
     * Each ClassIListBean names one target class and its grade by id and name. Both lists are kept
     * by reference, not copied, so later edits to them change this request.
     */
    private List<ClassIListBean> classIList;
    private String content;
    private String id;
    private String img;
    private String sourceLessonType;
    private List<String> tagss;
    private String title;

    public void setClassIList(List<ClassIListBean> classIList) {
        this.classIList = classIList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setSourceLessonType(String sourceLessonType) {
        this.sourceLessonType = sourceLessonType;
    }

    public void setTagss(List<String> tagss) {
        this.tagss = tagss;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only classId has a getter, so it is the one field other code can read from a built entry,
     * for example to compare targets. The class name and grade fields are write-only.
     */
    public static class ClassIListBean {

        private String classId;
        private String className;
        private String gradeId;
        private String gradeName;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }
}
