/*
 * Wraps a single stage name string with a getter, a setter and a toString that prints it, showing
 * null as null.
 */
package com.rennomex.hrbeducationyun.db.model;

public class StageRespModel {
    /**
     * stageName : 初中
     */

    private String stageName;

    @Override
    public String toString() {
        return "StageRespModel{" +
                "stageName='" + stageName + '\'' +
                '}';
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
}
