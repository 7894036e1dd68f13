/*
 * Holds one question entry of a result list together with its body, which comes in one of two
 * shapes: one whose answer is an object and whose choices arrive as a list of option beans, or one
 * whose answer is a plain string with an extra list of string answers. The outer type carries the
 * list-level data: an id, a selection flag, difficulty, type code and name, and two lists of
 * knowledge ids and texts. Every class here implements Serializable, so a whole entry with its
 * body and nested beans can pass through Java serialization as one object graph. Each type only
 * stores values through plain getters and setters, and toString builds a readable dump for logs.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from the
 * class shape, and adding, removing or retyping a field makes data serialized with the older shape
 * fail to read back.
 */
public class TestListResultModel implements Serializable {
    private String id;
    /**
     * Selection flag, false until set; it is read through isSelected() and written through
     * setSelected(), so as a bean property it is named selected.
     */
    private boolean isSelected;
    private String difficultyLevel;
    private String questionType;
    private String questionTypeName;
    /**
     * Both body fields can be filled at once and nothing here enforces that only one is, so
     * readers should test each one for null before use.
     */
    private QuesBodyXuanZeBean quesBodyXuanZe; // 选择题
    private QuesBodyQiTaBean quesBodyQiTa; // 填空题 和 其他
    /**
     * The id list and the text list are independent fields, and this class keeps no link between
     * them; matching an id to a text by position depends on whoever fills them.
     */
    private List<Integer> knowIds;
    private List<String> knowledgeTexts;

    @Override
    public String toString() {
        // Values are concatenated as they are, so unset fields print as null and the boolean
        // prints quoted, for example id='7', isSelected='true'. The result ends with a newline,
        // and so do the nested body strings, so a filled body yields QuesBodyXuanZeBean{...}
        // followed by a line break before ", quesBodyQiTa=null". In a printed List of entries,
        // each entry therefore ends its line and the list's ", " separator starts the next one.
        return "TestListResultModel{" +
                "id='" + id + '\'' +
                ", isSelected='" + isSelected + '\'' +
                ", difficultyLevel='" + difficultyLevel + '\'' +
                ", questionType='" + questionType + '\'' +
                ", questionTypeName='" + questionTypeName + '\'' +
                ", quesBodyXuanZe=" + quesBodyXuanZe +
                ", quesBodyQiTa=" + quesBodyQiTa +
                ", knowIds=" + knowIds +
                ", knowledgeTexts=" + knowledgeTexts +
                '}' + '\n';
    }

    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public void setQuestionTypeName(String questionTypeName) {
        this.questionTypeName = questionTypeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns false for a new entry, because a boolean field starts as false.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public QuesBodyXuanZeBean getQuesBodyXuanZe() {
        return quesBodyXuanZe;
    }

    public void setQuesBodyXuanZe(QuesBodyXuanZeBean quesBodyXuanZe) {
        this.quesBodyXuanZe = quesBodyXuanZe;
    }

    public QuesBodyQiTaBean getQuesBodyQiTa() {
        return quesBodyQiTa;
    }

    public void setQuesBodyQiTa(QuesBodyQiTaBean quesBodyQiTa) {
        this.quesBodyQiTa = quesBodyQiTa;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this entry; it is null if never set.
     */
    public List<Integer> getKnowIds() {
        return knowIds;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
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
     * Type of the quesBodyXuanZe field: its answer is a QuesAnswerBean, its choices are a list of
     * QuesOptionsBean, and optionsMap sits beside them as an untyped Object.
     */
    public static class QuesBodyXuanZeBean implements Serializable {
        private String id;
        private String quesTitle;
        private String quesText;
        private String quesExplanation;
        private String comment;
        private String analysis;
        private String solution;
        /**
         * The Object-typed fields accept any value, but serializing this bean throws
         * NotSerializableException if one of them holds an instance of a class that does not
         * implement Serializable.
         */
        private Object quesPicAnswer;
        private Object quesPicExplanation;
        private Object quesTags;
        private String questionType;
        private Object hasChild;
        private Object childQuestion;
        private QuesAnswerBean quesAnswer; //  答案
        private Object optionsMap;  // 	与序号对应得题目
        /**
         * For serialization the list's own class and every element must be serializable;
         * QuesOptionsBean is, so a standard ArrayList of them writes out whole.
         */
        private List<QuesOptionsBean> quesOptions;

        @Override
        public String toString() {
            // Unlike the answer and option beans, this string ends with a newline, so each body in
            // a dump finishes its own line.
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
                    '}' + '\n';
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

        /**
         * Returns the stored list itself, which may be null if never set, so check for null before
         * iterating.
         */
        public List<QuesOptionsBean> getQuesOptions() {
            return quesOptions;
        }

        public void setQuesOptions(List<QuesOptionsBean> quesOptions) {
            this.quesOptions = quesOptions;
        }

        /**
         * Has the same three fields as QuesOptionsBean, but the two are distinct types, so an
         * option cannot be assigned as the answer without copying options, body and no across one
         * by one.
         */
        public static class QuesAnswerBean implements Serializable {
            private String options;  // 	选项(英文)
            private String body;   // 	选项内容
            /**
             * An int rather than an Integer, so an answer never given a number reads and prints as
             * 0 instead of null.
             */
            private int no;    // 		序号

            @Override
            public String toString() {
                // No trailing newline here, so the answer stays inline in the parent body's dump,
                // for example quesAnswer=QuesAnswerBean{options='A', body='x', no=1}.
                return "QuesAnswerBean{" +
                        "options='" + options + '\'' +
                        ", body='" + body + '\'' +
                        ", no=" + no +
                        '}';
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
         * One element of the body's option list, holding an options string, a body string and an
         * int number that is 0 until set.
         */
        public static class QuesOptionsBean implements Serializable {
            private String options;
            private String body;
            private int no;

            @Override
            public String toString() {
                // A list of these prints on one line, joined by ", " inside brackets, for example
                // [QuesOptionsBean{options='A', body='x', no=1}, QuesOptionsBean{options='B',
                // body='y', no=2}].
                return "QuesOptionsBean{" +
                        "options='" + options + '\'' +
                        ", body='" + body + '\'' +
                        ", no=" + no +
                        '}';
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

    /**
     * Type of the quesBodyQiTa field; it shares its first thirteen fields, by name and type, with
     * QuesBodyXuanZeBean but has no common parent type, so code handling both bodies must read
     * each class separately.
     */
    public static class QuesBodyQiTaBean implements Serializable {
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
        /**
         * Here the answer is a single String, while the other body type uses a QuesAnswerBean, so
         * the same getter name returns different types in the two bodies.
         */
        private String quesAnswer;
        /**
         * A separate list of string answers kept beside quesAnswer; this class neither ties the
         * two together nor checks their sizes.
         */
        private List<String> tiankongAnswer;

        @Override
        public String toString() {
            // The string answer prints quoted while the list prints in brackets, for example
            // quesAnswer='x', tiankongAnswer=[a, b], and the whole result ends with a newline like
            // the other body type.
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
                    '}' + '\n';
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

        /**
         * Returns the stored list itself, so changes made through it change this body; it is null
         * if never set.
         */
        public List<String> getTiankongAnswer() {
            return tiankongAnswer;
        }

        public void setTiankongAnswer(List<String> tiankongAnswer) {
            this.tiankongAnswer = tiankongAnswer;
        }
    }
}
