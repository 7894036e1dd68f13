/*
 * Carries the textbook choice sent with YxApi.sendRecord. Book, chapter content, subject and
 * version each come as an id next to a display name, plus a phase name. Values go in only through
 * the setters, and nothing in this class reads them back.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.sendRecord 的请求体
 */
public class RecordRespModel {

    private String book;
    private String bookName;
    /**
     * Each id and its name are stored side by side. Nothing checks that a name matches its id, so
     * set both from the same source.
     */
    private String bookcontent;
    private String bookcontentName;
    private String phaseName;
    private String subject;
    private String subjectName;
    private String version;
    private String versionName;

    public void setBook(String book) {
        this.book = book;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookcontent(String bookcontent) {
        this.bookcontent = bookcontent;
    }

    public void setBookcontentName(String bookcontentName) {
        this.bookcontentName = bookcontentName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
