/*
 * Draws one numbered square grid covering every question type, tinting each cell blue_595e once
 * its record counts as answered. Each xuanZeBean's 1-based getOrder() selects its record at
 * mDataLists index order-1. The if/else-if chain tests the types in order: "0"/"1", then "2", then
 * "3"/"4", then "5". Only the first matching branch runs. For types 2, 3 and 4, answer text,
 * answer images and audio answers each count as an answer.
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

public class OnlineWorkGridItemAdapter extends MyAdapter<OnlineWorkTypeModel.xuanZeBean> {

    private Context mContext;
    private List<OnlineWorkTypeModel.xuanZeBean> mTypeList;
    private List<HomeworkAnswerControllerRespModel> mDataLists;

    public OnlineWorkGridItemAdapter(Context context , List<OnlineWorkTypeModel.xuanZeBean> typeList, List<HomeworkAnswerControllerRespModel> dataLists) {
        super(context, typeList);
        mContext = context ;
        mTypeList = typeList ;
        mDataLists = dataLists ;
    }

    @Override
    public int getCount() {
        // The count follows mTypeList, so each entry there must have a matching record in
        // mDataLists; a null type list gives 0 cells.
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
        // The cell side is (screen width - 300) / 8; for example, 1440 px gives 142 px. The height
        // is then set equal to it.
        layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - 300) / 8;
        layoutParams.height = layoutParams.width;
        tvWorkNum.setLayoutParams(layoutParams);
        // The label is the 1-based order, so position 0 usually reads "1" only if the type list is
        // in order.
        tvWorkNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)TextUtils.adapterSize(mContext,26));
        tvWorkNum.setText(String.valueOf(mTypeList.get(position).getOrder()));
        // Choice types "0" and "1" count as answered when getAnswerOfMy() is non-empty, and that
        // value must not be null.
        if(mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("0")||mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("1")) {
            if(!mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerOfMy().equals(""))
                tvWorkNum.setBackgroundResource(R.color.blue_595e);
            else
                tvWorkNum.setBackgroundResource(R.color.onlinwwork_grid_item_bg);
        }else if(mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("2")&&mDataLists.get(mTypeList.get(position).getOrder()-1).isIfNeedSumbit()) {
            // For type "2" with submission needed, the cell stays default only if all three are
            // absent. Example: empty text, no images and one audio answer turns the cell blue.
            if (mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerText().equals("") &&
                    (mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerImgs()==null||mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerImgs().size()<=0) &&
                    (mDataLists.get(mTypeList.get(position).getOrder()-1).getAudioAnswers()==null||mDataLists.get(mTypeList.get(position).getOrder()-1).getAudioAnswers().size()<=0))
                tvWorkNum.setBackgroundResource(R.color.onlinwwork_grid_item_bg);
            else
                tvWorkNum.setBackgroundResource(R.color.blue_595e);
        }else if(mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("2")&&!mDataLists.get(mTypeList.get(position).getOrder()-1).isIfNeedSumbit()){
            // A type "2" record that needs no submission is always shown as answered.
            tvWorkNum.setBackgroundResource(R.color.blue_595e);
        }else if(mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("3")||mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("4")) {
            // Types "3" and "4" use the same three-part test as type "2", so an audio-only answer
            // also marks the cell blue.
            if (mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerText().equals("") &&
                    (mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerImgs()==null||mDataLists.get(mTypeList.get(position).getOrder()-1).getAnswerImgs().size()<=0) &&
                    (mDataLists.get(mTypeList.get(position).getOrder()-1).getAudioAnswers()==null||mDataLists.get(mTypeList.get(position).getOrder()-1).getAudioAnswers().size()<=0))
                tvWorkNum.setBackgroundResource(R.color.onlinwwork_grid_item_bg);
            else
                tvWorkNum.setBackgroundResource(R.color.blue_595e);
        }else if(mDataLists.get(mTypeList.get(position).getOrder()-1).getQuesType().equals("5")) {
            // For type "5", getYueduDate() must exceed 1; a value of 0 or 1 keeps the default
            // background.
            if(mDataLists.get(mTypeList.get(position).getOrder()-1).getYueduDate()>1)
                tvWorkNum.setBackgroundResource(R.color.blue_595e);
            else
                tvWorkNum.setBackgroundResource(R.color.onlinwwork_grid_item_bg);
        }

    }
}
