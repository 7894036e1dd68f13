/*
 * Walks a directory tree to total its file sizes and formats the sum in B to GB, and empties the
 * external cache directory through FileUtils.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小统计与清除
 */
public class DataCleanUtils {

    /**
     * Each index is one more division by 1024, and GB is the top unit even for larger sizes.
     */
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * 清除外部缓存目录 (/Android/data/包名/cache) 中的文件
     */
    public static void cleanExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir != null) {
            try {
                // Errors are only printed, so the caller gets no signal that some files remained.
                FileUtils.deleteFileDir(dir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 目录下所有文件的总大小，例如 "1.50MB"；目录为 null 或为空时为 "0.00B"
     */
    public static String getCacheSize(File dir) {
        double size = getFolderSize(dir);
        int unit = 0;
        // Example: 1,572,864 bytes becomes 1536 KB, then 1.5 MB, printed as "1.50MB"; the unit
        // check stops at GB, so 2048 GB prints as "2048.00GB".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // new BigDecimal(double) takes the exact binary value, and setScale rounds it half-up to
        // two places.
        return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).toPlainString() + UNITS[unit];
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or missing permission, which counts as 0 here.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
