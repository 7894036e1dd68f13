/*
 * Holds one assignment type offered for selection, pairing its name, grade code, id, start time
 * and description with a selected flag that a list can toggle; each string getter turns null into
 * an empty string, so callers can display or compare the value without null checks.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * 作业 新建作业类型
 */
public class AssignmentSetSelectModel {
    String typename;
    String typegrade;//年级代码
    String typeid;
    String typetime;//布置开始时间
    String typedes;//描述
    /**
     * Defaults to false, so a new instance starts unselected until setSelected is called.
     */
    boolean isSelected;//是否被选中


    public String getTypegrade() {

        return typegrade == null ? "" : typegrade;
    }

    public void setTypegrade(String typegrade) {
        this.typegrade = typegrade;
    }

    public String getTypeid() {
        return typeid == null ? "" : typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypetime() {
        return typetime == null ? "" : typetime;
    }

    public void setTypetime(String typetime) {
        this.typetime = typetime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean Selected) {
        isSelected = Selected;
    }


    public String getTypename() {
        return typename == null ? "" : typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getTypedes() {
        return typedes == null ? "" : typedes;
    }

    public void setTypedes(String typedes) {
        this.typedes = typedes;
    }
}
