/*
 * Carries a post's text, its tag strings in tagss, and the classes it goes to. It has setters
 * only, so the client fills it and does not read it back.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Request body of YxApi#postClassMoments.
 */
public class AddClassMomentsReqModel {

    private List<ClassBean> classList;
    private String content;
    private List<String> tagss;

    public void setClassList(List<ClassBean> classList) {
        this.classList = classList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTagss(List<String> tagss) {
        this.tagss = tagss;
    }

    /**
     * One target class. Its id, nick, grade and grade name are all given at once in the
     * constructor, and it has no setters or getters.
     */
    public static class ClassBean {

        private String classId;
        private String classNick;
        private String classGrade;
        private String classGradeName;

        public ClassBean(String classId, String classNick, String classGrade, String classGradeName) {
            this.classId = classId;
            this.classNick = classNick;
            this.classGrade = classGrade;
            this.classGradeName = classGradeName;
        }
    }
}
