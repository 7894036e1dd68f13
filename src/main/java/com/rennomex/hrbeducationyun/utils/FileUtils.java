/*
 * Creates and clears files and folders, mostly under the app folder on shared external storage.
 * Deletion walks depth-first, so each folder is emptied before it is removed, and the starting
 * folder itself is always kept.
 */
package com.rennomex.hrbeducationyun.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * SD 卡文件工具类
 */
public class FileUtils {

    /**
     * 应用在 SD 卡上的目录；压缩后待上传的图片放在其下的 image/ 中
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory() + "/hrbedu/";

    /**
     * 创建目录（含上级目录）
     */
    public static void createDirFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so a failure here shows up only when a later file
            // write fails.
            dir.mkdirs();
        }
    }

    /**
     * 创建文件，上级目录不存在时一并创建；文件已存在时保留原文件
     */
    public static File createNewFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // The parent is created first because createNewFile cannot create missing folders and
        // would throw.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        file.createNewFile();
        return file;
    }

    /**
     * 删除 SDPATH/image/ 下压缩的图片（上传成功后调用）
     */
    public static void deleteDir() {
        // Removes contents only; image/ itself stays, and a missing folder does nothing since
        // listFiles returns null.
        deleteFiles(new File(SDPATH + "image/"));
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    public static void deleteFileDir(File dir) throws IOException {
        // A missing directory is not an error; a partly failed delete throws only after the whole
        // tree has been tried.
        if (dir.exists() && !deleteFiles(dir)) {
            throw new IOException("cannot empty " + dir);
        }
    }

    public static boolean isExistPath(String path) {
        return new File(path).isDirectory();
    }

    public static boolean isFileExist(String path) {
        return new File(path).isFile();
    }

    /**
     * @return true when everything below dir was deleted
     */
    private static boolean deleteFiles(File dir) {
        File[] files = dir.listFiles();
        // null means dir is not a directory or cannot be listed, which counts as success, so a
        // plain file passed here is left alone.
        if (files == null) {
            return true;
        }
        boolean deleted = true;
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a non-empty folder; &= keeps
                // going after a failure so as much as possible is removed.
                deleted &= deleteFiles(file);
            }
            deleted &= file.delete();
        }
        return deleted;
    }
}
