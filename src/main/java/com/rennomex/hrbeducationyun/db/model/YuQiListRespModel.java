/*
 * Read-only per-student row with a name, an id and a count of unfinished items, exposed through
 * getters only.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getYuQiList 返回的数据
 */
public class YuQiListRespModel {

    private int notDoneCount;
    private String studentName;
    private String studentid;

    public int getNotDoneCount() {
        return notDoneCount;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentid() {
        return studentid;
    }
}
