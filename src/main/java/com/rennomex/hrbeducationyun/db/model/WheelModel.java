/*
 * Pairs a wheel id with a wheel name, both strings, with getters, setters and a toString for logs.
 */
package com.rennomex.hrbeducationyun.db.model;

public class WheelModel {
    private String wheelId;
    private String wheelName;

    @Override
    public String toString() {
        // Both values print quoted, for example WheelModel{wheelId='3', wheelName='x'}, and unset
        // ones print as 'null'.
        return "WheelModel{" +
                "wheelId='" + wheelId + '\'' +
                ", wheelName='" + wheelName + '\'' +
                '}';
    }

    public String getWheelName() {
        return wheelName;
    }

    public void setWheelName(String wheelName) {
        this.wheelName = wheelName;
    }

    public String getWheelId() {
        return wheelId;
    }

    public void setWheelId(String wheelId) {
        this.wheelId = wheelId;
    }
}
