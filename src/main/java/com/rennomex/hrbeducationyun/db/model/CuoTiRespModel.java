/*
 * Holds one question record: a rate, an id, a difficulty level, a type string, knowledge ids and
 * texts, and two separately typed body objects, quesXuanZe and quesQiTa. QuesBodyXuanZe keeps its
 * answer as a QuesAnswerBean and its choices as a list of QuesOptionsBean. QuesBodyQiTa keeps its
 * answer as a String alongside a list of tiankongAnswer strings. Every class here implements
 * Serializable and is filled and read only through setters and getters, with no validation or
 * derived state. The toString methods nest, so printing the outer record also prints whichever
 * bodies are set.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no explicit serialVersionUID, Java derives one from the class structure, so adding,
 * removing or retyping fields changes it and previously serialized copies then fail to deserialize
 * with InvalidClassException.
 */
public class CuoTiRespModel implements Serializable {


    /**
     * knowIds and knowledgeTexts are independent lists; nothing here checks that they have equal
     * length or that index i in one matches index i in the other.
     */
    private List<Integer> knowIds;
    private List<String> knowledgeTexts;
    /**
     * A primitive double, so it reads 0.0 rather than null when never set, and any value passed to
     * the setter, including a negative one or NaN, is stored as is.
     */
    private double misstakeRate;
    private String quesId;
    private String difficultyLevel;
    private String quesType;
    /**
     * quesXuanZe and quesQiTa are independent fields: nothing in this class makes them exclusive
     * or ties either one to quesType, so both, one or neither may be set, and readers must
     * null-check each.
     */
    private QuesBodyXuanZe quesXuanZe;
    private QuesBodyQiTa quesQiTa;


    /**
     * Static nested, so it is created without an outer instance as new
     * CuoTiRespModel.QuesBodyXuanZe(); it must be Serializable because default serialization of
     * the outer record writes every non-transient referenced object and throws
     * NotSerializableException on one that is not.
     */
    public static class QuesBodyXuanZe implements Serializable{

        /**
         * Ends with a newline after the closing brace, so when the outer toString embeds this
         * object the text breaks right before ", quesQiTa="; null fields print as "null".
         */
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
                    '}' + "\n";
        }

        private String id;
        private String quesTitle;
        private String quesText;
        private String quesExplanation;
        private String comment;
        private String analysis;
        private String solution;
        /**
         * Whatever is stored in the Object-typed fields (quesPicAnswer, quesPicExplanation,
         * quesTags, hasChild, childQuestion, optionsMap) must itself be serializable for this body
         * to serialize, and readers must cast on read.
         */
        private Object quesPicAnswer;
        private Object quesPicExplanation;
        private Object quesTags;
        private String questionType;
        private Object hasChild;
        private Object childQuestion;
        /**
         * A QuesAnswerBean object here, whereas QuesBodyQiTa holds quesAnswer as a plain String,
         * so code reading answers has to branch on which body type is present.
         */
        private QuesAnswerBean quesAnswer;
        private Object optionsMap;
        /**
         * Stored and returned by reference, not copied, so changes a caller makes to this list
         * after setQuesOptions, or through getQuesOptions, show up in this object.
         */
        private List<QuesOptionsBean> quesOptions;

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
         * Its full name is CuoTiRespModel.QuesBodyXuanZe.QuesAnswerBean; it has the same three
         * fields as QuesOptionsBean but is a distinct type, so neither can be assigned where the
         * other is expected.
         */
        public static class QuesAnswerBean implements Serializable{

            private String options;
            private String body;
            /**
             * A primitive int, so a bean whose no was never set reads 0 and cannot be told apart
             * from one explicitly set to 0.
             */
            private int no;

            public String getOptions() {
                return options;
            }

            /**
             * Has no trailing newline, so inside the body's toString it stays on one line, for
             * example "quesAnswer=QuesAnswerBean{options='A', body='x', no=1}, optionsMap=...".
             */
            @Override
            public String toString() {
                return "QuesAnswerBean{" +
                        "options='" + options + '\'' +
                        ", body='" + body + '\'' +
                        ", no=" + no +
                        '}';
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
         * Element type of quesOptions; it must be Serializable because the list's elements are
         * written along with the body when it is serialized.
         */
        public static class QuesOptionsBean implements Serializable{

            private String options;
            private String body;
            private int no;

            public String getOptions() {
                return options;
            }

            @Override
            public String toString() {
                return "QuesOptionsBean{" +
                        "options='" + options + '\'' +
                        ", body='" + body + '\'' +
                        ", no=" + no +
                        '}';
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

    /**
     * Repeats the thirteen leading fields of QuesBodyXuanZe but shares no supertype with it beyond
     * Object and Serializable, so code handling both bodies must treat them separately.
     */
    public static class     QuesBodyQiTa implements Serializable {

        private String id;
        private String quesTitle;
        private String quesText;
        private String quesExplanation;
        private String comment;
        private String analysis;
        private String solution;
        private Object quesPicAnswer;
        private Object quesPicExplanation;
        private Object quesTags;
        private String questionType;
        private Object hasChild;
        private Object childQuestion;
        private String quesAnswer;
        /**
         * Kept by reference like the other lists; null and empty stay distinct and print as "null"
         * and "[]".
         */
        private List<String> tiankongAnswer;

        /**
         * quesAnswer is wrapped in single quotes because it is a String, while tiankongAnswer
         * prints through List.toString, so a two-item list gives "tiankongAnswer=[a, b]".
         */
        @Override
        public String toString() {
            return "QuesBodyQiTaBean{" +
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
                    '}' + "\n";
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
     * Prints fields in a different order from their declaration, with knowIds and knowledgeTexts
     * last; with only quesXuanZe set the output reads "CuoTiRespModel{misstakeRate=0.0, ...,
     * quesXuanZe=QuesBodyXuanZeBean{...}", a line break from the nested toString, then ",
     * quesQiTa=null, knowIds=null, knowledgeTexts=null}".
     */
    @Override
    public String toString() {
        return "CuoTiRespModel{" +
                "misstakeRate=" + misstakeRate +
                ", quesId='" + quesId + '\'' +
                ", difficultyLevel='" + difficultyLevel + '\'' +
                ", quesType='" + quesType + '\'' +
                ", quesXuanZe=" + quesXuanZe +
                ", quesQiTa=" + quesQiTa +
                ", knowIds=" + knowIds +
                ", knowledgeTexts=" + knowledgeTexts +
                '}';
    }


    /**
     * Returns the stored list itself, so a caller adding to it changes this record; it is null
     * until setKnowIds is called.
     */
    public List<Integer> getKnowIds() {
        return knowIds;
    }

    public void setKnowIds(List<Integer> knowIds) {
        this.knowIds = knowIds;
    }

    public List<String> getKnowledgeTexts() {
        return knowledgeTexts;
    }

    public void setKnowledgeTexts(List<String> knowledgeTexts) {
        this.knowledgeTexts = knowledgeTexts;
    }

    /**
     * Returns the stored double unchanged, with no rounding or scaling, so any display formatting
     * has to happen in the caller.
     */
    public double getMisstakeRate() {
        return misstakeRate;
    }

    public void setMisstakeRate(double misstakeRate) {
        this.misstakeRate = misstakeRate;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    /**
     * Returns null when the record carries no QuesBodyXuanZe, which the class allows even when
     * quesType is set.
     */
    public QuesBodyXuanZe getQuesXuanZe() {
        return quesXuanZe;
    }

    public void setQuesXuanZe(QuesBodyXuanZe quesXuanZe) {
        this.quesXuanZe = quesXuanZe;
    }

    /**
     * Neither this getter nor getQuesXuanZe falls back to the other body, so a caller needing
     * whichever body is present must check both.
     */
    public QuesBodyQiTa getQuesQiTa() {
        return quesQiTa;
    }

    public void setQuesQiTa(QuesBodyQiTa quesQiTa) {
        this.quesQiTa = quesQiTa;
    }
}
