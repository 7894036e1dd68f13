/*
 * Thin pass-through to PhotoUtils: both methods forward their arguments unchanged, so their
 * results and exceptions are the same.
 */
package com.rennomex.hrbeducationyun.utils;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * 在线作业页面用的图片工具，与 PhotoUtils 相同
 */
public class PhotoUtil {

    public static int getExifOrientation(String path) {
        return PhotoUtils.getExifOrientation(path);
    }

    public static void saveMyBitmap(String path, Bitmap bitmap) throws IOException {
        PhotoUtils.saveMyBitmap(path, bitmap);
    }
}
