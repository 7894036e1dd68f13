/*
 * One exam line: name, date, subject, total score kept as a string, an int status, and a link in
 * urlH5. It is read-only.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getChenji.
 */
public class ChengjiDanRespModel {

    private String examDate;
    private String examName;
    private int status;
    private String stuTotalScore;
    private String subject;
    private String urlH5;

    public String getExamDate() {
        return examDate;
    }

    public String getExamName() {
        return examName;
    }

    public int getStatus() {
        return status;
    }

    public String getStuTotalScore() {
        return stuTotalScore;
    }

    public String getSubject() {
        return subject;
    }

    public String getUrlH5() {
        return urlH5;
    }
}
