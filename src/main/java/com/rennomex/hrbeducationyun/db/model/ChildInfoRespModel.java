/*
 * One child's name, ID card number, school nick, class nick and guardianStatus, all strings as
 * received. It has getters only.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#postchildinfo.
 */
public class ChildInfoRespModel {

    private String name;
    private String idCard;
    private String schoolNick;
    private String ownerClassNick;
    private String guardianStatus;

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getSchoolNick() {
        return schoolNick;
    }

    public String getOwnerClassNick() {
        return ownerClassNick;
    }

    public String getGuardianStatus() {
        return guardianStatus;
    }
}
