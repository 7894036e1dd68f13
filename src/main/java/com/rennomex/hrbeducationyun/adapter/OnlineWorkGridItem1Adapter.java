/*
 * Draws a grid of numbered square cells for xuanZeBean items and tints each cell by whether its
 * answer record holds an answer. An item's getOrder() is 1-based and picks its record from
 * mDataLists at index order-1. Every order must therefore lie between 1 and mDataLists.size(). The
 * cell size comes from the screen width.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.HomeworkAnswerControllerRespModel;
import com.rennomex.hrbeducationyun.db.model.OnlineWorkTypeModel;
import com.rennomex.hrbeducationyun.utils.ScreenUtils;
import com.rennomex.hrbeducationyun.utils.TextUtils;

import java.util.List;

public class OnlineWorkGridItem1Adapter extends MyAdapter<OnlineWorkTypeModel.xuanZeBean> {

    private Context mContext;
    private List<OnlineWorkTypeModel.xuanZeBean> mTypeList;
    private List<HomeworkAnswerControllerRespModel> mDataLists;

    public OnlineWorkGridItem1Adapter(Context context , List<OnlineWorkTypeModel.xuanZeBean> typeList,List<HomeworkAnswerControllerRespModel> dataLists) {
        super(context, typeList);
        mContext = context ;
        mTypeList = typeList ;
        mDataLists = dataLists ;
    }

    /**
     * The count comes from the type list, not the answer list, and a null type list gives 0 cells.
     */
    @Override
    public int getCount() {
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
        // For example, a 1080 px wide screen gives (1080 - 300) / 8 = 97 px; the height is set
        // equal below, so each cell is square.
        layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - 300) / 8;
        layoutParams.height = layoutParams.width;
        tvWorkNum.setLayoutParams(layoutParams);
        // The size is applied in raw pixels, taken from TextUtils.adapterSize scaled from 26.
        tvWorkNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)TextUtils.adapterSize(mContext,26));
        tvWorkNum.setText(String.valueOf(mTypeList.get(position).getOrder()));
        // Only question types "0" and "1" get a background here; any other type gets no background
        // call from this method.
        if(mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("0")||mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("1")) {
            // getAnswerOfMy() must be non-null for equals to run; any non-empty answer turns the
            // cell blue.
            if(!mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerOfMy().equals(""))
                tvWorkNum.setBackgroundResource(R.color.last_next_blue);
            else
                tvWorkNum.setBackgroundResource(R.color.onlinwwork_grid_item_bg);
        }

    }
}
