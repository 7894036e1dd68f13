/*
 * Carries one child record: identity fields, the school and class it belongs to by id and by
 * display nick, a guardian status and an image reference. Every field is a public String, so
 * callers may read or write them directly or through the matching getters and setters, which add
 * no checks or conversion. It implements Serializable, and since every field is a String an
 * instance can go through Java serialization as is.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;

public class MyChildModel implements Serializable {

    /**
     * guardianStatus : 4
     * ownerClassId : d404163a-e1ef-459d-9ea4-70b24640b5a7
     * ownerClassNick : 高级班
     * schoolNick : 测试学校
     * schoolid : 7bf84856-9731-40cc-9203-5bd0ce45b5a3
     */

    public String guardianStatus;
    public String idCard;
    public String schoolid;
    public String schoolNick;
    public String ownerClassId;
    public String ownerClassNick;
    public String name;
    public String id;
    public String faceImg;

    @Override
    public String toString() {
        // Builds a debug string listing all nine fields in declaration order; a null field prints
        // as the word null rather than throwing, because string concatenation converts null that
        // way.
        return "MyChildModel{" +
                "guardianStatus='" + guardianStatus + '\'' +
                ", idCard='" + idCard + '\'' +
                ", schoolid='" + schoolid + '\'' +
                ", schoolNick='" + schoolNick + '\'' +
                ", ownerClassId='" + ownerClassId + '\'' +
                ", ownerClassNick='" + ownerClassNick + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", faceImg='" + faceImg + '\'' +
                '}';
    }

    /**
     * Setters store the given reference as is, including null or empty strings; nothing is trimmed
     * or validated.
     */
    public String getGuardianStatus() {
        return guardianStatus;
    }

    public void setGuardianStatus(String guardianStatus) {
        this.guardianStatus = guardianStatus;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getSchoolNick() {
        return schoolNick;
    }

    public void setSchoolNick(String schoolNick) {
        this.schoolNick = schoolNick;
    }

    public String getOwnerClassId() {
        return ownerClassId;
    }

    public void setOwnerClassId(String ownerClassId) {
        this.ownerClassId = ownerClassId;
    }

    public String getOwnerClassNick() {
        return ownerClassNick;
    }

    public void setOwnerClassNick(String ownerClassNick) {
        this.ownerClassNick = ownerClassNick;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }
}
