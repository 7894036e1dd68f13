/*
 * Builds a test request from a rangeRadio and difficultyRadio choice, a bookcontentsIds list, an
 * existingQues list, knowledge points and type/count pairs. The outer object is write-only except
 * rangeRadio, which can also be read back. KnowsBean items have full getters and setters, while
 * QuesTypeNumListBean is write-only and pairs a type string with an int n.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of YxApi#changeTest and YxApi#getIntelligentTest.
 */
public class IntelligentTestReqModel {

    private String rangeRadio;
    private List<String> bookcontentsIds;
    private String difficultyRadio;
    private List<String> existingQues;
    private List<KnowsBean> knows;
    private List<QuesTypeNumListBean> quesTypeNumList;

    public String getRangeRadio() {
        return rangeRadio;
    }

    public void setRangeRadio(String rangeRadio) {
        this.rangeRadio = rangeRadio;
    }

    public void setBookcontentsIds(List<String> bookcontentsIds) {
        this.bookcontentsIds = bookcontentsIds;
    }

    public void setDifficultyRadio(String difficultyRadio) {
        this.difficultyRadio = difficultyRadio;
    }

    public void setExistingQues(List<String> existingQues) {
        this.existingQues = existingQues;
    }

    public void setKnows(List<KnowsBean> knows) {
        this.knows = knows;
    }

    public void setQuesTypeNumList(List<QuesTypeNumListBean> quesTypeNumList) {
        this.quesTypeNumList = quesTypeNumList;
    }

    /**
     * KnowsBean implements Serializable but the outer class does not, so java.io serialization
     * works on a KnowsBean alone and fails with NotSerializableException on the whole request.
     */
    public static class KnowsBean implements Serializable {

        private List<String> bookContentIds;
        /**
         * knowledgeId is an int while bookContentIds holds Strings, so ids of the two kinds need
         * conversion before they can be compared.
         */
        private int knowledgeId;
        private String knowledgeName;
        private int orderNum;

        public List<String> getBookContentIds() {
            return bookContentIds;
        }

        public void setBookContentIds(List<String> bookContentIds) {
            this.bookContentIds = bookContentIds;
        }

        public int getKnowledgeId() {
            return knowledgeId;
        }

        public void setKnowledgeId(int knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }
    }

    public static class QuesTypeNumListBean {

        /**
         * n stays 0 if setN is never called.
         */
        private int n;
        private String type;

        public void setN(int n) {
            this.n = n;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
