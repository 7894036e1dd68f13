/*
 * Builds nested horizontal rows of image cells from a list of image URLs. All row widths are split
 * by weight with a weight sum of 3, so cell width comes from weight, not pixels: one image takes
 * weight 2 (two thirds), and every other cell takes weight 1 (one third). Gaps are margins added
 * only between rows and between cells. Each cell's click hands back the clicked view and the
 * image's index.
 */
package com.rennomex.hrbeducationyun.widget.classmoments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.widget.multiimageselector.SquareImage;

import java.util.List;

/**
 * 动态里的图片宫格：一张图时显示为宽度三分之二的大图；四张时排成两列；其余每行三张。
 * 每格为正方形、居中裁剪，点击回调该图的位置。
 */
public class MultiImageView extends LinearLayout {

    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宫格总是按可用宽度排布，每格宽度由行内权重分配
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            // An AT_MOST width is turned into EXACTLY with the same size, so the MATCH_PARENT rows
            // and their weighted cells are sized against the full available width.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setList(List<String> list) {
        removeAllViews();
        // Old cells are always removed first, so null or empty input leaves an empty view.
        if (list == null || list.isEmpty()) {
            return;
        }
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        if (list.size() == 1) {
            LinearLayout row = newRow(3);
            row.addView(createImage(list.get(0), 0), newCellParams(2, 0));
            addView(row);
            return;
        }
        // Four images give two columns; any other count above one gives three. Because the weight
        // sum stays 3, a two-column row fills only two thirds of the width.
        int columns = list.size() == 4 ? 2 : 3;
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at every multiple of the column count. With five images and three
            // columns, the rows are [0,1,2] and [3,4], and the last third of the second row stays
            // empty.
            if (i % columns == 0) {
                row = newRow(3);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Only rows after the first get the 3 dp top gap.
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            // The first cell in a row has no left margin; the others get the 3 dp gap.
            row.addView(createImage(list.get(i), i), newCellParams(1, i % columns == 0 ? 0 : gap));
        }
    }

    private LinearLayout newRow(int weightSum) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setWeightSum(weightSum);
        return row;
    }

    private LayoutParams newCellParams(float weight, int leftMargin) {
        // A width of 0 together with a weight lets LinearLayout hand out the row width purely by
        // weight.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight);
        params.leftMargin = leftMargin;
        return params;
    }

    private ImageView createImage(String url, final int position) {
        ImageView imageView = new SquareImage(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFFEEEEEE);
        GlideUtils.showImageView(url, imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return imageView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
