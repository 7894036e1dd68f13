/*
 * Read-only pair of a title and its content text, with no setters and no identifier.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * 常见问题（标题与解答），在 SetAdviseAct 中列出
 */
public class QuestionRespModel {

    private String content;
    private String title;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
