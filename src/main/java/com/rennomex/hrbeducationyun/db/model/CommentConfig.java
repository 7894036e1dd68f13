/*
 * Plain mutable holder: every field is public with no accessors or checks, and the int positions
 * stay 0 until assigned.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Where a class-moments comment being typed goes: the message (circleId), its position in the
 * list and, for a reply, the comment replied to and its author.
 */
public class CommentConfig {

    public enum Type {
        PUBLIC, REPLY
    }

    public String circleId;
    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public String replyId;
    public String replyUser;
}
