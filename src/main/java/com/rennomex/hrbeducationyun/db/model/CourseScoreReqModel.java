/*
 * Carries two plain int values, epTimes and score, through getters and setters; both read 0 until
 * set, and no range is checked.
 */
package com.rennomex.hrbeducationyun.db.model;

public class CourseScoreReqModel {
    private int epTimes;
    
    private int score;

    public int getEpTimes() {
        return epTimes;
    }

    public void setEpTimes(int epTimes) {
        this.epTimes = epTimes;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }


}
