/*
 * Sign-in information: a list of attendance entries, click and count ints, a descDate list, a
 * distance, a latitude/longitude pair, a type and an avatar. Everything is read-only except
 * AttendanceModelLstBean.scope, whose setter lets a caller rewrite an entry's scope in place while
 * its status stays as received.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.getMyTeacherSignIn 返回的数据
 */
public class MyTeacherSignInInformationRespModel {

    private List<AttendanceModelLstBean> attendanceModelLst;
    private int click;
    private int count;
    private List<String> descDate;
    /**
     * distance is an int and holds only whole numbers.
     */
    private int distance;
    /**
     * latitude and longitude read 0.0 when absent, which is also a real coordinate, so a missing
     * location looks like the point 0,0.
     */
    private double latitude;
    private double longitude;
    private int type;
    private String userAvator;

    public List<AttendanceModelLstBean> getAttendanceModelLst() {
        return attendanceModelLst;
    }

    public int getClick() {
        return click;
    }

    public int getCount() {
        return count;
    }

    public List<String> getDescDate() {
        return descDate;
    }

    public int getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }

    public String getUserAvator() {
        return userAvator;
    }

    public static class AttendanceModelLstBean {

        private String scope;
        private String status;

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getStatus() {
            return status;
        }
    }
}
