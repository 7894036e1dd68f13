/*
 * Binds one search result row for each MiaozhaoBean into the search_miaozhao_miaozhao_adapter
 * layout: avatar, nickname, formatted creation time and content. The MyAdapter base gets its
 * layout from getContentView and calls onInitView with a row view and its position. onInitView
 * reads from mList, which holds the same list reference that was passed to super.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.FaXianSearchModel;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.TimeUtils;

import java.util.List;

/**
 * 广场搜索话题和个人
 */
public class SearchMiaozhaoMiaoZhaoAdapter extends MyAdapter<FaXianSearchModel.MiaozhaoBean> {
    /**
     * Same reference handed to the base constructor, and onInitView indexes it by position, so it
     * has to stay the list the base counts rows from.
     */
    public List<FaXianSearchModel.MiaozhaoBean> mList;
    Context contexts;

    public SearchMiaozhaoMiaoZhaoAdapter(Context context, List<FaXianSearchModel.MiaozhaoBean> mList) {
        super(context, mList);
        contexts = context;
        this.mList = mList;
    }

    @Override
    public int getContentView() {
        return R.layout.search_miaozhao_miaozhao_adapter;
    }

    @Override
    public void onInitView(View view, int position) {


        ImageView search_miaozhao_miaozhao_adapter_faceimg = (ImageView) view.findViewById(R.id.search_miaozhao_miaozhao_adapter_faceimg);
        TextView search_miaozhao_miaozhao_adapter_name_tv = (TextView) view.findViewById(R.id.search_miaozhao_miaozhao_adapter_name_tv);
        TextView search_miaozhao_miaozhao_adapter_date = (TextView) view.findViewById(R.id.search_miaozhao_miaozhao_adapter_date);
        TextView search_miaozhao_miaozhao_adapter_content = (TextView) view.findViewById(R.id.search_miaozhao_miaozhao_adapter_content);
        // The avatar URL goes to GlideUtils' circular-avatar helper, which draws into the face
        // image view.
        GlideUtils.showCircleImageViewToAvatar(mList.get(position).getFaceImg(), search_miaozhao_miaozhao_adapter_faceimg);

        search_miaozhao_miaozhao_adapter_name_tv.setText(mList.get(position).getUserNick());
        // createdDate arrives as a string of digits and is parsed into a long before TimeUtils
        // formats it. Long.parseLong throws NumberFormatException for null or non-numeric text.
        long time = Long.parseLong(mList.get(position).getCreatedDate());

        search_miaozhao_miaozhao_adapter_date.setText(TimeUtils.getTime(time));
        search_miaozhao_miaozhao_adapter_content.setText(mList.get(position).getContent());


    }
}
