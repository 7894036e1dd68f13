/*
 * Binds KnowledgeBean search results into title-and-description rows. The layout is shared with
 * the YixihuaBean adapter. MyAdapter calls onInitView for each position, and the row reads the
 * entry from the same list passed to super.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.FaXianSearchModel;

import java.util.List;

/**
 * 广场搜索的知识适配器
 */
public class SearchMiaozhaoZhiShiAdapter extends MyAdapter<FaXianSearchModel.KnowledgeBean> {
    public List<FaXianSearchModel.KnowledgeBean> mList;
    Context contexts;

    public SearchMiaozhaoZhiShiAdapter(Context context, List<FaXianSearchModel.KnowledgeBean> mList) {
        super(context, mList);
        contexts = context;
        this.mList = mList;
    }

    @Override
    public int getContentView() {
        // Same layout id as the Yixihua search adapter, so any change to its view ids affects both
        // adapters.
        return R.layout.seatch_miaozhao_zhishi_adapter;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView search_miaozhao_zhishi_adaptertitle_tv = (TextView) view.findViewById(R.id.search_miaozhao_zhishi_adaptertitle_tv);
        TextView search_miaozhao_zhishi_adaptercontent_tv = (TextView) view.findViewById(R.id.search_miaozhao_zhishi_adaptercontent_tv);
        search_miaozhao_zhishi_adaptertitle_tv.setText(mList.get(position).getTitle());
        // Title and description are set directly, and nothing is trimmed or formatted.
        search_miaozhao_zhishi_adaptercontent_tv.setText(mList.get(position).getDescription());


    }
}
