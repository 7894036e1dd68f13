/*
 * Carries a phase and a subject for the edition query; either stays null if it is not set.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Request body of YxApi#getEdition.
 */
public class EditionRespModel {

    private String phase;
    private String subject;

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
