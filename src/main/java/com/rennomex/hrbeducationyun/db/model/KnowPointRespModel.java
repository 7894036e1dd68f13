/*
 * Read-only result for one knowledge point: its name, a rate and two mark strings.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getKnowPoint.
 */
public class KnowPointRespModel {

    private String knowName;
    /**
     * rate is a double while scoreRate is a String, so only rate can be used in calculations
     * without parsing.
     */
    private double rate;
    private String scoreRate;
    private String syntheticalMark;

    public String getKnowName() {
        return knowName;
    }

    public double getRate() {
        return rate;
    }

    public String getScoreRate() {
        return scoreRate;
    }

    public String getSyntheticalMark() {
        return syntheticalMark;
    }
}
