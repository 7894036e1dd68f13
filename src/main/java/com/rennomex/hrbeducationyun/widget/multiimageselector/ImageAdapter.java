/*
 * Supplies square, center-cropped image cells for a grid of local paths or http URLs held in
 * imgList. In display mode (the four-argument constructor with isShow true) it shows exactly the
 * listed images. Otherwise it appends one add-picture cell after them until the list reaches
 * imageCount. getView reuses each view's holder and picks a loading path by whether the entry
 * starts with "http".
 */
package com.rennomex.hrbeducationyun.widget.multiimageselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.utils.GlideUtils;

import java.io.File;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<String> imgList;

    private Context mContext;

    private int imageCount;

    /**
     * Starts at -1 until a caller sets it through setSelectedPosition.
     */
    private int selectedPosition = -1;

    private boolean shape;

    private boolean isShow = false;

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    /**
     * Edit mode: isShow stays false, so the grid gets an add cell.
     */
    public ImageAdapter(Context context, List<String> imgList, int count) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.imgList = imgList;
        imageCount = count;
    }

    /**
     * 用于显示九宫格
     *
     * @param context
     * @param imgList
     * @param count
     * @param isShow
     */
    public ImageAdapter(Context context, List<String> imgList, int count, boolean isShow) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.imgList = imgList;
        imageCount = count;
        this.isShow = isShow;
    }

    @Override
    public int getCount() {
        if (isShow) {
            return imgList.size();
        } else {
            // With imageCount 9, four images give five cells, the last being the add cell; at nine
            // images the add cell is dropped and the count is nine.
            return imgList.size() == imageCount ? imgList.size() : imgList.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns no item and id 0; the path at a position is read from imgList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    class ImageViewHolder {
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;

        if (convertView == null) {
            holder = new ImageViewHolder();

            holder.imageView = new SquareImage(mContext);

            convertView = holder.imageView;
            holder.imageView.setLayoutParams(new AbsListView.LayoutParams(
                    android.widget.AbsListView.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.MATCH_PARENT));

            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The holder is stored under the R.id.glide_tag key, leaving the view's plain tag
            // free.
            convertView.setTag(R.id.glide_tag, holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag(R.id.glide_tag);
        }

        if (isShow){
            if (imgList.get(position).startsWith("http")) {

                GlideUtils.showImageView(imgList.get(position), holder.imageView);

            } else {

                GlideUtils.showImageView("file://" + imgList.get(position), holder.imageView);
            }
        }else {
            // The position just past the last image is the add cell, which exists only while fewer
            // than imageCount images are listed.
            if (position == imgList.size()) {
                GlideUtils.showImageViewToDrawable(R.drawable.icon_addpic_unfocused, R.drawable.icon_addpic_unfocused, holder.imageView);
                if (position == imageCount) {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                if (imgList.get(position).startsWith("http")) {

                    GlideUtils.showImageView(imgList.get(position), holder.imageView);

                } else {
                    GlideUtils.showImageViewToFile(new File(imgList.get(position)), R.drawable.default_image, holder.imageView);
                }
            }
        }

        return convertView;
    }
}
