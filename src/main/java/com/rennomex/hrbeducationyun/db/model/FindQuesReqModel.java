/*
 * Holds a difficulty level and a range value as strings, plus a list of KnowsBean entries. Each
 * entry gives an int id, a name, an order number and a list of book content ids. Only the nested
 * KnowsBean implements Serializable; the outer class does not.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

public class FindQuesReqModel {

    private String difficultyLevel;
    private String rangeRadio;
    /**
     * The field is knowIds, but its accessors are getKnows and setKnows. Code that maps by
     * JavaBeans property names sees knows, while code that reads fields directly sees knowIds.
     */
    private List<KnowsBean> knowIds;

    @Override
    public String toString() {
        // Ends with a plain '}' without the newline that KnowsBean.toString appends, so each
        // nested entry ends its own line but the whole model does not.
        return "FindQuesReqModel{" +
                "difficultyLevel='" + difficultyLevel + '\'' +
                ", rangeRadio='" + rangeRadio + '\'' +
                ", knowIds=" + knowIds +
                '}';
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getRangeRadio() {
        return rangeRadio;
    }

    public void setRangeRadio(String rangeRadio) {
        this.rangeRadio = rangeRadio;
    }

    public List<KnowsBean> getKnows() {
        return knowIds;
    }

    public void setKnows(List<KnowsBean> knows) {
        this.knowIds = knows;
    }

    /**
     * knowledgeId and orderNum are primitive ints defaulting to 0, and bookContentIds defaults to
     * null. Nothing here checks orderNum against the entry's position in knowIds.
     */
    public static class KnowsBean implements Serializable {

        private int knowledgeId;
        private String knowledgeName;
        private int orderNum;
        private List<String> bookContentIds;

        @Override
        public String toString() {
            return "KnowsBean{" +
                    "knowledgeId=" + knowledgeId +
                    ", knowledgeName='" + knowledgeName + '\'' +
                    ", orderNum=" + orderNum +
                    ", bookContentIds=" + bookContentIds +
                    "}\n";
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

        public List<String> getBookContentIds() {
            return bookContentIds;
        }

        public void setBookContentIds(List<String> bookContentIds) {
            this.bookContentIds = bookContentIds;
        }
    }
}
