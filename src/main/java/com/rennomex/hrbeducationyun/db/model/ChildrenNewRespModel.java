/*
 * Describes one child with class, school, student and grade details, and is stored as a row of the
 * tb_children table through ORMLite, each annotated field mapping to the column named beside it.
 * The id column is generated on insert and has no accessors, so only ORMLite and toString see it.
 * A few getters reshape values on the way out instead of returning them raw, so code reading the
 * public fields directly can see different values than code using the getters.
 */
package com.rennomex.hrbeducationyun.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * classId
 * classNick
 * message
 * schoolId
 * schoolNick
 * studentId 幼儿ID
 * studentImgs 用户头像地址
 * studentName 学生名字
 * NULL	 classGrade  班级年级
 * studentNo  班级学号
 * NULL	 classGradeName  班级年级名字
 * NULL	 isNursery  是否是幼儿
 */
@DatabaseTable(tableName = "tb_children")
public class ChildrenNewRespModel {

    /**
     * ORMLite fills this in when the row is created; a new instance holds 0 until it is stored.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * 班级id
     */
    @DatabaseField(columnName = "classId")
    public String classId;
    /**
     * 班级昵称
     */
    @DatabaseField(columnName = "classNick")
    public String classNick;
    /**
     * message
     */
    @DatabaseField(columnName = "message")
    public String message;
    /**
     * 学校ID
     */
    @DatabaseField(columnName = "schoolId")
    public String schoolId;
    /**
     * 学校的名称
     */
    @DatabaseField(columnName = "schoolNick")
    public String schoolNick;
    /**
     * 学生ID
     */
    @DatabaseField(columnName = "studentId")
    public String studentId;
    /**
     * 头像
     */
    @DatabaseField(columnName = "studentImgs")
    public String studentImgs;
    /**
     * 姓名
     */
    @DatabaseField(columnName = "studentName")
    public String studentName;
    /**
     * 学生的编号
     */
    @DatabaseField(columnName = "studentNo")
    public String studentNo;
    /**
     * 是否是幼儿
     */
    @DatabaseField(columnName = "isNursery")
    public String isNursery;
    /**
     * 班级年级
     */
    @DatabaseField(columnName = "classGrade")
    public String classGrade;
    /**
     * 班级年级的名字
     */
    @DatabaseField(columnName = "classGradeName")
    public String classGradeName;

    public String getClassGrade() {
        return classGrade;
    }


    public void setClassGrade(String classGrade) {
        this.classGrade = classGrade;
    }

    public String getClassGradeName() {
        // Both a real null and the literal text "null" become an empty string, so a missing grade
        // name shows as blank; for example, a stored value "null" returns "".
        if (classGradeName == null || classGradeName.equals("null")) {
            return "";
        }
        return classGradeName;
    }

    public void setClassGradeName(String classGradeName) {
        this.classGradeName = classGradeName;
    }


    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassNick() {
        // Null becomes an empty string; the literal text "null" is not filtered here, unlike in
        // getClassGradeName.
        return classNick == null ? "" : classNick;
    }

    public void setClassNick(String classNick) {
        this.classNick = classNick;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolNick() {
        return schoolNick;
    }

    public void setSchoolNick(String schoolNick) {
        this.schoolNick = schoolNick;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentImgs() {
        return studentImgs;
    }

    public void setStudentImgs(String studentImgs) {
        this.studentImgs = studentImgs;
    }

    public String getStudentNo() {
        // The reverse of the mapping in getClassGradeName: null or an empty value both come back
        // as the literal text "null", so callers must test for that text rather than for
        // emptiness; a row with no number yields "null".
        if (studentNo == null || studentNo.equals("")) {
            return "null";
        }
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getIsNursery() {
        return isNursery;
    }

    public void setIsNursery(String isNursery) {
        this.isNursery = isNursery;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    @Override
    public String toString() {
        // Prints the raw fields, including id, so it shows null where the getters above would give
        // "" or "null".
        return "ChildrenNewRespModel{" +
                "id=" + id +
                ", classId='" + classId + '\'' +
                ", classNick='" + classNick + '\'' +
                ", message='" + message + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schoolNick='" + schoolNick + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentImgs='" + studentImgs + '\'' +
                ", studentName='" + studentName + '\'' +
                ", studentNo='" + studentNo + '\'' +
                ", isNursery='" + isNursery + '\'' +
                ", classGrade='" + classGrade + '\'' +
                ", classGradeName='" + classGradeName + '\'' +
                '}';
    }
}
