/*
 * Maps a file name to a type icon by its extension and forwards avatar loading to GlideUtils.
 */
package com.rennomex.hrbeducationyun.utils;

import android.widget.ImageView;

import com.rennomex.hrbeducationyun.R;

import java.util.Locale;

/**
 * 作业中的头像与阅读材料的文件类型图标
 */
public class ImageUtils {

    /**
     * 按文件后缀选图标：Word、Excel、PPT、PDF，其余为通用文件图标
     */
    public static int getSuffix(String fileName) {
        // Lower-casing with Locale.ROOT keeps the match independent of device language, e.g.
        // "Report.DOCX" gives "docx".
        String name = StringUtils.nullStrToEmpty(fileName).toLowerCase(Locale.ROOT);
        // lastIndexOf returns -1 when there is no dot, so +1 gives 0 and the whole name is the
        // suffix: "pdf" alone maps to the PDF icon, and "a.tar.gz" uses "gz".
        String suffix = name.substring(name.lastIndexOf('.') + 1);
        switch (suffix) {
            case "doc":
            case "docx":
                return R.drawable.file_type_word;
            case "xls":
            case "xlsx":
                return R.drawable.file_type_excel;
            case "ppt":
            case "pptx":
                return R.drawable.file_type_ppt;
            case "pdf":
                return R.drawable.file_type_pdf;
            default:
                return R.drawable.file_type_other;
        }
    }

    /**
     * 学生头像，没有或加载失败时显示默认头像
     */
    public static void showFaceDefaultImg(String url, ImageView imageView) {
        GlideUtils.showCircleImageViewToAvatar(url, imageView);
    }
}
