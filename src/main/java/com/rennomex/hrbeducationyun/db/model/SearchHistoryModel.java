/*
 * Keeps a list of ClassInner entries, each holding one content name; the outer and nested classes
 * are both Serializable.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

public class SearchHistoryModel implements Serializable {
    /**
     * mList is public and starts null, so a list must be set before entries are added.
     */
    public List<ClassInner> mList;

    public List<ClassInner> getmList() {
        return mList;
    }

    public void setmList(List<ClassInner> list) {
        mList = list;
    }

    @Override
    public String toString() {
        // Each level appends a newline after its closing brace, so each printed entry ends its
        // line.
        return "SearchHistoryModel{" +
                "mList='" + mList + '\'' +
                '}' + "\n";
    }

    public static class ClassInner implements Serializable {

        private String contentName;

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String content) {
            this.contentName = content;
        }

        @Override
        public String toString() {
            return "ClassInner{" +
                    "contentName='" + contentName + '\'' +
                    '}' + "\n";
        }
    }


}
