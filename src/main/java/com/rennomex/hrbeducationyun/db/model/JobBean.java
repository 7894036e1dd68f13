/*
 * Holds one result made of three lists: KnowsBean entries that pair a knowledge id and name with a
 * rate, CuoTiRespModel question records, and YuQiListRespModel per-student counts. Each question
 * record has two body slots. The first, QuesBodyXuanZe, holds one answer bean and a list of
 * lettered options. The second, QuesBodyQiTa, holds a string answer and a list of string answers.
 * Alongside the bodies, a record holds the knowledge ids and texts it is linked to. No method
 * derives one field from another; the only logic is a few getters that turn a null string into an
 * empty one. Every class here, nested ones included, implements Serializable, so a whole instance
 * graph can go through Java serialization together.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * Field names match the keys of the JSON sample below, so a renamed field no longer lines up with
 * its key. None of the three lists is initialised, so each getter returns null until its setter
 * has been called, and callers must check before iterating.
 */
public class JobBean implements Serializable {

    /**
     * zhangwoList : [{"knowId":7005,"knowName":"17项","rate":0.6},{"knowId":7006,"knowName":"34项","rate":0.3}]
     * cuotiList : [{"quesId":"1519672395694575","difficultyLevel":"中","quesType":"N2","quesXuanZe":{"id":"1519633908551207","quesTitle":"这是一道选择题","quesText":"这是一道选择题","quesExplanation":"这是一道选择题","comment":"选择题","analysis":null,"solution":"b","quesPicAnswer":null,"quesPicExplanation":null,"quesTags":null,"questionType":"N2","hasChild":null,"childQuestion":null,"quesAnswer":{"options":"b","body":"<p>选择<\/p>","no":2},"optionsMap":null,"quesOptions":[{"options":"a","body":"<p>排除<\/p>","no":1},{"options":"b","body":"<p>选择<\/p>","no":2},{"options":"c","body":"<p>c排除<\/p>","no":3},{"options":"d","body":"<p>d排除<\/p>","no":4}]},"knowIds":[7005,7177],"knowledgeTexts":["17项","1位数除法的简便方法"]},{"quesId":"1519672395764575","difficultyLevel":"中","quesType":"N2","quesXuanZe":{"id":"1519645075789245","quesTitle":"这是一道选择题","quesText":"这是一道选择题","quesExplanation":"这是一道选择题","comment":"选择题","analysis":null,"solution":"b","quesPicAnswer":null,"quesPicExplanation":null,"quesTags":null,"questionType":"N2","hasChild":null,"childQuestion":null,"quesAnswer":{"options":"b","body":"<p>选择<\/p>","no":2},"optionsMap":null,"quesOptions":[{"options":"a","body":"<p>排除<\/p>","no":1},{"options":"b","body":"<p>选择<\/p>","no":2},{"options":"c","body":"<p>c排除<\/p>","no":3},{"options":"d","body":"<p>d排除<\/p>","no":4}]},"knowIds":[7009,7008,7006],"knowledgeTexts":["17项","试求动点的坐标，使得","00位数除法的简便方法"]},{"quesId":"1519672395764576","difficultyLevel":"中","quesType":"N2","quesXuanZe":{"id":"1519647695502184","quesTitle":"这是一道选择题","quesText":"这是一道选择题","quesExplanation":"这是一道选择题","comment":"选择题","analysis":null,"solution":"b","quesPicAnswer":null,"quesPicExplanation":null,"quesTags":null,"questionType":"N2","hasChild":null,"childQuestion":null,"quesAnswer":{"options":"b","body":"<p>选择<\/p>","no":2},"optionsMap":null,"quesOptions":[{"options":"a","body":"<p>排除<\/p>","no":1},{"options":"b","body":"<p>选择<\/p>","no":2},{"options":"c","body":"<p>c排除<\/p>","no":3},{"options":"d","body":"<p>d排除<\/p>","no":4}]},"knowIds":[7003,7170],"knowledgeTexts":["18项","分数乘法"]}]
     */

    private List<KnowsBean> zhangwoList;
    /**
     * Each element is one question record carrying its own knowledge ids; the sample holds three
     * records, all with quesType N2 and all filling only the quesXuanZe body.
     */
    private List<CuoTiRespModel> cuotiList;
    /**
     * Per-student entries; this key does not appear in the sample above, so the list may simply
     * stay null.
     */
    private List<YuQiListRespModel> yuqiList;

    /**
     * Returns the stored list itself rather than a copy, so adding to or clearing the result
     * changes this bean as well.
     */
    public List<KnowsBean> getZhangwoList() {
        return zhangwoList;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to that list show
     * through getZhangwoList.
     */
    public void setZhangwoList(List<KnowsBean> zhangwoList) {
        this.zhangwoList = zhangwoList;
    }

    /**
     * Same reference semantics as getZhangwoList: the returned list is the one held by this bean.
     */
    public List<CuoTiRespModel> getCuotiList() {
        return cuotiList;
    }

    public void setCuotiList(List<CuoTiRespModel> cuotiList) {
        this.cuotiList = cuotiList;
    }

    public List<YuQiListRespModel> getYuqiList() {
        return yuqiList;
    }

    /**
     * Stores the reference as given; passing null clears the list, and getYuqiList then returns
     * null.
     */
    public void setYuqiList(List<YuQiListRespModel> yuqiList) {
        this.yuqiList = yuqiList;
    }

    @Override
    public String toString() {
        // List.toString calls toString on every element, so the output nests the text of each
        // KnowsBean, CuoTiRespModel and YuQiListRespModel, and a null list prints as the word
        // null.
        return "JobBean{" +
                "zhangwoList=" + zhangwoList +
                ", cuotiList=" + cuotiList +
                ", yuqiList=" + yuqiList +
                '}';
    }

    /**
     * One knowledge point with an id, a display name and a rate. In the sample the rates 0.6 and
     * 0.3 lie between 0 and 1 and add up to 0.9, so the rates across one list need not total 1.
     */
    public static class KnowsBean implements Serializable {
        /**
         * knowId : 7005
         * knowName : 17项
         * rate : 0.6
         */

        private int knowId;
        private String knowName;
        /**
         * A double, so a fractional value such as 0.6 keeps its fraction; a bean whose rate was
         * never set reports 0.0.
         */
        private double rate;

        /**
         * knowId is a primitive int, so a bean that never had setKnowId called reports 0, never
         * null.
         */
        public int getKnowId() {
            return knowId;
        }

        public void setKnowId(int knowId) {
            this.knowId = knowId;
        }

        public String getKnowName() {
            return knowName;
        }

        public void setKnowName(String knowName) {
            this.knowName = knowName;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        @Override
        public String toString() {
            // Quotes the name but not the two numbers; a null name prints as 'null' with the
            // quotes around it.
            return "KnowsBean{" +
                    "knowId=" + knowId +
                    ", knowName='" + knowName + '\'' +
                    ", rate=" + rate +
                    '}';
        }
    }

    /**
     * One question record. misstakeRate and quesQiTa have no key in the sample record below, so
     * misstakeRate reads 0.0 and quesQiTa reads null unless their setters are called.
     */
    public static class CuoTiRespModel implements Serializable {
        /**
         * quesId : 1519672395694575
         * difficultyLevel : 中
         * quesType : N2
         * quesXuanZe : {"id":"1519633908551207","quesTitle":"这是一道选择题","quesText":"这是一道选择题","quesExplanation":"这是一道选择题",
         * "comment":"选择题","analysis":null,"solution":"b","quesPicAnswer":null,"quesPicExplanation":null,"quesTags":null,
         * "questionType":"N2","hasChild":null,"childQuestion":null,"quesAnswer":{"options":"b","body":"<p>选择</p>","no":2},
         * "optionsMap":null,"quesOptions":[{"options":"a","body":"<p>排除</p>","no":1},{"options":"b","body":"<p>选择</p>","no":2},
         * {"options":"c","body":"<p>c排除</p>","no":3},{"options":"d","body":"<p>d排除</p>","no":4}]}
         * knowIds : [7005,7177]
         * knowledgeTexts : ["17项","1位数除法的简便方法"]
         */

        private double misstakeRate;
        /**
         * Kept as text although the sample value is all digits; compare ids with equals, since ==
         * on two String objects tests identity, not content.
         */
        private String quesId;
        /**
         * Free text, as the sample's single-character value shows; nothing here restricts it to a
         * fixed set of levels.
         */
        private String difficultyLevel;
        /**
         * Equals the questionType inside quesXuanZe in the sample (both N2), but the two are
         * stored separately and nothing here keeps them in step.
         */
        private String quesType;
        /**
         * Filled in every sample record; quesQiTa below is the other body type, and it stays null
         * while only this one has been set.
         */
        private QuesBodyXuanZe quesXuanZe;
        private QuesBodyQiTa quesQiTa;
        /**
         * Integer ids, with display texts in knowledgeTexts. In the sample both lists have the
         * same length in each record (two and two, then three and three), but they are set
         * separately and nothing here checks that.
         */
        private List<Integer> knowIds;
        private List<String> knowledgeTexts;

        @Override
        public String toString() {
            // Prints both body slots, so an unset body shows as null. The body classes end their
            // own text with a newline, so this output spans several lines.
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
         * Primitive double, so an unset rate reads 0.0 and cannot be told apart from a real rate
         * of zero.
         */
        public double getMisstakeRate() {return misstakeRate;}

        public void setMisstakeRate(double misstakeRate) {this.misstakeRate = misstakeRate;}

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
         * Returns null unless setQuesXuanZe has been called with a body; check before reading its
         * answer or options.
         */
        public QuesBodyXuanZe getQuesXuanZe() {
            return quesXuanZe;
        }

        public void setQuesXuanZe(QuesBodyXuanZe quesXuanZe) {
            this.quesXuanZe = quesXuanZe;
        }

        /**
         * Returns null unless a QuesBodyQiTa has been set, which the sample records never do.
         */
        public QuesBodyQiTa getQuesQiTa() {
            return quesQiTa;
        }

        public void setQuesQiTa(QuesBodyQiTa quesQiTa) {
            this.quesQiTa = quesQiTa;
        }

        /**
         * Body of a question with at most one answer bean and a list of lettered options. In the
         * sample, quesAnswer {options b, no 2} equals the second quesOptions entry, and solution
         * is also b. So the answer can be matched to an option by its letter or by its number.
         */
        public static class QuesBodyXuanZe implements Serializable {
            /**
             * id : 1519633908551207
             * quesTitle : 这是一道选择题
             * quesText : 这是一道选择题
             * quesExplanation : 这是一道选择题
             * comment : 选择题
             * analysis : null
             * solution : b
             * quesPicAnswer : null
             * quesPicExplanation : null
             * quesTags : null
             * questionType : N2
             * hasChild : null
             * childQuestion : null
             * quesAnswer : {"options":"b","body":"<p>选择</p>","no":2}
             * optionsMap : null
             * quesOptions : [{"options":"a","body":"<p>排除</p>","no":1},{"options":"b","body":"<p>选择</p>","no":2},
             * {"options":"c","body":"<p>c排除</p>","no":3},{"options":"d","body":"<p>d排除</p>","no":4}]
             */

            private String id;
            private String quesTitle;
            private String quesText;
            private String quesExplanation;
            private String comment;
            /**
             * Null in the sample; the getter below hides that null, while every other String
             * getter of this class passes null through.
             */
            private String analysis;
            /**
             * A bare option letter in the sample, the same letter as quesAnswer's options field.
             */
            private String solution;
            /**
             * Typed as Object, as are quesPicExplanation, quesTags, hasChild, childQuestion and
             * optionsMap. The sample shows null for all of them, so callers must check the runtime
             * type before casting any of them.
             */
            private Object quesPicAnswer;
            private Object quesPicExplanation;
            private Object quesTags;
            private String questionType;
            private Object hasChild;
            private Object childQuestion;
            /**
             * A single option-shaped bean (letter, markup body, number) rather than a list, so
             * this body type holds at most one answer option.
             */
            private QuesAnswerBean quesAnswer;
            private Object optionsMap;
            /**
             * In the sample the options come in order of no, 1 to 4, with letters a to d; the list
             * keeps whatever order it was given, and nothing here sorts it.
             */
            private List<QuesOptionsBean> quesOptions;

            @Override
            public String toString() {
                // Labels itself QuesBodyXuanZeBean and ends with a newline, so in a printed list
                // the next element begins on a new line.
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

            /**
             * Maps null to an empty string, so callers can append or measure the result without a
             * null check; a missing analysis and an empty one therefore read alike.
             */
            public String getAnalysis() {
                return analysis == null ? "" : analysis;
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

            /**
             * Returns null when no answer bean was set; unlike the getOptions methods of the
             * nested beans, there is no empty fallback here.
             */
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
             * Returns the stored list or null; the list is not copied, so edits made through it
             * change this body.
             */
            public List<QuesOptionsBean> getQuesOptions() {
                return quesOptions;
            }

            public void setQuesOptions(List<QuesOptionsBean> quesOptions) {
                this.quesOptions = quesOptions;
            }

            /**
             * Has the same three fields as QuesOptionsBean, but the two are separate classes, so
             * an answer cannot go into the options list directly. Match it against an option by
             * options or by no.
             */
            public static class QuesAnswerBean implements Serializable {
                /**
                 * options : b
                 * body : <p>选择</p>
                 * no : 2
                 */

                private String options;
                /**
                 * Holds markup, not plain text: the sample wraps the text in a p element.
                 */
                private String body;
                /**
                 * One-based in the sample: a is 1, b is 2, c is 3 and d is 4, and the answer b
                 * carries 2.
                 */
                private int no;

                @Override
                public String toString() {
                    return "QuesAnswerBean{" +
                            "options='" + options + '\'' +
                            ", body='" + body + '\'' +
                            ", no=" + no +
                            '}';
                }

                public String getOptions() {
                    // Returns an empty string for null, so a comparison such as
                    // getOptions().equals("b") cannot throw.
                    return options == null ? "" : options;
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
             * One choice in the options list; the sample lists four of them, a to d, numbered 1 to
             * 4.
             */
            public static class QuesOptionsBean implements Serializable {
                /**
                 * options : a
                 * body : <p>排除</p>
                 * no : 1
                 */

                private String options;
                private String body;
                private int no;

                @Override
                public String toString() {
                    return "QuesOptionsBean{" +
                            "options='" + options + '\'' +
                            ", body='" + body + '\'' +
                            ", no=" + no +
                            '}';
                }

                public String getOptions() {
                    // Same empty-string fallback as QuesAnswerBean.getOptions, so letters taken
                    // from both beans can be compared without null checks.
                    return options == null ? "" : options;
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
         * Body for questions without an option list: the answer is a plain string, and
         * tiankongAnswer holds a list of strings. Its sample has questionType N9, against N2 for
         * the QuesBodyXuanZe sample.
         */
        public static class QuesBodyQiTa implements Serializable {

            /**
             * id : 1519529497071116
             * quesTitle : 这是一道其他类型的题
             * quesText : 这是一道其他类型的题
             * quesExplanation : 这是一道选择题
             * comment : 这是一道综合类题
             * analysis : 这是一道选择题
             * solution : 这是一道选择题
             * quesPicAnswer : null
             * quesPicExplanation : null
             * quesTags : null
             * questionType : N9
             * hasChild : null
             * childQuestion : null
             */

            private String id;
            private String quesTitle;
            private String quesText;
            private String quesExplanation;
            private String comment;
            /**
             * Null-tolerant through getAnalysis, like the field of the same name in
             * QuesBodyXuanZe.
             */
            private String analysis;
            private String solution;
            private Object quesPicAnswer;
            private Object quesPicExplanation;
            private Object quesTags;
            private String questionType;
            //提交的答案
            private String quesAnswer;
            //填空题答案
            private List<String> tiankongAnswer;
            private Object hasChild;
            private Object childQuestion;

            @Override
            public String toString() {
                // Same label-and-newline layout as QuesBodyXuanZe, with quesAnswer and
                // tiankongAnswer printed last, after childQuestion.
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

            /**
             * Returns an empty string for null, so the analysis of either body type can be shown
             * the same way.
             */
            public String getAnalysis() {
                return analysis == null ? "" : analysis;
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

            /**
             * A String here, where QuesBodyXuanZe keeps a QuesAnswerBean. Null comes back as an
             * empty string, so no answer and an empty answer read alike.
             */
            public String getQuesAnswer() {
                return quesAnswer ==null?"":quesAnswer;
            }

            public void setQuesAnswer(String quesAnswer) {
                this.quesAnswer = quesAnswer;
            }

            /**
             * No null fallback, unlike getQuesAnswer: returns null unless a list was set, and
             * otherwise returns the stored list itself.
             */
            public List<String> getTiankongAnswer() {
                return tiankongAnswer;
            }

            public void setTiankongAnswer(List<String> tiankongAnswer) {
                this.tiankongAnswer = tiankongAnswer;
            }
        }
    }

    /**
     * One student entry: a count plus the student's name and id. The sample shows only
     * notDoneCount (4), so studentName and studentid stay null and notDoneCount stays 0 until set.
     */
    public static class YuQiListRespModel implements Serializable {
        /**
         * notDoneCount : 4
         */

        private int notDoneCount;
        private String studentName;
        /**
         * Spelled studentid with a lowercase i, and its accessors follow that spelling as
         * getStudentid and setStudentid.
         */
        private String studentid;

        public int getNotDoneCount() {
            return notDoneCount;
        }

        public void setNotDoneCount(int notDoneCount) {
            this.notDoneCount = notDoneCount;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        @Override
        public String toString() {
            // Quotes both strings but not the count; a null name prints as 'null' inside the
            // quotes.
            return "YuQiListRespModel{" +
                    "notDoneCount=" + notDoneCount +
                    ", studentName='" + studentName + '\'' +
                    ", studentid='" + studentid + '\'' +
                    '}';
        }
    }
}
