/*
 * Holds four private text values: a school id, a guardian name, a guardian status and a
 * verification code, each read and written only through its plain getter and setter.
 */
package com.rennomex.hrbeducationyun.db.model;

public class ParentInfoCodeModel {


    /**
     * schoolId : 87ace970-87d3-47de-a846-40e7c79b241b
     * guardianStatus : 1
     * verificationCode : 123456
     */

    private String schoolId;
    private String guardianName;
    private String guardianStatus;
    /**
     * The verification code is kept as a String, so leading zeros survive and no numeric range is
     * enforced.
     */
    private String verificationCode;

    @Override
    public String toString() {
        // Prints guardianName before schoolId, not in declaration order; nulls print as null.
        return "ParentInfoCodeModel{" +
                "guardianName='" + guardianName + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", guardianStatus='" + guardianStatus + '\'' +
                ", verificationCode='" + verificationCode + '\'' +
                '}';
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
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

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
