/*
 * Appends an image-service resize query to a URL, as a square or as width by height.
 */
package com.rennomex.hrbeducationyun.utils;

/**
 * 向图片服务器请求指定尺寸的缩略图：在图片地址后加裁剪参数
 */
public class CropImageUtils {

    /**
     * 正方形缩略图，边长 size(px)
     */
    public static String CropImage(String url, int size) {
        return CropImage(url, size, size);
    }

    /**
     * 按 width x height(px) 居中裁剪的缩略图，例如 "a.jpg" -> "a.jpg?imageView2/1/w/200/h/150"；
     * 空地址原样返回
     */
    public static String CropImage(String url, int width, int height) {
        if (StringUtils.isBlank(url)) {
            return url;
        }
        // Uses & when the URL already has a query, e.g. "a.jpg?x=1" with size 200 becomes
        // "a.jpg?x=1&imageView2/1/w/200/h/200".
        return url + (url.contains("?") ? "&" : "?") + "imageView2/1/w/" + width + "/h/" + height;
    }
}
