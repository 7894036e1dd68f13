/*
 * Holds a subject name and a clicked flag with plain accessors; the flag starts false, and its
 * getter is isclicked().
 */
package com.rennomex.hrbeducationyun.db.model;

public class JobListModel {
    private String subjectname;
    private boolean isclicked;


    @Override
    public String toString() {
        return "JobListModel{" +
                "subjectname='" + subjectname + '\'' +
                ", isclicked=" + isclicked +
                '}';
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    /**
     * Returns false until setIsclicked(true) has been called.
     */
    public boolean isclicked() {
        return isclicked;
    }

    public void setIsclicked(boolean isclicked) {
        this.isclicked = isclicked;
    }
}
