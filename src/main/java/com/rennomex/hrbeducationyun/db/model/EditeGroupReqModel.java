/*
 * Carries a group's id, name and description, together with the list of teacher ids in the group.
 * The setter keeps the list reference it is given rather than a copy, so changes the caller makes
 * to that list afterwards show up here. Fields left unset stay null.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Request body of YxApi#postaddGroup.
 */
public class EditeGroupReqModel {

    private String groupDesc;
    private String groupId;
    private String groupName;
    private List<String> teacher_id;

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setTeacher_id(List<String> teacher_id) {
        this.teacher_id = teacher_id;
    }
}
