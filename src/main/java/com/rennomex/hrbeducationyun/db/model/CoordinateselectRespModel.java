/*
 * Holds a reference position and a distance; the coordinates are boxed Doubles, so they read as
 * null when absent, while distance reads as 0.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response of YxApi#getSettingAttendance.
 */
public class CoordinateselectRespModel {

    private Double beenLatitude;
    private Double beenLongitude;
    private int distance;

    public Double getBeenLatitude() {
        return beenLatitude;
    }

    public Double getBeenLongitude() {
        return beenLongitude;
    }

    public int getDistance() {
        return distance;
    }
}
