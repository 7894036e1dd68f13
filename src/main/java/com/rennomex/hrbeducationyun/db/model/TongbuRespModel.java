/*
 * Option lists from YxApi.postTongBu for grades, stages, subjects and versions. Each entry is a
 * small bean pairing an id with a display name. stageId, subjectId and versionId share their names
 * with fields of TongbuTopReq and TongbuKeChengListReqModel.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.postTongBu 返回的数据
 */
public class TongbuRespModel {

    private List<GradesBean> grades;
    private List<PhaceIdsBean> phaceIds;
    private List<SubjectsBean> subjects;
    /**
     * Field and getter names keep their spelling (phaceIds, versios), and VersiosBean names its
     * text field versioName beside versionId. Look these up exactly as written.
     */
    private List<VersiosBean> versios;

    public List<GradesBean> getGrades() {
        return grades;
    }

    public List<PhaceIdsBean> getPhaceIds() {
        return phaceIds;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public List<VersiosBean> getVersios() {
        return versios;
    }

    public static class GradesBean {

        private String gradeId;
        private String gradeName;

        public String getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }
    }

    public static class PhaceIdsBean {

        private String stageId;
        private String stageName;

        public String getStageId() {
            return stageId;
        }

        public String getStageName() {
            return stageName;
        }
    }

    public static class SubjectsBean {

        private String subjectId;
        private String subjectName;

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }

    public static class VersiosBean {

        private String versioName;
        private String versionId;

        public String getVersioName() {
            return versioName;
        }

        public String getVersionId() {
            return versionId;
        }
    }
}
