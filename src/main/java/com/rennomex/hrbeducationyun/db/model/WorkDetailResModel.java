/*
 * Holds one parsed work-detail payload as a tree of plain beans. The root carries code, message,
 * title and publishTime, plus six section objects, each reached through its own getter and setter.
 * Four sections (single, multi, short and blank-fill) share one layout: a total count and a list
 * of wrappers, each pairing an index and a show flag with a question payload. The other two, yuedu
 * and notifyQues, hold a submit flag, a text and a list of articles instead. No method does more
 * than store, return or print a field, so any rule about the data is kept by whoever fills the
 * tree.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

public class WorkDetailResModel {

    /**
     * Null until set, like every object field in this tree; toString then prints the word null
     * rather than failing.
     */
    private BlankFillsQuesBean blankFillsQues;
    /**
     * Primitive, so an unset code reads as 0 and cannot be told apart from a code that was set to
     * 0.
     */
    private int code;
    private String message;
    private MultiQuesBean multiQues;
    private NotifyQuesBean notifyQues;
    /**
     * Kept as the text it arrives as; nothing here parses or checks it as a date.
     */
    private String publishTime;
    private ShortQuesBean shortQues;
    private SingleQuesBean singleQues;
    private String title;
    /**
     * Same layout as notifyQues but typed as YueduBean, so its articles are QuesArticleBeanX
     * rather than QuesArticleBean and the two lists are not interchangeable.
     */
    private YueduBean yuedu;

    @Override
    public String toString() {
        // Calling this walks the whole tree, because each section is printed through its own
        // toString. Those nested toString methods append a newline, so a filled response prints
        // over several lines, and an empty one prints each section as null.
        return "WorkDetailResModel{" +
                "blankFillsQues=" + blankFillsQues +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", multiQues=" + multiQues +
                ", notifyQues=" + notifyQues +
                ", publishTime='" + publishTime + '\'' +
                ", shortQues=" + shortQues +
                ", singleQues=" + singleQues +
                ", title='" + title + '\'' +
                ", yuedu=" + yuedu +
                '}';
    }

    /**
     * Returns the stored section object itself, not a copy, so changes made through it show up in
     * this response.
     */
    public BlankFillsQuesBean getBlankFillsQues() {
        return blankFillsQues;
    }

    public void setBlankFillsQues(BlankFillsQuesBean blankFillsQues) {
        this.blankFillsQues = blankFillsQues;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MultiQuesBean getMultiQues() {
        return multiQues;
    }

    public void setMultiQues(MultiQuesBean multiQues) {
        this.multiQues = multiQues;
    }

    public NotifyQuesBean getNotifyQues() {
        return notifyQues;
    }

    public void setNotifyQues(NotifyQuesBean notifyQues) {
        this.notifyQues = notifyQues;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public ShortQuesBean getShortQues() {
        return shortQues;
    }

    public void setShortQues(ShortQuesBean shortQues) {
        this.shortQues = shortQues;
    }

    public SingleQuesBean getSingleQues() {
        return singleQues;
    }

    public void setSingleQues(SingleQuesBean singleQues) {
        this.singleQues = singleQues;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public YueduBean getYuedu() {
        return yuedu;
    }

    public void setYuedu(YueduBean yuedu) {
        this.yuedu = yuedu;
    }

    /**
     * Section made of one text, a submit flag and a list of articles; field for field it matches
     * NotifyQuesBean, but the two are separate types.
     */
    public static class YueduBean {
        @Override
        public String toString() {
            // The chain is already a String when '}' and '\n' are added, so both are appended as
            // characters rather than summed as numbers. The trailing newline puts each entry of a
            // printed list on its own line.
            return "YueduBean{" +
                    "ifNeedSumbit=" + ifNeedSumbit +
                    ", questionText='" + questionText + '\'' +
                    ", quesArticle=" + quesArticle +
                    '}'+'\n';
        }

        /**
         * A primitive boolean, so it reads false until setIfNeedSumbit is called; it is set
         * independently of whether quesArticle has entries.
         */
        private boolean ifNeedSumbit;
        private String questionText;
        /**
         * Stored and returned as given, never copied, so a caller that edits the list it passed in
         * also edits this section.
         */
        private List<QuesArticleBeanX> quesArticle;

        public boolean isIfNeedSumbit() {
            return ifNeedSumbit;
        }

        public void setIfNeedSumbit(boolean ifNeedSumbit) {
            this.ifNeedSumbit = ifNeedSumbit;
        }

        public String getQuestionText() {
            return questionText;
        }

        public void setQuestionText(String questionText) {
            this.questionText = questionText;
        }

        public List<QuesArticleBeanX> getQuesArticle() {
            return quesArticle;
        }

        public void setQuesArticle(List<QuesArticleBeanX> quesArticle) {
            this.quesArticle = quesArticle;
        }

        /**
         * One article entry: a name, an int duration and a url, each stored as given with no
         * checks.
         */
        public static class QuesArticleBeanX {
            @Override
            public String toString() {
                return "QuesArticleBeanX{" +
                        "article_name='" + article_name + '\'' +
                        ", duration=" + duration +
                        ", url='" + url + '\'' +
                        '}'+'\n';
            }

            private String article_name;
            /**
             * An int, so an unset duration reads 0; no unit is fixed by this class.
             */
            private int duration;
            /**
             * Stored as plain text; nothing here checks that it is well formed.
             */
            private String url;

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

    /**
     * Count-plus-list section whose question payloads carry an option list and a structured
     * answer, unlike ShortQuesBean and BlankFillsQuesBean, where the answer is a String.
     */
    public static class SingleQuesBean {
        @Override
        public String toString() {
            return "SingleQuesBean{" +
                    "total=" + total +
                    ", questions=" + questions +
                    '}'+'\n';
        }

        /**
         * Set separately from questions and never derived from it, so total and questions.size()
         * can disagree. For example, total 5 with a list of 3 entries is stored and printed as is.
         */
        private int total;
        private List<QuestionsBeanXXX> questions;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<QuestionsBeanXXX> getQuestions() {
            return questions;
        }

        public void setQuestions(List<QuestionsBeanXXX> questions) {
            this.questions = questions;
        }

        /**
         * Wrapper that places one question payload at a position. The index and show values sit
         * beside the payload, not inside it.
         */
        public static class QuestionsBeanXXX {
            @Override
            public String toString() {
                return "QuestionsBeanXXX{" +
                        "index=" + index +
                        ", ques=" + ques +
                        ", show=" + show +
                        '}'+'\n';
            }

            /**
             * Defaults to 0 when never set, so a missing index cannot be told apart from an index
             * set to 0.
             */
            private int index;
            private QuesBeanXXX ques;
            /**
             * False by default and changed only through setShow; nothing here ties it to index or
             * ques.
             */
            private boolean show;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public QuesBeanXXX getQues() {
                return ques;
            }

            public void setQues(QuesBeanXXX ques) {
                this.ques = ques;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            /**
             * Question payload with a text, an analysis, one answer object and a list of option
             * objects.
             */
            public static class QuesBeanXXX {
                @Override
                public String toString() {
                    // quesAnswer and quesOptions are objects, yet they are printed inside single
                    // quotes like the String fields. A null list prints as null, and a filled one
                    // prints as bracketed element strings. Unlike the wrapper above, this method
                    // appends no newline.
                    return "QuesBeanXX{" +
                            "analysis='" + analysis + '\'' +
                            ", quesText='" + quesText + '\'' +
                            ", quesAnswer='" + quesAnswer + '\'' +
                            ", quesOptions='" + quesOptions + '\'' +
                            '}';
                }

                private String analysis;
                private String quesText;
                /**
                 * Holds an object with body and options rather than a String, as in QuesBeanXX, so
                 * code moving answers between sections has to convert between the two forms.
                 */
                private QuesAnswersBean quesAnswer;
                /**
                 * Each element is an inner-class instance, so it can only have been created
                 * through an enclosing QuesBeanXXX.
                 */
                private List<QuesOptionesBean> quesOptions;

                public List<QuesOptionesBean> getQuesOptions() {
                    return quesOptions;
                }

                public void setQuesOptions(List<QuesOptionesBean> quesOptions) {
                    this.quesOptions = quesOptions;
                }

                public String getAnalysis() {
                    return analysis;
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

                public QuesAnswersBean getQuesAnswer() {
                    return quesAnswer;
                }

                public void setQuesAnswer(QuesAnswersBean quesAnswer) {
                    this.quesAnswer = quesAnswer;
                }

                /**
                 * Declared without static, so every instance keeps a hidden reference to the
                 * QuesBeanXXX that created it. It must be built as outer.new QuesOptionesBean(),
                 * which means holding a QuesBeanXXX first.
                 */
                public class QuesOptionesBean  {
                    @Override
                    public String toString() {
                        return "QuesAnswersBean{" +
                                "body='" + body + '\'' +
                                ", options='" + options + '\'' +
                                '}';
                    }

                    /**
                     * Both values are free text; nothing here checks body or options against the
                     * answer object.
                     */
                    private String body;
                    private String options;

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
                /**
                 * Same body/options layout as QuesOptionesBean but a separate type, and likewise
                 * an inner class bound to an enclosing QuesBeanXXX instance.
                 */
                public class QuesAnswersBean  {
                    @Override
                    public String toString() {
                        return "QuesAnswersBean{" +
                                "body='" + body + '\'' +
                                ", options='" + options + '\'' +
                                '}';
                    }

                    private String body;
                    private String options;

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
            }
        }
    }

    /**
     * Count-plus-list section like SingleQuesBean, but its payload keeps the answer as a single
     * String and has no option list.
     */
    public static class ShortQuesBean {
        @Override
        public String toString() {
            return "ShortQuesBean{" +
                    "total=" + total +
                    ", questions=" + questions +
                    '}'+'\n';
        }

        /**
         * As in the other sections, kept apart from the list and never checked against
         * questions.size().
         */
        private int total;
        private List<QuestionsBeanXX> questions;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<QuestionsBeanXX> getQuestions() {
            return questions;
        }

        public void setQuestions(List<QuestionsBeanXX> questions) {
            this.questions = questions;
        }

        /**
         * Same index/ques/show wrapper as QuestionsBeanXXX, typed for the plain-answer payload
         * QuesBeanXX, so wrappers cannot be moved between the two sections.
         */
        public static class QuestionsBeanXX {
            @Override
            public String toString() {
                return "QuestionsBeanXX{" +
                        "index=" + index +
                        ", ques=" + ques +
                        ", show=" + show +
                        '}'+'\n';
            }

            private int index;
            private QuesBeanXX ques;
            private boolean show;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public QuesBeanXX getQues() {
                return ques;
            }

            public void setQues(QuesBeanXX ques) {
                this.ques = ques;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            /**
             * Only three strings; the answer is plain text, so no further nested bean is needed.
             */
            public static class QuesBeanXX {
                @Override
                public String toString() {
                    // Every field here is a String, so the quotes enclose text values; an unset
                    // field prints as null between them.
                    return "QuesBeanXX{" +
                            "analysis='" + analysis + '\'' +
                            ", quesText='" + quesText + '\'' +
                            ", quesAnswer='" + quesAnswer + '\'' +
                            '}';
                }

                private String analysis;
                private String quesText;
                private String quesAnswer;

                public String getAnalysis() {
                    return analysis;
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

                public String getQuesAnswer() {
                    return quesAnswer;
                }

                public void setQuesAnswer(String quesAnswer) {
                    this.quesAnswer = quesAnswer;
                }
            }
        }
    }

    /**
     * Same flag/text/article layout as YueduBean, with its own article type, QuesArticleBean.
     */
    public static class NotifyQuesBean {
        @Override
        public String toString() {
            return "NotifyQuesBean{" +
                    "ifNeedSumbit=" + ifNeedSumbit +
                    ", questionText='" + questionText + '\'' +
                    ", quesArticle=" + quesArticle +
                    '}'+'\n';
        }

        /**
         * A primitive boolean that reads false until set, regardless of what quesArticle holds.
         */
        private boolean ifNeedSumbit;
        private String questionText;
        /**
         * Held by reference as passed to the setter; a null list and an empty list print
         * differently, as null and [].
         */
        private List<QuesArticleBean> quesArticle;

        public boolean isIfNeedSumbit() {
            return ifNeedSumbit;
        }

        public void setIfNeedSumbit(boolean ifNeedSumbit) {
            this.ifNeedSumbit = ifNeedSumbit;
        }

        public String getQuestionText() {
            return questionText;
        }

        public void setQuestionText(String questionText) {
            this.questionText = questionText;
        }

        public List<QuesArticleBean> getQuesArticle() {
            return quesArticle;
        }

        public void setQuesArticle(List<QuesArticleBean> quesArticle) {
            this.quesArticle = quesArticle;
        }

        /**
         * Has the same fields as QuesArticleBeanX, but code handling both sections must treat the
         * two types separately or copy fields across.
         */
        public static class QuesArticleBean {
            @Override
            public String toString() {
                return "QuesArticleBean{" +
                        "article_name='" + article_name + '\'' +
                        ", duration=" + duration +
                        ", url='" + url + '\'' +
                        '}'+'\n';
            }

            private String article_name;
            /**
             * An int that reads 0 when unset; nothing here fixes a unit or a range.
             */
            private int duration;
            private String url;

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

    /**
     * Count-plus-list section whose payload has the same layout as SingleQuesBean. Every nested
     * type is its own class, though, so a question object from one cannot be placed in the other's
     * list.
     */
    public static class MultiQuesBean {
        @Override
        public String toString() {
            return "MultiQuesBean{" +
                    "total=" + total +
                    ", questions=" + questions +
                    '}'+'\n';
        }

        /**
         * Independent of questions; for example, total 0 next to a list of 4 entries is kept
         * unchanged.
         */
        private int total;
        private List<QuestionsBeanX> questions;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<QuestionsBeanX> getQuestions() {
            return questions;
        }

        public void setQuestions(List<QuestionsBeanX> questions) {
            this.questions = questions;
        }

        /**
         * Wrapper pairing index and show with a QuesBeanX payload; the three fields are set
         * independently.
         */
        public static class QuestionsBeanX {
            @Override
            public String toString() {
                return "QuestionsBeanX{" +
                        "index=" + index +
                        ", ques=" + ques +
                        ", show=" + show +
                        '}'+'\n';
            }

            /**
             * Reads 0 when never set.
             */
            private int index;
            private QuesBeanX ques;
            private boolean show;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public QuesBeanX getQues() {
                return ques;
            }

            public void setQues(QuesBeanX ques) {
                this.ques = ques;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            /**
             * Payload with text, analysis, an answer object and option objects, matching
             * QuesBeanXXX field for field.
             */
            public static class QuesBeanX {
                @Override
                public String toString() {
                    // Object fields appear in quotes, and a null answer or option list prints as
                    // null; this method appends no newline.
                    return "QuesBeanXX{" +
                            "analysis='" + analysis + '\'' +
                            ", quesText='" + quesText + '\'' +
                            ", quesAnswer='" + quesAnswer + '\'' +
                            ", quesOptions='" + quesOptions + '\'' +
                            '}';
                }

                private String analysis;
                private String quesText;
                /**
                 * An inner-class object, so any instance stored here was created through some
                 * QuesBeanX.
                 */
                private QuesAnswersBean quesAnswer;
                private List<QuesOptionesBean> quesOptions;

                public List<QuesOptionesBean> getQuesOptions() {
                    return quesOptions;
                }

                public void setQuesOptions(List<QuesOptionesBean> quesOptions) {
                    this.quesOptions = quesOptions;
                }

                public String getAnalysis() {
                    return analysis;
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

                public QuesAnswersBean getQuesAnswer() {
                    return quesAnswer;
                }

                public void setQuesAnswer(QuesAnswersBean quesAnswer) {
                    this.quesAnswer = quesAnswer;
                }

                /**
                 * Not static: each instance is bound to the QuesBeanX that created it and is built
                 * as outer.new QuesOptionesBean().
                 */
                public class QuesOptionesBean  {
                    @Override
                    public String toString() {
                        return "QuesAnswersBean{" +
                                "body='" + body + '\'' +
                                ", options='" + options + '\'' +
                                '}';
                    }

                    private String body;
                    private String options;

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
                /**
                 * Same two strings as QuesOptionesBean, in a separate inner class that is likewise
                 * bound to an enclosing QuesBeanX.
                 */
                public class QuesAnswersBean  {
                    @Override
                    public String toString() {
                        return "QuesAnswersBean{" +
                                "body='" + body + '\'' +
                                ", options='" + options + '\'' +
                                '}';
                    }

                    private String body;
                    private String options;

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
            }
        }
    }

    /**
     * Count-plus-list section with the same plain-string answer layout as ShortQuesBean, using its
     * own types, QuestionsBean and QuesBean.
     */
    public static class BlankFillsQuesBean {

        @Override
        public String toString() {
            // Appends a trailing newline like the other section beans, so sections print on
            // separate lines in the root toString.
            return "BlankFillsQuesBean{" +
                    "total=" + total +
                    ", questions=" + questions +
                    '}'+'\n';
        }

        /**
         * Never derived from questions; a caller that needs the list length has to read
         * questions.size() itself.
         */
        private int total;
        private List<QuestionsBean> questions;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public void setQuestions(List<QuestionsBean> questions) {
            this.questions = questions;
        }

        /**
         * Wrapper pairing index and show with a QuesBean payload; index reads 0 and show reads
         * false until set.
         */
        public static class QuestionsBean {
            @Override
            public String toString() {
                return "QuestionsBean{" +
                        "index=" + index +
                        ", ques=" + ques +
                        ", show=" + show +
                        '}'+'\n';
            }

            private int index;
            private QuesBean ques;
            private boolean show;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public QuesBean getQues() {
                return ques;
            }

            public void setQues(QuesBean ques) {
                this.ques = ques;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            /**
             * Three plain strings; nothing here checks quesAnswer against quesText.
             */
            public static class QuesBean {
                @Override
                public String toString() {
                    return "QuesBeanXX{" +
                            "analysis='" + analysis + '\'' +
                            ", quesText='" + quesText + '\'' +
                            ", quesAnswer='" + quesAnswer + '\'' +
                            '}';
                }

                private String analysis;
                private String quesText;
                /**
                 * Plain text, in contrast to the answer objects in the single and multi sections.
                 */
                private String quesAnswer;

                public String getAnalysis() {
                    return analysis;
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

                public String getQuesAnswer() {
                    return quesAnswer;
                }

                public void setQuesAnswer(String quesAnswer) {
                    this.quesAnswer = quesAnswer;
                }
            }
        }
    }
}
