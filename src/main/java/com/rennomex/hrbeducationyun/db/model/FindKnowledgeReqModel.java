/*
 * Wraps one list of book content id strings with a getter, a setter and a toString that prints it;
 * the list starts as null.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

public class FindKnowledgeReqModel {

    private List<String> bookcontentsIds;

    @Override
    public String toString() {
        return "FindKnowledgeReqModel{" +
                "bookcontentsIds=" + bookcontentsIds +
                '}';
    }

    public List<String> getBookcontentsIds() {
        return bookcontentsIds;
    }

    public void setBookcontentsIds(List<String> bookcontentsIds) {
        this.bookcontentsIds = bookcontentsIds;
    }
}
