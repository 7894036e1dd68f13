/*
 * Describes one class-moments message: its author, class, text, media lists, and the nested lists
 * of comments and praises. The message itself exposes only getters, while PraiseBean alone has
 * setters, so a praise entry can be filled in by code as well as read. hasFavort and hasComment
 * guard the two lists against null as well as empty, and getCurUserFavortId relies on hasFavort
 * before it walks praise. Every nested type it holds is Serializable too, which Java serialization
 * of the whole message needs.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response item of YxApi#getClassMoments and YxApi#postComment4ClassMoments.
 */
public class ClassMomentRespV02Model implements Serializable {

    private String avavar;
    private String classGradeName;
    private String classId;
    private String className;
    /**
     * Null when the message carries no comments; hasComment treats null and empty the same way.
     */
    private List<CommentBean> comment;
    private String content;
    private String coverImage;
    private String date;
    private List<String> images;
    /**
     * Primitive int, so an absent value reads as 0 rather than null, unlike the String userVIP.
     */
    private int kechengVIP;
    private String msgId;
    /**
     * Null or empty when nobody has praised; hasFavort covers both cases.
     */
    private List<PraiseBean> praise;
    private int source;
    private String sourceId;
    private String sourceLessonType;
    private List<String> thumbnails;
    private String title;
    private String userNick;
    private String userVIP;
    private String userid;

    public String getAvavar() {
        return avavar;
    }

    public String getClassGradeName() {
        return classGradeName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDate() {
        return date;
    }

    public List<String> getImages() {
        return images;
    }

    public int getKechengVIP() {
        return kechengVIP;
    }

    public String getMsgId() {
        return msgId;
    }

    public List<PraiseBean> getPraise() {
        return praise;
    }

    public int getSource() {
        return source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceLessonType() {
        return sourceLessonType;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public String getTitle() {
        return title;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserVIP() {
        return userVIP;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * True only when praise is non-null and has at least one entry; e.g. null gives false, an
     * empty list gives false, one PraiseBean gives true.
     */
    public boolean hasFavort() {
        return praise != null && praise.size() > 0;
    }

    /**
     * Same null-and-empty check as hasFavort, applied to comment.
     */
    public boolean hasComment() {
        return comment != null && comment.size() > 0;
    }

    /**
     * The id of the given user's praise on this message, or "" when that user has not praised it.
     */
    public String getCurUserFavortId(String curUserId) {
        // A null curUserId is rejected here because equals is called on it below; hasFavort also
        // keeps the loop off a null praise list.
        if (curUserId != null && hasFavort()) {
            // Scans in list order and returns on the first entry whose praiseUserId equals
            // curUserId, so later duplicates are never looked at; e.g. praise [A, B] with
            // curUserId B returns on the second entry.
            for (PraiseBean bean : praise) {
                if (curUserId.equals(bean.getPraiseUserId())) {
                    return bean.getPraiseUserId();
                }
            }
        }
        // Reached for a null id, no praises, or no match.
        return "";
    }

    /**
     * One comment on the message; it is read-only here and Serializable so the enclosing message
     * stays serializable.
     */
    public static class CommentBean implements Serializable {

        private String commentId;
        private String commentUserId;
        private String commentUserNick;
        private String commentContent;
        private String beenCommentNick;

        public String getCommentId() {
            return commentId;
        }

        public String getCommentUserId() {
            return commentUserId;
        }

        public String getCommentUserNick() {
            return commentUserNick;
        }

        public String getCommentContent() {
            return commentContent;
        }

        /**
         * The nick of the user this comment replies to; empty for a plain comment.
         */
        public String getBeenCommentNick() {
            return beenCommentNick;
        }
    }

    /**
     * One praise on the message, held as the praising user's id and nick; getCurUserFavortId
     * matches on praiseUserId.
     */
    public static class PraiseBean implements Serializable {

        private String praiseUserId;
        private String praiseUserNick;

        public String getPraiseUserId() {
            return praiseUserId;
        }

        public void setPraiseUserId(String praiseUserId) {
            this.praiseUserId = praiseUserId;
        }

        public String getPraiseUserNick() {
            return praiseUserNick;
        }

        public void setPraiseUserNick(String praiseUserNick) {
            this.praiseUserNick = praiseUserNick;
        }
    }
}
