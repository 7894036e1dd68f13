/*
 * Gives a grid one square image cell per path in the list it was given; the list is kept by
 * reference, not copied. Cells are recycled through convertView, and each call picks the path for
 * that position and hands it to GlideUtils, adding a file scheme to local paths.
 */
package com.rennomex.hrbeducationyun.widget.multiimageselector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennomex.hrbeducationyun.utils.GlideUtils;

import java.util.List;

/**
 * 只读的图片九宫格：每格一张正方形图片，没有“添加”格。
 * 以 http 开头的按网址加载，其余按本地文件路径加载。
 */
public class ImageShowAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> imgList;

    public ImageShowAdapter(Context context, List<String> imgList) {
        this.mContext = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return imgList == null ? 0 : imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A new cell is built only when there is nothing to recycle. A recycled view is always one
        // of these image cells, so the cast holds.
        if (convertView == null) {
            imageView = new SquareImage(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        String path = imgList.get(position);
        if (path.startsWith("http")) {
            GlideUtils.showImageView(path, imageView);
        } else {
            GlideUtils.showImageView("file://" + path, imageView);
        }
        return imageView;
    }
}
