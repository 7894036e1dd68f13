/*
 * Holds the textbook record from YxApi.getInitRecord as id and display-name pairs for book
 * content, book, stage, subject and version. Unlike the request model it has both getters and
 * setters, so a caller can read the stored values and also change them locally.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;

/**
 * YxApi.getInitRecord 返回的数据
 */
public class RecordResultModel implements Serializable {

    /**
     * The class implements Serializable but declares no serialVersionUID, so Java computes one
     * from the class shape. Adding, removing or retyping a field therefore makes copies serialized
     * earlier unreadable.
     */
    private String bookContent;
    private String bookContentName;
    private String bookId;
    private String bookName;
    /**
     * These names differ from RecordRespModel's: bookId against book, bookContent against
     * bookcontent, and stage and stageName against phaseName. Moving a record into a request needs
     * a field-by-field copy.
     */
    private String stage;
    private String stageName;
    private String subject;
    private String subjectName;
    private String version;
    private String versionName;

    public String getBookContent() {
        return bookContent;
    }

    public void setBookContent(String bookContent) {
        this.bookContent = bookContent;
    }

    public String getBookContentName() {
        return bookContentName;
    }

    public void setBookContentName(String bookContentName) {
        this.bookContentName = bookContentName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
