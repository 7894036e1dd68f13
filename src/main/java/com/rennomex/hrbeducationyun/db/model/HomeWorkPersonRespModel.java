/*
 * Splits students into two lists: nosubmits, of NosubmitsBean, and submits, of NosubmitsBean2.
 * NosubmitsBean2 is the type for the submits list, and it carries the fuller record: duration,
 * finishedDate, mark, syntheticalMark, studentId and a read flag. NosubmitsBean has only avatar,
 * name and weijiaonum, and no student id.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Response of YxApi#postPersonList.
 */
public class HomeWorkPersonRespModel {

    private List<NosubmitsBean> nosubmits;
    private List<NosubmitsBean2> submits;

    public List<NosubmitsBean> getNosubmits() {
        return nosubmits;
    }

    public List<NosubmitsBean2> getSubmits() {
        return submits;
    }

    public static class NosubmitsBean {

        private String avatar;
        private String name;
        private String weijiaonum;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getWeijiaonum() {
            return weijiaonum;
        }
    }

    public static class NosubmitsBean2 {

        private String avatar;
        private String duration;
        private String finishedDate;
        /**
         * mark and syntheticalMark are both strings, so a score stays text until a caller parses
         * it.
         */
        private String mark;
        private String name;
        private String studentId;
        private String syntheticalMark;
        /**
         * Primitive, so an absent value reads as false.
         */
        private boolean isRead;

        public String getAvatar() {
            return avatar;
        }

        public String getDuration() {
            return duration;
        }

        public String getFinishedDate() {
            return finishedDate;
        }

        public String getMark() {
            return mark;
        }

        public String getName() {
            return name;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getSyntheticalMark() {
            return syntheticalMark;
        }

        public boolean isIsRead() {
            return isRead;
        }
    }
}
