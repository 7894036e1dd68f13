/*
 * Groups one search result into three lists, knowledge, miaozhao and yixihua, each with its own
 * nested bean type. The three beans share no base type, and each has its own id field (knowId, id,
 * yixihuaId) and its own text fields. Any list missing from the response stays null rather than
 * empty, so a caller must check each list before iterating.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Response of YxApi#getFaxianSearchMolel.
 */
public class FaXianSearchModel {

    private List<KnowledgeBean> knowledge;
    private List<MiaozhaoBean> miaozhao;
    private List<YixihuaBean> yixihua;

    public List<KnowledgeBean> getKnowledge() {
        return knowledge;
    }

    public List<MiaozhaoBean> getMiaozhao() {
        return miaozhao;
    }

    public List<YixihuaBean> getYixihua() {
        return yixihua;
    }

    /**
     * One knowledge entry, identified by knowId.
     */
    public static class KnowledgeBean {

        private String description;
        private String knowId;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getKnowId() {
            return knowId;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One miaozhao entry; unlike the other two beans it carries an author nick, faceImg and
     * creation date instead of a title.
     */
    public static class MiaozhaoBean {

        private String content;
        private String createdDate;
        private String faceImg;
        private String id;
        private String userNick;

        public String getContent() {
            return content;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public String getId() {
            return id;
        }

        public String getUserNick() {
            return userNick;
        }
    }

    /**
     * One yixihua entry, identified by yixihuaId.
     */
    public static class YixihuaBean {

        private String description;
        private String title;
        private String yixihuaId;

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public String getYixihuaId() {
            return yixihuaId;
        }
    }
}
