/*
 * Binds the fixed subject cells of a filter grid. Each JobListModel item shows a subject icon, its
 * name, and a highlighted or outlined background depending on whether it is marked clicked.
 * getContentView supplies the cell layout and onInitView fills each cell by position.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.JobListModel;

import java.util.List;

/**
 * 筛选页的固定Gridview
 */
public class GridViewRegularAdapter extends MyAdapter<JobListModel> {

    private List<JobListModel> mDataList;

    public GridViewRegularAdapter(Context context, List<JobListModel> list) {
        super(context, list);
        mDataList = list;
    }

    @Override
    public int getContentView() {
        return R.layout.item_error_filter_regular;
    }

    @Override
    public void onInitView(View view, int position) {
        ImageView image = get(view, R.id.iv_error_filter_regular);
        TextView textView = get(view, R.id.tv_error_filter_regular);
        RelativeLayout layout = get(view, R.id.regular_rootview_view);
        // Only the three known subject names get an icon; any other name leaves the ImageView as
        // it was. The name must not be null, since equals is called on it.
        if (mDataList.get(position).getSubjectname().equals("语文")) {
            image.setImageResource(R.drawable.chinese_assistor);
        } else if (mDataList.get(position).getSubjectname().equals("数学")) {
            image.setImageResource(R.drawable.math_assistor);
        } else if (mDataList.get(position).getSubjectname().equals("英语")) {
            image.setImageResource(R.drawable.english_assistor);
        }

        textView.setText(mDataList.get(position).getSubjectname());
        // Selection is read from the model on each bind, so the background follows whatever
        // isclicked holds at that moment.
        if (mDataList.get(position).isclicked()) {
            layout.setBackgroundResource(R.drawable.bg_ffefcd_3dp);
        } else {
            layout.setBackgroundResource(R.drawable.bg_d5d5d5_line);
        }
    }
}
