/*
 * Holds one question of an online work answer list: the question text, its type and order, the
 * answer fields (answerOfMy, answerOfQue, answerText, images and audio), analysis, the branch
 * options and the quesArticle items. Everything is read-only except ifSubmit, the only field a
 * caller can change after the object is filled. The nested BranchBean and QuesArticleBean lists
 * are reached through getBranch and getQuesArticle, and their items are read-only as well.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Response item of YxApi#getOnlineWorkAnswerList and YxApi#getOnlineWorkAnswerListV02.
 */
public class HomeworkAnswerControllerRespModel {

    private String analysis;
    private List<String> answerImgs;
    private String answerOfMy;
    private String answerOfQue;
    private String answerText;
    private List<String> audioAnswers;
    private List<BranchBean> branch;
    private String mark;
    /**
     * order, type and yueduDate are primitive ints, so a missing value reads as 0 and cannot be
     * told apart from a real zero.
     */
    private int order;
    /**
     * The booleans default to false when never set.
     */
    private boolean publishAnswer;
    private List<QuesArticleBean> quesArticle;
    private String quesContent;
    private String quesId;
    private String quesType;
    private List<String> thumbNails;
    private String tigan;
    private int type;
    private int yueduDate;
    private boolean ifNeedSumbit;
    private boolean ifSubmit;

    public String getAnalysis() {
        return analysis;
    }

    public List<String> getAnswerImgs() {
        return answerImgs;
    }

    public String getAnswerOfMy() {
        return answerOfMy;
    }

    public String getAnswerOfQue() {
        return answerOfQue;
    }

    public String getAnswerText() {
        return answerText;
    }

    public List<String> getAudioAnswers() {
        return audioAnswers;
    }

    public List<BranchBean> getBranch() {
        return branch;
    }

    public String getMark() {
        return mark;
    }

    public int getOrder() {
        return order;
    }

    public boolean getPublishAnswer() {
        return publishAnswer;
    }

    public List<QuesArticleBean> getQuesArticle() {
        return quesArticle;
    }

    public String getQuesContent() {
        return quesContent;
    }

    public String getQuesId() {
        return quesId;
    }

    public String getQuesType() {
        return quesType;
    }

    public List<String> getThumbNails() {
        return thumbNails;
    }

    public String getTigan() {
        return tigan;
    }

    public int getType() {
        return type;
    }

    public int getYueduDate() {
        return yueduDate;
    }

    public boolean isIfNeedSumbit() {
        return ifNeedSumbit;
    }

    public boolean isIfSubmit() {
        return ifSubmit;
    }

    /**
     * The only setter in the class, so ifSubmit can be flipped in place on an item already held
     * while every other field stays as received.
     */
    public void setIfSubmit(boolean ifSubmit) {
        this.ifSubmit = ifSubmit;
    }

    public static class QuesArticleBean {

        private String article_name;
        /**
         * duration is an int with no unit defined here, so callers must supply their own scale
         * when showing it.
         */
        private int duration;
        private String url;

        public String getArticle_name() {
            return article_name;
        }

        public int getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class BranchBean {

        private String no;
        private String body;
        private boolean selected;

        public String getNo() {
            return no;
        }

        public String getBody() {
            return body;
        }

        /**
         * No setter exists, so selected keeps the value the object was built with.
         */
        public boolean getSelected() {
            return selected;
        }
    }
}
