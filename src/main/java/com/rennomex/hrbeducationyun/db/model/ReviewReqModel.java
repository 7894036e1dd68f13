/*
 * Builds the grading submission for one question in YxApi.reviewWorkJobs. It holds the class, task
 * and report-question ids, a question type, an integer score, and two lists of knowledge points,
 * exactnessKnows and wrongKnows.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.reviewWorkJobs 的请求体
 */
public class ReviewReqModel {

    private String classId;
    private List<ExactnessKnowsBean> exactnessKnows;
    private String homeworkTaskReportQuesId;
    private String questionType;
    /**
     * score is a primitive int, so leaving it unset gives 0 rather than no value.
     */
    private int score;
    private String taskId;
    private List<WrongKnowsBean> wrongKnows;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setExactnessKnows(List<ExactnessKnowsBean> exactnessKnows) {
        this.exactnessKnows = exactnessKnows;
    }

    public void setHomeworkTaskReportQuesId(String homeworkTaskReportQuesId) {
        this.homeworkTaskReportQuesId = homeworkTaskReportQuesId;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setWrongKnows(List<WrongKnowsBean> wrongKnows) {
        this.wrongKnows = wrongKnows;
    }

    public static class ExactnessKnowsBean {

        /**
         * id is a boxed Integer, so unlike score it can stay null. ExactnessKnowsBean and
         * WrongKnowsBean have the same id-and-name shape but are separate types, so an entry
         * cannot move from one list to the other without being copied.
         */
        private Integer id;
        private String name;

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class WrongKnowsBean {

        private Integer id;
        private String name;

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
