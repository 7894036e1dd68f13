/*
 * Serves both directions. Latitude and longitude can be set and read, distance can only be set,
 * and message can only be read, so only the reply fills it.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Request body of YxApi#postSetCheckWork.
 * Response of YxApi#postSetCheckWork.
 */
public class CheckWorkAttendanceReqModel {

    private String latitude;
    private String longitude;
    private String message;
    private int distance;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMessage() {
        return message;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
