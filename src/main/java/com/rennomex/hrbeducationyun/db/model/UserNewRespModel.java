/*
 * Maps a user record to the ORMLite table tb_user, one column per annotated field, each column
 * named the same as its field. The fields are public and also have getters and setters, so code
 * can read or change them either way, and ORMLite fills them when it reads a row. toString lists
 * all eleven field values for logging.
 */
package com.rennomex.hrbeducationyun.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * No field is marked as an id or generated id, so ORMLite calls that work by id, such as update or
 * queryForId, cannot be used on this table, and rows have to be found by querying other columns.
 * ORMLite builds instances through the no-argument constructor, which here is the implicit default
 * one.
 */
@DatabaseTable(tableName = "tb_user")
public class UserNewRespModel {

    /**
     * Stored as a boolean column that is false until set; its getter is isIs_Principal, built from
     * the field name.
     */
    @DatabaseField(columnName = "is_Principal")
    public boolean is_Principal;
    @DatabaseField(columnName = "jwt")
    public String jwt;
    @DatabaseField(columnName = "roleId")
    public String roleId;

    @DatabaseField(columnName = "roleName")
    public String roleName;

    @DatabaseField(columnName = "schoolId")
    public String schoolId;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    @DatabaseField(columnName = "schoolNick")
    public String schoolNick;

    @DatabaseField(columnName = "area_id_province")
    public String area_id_province;

    @DatabaseField(columnName = "area_id_city")
    public String area_id_city;

    @DatabaseField(columnName = "area_id_district")
    public String area_id_district;

    @DatabaseField(columnName = "schoolAddress")
    public String schoolAddress;

    @DatabaseField(columnName = "schoolType")
    public String schoolType;


    public boolean isIs_Principal() {
        return is_Principal;
    }

    public void setIs_Principal(boolean is_Principal) {
        this.is_Principal = is_Principal;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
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

    public String getArea_id_province() {
        return area_id_province;
    }

    public void setArea_id_province(String area_id_province) {
        this.area_id_province = area_id_province;
    }

    public String getArea_id_city() {
        return area_id_city;
    }

    public void setArea_id_city(String area_id_city) {
        this.area_id_city = area_id_city;
    }

    public String getArea_id_district() {
        return area_id_district;
    }

    public void setArea_id_district(String area_id_district) {
        this.area_id_district = area_id_district;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    @Override
    public String toString() {
        // Strings print quoted and the boolean prints bare, so a new instance shows
        // is_Principal=false and every string column as 'null'.
        return "UserNewRespModel{" +
                "is_Principal=" + is_Principal +
                ", jwt='" + jwt + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schoolNick='" + schoolNick + '\'' +
                ", area_id_province='" + area_id_province + '\'' +
                ", area_id_city='" + area_id_city + '\'' +
                ", area_id_district='" + area_id_district + '\'' +
                ", schoolAddress='" + schoolAddress + '\'' +
                ", schoolType='" + schoolType + '\'' +
                '}';
    }
}
