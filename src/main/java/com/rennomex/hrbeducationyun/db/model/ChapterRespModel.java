/*
 * Wraps a single book string returned for a chapter query, with a getter, a setter and a toString
 * that quotes it.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * 返回章节结果
 */
public class ChapterRespModel {

    private String book;

    @Override
    public String toString() {
        return "ChapterRespModel{" +
                "book='" + book + '\'' +
                '}';
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }
}
