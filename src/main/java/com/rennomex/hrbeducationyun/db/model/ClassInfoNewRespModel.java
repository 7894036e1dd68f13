/*
 * Describes one class returned by the server, with its id, name and grade plus the response code
 * and message, and carries an isChoose flag that starts false and is changed through setChoose.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * classId : 11b572b0444f4e8dbd89803226089c40
 * classNick : 10级汽保2班
 * code : 200
 * grade : 10
 * message : ok
 * isChoose : false
 */

public class ClassInfoNewRespModel {

    private String classId;
    private String classNick;
    private int code;
    private String grade;
    private String message;
    /**
     * The accessors are isChoose and setChoose, so by JavaBeans naming the property is choose
     * rather than isChoose.
     */
    private boolean isChoose;

    @Override
    public String toString() {
        // Prints isChoose in quotes like the string fields, even though it is a boolean.
        return "ClassInfoNewRespModel{" +
                "classId='" + classId + '\'' +
                ", classNick='" + classNick + '\'' +
                ", code=" + code +
                ", grade='" + grade + '\'' +
                ", message='" + message + '\'' +
                ", isChoose='" + isChoose + '\'' +
                '}';
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassNick() {
        return classNick;
    }

    public void setClassNick(String classNick) {
        this.classNick = classNick;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
