/*
 * Draws the numbered square grid for TongZhiBean items and tints only records whose question type
 * is "2". Each item's 1-based getOrder() selects its record at mDataLists index order-1. The
 * background depends on isIfNeedSumbit(). When submission is needed, a cell counts as answered if
 * it has answer text or at least one answer image. When no submission is needed, the cell always
 * shows as answered.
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

public class OnlineWorkGridItem2Adapter extends MyAdapter<OnlineWorkTypeModel.TongZhiBean> {

    private Context mContext;
    private List<OnlineWorkTypeModel.TongZhiBean> mTypeList;
    private List<HomeworkAnswerControllerRespModel> mDataLists;

    public OnlineWorkGridItem2Adapter(Context context , List<OnlineWorkTypeModel.TongZhiBean> typeList,List<HomeworkAnswerControllerRespModel> dataLists) {
        super(context, typeList);
        mContext = context ;
        mTypeList = typeList ;
        mDataLists = dataLists ;
    }

    @Override
    public int getCount() {
        // A null type list yields an empty grid, and mDataLists is not consulted for the count.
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
        // The screen width minus 300, split eight ways, sets the side of the square cell; for
        // example, 1080 px gives 97 px.
        layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - 300) / 8;
        layoutParams.height = layoutParams.width;
        tvWorkNum.setLayoutParams(layoutParams);
        tvWorkNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)TextUtils.adapterSize(mContext,26));
        tvWorkNum.setText(String.valueOf(mTypeList.get(position).getOrder()));

        // Example: answer text "" with a null or empty image list keeps the default background;
        // answer text "" with one image turns the cell blue. getAnswerText() must be non-null.
        if(mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("2")&&mDataLists.get(mTypeList.get(position).getOrder()-1).isIfNeedSumbit()) {
            if (mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerText().equals("") &&
                    (mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerImgs()==null||mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerImgs().size()<=0))
                tvWorkNum.setBackgroundResource(R.color.onlinwwork_grid_item_bg);
            else
                tvWorkNum.setBackgroundResource(R.color.last_next_blue);
        }else if(mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("2")&&!mDataLists.get(mTypeList.get(position).getOrder()-1).isIfNeedSumbit()){
                // A type "2" record that needs no submission is shown blue whatever its answer
                // content is.
                tvWorkNum.setBackgroundResource(R.color.last_next_blue);
        }
    }
}
