/*
 * Reads a JPEG's EXIF rotation as degrees for callers to rotate by, and writes bitmaps to a file
 * as JPEG at a fixed quality.
 */
package com.rennomex.hrbeducationyun.utils;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片旋转角度读取与保存
 */
public class PhotoUtils {

    /**
     * JPEG 保存质量
     */
    private static final int QUALITY = 80;

    /**
     * 读取图片 EXIF 中的旋转角度：0、90、180 或 270；读不到时为 0
     */
    public static int getExifOrientation(String path) {
        try {
            // A missing tag gives ORIENTATION_NORMAL, which falls through to 0 below.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored orientations (flip, transpose, transverse) also end up here and read as
                // 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that is missing or cannot be read also gives 0, the same as an upright image.
            return 0;
        }
    }

    /**
     * 把图片以 JPEG 格式写入 path（覆盖原有内容）
     */
    public static void saveMyBitmap(String path, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality is on the 0-100 scale; try-with-resources closes the stream even if compress
            // throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
        }
    }
}
