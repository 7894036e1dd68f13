/*
 * Holds one response of this model. It carries a status code and message, text fields such as
 * name, summary and versionName, numeric fields such as ep, epTime, count and vv, a VIP flag, and
 * a list of chapters. Each ChapterListBean has a title, an intro and a list of LessonItemListBean
 * entries. Each lesson has an order number, an item id string, a title, an intro, a preview int
 * and a tvDuration string. All three classes implement Serializable, so under Java serialization
 * the chapter and lesson lists travel with the response, provided the list objects themselves are
 * serializable.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * Field names follow the sample keys, including the capital T in assorTment. author, avator and
 * cover have no sample key, so they stay null unless set.
 */
public class KeChengXiangQingRespModel implements Serializable {
    /**
     * assorTment : 综合-其他
     * code : 0
     * count : 0
     * duration : 基础班24
     * ep : 194.0
     * epTime : 0
     * kechengVip : false
     * message : 成功
     * name : 六升七
     * summary : 基础班24
     * versionName : 基础班价格194.0元/24/792/63天
     * vv : 0
     * chapterList : [{"ChapterIntro":"","ChapterTitle":"第一课 聚焦高效课堂-学习方法","lessonItemList":[{"OrderNum":1,"lessonItem":"22934","lessonItemIntro":"","lessonItemTitle":"聚焦高效课堂-听课、看书、复习、预习等讲解","preview":0}]}]
     */

    private String assorTment;
    private String author;
    private String avator;
    private int code;
    private int count;
    private String cover;
    /**
     * Text, not a number: the sample value mixes words and digits, so nothing numeric should be
     * parsed from it without checking.
     */
    private String duration;
    /**
     * A double, 194.0 in the sample. The sample's versionName repeats the same figure inside its
     * text, but the two fields are set separately and nothing keeps them in step.
     */
    private double ep;
    /**
     * Primitive int, 0 in the sample and 0 by default, so an unset value and a real zero look the
     * same.
     */
    private int epTime;
    /**
     * Primitive boolean read through isKechengVip; it starts false, as in the sample.
     */
    private boolean kechengVip;
    private String message;
    private String name;
    private String summary;
    private String versionName;
    private int vv;

    public String getAssorTment() {
        return assorTment;
    }

    public void setAssorTment(String assorTment) {
        this.assorTment = assorTment;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public double getEp() {
        return ep;
    }

    public void setEp(double ep) {
        this.ep = ep;
    }

    public int getEpTime() {
        return epTime;
    }

    public void setEpTime(int epTime) {
        this.epTime = epTime;
    }

    public boolean isKechengVip() {
        return kechengVip;
    }

    public void setKechengVip(boolean kechengVip) {
        this.kechengVip = kechengVip;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVv() {
        return vv;
    }

    public void setVv(int vv) {
        this.vv = vv;
    }

    /**
     * Returns the stored chapter list itself, or null if none was set.
     */
    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ChapterListBean> chapterList) {
        this.chapterList = chapterList;
    }

    /**
     * Declared after the accessors that use it; field order within a class has no effect on how
     * they run.
     */
    private List<ChapterListBean> chapterList;

    @Override
    public String toString() {
        // Prints duration without quotes, unlike the other strings. It nests every chapter's and
        // lesson's text through List.toString, so a response with many lessons produces a long
        // string.
        return "KeChengXiangQingRespModel{" +
                "assorTment='" + assorTment + '\'' +
                ", author='" + author + '\'' +
                ", avator='" + avator + '\'' +
                ", code=" + code +
                ", count=" + count +
                ", cover='" + cover + '\'' +
                ", duration=" + duration +
                ", ep=" + ep +
                ", epTime=" + epTime +
                ", kechengVip=" + kechengVip +
                ", message='" + message + '\'' +
                ", name='" + name + '\'' +
                ", summary='" + summary + '\'' +
                ", versionName='" + versionName + '\'' +
                ", vv=" + vv +
                ", chapterList=" + chapterList +
                '}';
    }

    /**
     * ChapterIntro and ChapterTitle start with capitals to match the sample keys, while their
     * accessors use the usual getChapterIntro and getChapterTitle form. The sample intro is an
     * empty string, not null.
     */
    public static class ChapterListBean implements Serializable {

        /**
         * ChapterIntro :
         * ChapterTitle : 第一课 聚焦高效课堂-学习方法
         * lessonItemList : [{"OrderNum":1,"lessonItem":"22934","lessonItemIntro":"","lessonItemTitle":"聚焦高效课堂-听课、看书、复习、预习等讲解","preview":0}]
         */

        private String ChapterIntro;
        private String ChapterTitle;
        /**
         * Each chapter holds its own lesson list; the sample chapter has one lesson, with OrderNum
         * 1.
         */
        private List<LessonItemListBean> lessonItemList;

        public String getChapterIntro() {
            return ChapterIntro;
        }

        public void setChapterIntro(String ChapterIntro) {
            this.ChapterIntro = ChapterIntro;
        }

        public String getChapterTitle() {
            return ChapterTitle;
        }

        public void setChapterTitle(String ChapterTitle) {
            this.ChapterTitle = ChapterTitle;
        }

        public List<LessonItemListBean> getLessonItemList() {
            return lessonItemList;
        }

        public void setLessonItemList(List<LessonItemListBean> lessonItemList) {
            this.lessonItemList = lessonItemList;
        }

        @Override
        public String toString() {
            return "ChapterListBean{" +
                    "ChapterIntro='" + ChapterIntro + '\'' +
                    ", ChapterTitle='" + ChapterTitle + '\'' +
                    ", lessonItemList=" + lessonItemList +
                    '}';
        }

        /**
         * tvDuration has no sample key and stays null until set; toString prints it right after
         * OrderNum.
         */
        public static class LessonItemListBean implements Serializable {
            /**
             * OrderNum : 1
             * lessonItem : 22934
             * lessonItemIntro :
             * lessonItemTitle : 聚焦高效课堂-听课、看书、复习、预习等讲解
             * preview : 0
             */

            private int OrderNum;
            /**
             * Held as a String although the sample value 22934 is all digits; compare with equals.
             */
            private String lessonItem;
            private String lessonItemIntro;
            private String lessonItemTitle;
            /**
             * An int, 0 in the sample; the code here gives no meaning to any particular value.
             */
            private int preview;
            private String tvDuration;

            /**
             * Primitive int, so a lesson with no order set reads 0. The list keeps its own order,
             * and nothing here sorts lessons by OrderNum.
             */
            public int getOrderNum() {
                return OrderNum;
            }

            public void setOrderNum(int OrderNum) {
                this.OrderNum = OrderNum;
            }

            public String getTvDuration() {
                return tvDuration;
            }

            public void setTvDuration(String tvDuration) {
                this.tvDuration = tvDuration;
            }

            public String getLessonItem() {
                return lessonItem;
            }

            public void setLessonItem(String lessonItem) {
                this.lessonItem = lessonItem;
            }

            public String getLessonItemIntro() {
                return lessonItemIntro;
            }

            public void setLessonItemIntro(String lessonItemIntro) {
                this.lessonItemIntro = lessonItemIntro;
            }

            public String getLessonItemTitle() {
                return lessonItemTitle;
            }

            public void setLessonItemTitle(String lessonItemTitle) {
                this.lessonItemTitle = lessonItemTitle;
            }

            public int getPreview() {
                return preview;
            }

            public void setPreview(int preview) {
                this.preview = preview;
            }

            @Override
            public String toString() {
                return "LessonItemListBean{" +
                        "OrderNum=" + OrderNum +
                        ", tvDuration='" + tvDuration + '\'' +
                        ", lessonItemIntro='" + lessonItemIntro + '\'' +
                        ", lessonItem='" + lessonItem + '\'' +
                        ", lessonItemTitle='" + lessonItemTitle + '\'' +
                        ", preview=" + preview +
                        '}';
            }
        }
    }
}
