/*
 * Holds one question entry made of these parts: an order string, a type code, question text,
 * optional analysis and answer text, an optional answer bean, a list of lettered options, and a
 * list of linked articles, each with a name, a duration and an address. Unlike the JobBean
 * classes, none of these four types implements Serializable. A few getters turn null into an empty
 * string; all the others return the stored value or list as is.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * In the sample, an entry with quesType N1 carries articles but null analysis, answer and options,
 * so code that reads the answer or options must expect null.
 */
public class JobContentSimpleModel {

    /**
     * quesOrder : 1
     * quesType : N1
     * quesArticle : [{"article_name":"线上授课","duration":3,"url":"https://discuz.gtimg.cn/cloud/learnroom/pclearnroom.html"}]
     * analysis : null
     * quesText : aklbxejlbf
     * quesAnswerStr : null
     * quesAnswer : null
     * quesOptions : null
     */

    private String quesOrder;
    private String quesType;
    private String analysis;
    private String quesText;
    /**
     * Answer as text, kept apart from the quesAnswer bean; both are null in the sample, and
     * nothing here keeps them consistent.
     */
    private String quesAnswerStr;
    private QuesAnswersBean quesAnswer;
    private List<QuesArticleBean> quesArticle;
    private List<QuesOptionesBean> quesOptions;


    @Override
    public String toString() {
        return "JobContentSimpleModel{" +
                "quesOrder='" + quesOrder + '\'' +
                ", quesType='" + quesType + '\'' +
                ", quesArticle=" + quesArticle +
                ", analysis='" + analysis + '\'' +
                ", quesText='" + quesText + '\'' +
                ", quesAnswerStr='" + quesAnswerStr + '\'' +
                ", quesAnswer=" + quesAnswer +
                ", quesOptions=" + quesOptions +
                '}' + '\n';
    }

    /**
     * quesOrder is a String although the sample value is 1, so sorting entries by it compares
     * text: "10" comes before "2" unless the values are parsed first.
     */
    public String getQuesOrder() {
        return quesOrder;
    }

    public void setQuesOrder(String quesOrder) {
        this.quesOrder = quesOrder;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public List<QuesArticleBean> getQuesArticle() {
        return quesArticle;
    }

    public void setQuesArticle(List<QuesArticleBean> quesArticle) {
        this.quesArticle = quesArticle;
    }

    public String getAnalysis() {
        // Returns an empty string for null, matching the null analysis in the sample.
        return analysis == null ? "" : analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getQuesText() {
        return quesText;
    }

    public void setQuesText(String quesText) {
        this.quesText = quesText;
    }

    public String getQuesAnswerStr() {
        // Same empty-string fallback as getAnalysis; getQuesText has none and may return null.
        return quesAnswerStr == null ? "" : quesAnswerStr;
    }

    public void setQuesAnswerStr(String quesAnswerStr) {
        this.quesAnswerStr = quesAnswerStr;
    }

    public QuesAnswersBean getQuesAnswer() {
        return quesAnswer;
    }

    public void setQuesAnswer(QuesAnswersBean quesAnswer) {
        this.quesAnswer = quesAnswer;
    }

    public List<QuesOptionesBean> getQuesOptions() {
        return quesOptions;
    }

    public void setQuesOptions(List<QuesOptionesBean> quesOptions) {
        this.quesOptions = quesOptions;
    }

    /**
     * getOptions here has no empty-string fallback, unlike QuesAnswersBean.getOptions below, so
     * put the literal first when comparing, as in "a".equals(getOptions()).
     */
    public static class QuesOptionesBean {
        /**
         * body : aklmj
         * options : a
         */


        private String body;
        private String options;

        @Override
        public String toString() {
            return "QuesAnswersBean{" +
                    "body='" + body + '\'' +
                    ", options='" + options + '\'' +
                    '}' + '\n';
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getOptions() {
            return options;
        }

        public void setOptions(String options) {
            this.options = options;
        }
    }

    public static class QuesAnswersBean {
        /**
         * body : bhkgyjfuj
         * options : a
         */

        private String body;
        private String options;

        @Override
        public String toString() {
            return "QuesAnswersBean{" +
                    "body='" + body + '\'' +
                    ", options='" + options + '\'' +
                    '}' + '\n';
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getOptions() {
            // Returns an empty string for null, so comparing letters needs no null check.
            return options == null ? "" : options;
        }

        public void setOptions(String options) {
            this.options = options;
        }
    }

    /**
     * article_name keeps the underscore of its sample key, and so do its accessors,
     * getArticle_name and setArticle_name.
     */
    public static class QuesArticleBean {
        /**
         * article_name : 线上授课
         * duration : 3
         * url : https://discuz.gtimg.cn/cloud/learnroom/pclearnroom.html
         */

        private String article_name;
        /**
         * An int, 3 in the sample; no unit is recorded here.
         */
        private int duration;
        /**
         * Plain text; nothing here checks that it is a well-formed address.
         */
        private String url;

        @Override
        public String toString() {
            return "QuesArticleBean{" +
                    "article_name='" + article_name + '\'' +
                    ", duration=" + duration +
                    ", url='" + url + '\'' +
                    '}' + '\n';
        }

        public String getArticle_name() {
            return article_name;
        }

        public void setArticle_name(String article_name) {
            this.article_name = article_name;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
