/*
 * Describes one group: its id, name, gruopDesc, people count and a member list of UserListBean id
 * and nick pairs. The count is a string and is never compared with the size of userList here. Both
 * types are Serializable.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response item of YxApi#getGroupManagList.
 */
public class GroupManagementRespModel implements Serializable {

    private String groupId;
    private String groupName;
    private String groupPeopleNum;
    private String gruopDesc;
    private List<UserListBean> userList;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPeopleNum() {
        return groupPeopleNum;
    }

    public String getGruopDesc() {
        return gruopDesc;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class UserListBean implements Serializable {

        private String userId;
        private String userNick;

        public String getUserId() {
            return userId;
        }

        public String getUserNick() {
            return userNick;
        }
    }
}
