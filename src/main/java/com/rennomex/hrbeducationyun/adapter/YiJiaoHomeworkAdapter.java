/*
 * Lists the students who have handed in a homework, one row per NosubmitsBean2, in two shapes
 * chosen by ifNeedSumbit. With "2" the row shows only a sign-off time: the status badge, the
 * submit time and the whole score area are hidden. Otherwise the row shows a reviewed or
 * unreviewed badge, the submit time, the answer duration and a score. The name and avatar are set
 * in both shapes.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.HomeWorkPersonRespModel;
import com.rennomex.hrbeducationyun.utils.ImageUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.RoundImageView;

import java.util.List;

public class YiJiaoHomeworkAdapter extends MyAdapter<HomeWorkPersonRespModel.NosubmitsBean2> {
    public List<HomeWorkPersonRespModel.NosubmitsBean2> list;
    public Context context;
    /**
     * Mode set at construction: "2" means sign-off only, "1" makes reviewed rows show the
     * synthetical mark, and any other value shows the plain mark.
     */
    String ifNeedSumbit;

    public YiJiaoHomeworkAdapter(Context context, List<HomeWorkPersonRespModel.NosubmitsBean2> list, String ifNeedSumbit) {
        super(context, list);
        this.context = context;
        this.list = list;
        this.ifNeedSumbit=ifNeedSumbit;
    }

    @Override
    public int getContentView() {
        return R.layout.yijiao_adapter_item;
    }


    @Override
    public void onInitView(View view, int position) {
        RoundImageView img_yijiao = (RoundImageView) get(view, R.id.img_yijiao);
        TextView tv_zhuangtai = (TextView) get(view, R.id.tv_zhuangtai);
        LinearLayout yijiao_linn = (LinearLayout) get(view, R.id.yijiao_linn);//整个
        TextView tv_name = (TextView) get(view, R.id.tv_name);
        TextView tv_tijiao_time = (TextView) get(view, R.id.tv_tijiao_time);
        TextView tv_zuoda_time = (TextView) get(view, R.id.tv_zuoda_time);
        TextView tv_fen = (TextView) get(view, R.id.tv_fen);
        // Each branch sets all three visibilities explicitly, so a row's layout never depends on
        // what an earlier bind left behind.
        if (StringUtils.isEquals("2",ifNeedSumbit)){

            tv_zhuangtai.setVisibility(View.GONE);
            tv_tijiao_time.setVisibility(View.GONE);
            yijiao_linn.setVisibility(View.GONE);//整个

            // In sign-off mode the answer-time view tv_zuoda_time is reused to show the finished
            // date as the sign-off time.
            String string = "签收时间: <font color='#888888'>" + list.get(position).getFinishedDate() + "</font>";
            tv_zuoda_time.setText(Html.fromHtml(string));
        }else {
            tv_zhuangtai.setVisibility(View.VISIBLE);
            tv_tijiao_time.setVisibility(View.VISIBLE);
            yijiao_linn.setVisibility(View.VISIBLE);//整个

            // The badge's color and text both come from isIsRead: orange for reviewed (已批阅), blue
            // for not reviewed (未批阅).
            if (list.get(position).isIsRead()) {
                tv_zhuangtai.setBackgroundResource(R.drawable.normal_bt_orange);
                tv_zhuangtai.setText("已批阅");
            } else {
                tv_zhuangtai.setBackgroundResource(R.drawable.normal_btn_blue);
                tv_zhuangtai.setText("未批阅");
            }


            String s = "提交时间: <font color='#888888'>" + list.get(position).getFinishedDate() + "</font>";
            String ss = "作答时间: <font color='#888888'>" +list.get(position).getDuration() + "</font>";
            tv_tijiao_time.setText(Html.fromHtml(s));
            tv_zuoda_time.setText(Html.fromHtml(ss));
            // A score appears only once the work is reviewed. For example, with ifNeedSumbit "1"
            // and isIsRead true, a synthetical mark of 85 shows "85", while an unreviewed row
            // shows a dash.
            if (list.get(position).isIsRead()) {
                if (StringUtils.isEquals("1", ifNeedSumbit)) {
                    // Prepending "" turns the numeric mark into text through string concatenation.
                    tv_fen.setText("" + list.get(position).getSyntheticalMark());
                } else {
                    tv_fen.setText("" + list.get(position).getMark());
                }
            } else {
                tv_fen.setText("—");
            }
        }
        // Set outside both branches, so every row shows the name, in grey through the font tag.
        String ssss = "学生姓名: <font color='#888888'>" + list.get(position).getName() + "</font>";
        tv_name.setText(Html.fromHtml(ssss));
        ImageUtils.showFaceDefaultImg(list.get(position).getAvatar(), img_yijiao);
    }
}
