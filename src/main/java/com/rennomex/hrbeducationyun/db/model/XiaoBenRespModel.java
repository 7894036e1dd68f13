/*
 * Holds a code and a message beside two lists of nested beans: DaLeisBean entries with a dalei id,
 * name and schoolId, and XiaoLeisBean entries with a schoolId, xiaolei id and name. Both lists are
 * stored and returned by reference. toString prints each list through the list's own toString,
 * which calls the toString of each element.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

public class XiaoBenRespModel {

    /**
     * Primitive, so it reads 0 when unset.
     */
    private int code;
    private String message;
    /**
     * Null until set; an absent list prints as null, while an empty one prints as [].
     */
    private List<DaLeisBean> daLeis;
    /**
     * Kept apart from daLeis; nothing here groups XiaoLeisBean entries under a DaLeisBean.
     */
    private List<XiaoLeisBean> xiaoLeis;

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

    public List<DaLeisBean> getDaLeis() {
        return daLeis;
    }

    public void setDaLeis(List<DaLeisBean> daLeis) {
        this.daLeis = daLeis;
    }

    public List<XiaoLeisBean> getXiaoLeis() {
        return xiaoLeis;
    }

    public void setXiaoLeis(List<XiaoLeisBean> xiaoLeis) {
        this.xiaoLeis = xiaoLeis;
    }

    @Override
    public String toString() {
        return "XiaoBenRespModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", daLeis=" + daLeis +
                ", xiaoLeis=" + xiaoLeis +
                '}';
    }

    public static class XiaoLeisBean {

        /**
         * schoolId appears in both nested beans, but nothing here links an XiaoLeisBean to a
         * DaLeisBean by it or by any other field.
         */
        private String schoolId;
        private String xiaoleiId;
        private String xiaoleiName;

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getXiaoleiId() {
            return xiaoleiId;
        }

        public void setXiaoleiId(String xiaoleiId) {
            this.xiaoleiId = xiaoleiId;
        }

        public String getXiaoleiName() {
            return xiaoleiName;
        }

        public void setXiaoleiName(String xiaoleiName) {
            this.xiaoleiName = xiaoleiName;
        }

        @Override
        public String toString() {
            return "XiaoLeisBean{" +
                    "schoolId='" + schoolId + '\'' +
                    ", xiaoleiId='" + xiaoleiId + '\'' +
                    ", xiaoleiName='" + xiaoleiName + '\'' +
                    '}';
        }
    }

    /**
     * Three strings, all null until set; toString prints each one in quotes.
     */
    public static class DaLeisBean {

        private String daleiId;
        private String daleiName;
        private String schoolId;

        public String getDaleiId() {
            return daleiId;
        }

        public void setDaleiId(String daleiId) {
            this.daleiId = daleiId;
        }

        public String getDaleiName() {
            return daleiName;
        }

        public void setDaleiName(String daleiName) {
            this.daleiName = daleiName;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        @Override
        public String toString() {
            return "DaLeisBean{" +
                    "daleiId='" + daleiId + '\'' +
                    ", daleiName='" + daleiName + '\'' +
                    ", schoolId='" + schoolId + '\'' +
                    '}';
        }
    }
}
