/*
 * Decodes an image file twice, first only for its size and then scaled down by a power-of-two
 * sample size.
 */
package com.rennomex.hrbeducationyun.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩：上传前把大图按比例缩小
 */
public class CompressImageUtils {

    /**
     * 缩小后的长边不超过这个像素数
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 按 2 的幂缩小读入图片，使长边不超过 1280px；文件不是图片时返回 null
     */
    public static Bitmap createImageThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels; for a
        // non-image both are -1, the loop never runs and the second decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: 4000x3000 gives 4000, then 2000, then 1000, so sampleSize is 4 and the bitmap
        // is 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
