/*
 * Wraps a list of attendance records, one AttendanceLstBean each. A record carries a long date, a
 * type, a times string, four sign slots numbered 1 to 4 (each a status and a time) and six time
 * scopes numbered 1 to 6 (each with a text). The shapes do not line up one to one: there are six
 * timeScope fields but only four signStatus and signTime pairs, and nothing here links a scope
 * number to a slot number. Every member is read-only.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Response of YxApi#getHistoryTeacherSignIn.
 */
public class HistoryTeacherSignInRespModel {

    private List<AttendanceLstBean> attendanceLst;

    public List<AttendanceLstBean> getAttendanceLst() {
        return attendanceLst;
    }

    public static class AttendanceLstBean {

        /**
         * A long, not a string like the sign times; this class does not fix its unit.
         */
        private long date;
        /**
         * The statuses are ints, so a record without a status reads as 0 and cannot be told apart
         * from an explicit 0.
         */
        private int signStatus1;
        private int signStatus2;
        private int signStatus3;
        private int signStatus4;
        private String signTime1;
        private String signTime2;
        private String signTime3;
        private String signTime4;
        private String timeScope1;
        private String timeScope2;
        private String timeScope3;
        private String timeScope4;
        private String timeScope5;
        private String timeScope6;
        private String timeScopeText1;
        private String timeScopeText2;
        private String timeScopeText3;
        private String timeScopeText4;
        private String timeScopeText5;
        private String timeScopeText6;
        /**
         * A string that is not checked against how many sign slots are filled.
         */
        private String times;
        private int type;

        public long getDate() {
            return date;
        }

        public int getSignStatus1() {
            return signStatus1;
        }

        public int getSignStatus2() {
            return signStatus2;
        }

        public int getSignStatus3() {
            return signStatus3;
        }

        public int getSignStatus4() {
            return signStatus4;
        }

        public String getSignTime1() {
            return signTime1;
        }

        public String getSignTime2() {
            return signTime2;
        }

        public String getSignTime3() {
            return signTime3;
        }

        public String getSignTime4() {
            return signTime4;
        }

        public String getTimeScope1() {
            return timeScope1;
        }

        public String getTimeScope2() {
            return timeScope2;
        }

        public String getTimeScope3() {
            return timeScope3;
        }

        public String getTimeScope4() {
            return timeScope4;
        }

        public String getTimeScope5() {
            return timeScope5;
        }

        public String getTimeScope6() {
            return timeScope6;
        }

        public String getTimeScopeText1() {
            return timeScopeText1;
        }

        public String getTimeScopeText2() {
            return timeScopeText2;
        }

        public String getTimeScopeText3() {
            return timeScopeText3;
        }

        public String getTimeScopeText4() {
            return timeScopeText4;
        }

        public String getTimeScopeText5() {
            return timeScopeText5;
        }

        public String getTimeScopeText6() {
            return timeScopeText6;
        }

        public String getTimes() {
            return times;
        }

        public int getType() {
            return type;
        }
    }
}
