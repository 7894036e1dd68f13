/*
 * A class id and name pair, with setters as well as getters so it can also be built on the client.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Response item of YxApi#getBanJiQuanSpecia.
 */
public class BanJiQuan {

    private String classId;
    private String className;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
