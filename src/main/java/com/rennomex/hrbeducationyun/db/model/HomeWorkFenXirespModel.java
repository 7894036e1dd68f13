/*
 * Nests one HomeworkClassForMonthReportBean, which holds a homework count and a list of KnowsBean,
 * each a knowledge id, name and rate. KnowsBean is declared directly in the outer class rather
 * than inside the report bean, so it can be referred to on its own.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Response of YxApi#getFenXiHeader.
 */
public class HomeWorkFenXirespModel {

    private HomeworkClassForMonthReportBean homeworkClassForMonthReport;

    public HomeworkClassForMonthReportBean getHomeworkClassForMonthReport() {
        return homeworkClassForMonthReport;
    }

    public static class HomeworkClassForMonthReportBean {

        private int homeworkCount;
        private List<KnowsBean> knows;

        public int getHomeworkCount() {
            return homeworkCount;
        }

        public List<KnowsBean> getKnows() {
            return knows;
        }
    }

    public static class KnowsBean {

        private int knowId;
        private String knowName;
        /**
         * A double with no range check here.
         */
        private double rate;

        public int getKnowId() {
            return knowId;
        }

        public String getKnowName() {
            return knowName;
        }

        public double getRate() {
            return rate;
        }
    }
}
