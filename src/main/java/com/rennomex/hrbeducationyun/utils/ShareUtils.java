/*
 * Shares text through the system share sheet: the title, summary and link are joined into one
 * plain-text message and sent as ACTION_SEND inside a chooser.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.content.Intent;

import com.rennomex.hrbeducationyun.MyApplication;

/**
 * 分享：调用系统分享面板发送标题、摘要和链接
 */
public class ShareUtils {

    /**
     * @param title    标题
     * @param url      链接
     * @param imageUrl 图片地址；系统分享的纯文本里不带图片，不使用
     * @param text     摘要
     * @param tag      来源页面名（"knowledge_details" 等），系统分享不使用
     * @param callback 分享结果回调，调用方都传 null，不使用
     */
    public static void showShare(String title, String url, String imageUrl, String text, String tag, Object callback) {
        Context context = MyApplication.getInstance();
        // Parts are joined with '\n', e.g. title "A", text "B" and url "U" give "A\nB\nU"; an
        // empty text or url is left out together with its newline, and a null title becomes "".
        StringBuilder content = new StringBuilder(StringUtils.nullStrToEmpty(title));
        if (!StringUtils.isEmpty(text)) {
            content.append('\n').append(text);
        }
        if (!StringUtils.isEmpty(url)) {
            content.append('\n').append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The title also goes into EXTRA_SUBJECT, which mail-style apps use as the subject line.
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, content.toString());
        // The title also becomes the heading of the chooser.
        Intent chooser = Intent.createChooser(send, title);
        // started from the Application context, so it needs its own task
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
