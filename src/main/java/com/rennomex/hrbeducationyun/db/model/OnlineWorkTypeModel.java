/*
 * Mutable, Serializable container of four lists, each holding order/quesType pairs in its own
 * nested type. The outer class and all four nested types implement Serializable, so the whole
 * graph can be written with java.io serialization. This holds only if the List implementations
 * assigned are serializable too, as ArrayList is. Each getter returns the stored list itself, so
 * edits made through it change this object.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * 在线作业按题型分组的题号（选择、填空、阅读、简答），在 OnLineWorkScanActNew 与 OnlineWorkSpecialAct 之间传递
 */
public class OnlineWorkTypeModel implements Serializable {

    private List<JiannDaBean> jiannDaList;
    private List<TongZhiBean> tongZhiList;
    private List<xuanZeBean> xuanZeList;
    private List<YueDuBean> yueDuList;

    public List<JiannDaBean> getJiannDaList() {
        return jiannDaList;
    }

    public void setJiannDaList(List<JiannDaBean> jiannDaList) {
        this.jiannDaList = jiannDaList;
    }

    public List<TongZhiBean> getTongZhiList() {
        return tongZhiList;
    }

    public void setTongZhiList(List<TongZhiBean> tongZhiList) {
        this.tongZhiList = tongZhiList;
    }

    public List<xuanZeBean> getXuanZeList() {
        return xuanZeList;
    }

    public void setXuanZeList(List<xuanZeBean> xuanZeList) {
        this.xuanZeList = xuanZeList;
    }

    public List<YueDuBean> getYueDuList() {
        return yueDuList;
    }

    public void setYueDuList(List<YueDuBean> yueDuList) {
        this.yueDuList = yueDuList;
    }

    public static class JiannDaBean implements Serializable {

        /**
         * order is an int and reads 0 until setOrder is called, so an unset bean looks like order
         * 0.
         */
        private int order;
        private String quesType;

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getQuesType() {
            return quesType;
        }

        public void setQuesType(String quesType) {
            this.quesType = quesType;
        }
    }

    /**
     * The four nested types share one shape but no common supertype, so a helper that reads order
     * and quesType must be written per type.
     */
    public static class TongZhiBean implements Serializable {

        private int order;
        private String quesType;

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getQuesType() {
            return quesType;
        }

        public void setQuesType(String quesType) {
            this.quesType = quesType;
        }
    }

    public static class YueDuBean implements Serializable {

        private int order;
        private String quesType;

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getQuesType() {
            return quesType;
        }

        public void setQuesType(String quesType) {
            this.quesType = quesType;
        }
    }

    /**
     * This type name starts with a lowercase letter, unlike the other three; refer to it exactly
     * as xuanZeBean.
     */
    public static class xuanZeBean implements Serializable {

        private int order;
        private String quesType;

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setQuesType(String quesType) {
            this.quesType = quesType;
        }
    }
}
