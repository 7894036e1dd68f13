/*
 * Holds three text values: a version id, a phase name and a subject.
 */
package com.rennomex.hrbeducationyun.db.model;

public class RegisterRespModel {

    /**
     * versionId : 10000
     * phaseName : 高中
     * subject : 语文
     */

    private String versionId;
    private String phaseName;
    private String subject;

    @Override
    public String toString() {
        return "RegisterRespModel{" +
                "versionId='" + versionId + '\'' +
                ", phaseName='" + phaseName + '\'' +
                ", subject='" + subject + '\'' +
                '}';
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * getPhase and setPhase read and write the phaseName field, and getVersion and setVersion
     * below act on versionId, so the accessor names differ from the field names that toString
     * prints.
     */
    public String getPhase() {
        return phaseName;
    }

    public void setPhase(String phase) {
        this.phaseName = phase;
    }

    public String getVersion() {
        return versionId;
    }

    public void setVersion(String version) {
        this.versionId = version;
    }
}
