/*
 * Describes one task entry for a class: ids and names for the class, subject and task, time
 * strings, submission and marking counts with their ratio texts, a grade, and several status flags
 * and codes. Counts are ints while the ratios and accuracy are preformatted Strings, so this class
 * never derives one from the other and nothing keeps a ratio consistent with its count. Every
 * field is private and reached through accessors, and toString prints all twenty-three fields for
 * logging.
 */
package com.rennomex.hrbeducationyun.db.model;

public class PiYueHomeWorkRespModel {


    /**
     * accuracy : 0
     * classId : 4978ff5b-8adc-4b07-b379-19e90cbfc1fd
     * className : 四班
     * grade : C
     * ifNeedSumbit : true
     * isNotify : true
     * isRead : false
     * predictDate : 2016-09-08 10:09:11
     * publishTime : 2016-09-07 15:12:48
     * quesTotal : 1
     * readoverPeople : 0
     * readoverRatio : 0.0%
     * subjectId : f4717b1c-dcaf-430c-bd0a-9112c2dbd06a
     * subjectName : 政治
     * submitPeople : 1
     * submitRatio : 20.0%
     * taskId : 07bd6ce6-f269-4e66-8963-478005bfddb1
     * timeStatus : 接近
     * title : 作业
     * totalPeople : 5
     * workStatus : 1
     * task_type ： 0 微课  1 普通作业
     * workReadStatus  派发状态 接收方老师读取作业状态   0 未读     1 已读
     */

    private String accuracy;
    private String classId;
    private String className;
    private String grade;
    /**
     * Boolean flags read false and int counts read 0 when a field is never set, so an absent value
     * cannot be told from a real false or zero.
     */
    private boolean ifNeedSumbit;
    private boolean isNotify;
    private boolean isRead;
    /**
     * Dates are plain strings; no parsing or format check happens here, so callers that compare or
     * sort them must parse them first.
     */
    private String predictDate;
    private String publishTime;
    /**
     * quesTotal, readoverPeople, submitPeople and totalPeople are raw counts, kept apart from the
     * ratio strings beside them.
     */
    private int quesTotal;
    private int readoverPeople;
    /**
     * Ratio text is stored already formatted, so any arithmetic on it needs parsing first.
     */
    private String readoverRatio;
    private String subjectId;
    private String subjectName;
    private int submitPeople;
    private String submitRatio;
    private String taskId;
    private String timeStatus;
    private String title;
    private int totalPeople;
    /**
     * workStatus is an int code while task_type and workReadStatus are String codes, so
     * comparisons use == for the first and equals for the others.
     */
    private int workStatus;
    private String task_type; //用来标识 是否 是 微课
    private String workReadStatus; //用来标识 派发作业status的状态

    /**
     * Returned as stored, including null when never set, because it is an object field, unlike the
     * boolean flags.
     */
    public String getWorkReadStatus() {
        return workReadStatus;
    }

    public void setWorkReadStatus(String workReadStatus) {
        this.workReadStatus = workReadStatus;
    }

    /**
     * isNotify()/setNotify() and isIsNotify()/setIsNotify() read and write the same isNotify
     * field, so either pair can be used and both stay in step.
     */
    public boolean isNotify() {
        return isNotify;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    /**
     * Likewise, isRead()/setRead() and isIsRead()/setIsRead() share the single isRead field.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public boolean isIfNeedSumbit() {
        return ifNeedSumbit;
    }

    public void setIfNeedSumbit(boolean ifNeedSumbit) {
        this.ifNeedSumbit = ifNeedSumbit;
    }

    public boolean isIsNotify() {
        return isNotify;
    }

    public void setIsNotify(boolean isNotify) {
        this.isNotify = isNotify;
    }

    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getPredictDate() {
        return predictDate;
    }

    public void setPredictDate(String predictDate) {
        this.predictDate = predictDate;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getQuesTotal() {
        return quesTotal;
    }

    public void setQuesTotal(int quesTotal) {
        this.quesTotal = quesTotal;
    }

    public int getReadoverPeople() {
        return readoverPeople;
    }

    public void setReadoverPeople(int readoverPeople) {
        this.readoverPeople = readoverPeople;
    }

    /**
     * Returned exactly as stored; a caller wanting a number must parse the text itself.
     */
    public String getReadoverRatio() {
        return readoverRatio;
    }

    public void setReadoverRatio(String readoverRatio) {
        this.readoverRatio = readoverRatio;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSubmitPeople() {
        return submitPeople;
    }

    public void setSubmitPeople(int submitPeople) {
        this.submitPeople = submitPeople;
    }

    public String getSubmitRatio() {
        return submitRatio;
    }

    public void setSubmitRatio(String submitRatio) {
        this.submitRatio = submitRatio;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(String timeStatus) {
        this.timeStatus = timeStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalPeople() {
        return totalPeople;
    }

    public void setTotalPeople(int totalPeople) {
        this.totalPeople = totalPeople;
    }

    /**
     * workStatus reads 0 when unset, so 0 is both the default and a possible real code.
     */
    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    @Override
    public String toString() {
        // Builds a one-line log string; String fields are wrapped in single quotes and numbers and
        // booleans are not, so a null String prints as 'null' in quotes.
        return "PiYueHomeWorkRespModel{" +
                "accuracy='" + accuracy + '\'' +
                ", classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", grade='" + grade + '\'' +
                ", ifNeedSumbit=" + ifNeedSumbit +
                ", isNotify=" + isNotify +
                ", isRead=" + isRead +
                ", predictDate='" + predictDate + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", quesTotal=" + quesTotal +
                ", readoverPeople=" + readoverPeople +
                ", readoverRatio='" + readoverRatio + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", submitPeople=" + submitPeople +
                ", submitRatio='" + submitRatio + '\'' +
                ", taskId='" + taskId + '\'' +
                ", timeStatus='" + timeStatus + '\'' +
                ", title='" + title + '\'' +
                ", totalPeople=" + totalPeople +
                ", workStatus=" + workStatus +
                ", task_type='" + task_type + '\'' +
                ", workReadStatus='" + workReadStatus + '\'' +
                '}';
    }
}
