/*
 * Holds a teacher's remarks, school id and name as private strings with plain accessors; nothing
 * is validated or converted on the way in or out.
 */
package com.rennomex.hrbeducationyun.db.model;

public class TeacherInfoModel {
    /**
     * remarks : 1
     * schoolId : 87ace970-87d3-47de-a846-40e7c79b241b
     */

    private String remarks;
    private String schoolId;
    private String teachername;

    @Override
    public String toString() {
        // Prints remarks, schoolId and teachername in declaration order, showing nulls as null.
        return "TeacherInfoModel{" +
                "remarks='" + remarks + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", teachername='" + teachername + '\'' +
                '}';
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * getTeachername and setTeachername follow the all-lowercase field name teachername.
     */
    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }
}
