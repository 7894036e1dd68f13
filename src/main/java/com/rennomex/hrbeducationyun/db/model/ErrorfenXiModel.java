/*
 * Pairs a student name with one answer string; neither is escaped or stripped here, so any HTML in
 * answer reaches the caller unchanged.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getErrorFenXi: one student who answered the question wrongly, with the
 * answer given (may hold HTML).
 */
public class ErrorfenXiModel {

    private String studentName;
    private String answer;

    public String getStudentName() {
        return studentName;
    }

    public String getAnswer() {
        return answer;
    }
}
