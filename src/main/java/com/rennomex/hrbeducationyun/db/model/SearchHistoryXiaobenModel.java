/*
 * Follows the same list-of-names shape as SearchHistoryModel, using its own nested
 * ClassInnerxiaoben type; both classes are Serializable.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

public class SearchHistoryXiaobenModel implements Serializable {
    public List<ClassInnerxiaoben> mList;

    public List<ClassInnerxiaoben> getmList() {
        return mList;
    }

    /**
     * The setter keeps the given list reference, so later changes to that list are seen through
     * getmList.
     */
    public void setmList(List<ClassInnerxiaoben> list) {
        mList = list;
    }

    @Override
    public String toString() {
        return "SearchHistoryModel{" +
                "mList='" + mList + '\'' +
                '}' + "\n";
    }

    public static class ClassInnerxiaoben implements Serializable {

        private String contentName;

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String content) {
            // The parameter is named content but fills contentName; null is stored as is.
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
