/*
 * Carries one homework item of a class as returned by the server, along with the response code and
 * message: task id, title, type and subject, three date values, the finished status, the right
 * rate and the ids of its questions. It holds no logic; each getter returns its field as stored,
 * and toString prints all seventeen fields for logging.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * 获取班级作业返回结果
 */
public class ClassHomeWorkListRespModel {

    /**
     * code : 200
     * ifNeedSumbit : true
     * ifDate : true
     * lectureType : 6
     * message :
     * predictDate : 20161211162514
     * publicDay : 1453641600
     * publishAnswer : 0
     * publishDate : 20161215002222
     * rightRate : 0
     * statusOfFinished : 0
     * subject : 31
     * subjectName : 心理
     * taskId : af6630b04db64f03aefb0dc1cc6a74aa
     * taskType : Z
     * title : 心理测试
     * quesId : ["86","88"]
     */

    private int code;
    /**
     * Flag names keep the spelling of the keys in the sample, such as ifNeedSumbit, and the
     * accessors follow that spelling, so renaming a field means renaming its accessors too.
     */
    private boolean ifNeedSumbit;
    private boolean ifDate;
    private int lectureType;
    private String message;
    /**
     * The three date fields are kept as strings and have different shapes in the sample, a
     * 14-digit form and a 10-digit form, so each needs its own parsing before any comparison.
     */
    private String predictDate;
    private String publicDay;
    /**
     * An int, so a missing key leaves it at 0, the same value as in the sample.
     */
    private int publishAnswer;//1表示可以发布正确答案
    private String publishDate;
    /**
     * A double, so a rate given as 0 in the sample prints as 0.0 in toString.
     */
    private double rightRate;
    private int statusOfFinished;
    /**
     * subject holds a code and subjectName the matching text, such as 31 and its name in the
     * sample; both are strings.
     */
    private String subject;
    private String subjectName;
    private String taskId;
    private String taskType;
    private String title;
    /**
     * Ids of the questions in this task, as strings; null when the key is absent, and the getter
     * returns the list itself rather than a copy.
     */
    private List<String> quesId;

    public boolean isIfDate() {
        return ifDate;
    }

    public void setIfDate(boolean ifDate) {
        this.ifDate = ifDate;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isIfNeedSumbit() {
        return ifNeedSumbit;
    }

    public void setIfNeedSumbit(boolean ifNeedSumbit) {
        this.ifNeedSumbit = ifNeedSumbit;
    }

    public int getLectureType() {
        return lectureType;
    }

    public void setLectureType(int lectureType) {
        this.lectureType = lectureType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPredictDate() {
        return predictDate;
    }

    public void setPredictDate(String predictDate) {
        this.predictDate = predictDate;
    }

    public String getPublicDay() {
        return publicDay;
    }

    public void setPublicDay(String publicDay) {
        this.publicDay = publicDay;
    }

    public int getPublishAnswer() {
        return publishAnswer;
    }

    public void setPublishAnswer(int publishAnswer) {
        this.publishAnswer = publishAnswer;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public double getRightRate() {
        return rightRate;
    }

    public void setRightRate(double rightRate) {
        this.rightRate = rightRate;
    }

    public int getStatusOfFinished() {
        return statusOfFinished;
    }

    public void setStatusOfFinished(int statusOfFinished) {
        this.statusOfFinished = statusOfFinished;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getQuesId() {
        return quesId;
    }

    public void setQuesId(List<String> quesId) {
        this.quesId = quesId;
    }

    @Override
    public String toString() {
        // Quotes the string fields but not the numbers, booleans or the list.
        return "ClassHomeWorkListRespModel{" +
                "code=" + code +
                ", ifNeedSumbit=" + ifNeedSumbit +
                ", ifDate=" + ifDate +
                ", lectureType=" + lectureType +
                ", message='" + message + '\'' +
                ", predictDate='" + predictDate + '\'' +
                ", publicDay='" + publicDay + '\'' +
                ", publishAnswer=" + publishAnswer +
                ", publishDate='" + publishDate + '\'' +
                ", rightRate=" + rightRate +
                ", statusOfFinished=" + statusOfFinished +
                ", subject='" + subject + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", taskId='" + taskId + '\'' +
                ", taskType='" + taskType + '\'' +
                ", title='" + title + '\'' +
                ", quesId=" + quesId +
                '}';
    }
}
