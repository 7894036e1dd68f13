/*
 * One object per class, grouping that class's member ids. Only guardianIds and teacherIds are
 * exposed through getters.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Request body of YxApi#getTeacherCheck.
 * Response item of YxApi#postClassIdGetStudentId.
 */
public class ClassIdGetStudentIdRespModel {

    /**
     * classId and studentIds have no accessors: the app only sends them back to the server as it
     * got them (getTeacherCheck, the class notice and homework requests).
     */
    private String classId;
    private List<String> studentIds;
    private List<String> guardianIds;
    private List<String> teacherIds;

    public List<String> getGuardianIds() {
        return guardianIds;
    }

    public List<String> getTeacherIds() {
        return teacherIds;
    }
}
