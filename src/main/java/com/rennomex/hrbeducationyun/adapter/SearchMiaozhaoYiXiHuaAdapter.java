/*
 * Binds search results of the YixihuaBean kind into rows that show only a title and a description.
 * MyAdapter supplies the row view, and onInitView reads the entry at that position from the list
 * also passed to super.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.FaXianSearchModel;

import java.util.List;

/**
 * 广场搜索的艺习画社
 */
public class SearchMiaozhaoYiXiHuaAdapter extends MyAdapter<FaXianSearchModel.YixihuaBean> {
    public List<FaXianSearchModel.YixihuaBean> mList;
    Context contexts;

    public SearchMiaozhaoYiXiHuaAdapter(Context context, List<FaXianSearchModel.YixihuaBean> mList) {
        super(context, mList);
        contexts = context;
        this.mList = mList;
    }

    @Override
    public int getContentView() {
        // Shares the seatch_miaozhao_zhishi_adapter layout with the knowledge adapter, so the same
        // title and content view ids are looked up in both.
        return R.layout.seatch_miaozhao_zhishi_adapter;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView search_miaozhao_zhishi_adaptertitle_tv = (TextView) view.findViewById(R.id.search_miaozhao_zhishi_adaptertitle_tv);
        TextView search_miaozhao_zhishi_adaptercontent_tv = (TextView) view.findViewById(R.id.search_miaozhao_zhishi_adaptercontent_tv);
        search_miaozhao_zhishi_adaptertitle_tv.setText(mList.get(position).getTitle());
        // The description, not a separate content field, fills the second line of the row.
        search_miaozhao_zhishi_adaptercontent_tv.setText(mList.get(position).getDescription());


    }
}
