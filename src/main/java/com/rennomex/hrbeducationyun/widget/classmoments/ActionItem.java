/*
 * Plain holder with one public, mutable title; any value, null included, is kept as given.
 */
package com.rennomex.hrbeducationyun.widget.classmoments;

/**
 * SnsPopupWindow 里的一个操作（“赞”/“取消”、“评论”）。标题可由调用方直接改写，弹出时按它显示。
 */
public class ActionItem {

    public String mTitle;

    public ActionItem(String title) {
        this.mTitle = title;
    }
}
