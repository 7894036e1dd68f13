/*
 * Gathers four text values: a class id, a guardian name, a guardian status and one more id. Fields
 * are private and reached only through getters and setters that store and return values unchanged.
 */
package com.rennomex.hrbeducationyun.db.model;

public class NewGInfoReqModel {

    /**
     * classId : 4bcb44fb-9d4f-4d1b-977a-8363425c1415
     * guardianStatus : 1
     */

    private String classId;
    private String guardianName;
    private String guardianStatus;
    private String yunxiaoId;

    /**
     * Lists the four fields for logging; null values appear as the text null.
     */
    @Override
    public String toString() {
        return "NewGInfoModel{" +
                "classId='" + classId + '\'' +
                ", guardianName='" + guardianName + '\'' +
                ", guardianStatus='" + guardianStatus + '\'' +
                ", yunxiaoId='" + yunxiaoId + '\'' +
                '}';
    }

    public String getClassId() {
        return classId;
    }

    /**
     * No value is validated, so an empty or null class id passes through untouched.
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getGuardianStatus() {
        return guardianStatus;
    }

    public void setGuardianStatus(String guardianStatus) {
        this.guardianStatus = guardianStatus;
    }

    public String getYunxiaoId() {
        return yunxiaoId;
    }

    public void setYunxiaoId(String yunxiaoId) {
        this.yunxiaoId = yunxiaoId;
    }
}
