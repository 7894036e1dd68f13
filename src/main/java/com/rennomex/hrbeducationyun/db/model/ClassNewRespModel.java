/*
 * Describes one class, with its school, head-teacher flag, headcount and grade details, and is
 * stored as a row of the tb_class table through ORMLite. Unlike the children model it declares no
 * generated id column; identity comes from classId through equals and hashCode instead, so a set
 * or map keeps one entry per class. Being Serializable, an instance can also be serialized whole.
 */
package com.rennomex.hrbeducationyun.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * classId: 9212150350094226a8ea17906cb288c3,
 * classNick: 一年级(二)班,
 * id_duty: true,
 * message: 班级信息,
 * schoolId: 9212150350094226a8ea17906cb288c3,
 * schoolNick: ,
 * totalCount: 0,
 * NULL	 classGrade
 * NULL	 classGradeName
 * NULL	 isNursery
 */
@DatabaseTable(tableName = "tb_class")
public class ClassNewRespModel implements Serializable {
    /**
     * 班级ID
     */
    @DatabaseField(columnName = "classId")
    public String classId;
    /**
     * 班级的名字
     */
    @DatabaseField(columnName = "classNick")
    public String classNick;
    /**
     * 班主任
     */
    @DatabaseField(columnName = "id_duty")
    public boolean id_duty;
    /**
     * 班级信息
     */
    @DatabaseField(columnName = "message")
    public String message;
    /**
     * 学校ID
     */
    @DatabaseField(columnName = "schoolId")
    public String schoolId;
    /**
     * 学校名字
     */
    @DatabaseField(columnName = "schoolNick")
    public String schoolNick;
    /**
     * 班级的人数
     */
    @DatabaseField(columnName = "totalCount")
    public int totalCount;
    /**
     * 班级年级，是否是幼儿园
     */
    @DatabaseField(columnName = "classGrade")
    public String classGrade;
    /**
     * classGradeName and isNursery are plain strings read and written as stored, except that
     * getClassGradeName cleans its value on the way out.
     */
    @DatabaseField(columnName = "classGradeName")
    public String classGradeName;
    @DatabaseField(columnName = "isNursery")
    public String isNursery;

    public String getClassGrade() {
        return classGrade;
    }

    public void setClassGrade(String classGrade) {
        this.classGrade = classGrade;
    }

    public String getClassGradeName() {
        // Null and the literal text "null" both read as an empty string; any other value passes
        // through, so an empty stored value stays empty.
        if (classGradeName == null || classGradeName.equals("null")) {
            return "";
        }
        return classGradeName;
    }

    public void setClassGradeName(String classGradeName) {
        this.classGradeName = classGradeName;
    }


    public int getTotalCount() {
        // An int, so a missing count reads as 0, as in the sample.
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassNick() {
        // Only null maps to empty here; the literal text "null" passes through.
        return classNick == null ? "" : classNick;
    }

    public void setClassNick(String classNick) {
        this.classNick = classNick;
    }

    /**
     * The accessor names follow the field's underscore spelling, isId_duty and setId_duty, so the
     * bean property is id_duty.
     */
    public boolean isId_duty() {
        return id_duty;
    }

    public void setId_duty(boolean id_duty) {
        this.id_duty = id_duty;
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

    public String getIsNursery() {
        return isNursery;
    }

    public void setIsNursery(String isNursery) {
        this.isNursery = isNursery;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so it can show null where the getters return an empty string.
        return "ClassNewRespModel{" +
                "classId='" + classId + '\'' +
                ", classNick='" + classNick + '\'' +
                ", id_duty=" + id_duty +
                ", message='" + message + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schoolNick='" + schoolNick + '\'' +
                ", totalCount=" + totalCount +
                ", classGrade='" + classGrade + '\'' +
                ", classGradeName='" + classGradeName + '\'' +
                ", isNursery='" + isNursery + '\'' +
                '}';
    }

    /**
     * equality depends only on classId, so two rows for the same class compare equal even if other
     * fields differ. Null, other types and a differing classId compare unequal; two null classIds
     * compare equal. hashCode is overridden to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClassNewRespModel)) return false;
        // Goes through getClassId, which returns the raw field, so the comparison sees exactly the
        // stored ids.
        String otherId = ((ClassNewRespModel) o).getClassId();
        return classId == null ? otherId == null : classId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal classIds give equal hashes, and a null classId hashes to 0 on both
        // sides.
        return classId == null ? 0 : classId.hashCode();
    }
}
