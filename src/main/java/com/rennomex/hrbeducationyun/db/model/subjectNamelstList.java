/*
 * Wraps one list of strings. The field shares the class name, is reached through getList and
 * setList, and is printed under the label list.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

public class subjectNamelstList {

    /**
     * Package-private, so classes in this package can read or replace it directly without going
     * through setList.
     */
    List<String> subjectNamelstList;

    @Override
    public String toString() {
        return "subjectNamelstList{" +
                "list=" + subjectNamelstList +
                '}';
    }

    public List<String> getList() {
        return subjectNamelstList;
    }

    public void setList(List<String> list) {
        this.subjectNamelstList = list;
    }
}
