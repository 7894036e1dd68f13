/*
 * Feeds the wheel list one fixed-height, centered TextView per ClassSubjectInfoRespModel, showing
 * its course name. Rows are plain TextViews built in code. A recycled row keeps its size, gravity
 * and text size, so only the text is set again.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.db.model.ClassSubjectInfoRespModel;
import com.rennomex.hrbeducationyun.utils.StringUtils;

import java.util.List;

/**
 * 滚轮列表 GunLunListView 的学科行：每行一个居中的学科名（首尾的空白占位行显示为空）
 */
public class GunLunAdapter extends BaseAdapter {

    /**
     * 行高(dp)；滚轮一屏显示 5 行，中间一行为选中项
     */
    private static final int ROW_HEIGHT_DP = 40;

    private final Context mContext;
    /**
     * Held by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged.
     */
    private final List<ClassSubjectInfoRespModel> mList;

    public GunLunAdapter(Context context, List<ClassSubjectInfoRespModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ClassSubjectInfoRespModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            // Converts dp to pixels. For example, 40 dp at density 3.0 is 120 px and at 1.5 is 60
            // px, and every row gets this same height.
            int height = Math.round(ROW_HEIGHT_DP * mContext.getResources().getDisplayMetrics().density);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        // Runs on every bind, new or recycled, so a reused row never keeps the previous item's
        // name.
        textView.setText(StringUtils.nullStrToEmpty(getItem(position).getCourseName()));
        return textView;
    }
}
