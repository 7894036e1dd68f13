/*
 * Holds three query values: a class id, a not-marked flag and a query time string. The flag reads
 * false when never set.
 */
package com.rennomex.hrbeducationyun.db.model;

public class PiYueHomeWorkReqModel {

    /**
     * classId : 5e1cf4b6-52a5-4821-b3fe-458fb6497c71
     * isNotMark : false
     * querytime : 2016-08
     */

    private String classId;
    private boolean isNotMark;
    private String querytime;

    @Override
    public String toString() {
        return "PiYueHomeWorkReqModel{" +
                "classId='" + classId + '\'' +
                ", isNotMark=" + isNotMark +
                ", querytime='" + querytime + '\'' +
                '}';
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * The boolean field isNotMark is exposed as isNotMark() and setNotMark(), so only the setter
     * name drops the is prefix.
     */
    public boolean isNotMark() {
        return isNotMark;
    }

    public void setNotMark(boolean notMark) {
        isNotMark = notMark;
    }

    public String getQuerytime() {
        return querytime;
    }

    public void setQuerytime(String querytime) {
        this.querytime = querytime;
    }
}
