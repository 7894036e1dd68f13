/*
 * Draws the numbered square grid for OnlineWorkNumModel items and tints records of question type
 * "5" by their getYueduDate() value. The cell label comes from getMyOrder(). The record is looked
 * up with getOrder() - 1. The two numbers can therefore differ: a cell may read 1 while pointing
 * at mDataLists index 4.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.HomeworkAnswerControllerRespModel;
import com.rennomex.hrbeducationyun.db.model.OnlineWorkNumModel;
import com.rennomex.hrbeducationyun.utils.ScreenUtils;
import com.rennomex.hrbeducationyun.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlineWorkGridItem4Adapter extends MyAdapter<OnlineWorkNumModel> {

    private Context mContext;
    private List<OnlineWorkNumModel> mTypeList;
    private List<HomeworkAnswerControllerRespModel> mDataLists;

    /**
     * The constructor takes an ArrayList, though the field holding it is typed as List.
     */
    public OnlineWorkGridItem4Adapter(Context context, ArrayList<OnlineWorkNumModel> typeList,List<HomeworkAnswerControllerRespModel> dataLists) {
        super(context, typeList);
        mContext = context ;
        mTypeList = typeList ;
        mDataLists = dataLists ;
    }

    @Override
    public int getCount() {
        // A null type list gives 0 cells.
        return mTypeList == null ? 0 : mTypeList.size();
    }

    @Override
    public int getContentView() {
        return R.layout.online_work_grid_item;
    }

    @Override
    public void onInitView(View view, int position) {

        TextView tvWorkNum = (TextView) view.findViewById(R.id.tv_work_num);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvWorkNum.getLayoutParams();
        // On a 720 px wide screen this gives (720 - 300) / 8 = 52 px per side.
        layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - 300) / 8;
        layoutParams.height = layoutParams.width;
        tvWorkNum.setLayoutParams(layoutParams);
        tvWorkNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)TextUtils.adapterSize(mContext,26));
        // The label shows getMyOrder(), while the lookup below uses getOrder(); the lookup must
        // stay on getOrder() to find the right record.
        tvWorkNum.setText(String.valueOf(mTypeList.get(position).getMyOrder()));
        // Example: getYueduDate() of 1 keeps the default background, and 2 or more turns the cell
        // blue; other types get no background call.
        if (mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("5")) {
            if(mDataLists.get(mTypeList.get(position).getOrder()-1).getYueduDate()>1)
                tvWorkNum.setBackgroundResource(R.color.last_next_blue);
            else
                tvWorkNum.setBackgroundResource(R.color.onlinwwork_grid_item_bg);
        }
    }
}
