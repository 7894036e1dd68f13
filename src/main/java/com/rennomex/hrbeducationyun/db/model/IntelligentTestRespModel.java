/*
 * Holds the question list returned for an intelligent homework or test, as a tree of serializable
 * beans that carry data only and hold no logic. The top level keeps a list of QuesListBean
 * entries. Each entry has two body objects, scalar metadata and a list of KnowledgeIdsBean. One
 * body, QuesBodyXuanZeBean, keeps its answer and options as nested beans; the other,
 * QuesBodyQiTaBean, keeps its answer as a string plus a tiankongAnswer string list. Values enter
 * only through the setters. Every level has a toString that prints its nested beans, and each
 * getQuestionType returns "" in place of null.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Describe 智能化作业、测试返回
 */

public class IntelligentTestRespModel implements Serializable {

    /**
     * Stays null until setQuesList is called. The getter returns this same list object, so a
     * caller that changes it changes this model.
     */
    private List<QuesListBean> quesList;

    public List<QuesListBean> getQuesList() {
        return quesList;
    }

    public void setQuesList(List<QuesListBean> quesList) {
        this.quesList = quesList;
    }

    /**
     * Prints the list through List.toString, so each QuesListBean appears in its own toString
     * form; an unset list prints as "quesList=null".
     */
    @Override
    public String toString() {
        return "IntelligentTestRespModel{" +
                "quesList=" + quesList +
                '}';
    }

    /**
     * A static nested class, so it can be created without an outer IntelligentTestRespModel
     * instance, as can every bean nested below it. It implements Serializable, and so do all the
     * nested bean types, so the whole tree can go through Java serialization as long as the values
     * placed in its fields can too.
     */
    public static class QuesListBean implements Serializable{

        /**
         * The difficulty and the question type are kept as strings exactly as set; no code here
         * parses them or checks their range.
         */
        private String difficultyLevel;
        /**
         * Both body references are independent and either may be null. Nothing in this class
         * forces exactly one of them to be set, so a reader has to check each one for null.
         */
        private QuesBodyXuanZeBean quesBodyXuanZe;
        private QuesBodyQiTaBean quesBodyQiTa;
        private String quesId;
        /**
         * Holds KnowledgeIdsBean entries; an empty list and an unset (null) list are kept apart
         * and are not turned into one another.
         */
        private List<KnowledgeIdsBean> knowledgeIds;
        private String questionType;

        public String getQuestionTypeName() {
            return questionTypeName;
        }

        public void setQuestionTypeName(String questionTypeName) {
            this.questionTypeName = questionTypeName;
        }

        /**
         * This field is declared after its own accessors; the position does not matter in Java and
         * has no effect on serialization or on toString.
         */
        private String questionTypeName;

        public String getDifficultyLevel() {
            return difficultyLevel;
        }

        public void setDifficultyLevel(String difficultyLevel) {
            this.difficultyLevel = difficultyLevel;
        }

        public String getQuesId() {
            return quesId;
        }

        public void setQuesId(String quesId) {
            this.quesId = quesId;
        }

        public List<KnowledgeIdsBean> getKnowledgeIds() {
            return knowledgeIds;
        }

        public void setKnowledgeIds(List<KnowledgeIdsBean> knowledgeIds) {
            this.knowledgeIds = knowledgeIds;
        }

        public QuesBodyQiTaBean getQuesBodyQiTa() {
            return quesBodyQiTa;
        }

        public void setQuesBodyQiTa(QuesBodyQiTaBean quesBodyQiTa) {
            this.quesBodyQiTa = quesBodyQiTa;
        }

        public QuesBodyXuanZeBean getQuesBodyXuanZe() {
            return quesBodyXuanZe;
        }

        public void setQuesBodyXuanZe(QuesBodyXuanZeBean quesBodyXuanZe) {
            this.quesBodyXuanZe = quesBodyXuanZe;
        }



        /**
         * Fields print in a different order from their declarations. The bodies print through
         * their own toString, and since QuesBodyXuanZeBean's output ends in a newline, a set body
         * gives text like "quesBodyXuanZe=QuesBodyXuanZeBean{...}\n, quesId='7'" with a line break
         * in the middle. toString reads the raw questionType field, so an unset type prints as
         * 'null' here even though the getter would return "".
         */
        @Override
        public String toString() {
            return "QuesListBean{" +
                    "quesBodyQiTa=" + quesBodyQiTa +
                    ", quesBodyXuanZe=" + quesBodyXuanZe +
                    ", quesId='" + quesId + '\'' +
                    ", questionType='" + questionType + '\'' +
                    ", questionTypeName='" + questionTypeName + '\'' +
                    ", difficultyLevel='" + difficultyLevel + '\'' +
                    ", knowledgeIds=" + knowledgeIds +
                    '}';
        }

        /**
         * Turns a null type into "" so that callers can call equals or switch on the result
         * without a null check. For example, an unset field gives "" and a field set to "2" gives
         * "2". The other two getQuestionType methods follow the same rule.
         */
        public String getQuestionType() {
            return questionType==null?"":questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        /**
         * Describes one knowledge point linked to the question. The int fields default to 0 when
         * they are never set, so a 0 cannot be told apart from a missing value.
         */
        public static class KnowledgeIdsBean implements Serializable{
            /**
             * knowledgeId : 221
             * knowledgeName : 数系的扩充
             * orderNum : 140018
             * bookContentIds : ["周期函数","尺规作图","代数式的值","命题的否定","全称命题","三角函数的积化和差与和差化积","特殊点时的空间角和距","线面垂直","算法的三种基本逻辑结构","二项式系数的性质","条件概率","散点图","函数的表示法","德摩根公式","扇形的弧长公式","函数sinx(Asin(wx+φ)(w≠0)的单调性","面面平行","周期函数","等比数列的前n项和","由递推公式求数列的通项公式"]
             */

            private int knowledgeId;
            private String knowledgeName;
            private int orderNum;
            /**
             * A list of strings kept as set. The sample in the comment above shows it can contain
             * repeated entries, and nothing here removes duplicates.
             */
            private List<String> bookContentIds;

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

            @Override
            public String toString() {
                return "KnowledgeIdsBean{" +
                        "knowledgeId=" + knowledgeId +
                        ", knowledgeName='" + knowledgeName + '\'' +
                        ", orderNum=" + orderNum +
                        ", bookContentIds=" + bookContentIds +
                        '}';
            }
        }

        /**
         * A body in which the answer and the options are nested beans rather than strings. The
         * sample comment shows that a quesAnswer entry has the same no and options values as one
         * of its quesOptions entries.
         */
        public static class QuesBodyXuanZeBean implements Serializable{
            /**
             * analysis :
             * childQuestion : null
             * comment :
             * hasChild : null
             * id : 5663c301329d170da2047b75
             * optionsMap : null
             * quesAnswer : {"body":"","no":4,"options":"D"}
             * quesExplanation :
             * quesOptions : [{"body":"5","no":1,"options":"A"},{"body":"6","no":2,"options":"B"},{"body":"7","no":3,"options":"C"},{"body":"8","no":4,"options":"D"}]
             * quesPicAnswer : null
             * quesPicExplanation : null
             * quesTags : null
             * questionType : 2
             * quesTitle : 填写
             * quesText : 3加5等于几
             * solution
             */

            private String analysis;
            /**
             * Each field typed Object stores whatever value the setter is given, and toString
             * prints it with that value's own toString. Java serialization of the outer model
             * throws NotSerializableException if one of these fields holds a value that is not
             * Serializable.
             */
            private Object childQuestion;
            private String comment;
            private Object hasChild;
            private String id;
            private Object optionsMap;
            /**
             * Has the same three fields as QuesOptionsBean but is a separate type, so a
             * QuesAnswerBean cannot be placed in quesOptions and a QuesOptionsBean cannot be
             * assigned here.
             */
            private QuesAnswerBean quesAnswer;
            private String quesExplanation;
            private Object quesPicAnswer;
            private Object quesPicExplanation;
            private Object quesTags;
            private String questionType;
            private String quesTitle;
            private String quesText;
            private String solution;
            /**
             * Options are kept in the order they were set. The no and options values inside each
             * entry are not checked for uniqueness or sequence.
             */
            private List<QuesOptionsBean> quesOptions;

            public String getAnalysis() {
                return analysis;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public Object getChildQuestion() {
                return childQuestion;
            }

            public void setChildQuestion(Object childQuestion) {
                this.childQuestion = childQuestion;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public Object getHasChild() {
                return hasChild;
            }

            public void setHasChild(Object hasChild) {
                this.hasChild = hasChild;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Object getOptionsMap() {
                return optionsMap;
            }

            public void setOptionsMap(Object optionsMap) {
                this.optionsMap = optionsMap;
            }

            public QuesAnswerBean getQuesAnswer() {
                return quesAnswer;
            }

            public void setQuesAnswer(QuesAnswerBean quesAnswer) {
                this.quesAnswer = quesAnswer;
            }

            public String getQuesExplanation() {
                return quesExplanation;
            }

            public void setQuesExplanation(String quesExplanation) {
                this.quesExplanation = quesExplanation;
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

            /**
             * Uses the same null-to-"" rule as QuesListBean.getQuestionType; this questionType is
             * stored on its own and is not synced with the entry-level field.
             */
            public String getQuestionType() {
                return questionType == null ? "" : questionType;
            }

            public void setQuestionType(String questionType) {
                this.questionType = questionType;
            }

            public List<QuesOptionsBean> getQuesOptions() {
                return quesOptions;
            }

            public void setQuesOptions(List<QuesOptionsBean> quesOptions) {
                this.quesOptions = quesOptions;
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

            /**
             * The trailing "}\n" puts a line break after every rendered body, and that break also
             * shows up inside the enclosing QuesListBean string. quesAnswer and quesOptions print
             * through their own toString methods.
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
                        "}\n";
            }

            /**
             * The sample comment shows body, no and options. Because no is an int, an answer whose
             * number was never set reads as 0, not null.
             */
            public static class QuesAnswerBean implements Serializable{
                /**
                 * body : 8
                 * no : 4
                 * options : D
                 */

                private String body;
                private int no;
                private String options;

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

                public String getOptions() {
                    return options;
                }

                public void setOptions(String options) {
                    this.options = options;
                }
                /**
                 * Prints options first, then body, then no, which differs from the field order;
                 * QuesOptionsBean uses the same layout, so the two kinds of entry look alike in
                 * logs.
                 */
                @Override
                public String toString() {
                    return "QuesAnswerBean{" +
                            "options='" + options + '\'' +
                            ", body='" + body + '\'' +
                            ", no=" + no +
                            '}';
                }
            }

            /**
             * One option of a question. For example, the sample {"body":"5","no":1,"options":"A"}
             * produces options='A', body='5', no=1 in toString.
             */
            public static class QuesOptionsBean implements Serializable{
                /**
                 * body : 5
                 * no : 1
                 * options : A
                 */

                private String body;
                private int no;
                private String options;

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

                public String getOptions() {
                    return options;
                }

                public void setOptions(String options) {
                    this.options = options;
                }

                @Override
                public String toString() {
                    return "QuesOptionsBean{" +
                            "options='" + options + '\'' +
                            ", body='" + body + '\'' +
                            ", no=" + no +
                            '}';
                }
            }
        }

        /**
         * A body in which the answer, the tags and the picture fields are all plain strings. Its
         * structure differs from QuesBodyXuanZeBean, so code that handles both bodies has to read
         * each one through its own getters.
         */
        public static class QuesBodyQiTaBean  implements Serializable{

            private String analysis;
            private String comment;
            /**
             * hasChild here is a primitive int that defaults to 0, while in QuesBodyXuanZeBean it
             * is an Object that defaults to null; code that checks it must use the rule of the
             * right body type.
             */
            private int hasChild;
            private String id;
            /**
             * The whole answer is a single string, kept apart from tiankongAnswer. No code here
             * derives either one from the other or keeps them consistent.
             */
            private String quesAnswer;
            private String quesExplanation;
            private String quesPicAnswer;
            private String quesPicExplanation;
            private String quesTags;
            private String quesText;
            private String quesTitle;
            private String questionType;
            private String solution;
            private List<String> tiankongAnswer;
            /**
             * A wildcard list, so setChildQuestion accepts a list of any element type, and a
             * caller reading from it gets only Object references back. toString prints the
             * elements through List.toString.
             */
            private List<?> childQuestion;

            public String getAnalysis() {
                return analysis;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public int getHasChild() {
                return hasChild;
            }

            public void setHasChild(int hasChild) {
                this.hasChild = hasChild;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQuesAnswer() {
                return quesAnswer;
            }

            public void setQuesAnswer(String quesAnswer) {
                this.quesAnswer = quesAnswer;
            }

            public String getQuesExplanation() {
                return quesExplanation;
            }

            public void setQuesExplanation(String quesExplanation) {
                this.quesExplanation = quesExplanation;
            }

            public String getQuesPicAnswer() {
                return quesPicAnswer;
            }

            public void setQuesPicAnswer(String quesPicAnswer) {
                this.quesPicAnswer = quesPicAnswer;
            }

            public String getQuesPicExplanation() {
                return quesPicExplanation;
            }

            public void setQuesPicExplanation(String quesPicExplanation) {
                this.quesPicExplanation = quesPicExplanation;
            }

            public String getQuesTags() {
                return quesTags;
            }

            public void setQuesTags(String quesTags) {
                this.quesTags = quesTags;
            }

            public String getQuesText() {
                return quesText;
            }

            public void setQuesText(String quesText) {
                this.quesText = quesText;
            }

            public String getQuesTitle() {
                return quesTitle;
            }

            public void setQuesTitle(String quesTitle) {
                this.quesTitle = quesTitle;
            }

            /**
             * Null becomes "", as in the other two bodies; the raw field is still null when
             * toString runs.
             */
            public String getQuestionType() {
                return questionType == null ? "" : questionType;
            }

            public void setQuestionType(String questionType) {
                this.questionType = questionType;
            }

            public String getSolution() {
                return solution;
            }

            public void setSolution(String solution) {
                this.solution = solution;
            }


            public List<?> getChildQuestion() {
                return childQuestion;
            }

            public void setChildQuestion(List<?> childQuestion) {
                this.childQuestion = childQuestion;
            }

            public List<String> getTiankongAnswer() {
                return tiankongAnswer;
            }

            public void setTiankongAnswer(List<String> tiankongAnswer) {
                this.tiankongAnswer = tiankongAnswer;
            }

            /**
             * Prints all fields in declaration order, with childQuestion and tiankongAnswer last.
             * Unlike QuesBodyXuanZeBean, this string ends with no newline.
             */
            @Override
            public String toString() {
                return "QuesBodyQiTaBean{" +
                        "analysis='" + analysis + '\'' +
                        ", comment='" + comment + '\'' +
                        ", hasChild=" + hasChild +
                        ", id='" + id + '\'' +
                        ", quesAnswer='" + quesAnswer + '\'' +
                        ", quesExplanation='" + quesExplanation + '\'' +
                        ", quesPicAnswer='" + quesPicAnswer + '\'' +
                        ", quesPicExplanation='" + quesPicExplanation + '\'' +
                        ", quesTags='" + quesTags + '\'' +
                        ", quesText='" + quesText + '\'' +
                        ", quesTitle='" + quesTitle + '\'' +
                        ", questionType='" + questionType + '\'' +
                        ", solution='" + solution + '\'' +
                        ", childQuestion=" + childQuestion +
                        ", tiankongAnswer=" + tiankongAnswer +
                        '}';
            }
        }
    }
}
