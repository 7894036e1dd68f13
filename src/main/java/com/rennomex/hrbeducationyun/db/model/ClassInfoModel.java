/*
 * Lists the classes a teacher teaches, as a response code, a message and a list of ClasStringsBean
 * entries, one per class. Both the outer class and the entry are Serializable, so the whole list
 * can be serialized as one object; any field added later must be Serializable as well, or
 * serialization fails.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * 老师任课的班级信息
 */
public class ClassInfoModel implements Serializable{

    /**
     * code : 200
     * message : ok
     * clasStrings : [{"classId":"872559","classNick":"二(6)","isapply":false}]
     */

    private int code;
    private String message;
    /**
     * Null if never set, so it needs a check before iteration.
     */
    private List<ClasStringsBean> clasStrings;

    @Override
    public String toString() {
        return "ClassInfoModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", clasStrings=" + clasStrings +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ClasStringsBean> getClasStrings() {
        return clasStrings;
    }

    public void setClasStrings(List<ClasStringsBean> clasStrings) {
        this.clasStrings = clasStrings;
    }

    public static class ClasStringsBean implements Serializable{

        /**
         * classId : 872559
         * classNick : 二(6)
         * isapply : false
         */

        private String classId;
        private String classNick;
        private String classGradeName;
        private boolean isapply;

        @Override
        public String toString() {
            // Ends with a newline, so that when printed inside the outer list each class appears
            // on its own line.
            return "ClasStringsBean{" +
                    "classId='" + classId + '\'' +
                    ", classNick='" + classNick + '\'' +
                    ", classGradeName='" + classGradeName + '\'' +
                    ", isapply='" + isapply + '\'' +
                    '}' + "\n";
        }

        public String getClassGradeName() {
            // A null or the literal text "null" reads as empty, while getClassNick maps only null,
            // so a name stored as "null" still shows there.
            if (classGradeName == null || classGradeName.equals("null")) {
                return "";
            }
            return classGradeName;
        }

        public void setClassGradeName(String classGradeName) {
            this.classGradeName = classGradeName;
        }

        public boolean isapply() {
            return isapply;
        }

        public void setIsapply(boolean isapply) {
            this.isapply = isapply;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassNick() {
            return classNick == null ? "" : classNick;
        }

        public void setClassNick(String classNick) {
            this.classNick = classNick;
        }

    }
}
