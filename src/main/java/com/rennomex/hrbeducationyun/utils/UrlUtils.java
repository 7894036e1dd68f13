/*
 * Finds http and https URLs in text and marks each one with a URLSpan, so it can open as a link.
 */
package com.rennomex.hrbeducationyun.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本中的网址加上超链接
 */
public class UrlUtils {

    /**
     * A URL runs from its scheme up to whitespace or a Chinese character, so a link followed
     * directly by Chinese text ends there.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("(http|https)://[^\\s\\u4e00-\\u9fa5]+");

    /**
     * 每个 http/https 网址带一个 URLSpan；TextView 需有 LinkMovementMethod（或 autoLink）才能点击打开
     */
    public static SpannableStringBuilder formatUrlString(String content) {
        SpannableStringBuilder sp = new SpannableStringBuilder(StringUtils.nullStrToEmpty(content));
        // The matcher runs over the builder itself, so its start and end indices are exactly the
        // span positions; adding spans leaves the text unchanged and does not disturb the matcher.
        Matcher matcher = URL_PATTERN.matcher(sp);
        while (matcher.find()) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the link.
            sp.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
