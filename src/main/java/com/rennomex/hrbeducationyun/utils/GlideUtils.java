/*
 * Wraps Glide loading for image views, choosing placeholders and an optional bitmap transform per
 * use. Most public methods share showWithDefaultImage, while the avatar and rounded variants add
 * CircleTransform or RoundTransform. Both transforms draw the source through a shader Paint from
 * shaderPaint onto a bitmap from obtain, which reuses Glide's pool when it can. Each transform
 * returns its own getId so Glide caches its output separately.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.rennomex.hrbeducationyun.R;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class GlideUtils {

    /**
     * 广告页大图
     */
    public static void showAdv(String url, ImageView imageView) {
        // Loads with no placeholder or error drawable, unlike the other methods here.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 圆形头像，加载中和失败时显示默认头像
     */
    public static void showCircleImageViewToAvatar(String url, ImageView imageView) {
        Context context = imageView.getContext();
        // Placeholder and error drawables are shown as given, not circled, since the transform
        // applies only to the loaded bitmap.
        Glide.with(context).load(url)
                .placeholder(R.drawable.default_avatar_orange)
                .error(R.drawable.default_avatar_orange)
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    /**
     * 九宫格中的图片（网络地址或 "file://" 本地路径）
     */
    public static void showImageView(String url, ImageView imageView) {
        // Same as showImageViewToBanner and showImageViewToHeader; all three route to
        // showWithDefaultImage, so changing that helper changes every one.
        showWithDefaultImage(url, imageView);
    }

    /**
     * 首页轮播图
     */
    public static void showImageViewToBanner(String url, ImageView imageView) {
        showWithDefaultImage(url, imageView);
    }

    /**
     * 列表和详情头部的封面图
     */
    public static void showImageViewToHeader(String url, ImageView imageView) {
        showWithDefaultImage(url, imageView);
    }

    /**
     * 显示本地图片资源，失败时显示 errorResId
     */
    public static void showImageViewToDrawable(int resId, int errorResId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).error(errorResId).into(imageView);
    }

    /**
     * 显示本地文件，加载中和失败时显示 placeholderResId
     */
    public static void showImageViewToFile(File file, int placeholderResId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(file)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(imageView);
    }

    /**
     * 圆角图片：resId 不为 0 时显示该资源，否则加载 url
     *
     * @param radiusDp 圆角半径(dp)
     */
    public static void showRoundImageView(int resId, String url, ImageView imageView, int radiusDp) {
        Context context = imageView.getContext();
        // 0 is treated as no resource, since Android never assigns 0 as a resource id.
        if (resId != 0) {
            // CenterCrop runs first to fill the view's size, then RoundTransform rounds the
            // cropped result, so the corners fall on the visible edges.
            Glide.with(context).load(resId)
                    .transform(new CenterCrop(context), new RoundTransform(context, radiusDp))
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .transform(new CenterCrop(context), new RoundTransform(context, radiusDp))
                    .into(imageView);
        }
    }

    private static void showWithDefaultImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(imageView);
    }

    /**
     * 取图片中间的正方形并裁成圆形
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Side of the largest centred square; e.g. 300x200 gives size 200 and offsets (50, 0),
            // so the circle covers the middle 200x200.
            int size = Math.min(source.getWidth(), source.getHeight());
            // outWidth and outHeight are ignored; the result is always size by size.
            Bitmap result = obtain(pool, size, size);
            Paint paint = shaderPaint(source, (source.getWidth() - size) / 2f, (source.getHeight() - size) / 2f);
            float r = size / 2f;
            // Radius r = size/2 centred at (r, r) touches all four edges of the square.
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this as part of the cache key, so it must change whenever the output
            // would differ.
            return "GlideUtils.CircleTransform";
        }
    }

    /**
     * 四角裁成半径为 radiusDp 的圆角
     */
    private static class RoundTransform extends BitmapTransformation {
        private final float radius;
        /**
         * Kept only to build getId; the pixel value in radius varies with screen density.
         */
        private final int radiusDp;

        RoundTransform(Context context, int radiusDp) {
            super(context);
            this.radiusDp = radiusDp;
            // Example: 8 dp on a density 2.0 screen gives 16 px corners.
            this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The result matches the source size, so when CenterCrop runs first it is the cropped
            // size.
            Bitmap result = obtain(pool, source.getWidth(), source.getHeight());
            RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
            new Canvas(result).drawRoundRect(rect, radius, radius, shaderPaint(source, 0, 0));
            return result;
        }

        @Override
        public String getId() {
            // Appends radiusDp so different radii cache separately; density is not part of the id.
            return "GlideUtils.RoundTransform" + radiusDp;
        }
    }

    /**
     * The pool may return null when it holds no bitmap of that size and config, hence the fallback
     * to a new one.
     */
    private static Bitmap obtain(BitmapPool pool, int width, int height) {
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        return bitmap != null ? bitmap : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Paint that fills with source, shifted so that (left, top) of source lands at (0, 0).
     */
    private static Paint shaderPaint(Bitmap source, float left, float top) {
        // CLAMP repeats edge pixels if drawing goes past the source, which these shapes never do
        // since they fit inside it.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // A negative translate shifts the source up and left so its crop origin lines up with the
        // drawing origin.
        matrix.setTranslate(-left, -top);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        return paint;
    }
}
