/*
 * Binds the text-only subject cells of a filter grid, like the fixed grid but without an icon.
 * Each cell shows the JobListModel's subject name and a selected or plain background chosen by
 * isclicked.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.JobListModel;

import java.util.List;

/**
 * 筛选页的非固定Gridview
 */
public class GridViewUnRegularAdapter extends MyAdapter<JobListModel> {

    /**
     * The same list passed to the base class, kept here for typed access by position.
     */
    private List<JobListModel> mDataList;

    public GridViewUnRegularAdapter(Context context, List<JobListModel> list) {
        super(context, list);
        mDataList = list;
    }

    @Override
    public int getContentView() {
        return R.layout.item_error_filter_unregular;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView textView = get(view, R.id.tv_error_filter_unregular);
        LinearLayout layout = get(view, R.id.unregular_rootview_view);

        textView.setText(mDataList.get(position).getSubjectname());
        if (mDataList.get(position).isclicked()) {
            layout.setBackgroundResource(R.drawable.bg_ffefcd_3dp);
        } else {
            layout.setBackgroundResource(R.drawable.bg_d5d5d5_line);
        }
    }
}
