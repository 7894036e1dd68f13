/*
 * Read-only response grouping three lists, assortments, subjects and topics, each made of the
 * small id-and-name beans nested below. Getters hand out the stored list itself, so a caller that
 * changes it changes this object, and any list never filled is null.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.postZhuanTi 返回的数据
 */
public class ZhuanTiRespModel {

    private List<AssortmentsBean> assortments;
    private List<SubjectsBean> subjects;
    private List<TopicsBean> topics;

    public List<AssortmentsBean> getAssortments() {
        return assortments;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public List<TopicsBean> getTopics() {
        return topics;
    }

    /**
     * Id and name pair for one assortment.
     */
    public static class AssortmentsBean {

        private String assortmentId;
        private String assortmentName;

        public String getAssortmentId() {
            return assortmentId;
        }

        public String getAssortmentName() {
            return assortmentName;
        }
    }

    /**
     * Id and name pair for one subject.
     */
    public static class SubjectsBean {

        private String subjectId;
        private String subjectName;

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }

    /**
     * Id and name pair for one topic.
     */
    public static class TopicsBean {

        private String topicId;
        private String topicName;

        public String getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }
    }
}
