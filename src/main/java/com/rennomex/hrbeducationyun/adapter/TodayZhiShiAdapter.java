/*
 * Binds today's knowledge items (TodayZhishi) into the todayzhishi row layout: a title, a cleaned
 * description and a cover image. Views are fetched through the base class's get helper, and
 * entries are read by position from the list also handed to MyAdapter.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.TodayZhishi;
import com.rennomex.hrbeducationyun.utils.CropImageUtils;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;

import java.util.List;

public class TodayZhiShiAdapter extends MyAdapter<TodayZhishi> {
    public Context context;
    public List<TodayZhishi> list;

    public TodayZhiShiAdapter(Context context, List<TodayZhishi> list) {

        super(context, list);
        this.context = context;
        this.list = list;
    }


    @Override
    public int getContentView() {
        return R.layout.todayzhishi;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView todayzhishi_title_tv = (TextView) get(view, R.id.todayzhishi_title_tv);
        TextView todayzhishi_content_tv = (TextView) get(view, R.id.todayzhishi_content_tv);
        ImageView todayzhishi_img = (ImageView) get(view, R.id.todayzhishi_img);

        todayzhishi_title_tv.setText(list.get(position).getTitle());
        // The description is trimmed and then passed through StringUtils.replaceBlank. A null
        // description throws at trim().
        todayzhishi_content_tv.setText(StringUtils.replaceBlank(list.get(position).getDescription().trim()));
        // The cover URL is first passed through CropImageUtils.CropImage with the arguments 200
        // and 150, and the result is loaded into the row's image view.
        GlideUtils.showImageViewToHeader(CropImageUtils.CropImage(list.get(position).getCover(),200,150),todayzhishi_img);
    }
}
