/*
 * Holds one score as a String, so callers must parse it before doing arithmetic.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getScore 返回的数据
 */
public class ScoreModel {

    private String score;

    public String getScore() {
        return score;
    }
}
