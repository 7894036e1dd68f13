/*
 * Shows an array of image URLs as a grid, loading each into an ImageView through GlideUtils.
 * Recycled cells keep their scale type, while size and image are set again on every bind.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.rennomex.hrbeducationyun.utils.GlideUtils;

/**
 * 九宫格图片：每格一张正方形的网络图片，点击由调用方打开大图
 */
public class MsgGridAdapter extends BaseAdapter {

    /**
     * Held as passed in; a null array gives an empty grid.
     */
    private final String[] mUrls;
    private final Context mContext;

    public MsgGridAdapter(String[] urls, Context context) {
        mUrls = urls;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mUrls == null ? 0 : mUrls.length;
    }

    @Override
    public String getItem(int position) {
        return mUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // CENTER_CROP fills the square cell and crops images whose aspect ratio differs.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // square cells: as high as the grid's column is wide
        int side = parent instanceof GridView ? ((GridView) parent).getColumnWidth() : 0;
        imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                side > 0 ? side : ViewGroup.LayoutParams.WRAP_CONTENT));
        GlideUtils.showImageView(getItem(position), imageView);
        return imageView;
    }
}
