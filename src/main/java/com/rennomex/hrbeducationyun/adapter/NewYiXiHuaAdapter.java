/*
 * Binds each YiXiHuaNew item to the yixihua row layout, filling a title, an intro and an image.
 * The intro is trimmed and then passed through StringUtils.replaceBlank. The image URL goes
 * through CropImageUtils.CropImage before Glide shows it. The adapter keeps its own copies of the
 * context and list that it also hands to MyAdapter.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.YiXiHuaNew;
import com.rennomex.hrbeducationyun.utils.CropImageUtils;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;

import java.util.List;

public class NewYiXiHuaAdapter extends MyAdapter<YiXiHuaNew> {

    public Context context;
    public List<YiXiHuaNew> list;

    public NewYiXiHuaAdapter(Context context , List<YiXiHuaNew> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getContentView() {
        return R.layout.yixihua;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView todayzhishi_title_tv = get(view, R.id.todayzhishi_title_tv);
        TextView todayzhishi_content_tv = get(view, R.id.todayzhishi_content_tv);
        ImageView todayzhishi_img = get(view, R.id.todayzhishi_img);
        todayzhishi_title_tv.setText(list.get(position).getTitle());
        // getIntro() must not be null, because trim() is called on it before replaceBlank runs.
        todayzhishi_content_tv.setText(StringUtils.replaceBlank(list.get(position).getIntro().trim()));
        // The URL is rewritten by CropImage with the arguments 200 and 150, and that result is
        // what Glide loads.
        GlideUtils.showImageViewToHeader(CropImageUtils.CropImage(list.get(position).getImgUrl(),200,150),todayzhishi_img);
    }
}
