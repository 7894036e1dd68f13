/*
 * Homework view result with an evaluation text, a question type, and a list whose entries each
 * pair an order number with a point value.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.getSeeHomeWork, YxApi.getSeeHomeWorkV02 返回的数据
 */
public class SeeHomeWorkRsepModel {

    private String evaluation;
    /**
     * getList returns the stored list itself, which is null if never set, so check it before
     * iterating.
     */
    private List<ListBean> list;
    private String quesType;

    public String getEvaluation() {
        return evaluation;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getQuesType() {
        return quesType;
    }

    public static class ListBean {

        private int order;
        private int point;

        public int getOrder() {
            return order;
        }

        public int getPoint() {
            return point;
        }
    }
}
