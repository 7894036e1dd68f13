/*
 * Holds the choices for a question search: difficulty options, range options and question counts
 * per type. Difficulty and range options share DifficultyRadiosBean, a plain id and name pair.
 * QuesTypeNumsBean holds n, selectNum, type and typeName, and has setters, so a selection can be
 * recorded on the same object. All the types are Serializable, so the whole model can go through
 * Java serialization.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response of YxApi#findQues.
 */
public class FindQuesRespModel implements Serializable {

    private List<DifficultyRadiosBean> difficultyRadios;
    private List<QuesTypeNumsBean> quesTypeNums;
    private List<DifficultyRadiosBean> rangeRadios;

    public List<DifficultyRadiosBean> getDifficultyRadios() {
        return difficultyRadios;
    }

    public List<QuesTypeNumsBean> getQuesTypeNums() {
        return quesTypeNums;
    }

    public List<DifficultyRadiosBean> getRangeRadios() {
        return rangeRadios;
    }

    public static class DifficultyRadiosBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class QuesTypeNumsBean implements Serializable {

        private int n;
        /**
         * Nothing here relates selectNum to n; any int is stored as given.
         */
        private int selectNum;
        private String type;
        private String typeName;

        public int getN() {
            return n;
        }

        public void setN(int n) {
            this.n = n;
        }

        public int getSelectNum() {
            return selectNum;
        }

        public void setSelectNum(int selectNum) {
            this.selectNum = selectNum;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
