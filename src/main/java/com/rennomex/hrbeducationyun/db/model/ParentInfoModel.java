/*
 * Holds a guardian's details together with a child's name: a school id, the guardian's name, an id
 * card value, the child's name and a guardian status. schoolId is private while the other four
 * fields are public, so only schoolId must go through its accessor; the rest can also be set
 * directly, bypassing the setters.
 */
package com.rennomex.hrbeducationyun.db.model;

public class ParentInfoModel {
    /**
     * childrenName : 新的老的
     * guardianStatus : 1
     */

    private String schoolId;
    public String guardianName;
    public String idCard;
    public String childrenName;
    public String guardianStatus;

    @Override
    public String toString() {
        // Prints all five fields in declaration order for logging, with null shown as null.
        return "ParentInfoModel{" +
                "schoolId='" + schoolId + '\'' +
                ", guardianName='" + guardianName + '\'' +
                ", idCard='" + idCard + '\'' +
                ", childrenName='" + childrenName + '\'' +
                ", guardianStatus='" + guardianStatus + '\'' +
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

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getChildrenName() {
        return childrenName;
    }

    public void setChildrenName(String childrenName) {
        this.childrenName = childrenName;
    }

    public String getGuardianStatus() {
        return guardianStatus;
    }

    public void setGuardianStatus(String guardianStatus) {
        this.guardianStatus = guardianStatus;
    }
}
