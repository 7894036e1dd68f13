/*
 * Holds one question's detail along with a submitted answer and its scoring data, as a mutable,
 * Serializable bean. It has a getter and setter per field and no logic beyond three getters that
 * turn null into an empty string. The question body sits in one of two nested bean types,
 * QuesQiTaBean or QuesXuanZeBean, and QuesArticleBean entries carry a name, duration and url.
 * QuesXuanZeBean in turn nests option and answer beans. Every nested type is a static class, so it
 * can be built without an outer instance. Each toString ends its text with a newline, so printing
 * a list of these beans puts each element on its own line.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable is only enough when every stored value is serializable too. The List
 * fields are typed by interface, and the nested beans hold Object fields, so the concrete objects
 * stored in them decide whether writing an instance succeeds or throws NotSerializableException.
 */
public class FindJobsDetail implements Serializable {

    /**
     * Read through getAnswerText, which swaps null for an empty string, but toString prints the
     * raw field, so a missing value shows there as null.
     */
    private String answerText;
    /**
     * Primitive int fields such as this one default to 0 until set, so a 0 from the getter cannot
     * be told apart from a value that was never assigned.
     */
    private int code;
    private int duration;
    private String answerOfMy;
    private String beginDate;
    private String homeworkTaskReportQuesId;
    /**
     * The boolean accessors drop the is prefix only on the setter: isStuAnswer() reads this field
     * and setStuAnswer writes it, and isRead()/setRead do the same for the next field. Both
     * default to false before any set.
     */
    private boolean isStuAnswer;
    private boolean isRead;
    private boolean ifNeedSumbit;//是否需要提交
    /**
     * Like code, duration and order, mark is a plain int with no range check, so negative values
     * are stored as given.
     */
    private int mark;
    private String message;
    private int order;
    private String quesContent;
    private String quesId;
    /**
     * Holds the question body in one of two shapes. Both fields may be set or null independently,
     * and nothing here ties either one to questionType, so readers must null-check before use.
     */
    private QuesQiTaBean quesQiTa;
    private QuesXuanZeBean quesXuanZe;
    private String questionType;
    /**
     * The list fields start as null, not empty. Their getters return the stored reference itself,
     * so a caller that mutates the returned list changes this object's state.
     */
    private List<String> answerImgs;
    private List<String> audioAnswers;
    /**
     * The Id and Name lists for each group (exactness, know, wrong) are separate fields with no
     * check on equal length or matching order. Code that pairs knowIdLst.get(i) with
     * knowNameLst.get(i) must guarantee that itself.
     */
    private List<Integer> exactnessKnowIdLst;
    private List<String> exactnessKnowNameLst;
    private List<Integer> knowIdLst;
    private List<String> knowNameLst;
    private List<QuesArticleBean> quesArticle;
    private List<Integer> wrongKnowIdLst;
    private List<String> wrongKnowNameLst;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes except answerOfMy and beginDate, which print
        // bare. Nested beans and lists print through their own toString. For example, a
        // quesArticle ArrayList of two entries prints as [QuesArticleBean{...}\n,
        // QuesArticleBean{...}\n], because the list's toString joins elements with ", " inside
        // brackets.
        return "FindJobsDetail{" +
                "answerText='" + answerText + '\'' +
                ", code=" + code +
                ", duration=" + duration +
                ", answerOfMy=" + answerOfMy +
                ", beginDate=" + beginDate +
                ", homeworkTaskReportQuesId='" + homeworkTaskReportQuesId + '\'' +
                ", isStuAnswer=" + isStuAnswer +
                ", isRead=" + isRead +
                ", ifNeedSumbit=" + ifNeedSumbit +
                ", mark=" + mark +
                ", message='" + message + '\'' +
                ", order=" + order +
                ", quesContent='" + quesContent + '\'' +
                ", quesId='" + quesId + '\'' +
                ", quesQiTa=" + quesQiTa +
                ", quesXuanZe=" + quesXuanZe +
                ", questionType='" + questionType + '\'' +
                ", answerImgs=" + answerImgs +
                ", audioAnswers=" + audioAnswers +
                ", exactnessKnowIdLst=" + exactnessKnowIdLst +
                ", exactnessKnowNameLst=" + exactnessKnowNameLst +
                ", knowIdLst=" + knowIdLst +
                ", knowNameLst=" + knowNameLst +
                ", quesArticle=" + quesArticle +
                ", wrongKnowIdLst=" + wrongKnowIdLst +
                ", wrongKnowNameLst=" + wrongKnowNameLst +
                "}\n";
    }

    public List<String> getAudioAnswers() {
        return audioAnswers;
    }

    public void setAudioAnswers(List<String> audioAnswers) {
        this.audioAnswers = audioAnswers;
    }

    public String getAnswerOfMy() {
        // Returns an empty string instead of null, so callers can use String methods on the result
        // without a null check. The setter still stores null as given; only this getter hides it.
        return answerOfMy==null?"":answerOfMy;
    }

    public void setAnswerOfMy(String answerOfMy) {
        this.answerOfMy = answerOfMy;
    }

    public String getBeginDate() {
        // Same null-to-empty rule as getAnswerOfMy. The value stays the String it was set to and
        // is not parsed as a date here.
        return beginDate==null?"":beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getAnswerText() {
        // Null becomes an empty string here, unlike getMessage or getQuesContent, which return
        // null unchanged.
        return answerText==null?"":answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getHomeworkTaskReportQuesId() {
        return homeworkTaskReportQuesId;
    }

    public void setHomeworkTaskReportQuesId(String homeworkTaskReportQuesId) {
        this.homeworkTaskReportQuesId = homeworkTaskReportQuesId;
    }

    public boolean isStuAnswer() {
        return isStuAnswer;
    }

    public void setStuAnswer(boolean stuAnswer) {
        isStuAnswer = stuAnswer;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isIfNeedSumbit() {
        return ifNeedSumbit;
    }

    public void setIfNeedSumbit(boolean ifNeedSumbit) {
        this.ifNeedSumbit = ifNeedSumbit;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getQuesContent() {
        return quesContent;
    }

    public void setQuesContent(String quesContent) {
        this.quesContent = quesContent;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    /**
     * Returns the nested bean itself, so changes made through it are seen by every holder of this
     * FindJobsDetail; the same holds for getQuesXuanZe.
     */
    public QuesQiTaBean getQuesQiTa() {
        return quesQiTa;
    }

    public void setQuesQiTa(QuesQiTaBean quesQiTa) {
        this.quesQiTa = quesQiTa;
    }

    public QuesXuanZeBean getQuesXuanZe() {
        return quesXuanZe;
    }

    public void setQuesXuanZe(QuesXuanZeBean quesXuanZe) {
        this.quesXuanZe = quesXuanZe;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public List<String> getAnswerImgs() {
        return answerImgs;
    }

    public void setAnswerImgs(List<String> answerImgs) {
        this.answerImgs = answerImgs;
    }

    public List<Integer> getExactnessKnowIdLst() {
        return exactnessKnowIdLst;
    }

    public void setExactnessKnowIdLst(List<Integer> exactnessKnowIdLst) {
        this.exactnessKnowIdLst = exactnessKnowIdLst;
    }

    public List<String> getExactnessKnowNameLst() {
        return exactnessKnowNameLst;
    }

    public void setExactnessKnowNameLst(List<String> exactnessKnowNameLst) {
        this.exactnessKnowNameLst = exactnessKnowNameLst;
    }

    public List<Integer> getKnowIdLst() {
        return knowIdLst;
    }

    public void setKnowIdLst(List<Integer> knowIdLst) {
        this.knowIdLst = knowIdLst;
    }

    public List<String> getKnowNameLst() {
        return knowNameLst;
    }

    public void setKnowNameLst(List<String> knowNameLst) {
        this.knowNameLst = knowNameLst;
    }

    public List<QuesArticleBean> getQuesArticle() {
        return quesArticle;
    }

    public void setQuesArticle(List<QuesArticleBean> quesArticle) {
        this.quesArticle = quesArticle;
    }

    public List<Integer> getWrongKnowIdLst() {
        return wrongKnowIdLst;
    }

    public void setWrongKnowIdLst(List<Integer> wrongKnowIdLst) {
        this.wrongKnowIdLst = wrongKnowIdLst;
    }

    public List<String> getWrongKnowNameLst() {
        return wrongKnowNameLst;
    }

    public void setWrongKnowNameLst(List<String> wrongKnowNameLst) {
        this.wrongKnowNameLst = wrongKnowNameLst;
    }

    /**
     * One entry of quesArticle: a name, an int duration and a url string, none of them validated
     * here.
     */
    public static class QuesArticleBean implements Serializable {

        private String article_name;
        private int duration;
        private String url;

        @Override
        public String toString() {
            return "QuesArticleBean{" +
                    "article_name='" + article_name + '\'' +
                    ", duration=" + duration +
                    ", url='" + url + '\'' +
                    "}\n";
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

    /**
     * One of the two body shapes. Beside the shared fields it carries tiankongAnswer, a list of
     * answer strings, and a single String quesAnswer. QuesXuanZeBean instead keeps its answer as a
     * structured QuesAnswerBean.
     */
    public static class QuesQiTaBean implements Serializable {

        private String analysis;
        /**
         * childQuestion, hasChild, quesPicAnswer, quesPicExplanation and quesTags are typed
         * Object, so their getters give back whatever was stored. Callers must check the runtime
         * type before casting, or a ClassCastException follows.
         */
        private Object childQuestion;
        private String comment;
        private Object hasChild;
        private String id;
        private String quesAnswer;
        private String quesExplanation;
        private Object quesPicAnswer;
        private Object quesPicExplanation;
        private Object quesTags;
        private String quesText;
        private String quesTitle;
        private String questionType;
        private String solution;
        private List<String> tiankongAnswer;

        @Override
        public String toString() {
            // Prints id first rather than in declaration order. Object fields print through their
            // own toString, and null ones as null.
            return "QuesQiTaBean{" +
                    "id='" + id + '\'' +
                    ", quesTitle='" + quesTitle + '\'' +
                    ", quesText='" + quesText + '\'' +
                    ", quesExplanation='" + quesExplanation + '\'' +
                    ", comment='" + comment + '\'' +
                    ", analysis='" + analysis + '\'' +
                    ", solution='" + solution + '\'' +
                    ", quesPicAnswer=" + quesPicAnswer +
                    ", quesPicExplanation=" + quesPicExplanation +
                    ", quesTags=" + quesTags +
                    ", questionType='" + questionType + '\'' +
                    ", hasChild=" + hasChild +
                    ", childQuestion=" + childQuestion +
                    ", quesAnswer='" + quesAnswer + '\'' +
                    ", tiankongAnswer=" + tiankongAnswer +
                    "}\n";
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuesTitle() {
            return quesTitle;
        }

        public void setQuesTitle(String quesTitle) {
            this.quesTitle = quesTitle;
        }

        public String getQuesText() {
            return quesText;
        }

        public void setQuesText(String quesText) {
            this.quesText = quesText;
        }

        public String getQuesExplanation() {
            return quesExplanation;
        }

        public void setQuesExplanation(String quesExplanation) {
            this.quesExplanation = quesExplanation;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public String getSolution() {
            return solution;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }

        public Object getQuesPicAnswer() {
            return quesPicAnswer;
        }

        public void setQuesPicAnswer(Object quesPicAnswer) {
            this.quesPicAnswer = quesPicAnswer;
        }

        public Object getQuesPicExplanation() {
            return quesPicExplanation;
        }

        public void setQuesPicExplanation(Object quesPicExplanation) {
            this.quesPicExplanation = quesPicExplanation;
        }

        public Object getQuesTags() {
            return quesTags;
        }

        public void setQuesTags(Object quesTags) {
            this.quesTags = quesTags;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public Object getHasChild() {
            return hasChild;
        }

        public void setHasChild(Object hasChild) {
            this.hasChild = hasChild;
        }

        public Object getChildQuestion() {
            return childQuestion;
        }

        public void setChildQuestion(Object childQuestion) {
            this.childQuestion = childQuestion;
        }

        public String getQuesAnswer() {
            return quesAnswer;
        }

        public void setQuesAnswer(String quesAnswer) {
            this.quesAnswer = quesAnswer;
        }

        public List<String> getTiankongAnswer() {
            return tiankongAnswer;
        }

        public void setTiankongAnswer(List<String> tiankongAnswer) {
            this.tiankongAnswer = tiankongAnswer;
        }
    }

    /**
     * The other body shape: its answer is a QuesAnswerBean and its choices are QuesOptionsBean
     * entries, with optionsMap kept as an untyped Object beside that list.
     */
    public static class QuesXuanZeBean implements Serializable {

        private String analysis;
        private String comment;
        private String id;
        private String questionType;
        /**
         * Nothing here keeps optionsMap consistent with quesOptions; the two are set and read
         * independently.
         */
        private Object optionsMap;
        private Object hasChild;
        private Object childQuestion;
        private Object quesPicExplanation;
        private Object quesPicAnswer;
        private Object quesTags;
        private String quesTitle;
        private String quesExplanation;
        private String solution;
        private String quesText;
        private QuesAnswerBean quesAnswer;
        /**
         * The options come in the list's own order. Each element's no is a separate int, and no
         * code here sorts by it or checks it against the list index.
         */
        private List<QuesOptionsBean> quesOptions;

        @Override
        public String toString() {
            return "QuesBodyXuanZeBean{" +
                    "id='" + id + '\'' +
                    ", quesTitle='" + quesTitle + '\'' +
                    ", quesText='" + quesText + '\'' +
                    ", quesExplanation='" + quesExplanation + '\'' +
                    ", comment='" + comment + '\'' +
                    ", analysis='" + analysis + '\'' +
                    ", solution='" + solution + '\'' +
                    ", quesPicAnswer=" + quesPicAnswer +
                    ", quesPicExplanation=" + quesPicExplanation +
                    ", quesTags=" + quesTags +
                    ", questionType='" + questionType + '\'' +
                    ", hasChild=" + hasChild +
                    ", childQuestion=" + childQuestion +
                    ", quesAnswer=" + quesAnswer +
                    ", optionsMap=" + optionsMap +
                    ", quesOptions=" + quesOptions +
                    "}\n";
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuesTitle() {
            return quesTitle;
        }

        public void setQuesTitle(String quesTitle) {
            this.quesTitle = quesTitle;
        }

        public String getQuesText() {
            return quesText;
        }

        public void setQuesText(String quesText) {
            this.quesText = quesText;
        }

        public String getQuesExplanation() {
            return quesExplanation;
        }

        public void setQuesExplanation(String quesExplanation) {
            this.quesExplanation = quesExplanation;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public String getSolution() {
            return solution;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }

        public Object getQuesPicAnswer() {
            return quesPicAnswer;
        }

        public void setQuesPicAnswer(Object quesPicAnswer) {
            this.quesPicAnswer = quesPicAnswer;
        }

        public Object getQuesPicExplanation() {
            return quesPicExplanation;
        }

        public void setQuesPicExplanation(Object quesPicExplanation) {
            this.quesPicExplanation = quesPicExplanation;
        }

        public Object getQuesTags() {
            return quesTags;
        }

        public void setQuesTags(Object quesTags) {
            this.quesTags = quesTags;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public Object getHasChild() {
            return hasChild;
        }

        public void setHasChild(Object hasChild) {
            this.hasChild = hasChild;
        }

        public Object getChildQuestion() {
            return childQuestion;
        }

        public void setChildQuestion(Object childQuestion) {
            this.childQuestion = childQuestion;
        }

        public QuesAnswerBean getQuesAnswer() {
            return quesAnswer;
        }

        public void setQuesAnswer(QuesAnswerBean quesAnswer) {
            this.quesAnswer = quesAnswer;
        }

        public Object getOptionsMap() {
            return optionsMap;
        }

        public void setOptionsMap(Object optionsMap) {
            this.optionsMap = optionsMap;
        }

        public List<QuesOptionsBean> getQuesOptions() {
            return quesOptions;
        }

        public void setQuesOptions(List<QuesOptionsBean> quesOptions) {
            this.quesOptions = quesOptions;
        }

        /**
         * QuesOptionsBean and QuesAnswerBean have the same three fields and toString layout but
         * are distinct types, so one cannot be assigned to the other. Neither overrides equals, so
         * equals compares identity. Matching an answer to an option means comparing fields such as
         * options or no.
         */
        public static class QuesOptionsBean implements Serializable {

            private String options;
            private String body;
            /**
             * A primitive int that defaults to 0 when never set, the same value a real 0 would
             * have.
             */
            private int no;

            @Override
            public String toString() {
                return "QuesOptionsBean{" +
                        "options='" + options + '\'' +
                        ", body='" + body + '\'' +
                        ", no=" + no +
                        "}\n";
            }

            public String getOptions() {
                return options;
            }

            public void setOptions(String options) {
                this.options = options;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public int getNo() {
                return no;
            }

            public void setNo(int no) {
                this.no = no;
            }
        }

        /**
         * Held once per question in quesAnswer, not as a list, so this shape stores a single
         * answer entry.
         */
        public static class QuesAnswerBean implements Serializable {

            private String options;
            private String body;
            private int no;

            @Override
            public String toString() {
                return "QuesAnswerBean{" +
                        "options='" + options + '\'' +
                        ", body='" + body + '\'' +
                        ", no=" + no +
                        "}\n";
            }

            public String getOptions() {
                return options;
            }

            public void setOptions(String options) {
                this.options = options;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public int getNo() {
                return no;
            }

            public void setNo(int no) {
                this.no = no;
            }
        }
    }
}
