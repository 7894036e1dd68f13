/*
 * Maps one row of tb_app_module. The module id, name and unread count are read and changed through
 * accessors, while roleId and schoolId can only be set and tie the row to a role and a school.
 */
package com.rennomex.hrbeducationyun.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A home-page module of one school and role, with its unread count (table tb_app_module).
 */
@DatabaseTable(tableName = "tb_app_module")
public class AppModuleModel {

    /**
     * ORMLite fills the generated id on insert, so a new object holds 0 until it is created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "moduleId")
    private String moduleId;
    @DatabaseField(columnName = "moduleName")
    private String moduleName;
    @DatabaseField(columnName = "unRead")
    private int unRead;
    @DatabaseField(columnName = "roleId")
    private String roleId;
    @DatabaseField(columnName = "schoolId")
    private String schoolId;

    /**
     * ORMLite needs a no-argument constructor to build objects from query rows.
     */
    public AppModuleModel() {
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
