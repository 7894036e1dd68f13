/*
 * Pairs a lesson id with a score for rating a course; the score is an int with no range check
 * here, so any value that is set, including 0 or a negative, is kept as given, while the sample
 * uses 3.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * 课程评分基础类
 */
public class CourseScoreModel {

    /**
     * lessonsId : 878697
     * score : 3
     */

    private String lessonsId;
    private int score;

    @Override
    public String toString() {
        return "CourseScoreModel{" +
                "lessonsId='" + lessonsId + '\'' +
                ", score=" + score +
                '}';
    }

    public String getLessonsId() {
        return lessonsId;
    }

    public void setLessonsId(String lessonsId) {
        this.lessonsId = lessonsId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
