/*
 * Draws the numbered square grid for JiannDaBean items and tints only records of question type "3"
 * or "4". Each item's 1-based getOrder() maps to mDataLists index order-1, so orders must stay
 * within that list. A cell shows blue once the record has non-empty answer text or at least one
 * answer image. Otherwise it keeps the default grid background.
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

public class OnlineWorkGridItem3Adapter extends MyAdapter<OnlineWorkTypeModel.JiannDaBean> {

    private Context mContext;
    private List<OnlineWorkTypeModel.JiannDaBean> mTypeList;
    private List<HomeworkAnswerControllerRespModel> mDataLists;
    public OnlineWorkGridItem3Adapter(Context context , List<OnlineWorkTypeModel.JiannDaBean> typeList,List<HomeworkAnswerControllerRespModel> dataLists) {
        super(context, typeList);
        mContext = context ;
        mTypeList = typeList ;
        mDataLists = dataLists;
    }

    @Override
    public int getCount() {
        // The cell count follows the type list; null gives 0.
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
        // The side length is derived from the screen width as (width - 300) / 8, and the height
        // copies it so the cell is square.
        layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - 300) / 8;
        layoutParams.height = layoutParams.width;
        tvWorkNum.setLayoutParams(layoutParams);
        // The text size is in pixels, scaled by TextUtils.adapterSize from a base of 26.
        tvWorkNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)TextUtils.adapterSize(mContext,26));
        tvWorkNum.setText(String.valueOf(mTypeList.get(position).getOrder()));
        // Records of any other type are left without a background call.
        if(mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("3")||mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("4")) {
            // Both conditions must hold for the default colour: empty text, and an image list that
            // is null or has no entries. getAnswerText() must not be null.
            if (mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerText().equals("") &&
                    (mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerImgs()==null||mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerImgs().size()<=0))
                tvWorkNum.setBackgroundResource(R.color.onlinwwork_grid_item_bg);
            else
                tvWorkNum.setBackgroundResource(R.color.last_next_blue);
        }

    }
}
