/*
 * Read-only list of subjects, each a SubjectListBean with an id and a name.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.getStage 返回的数据
 */
public class SubjectResultModel {

    /**
     * The list stays null unless the reply fills it, so check it before iterating.
     */
    private List<SubjectListBean> subjectList;

    public List<SubjectListBean> getSubjectList() {
        return subjectList;
    }

    public static class SubjectListBean {

        private String subjectId;
        private String subjectName;

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
