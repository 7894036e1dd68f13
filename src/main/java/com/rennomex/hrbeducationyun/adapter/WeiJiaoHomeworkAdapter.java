/*
 * Lists the students who have not completed a homework, one row per NosubmitsBean. task_type is
 * fixed at construction and picks the status wording for every row. Each row loads the avatar,
 * renders the name through Html.fromHtml so it appears grey, and shows a count followed by 次.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.HomeWorkPersonRespModel;
import com.rennomex.hrbeducationyun.utils.ImageUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.RoundImageView;

import java.util.List;

public class WeiJiaoHomeworkAdapter extends MyAdapter<HomeWorkPersonRespModel.NosubmitsBean> {
    public List<HomeWorkPersonRespModel.NosubmitsBean> list;
    public Context context;
    /**
     * Only the value "2" switches rows to the not-signed-for wording (未签收). Any other value uses
     * the not-submitted wording (未交).
     */
    String task_type;

    public WeiJiaoHomeworkAdapter(Context context, List<HomeWorkPersonRespModel.NosubmitsBean> list, String task_type) {
        super(context, list);
        this.context = context;
        this.list = list;
        this.task_type = task_type;
    }

    @Override
    public int getContentView() {
        return R.layout.weijiao_adapter_item;
    }


    @Override
    public void onInitView(View view, int position) {
        RoundImageView img_weijiao = (RoundImageView) get(view, R.id.img_weijiao);
        TextView tv_weijiao_staus = (TextView) get(view, R.id.tv_weijiao_staus);
        TextView tv_weijiao_name = (TextView) get(view, R.id.tv_weijiao_name);
        TextView tv_weijiao_num = (TextView) get(view, R.id.tv_weijiao_num);
        TextView tv_weijiao_stat = (TextView) get(view, R.id.tv_weijiao_stat);
        // Both labels are set in each branch, so a row never keeps text from another mode.
        if (StringUtils.isEquals(task_type, "2")) {
            tv_weijiao_stat.setText("本月未签收作业次数：");
            tv_weijiao_staus.setText("未签收");
        } else {
            tv_weijiao_stat.setText("本月未交作业次数：");
            tv_weijiao_staus.setText("未交");
        }
        ImageUtils.showFaceDefaultImg(list.get(position).getAvatar(), img_weijiao);
        // The label keeps the default color, and only the name inside the font tag renders as
        // #888888.
        String sss = "学生姓名: <font color='#888888'>" + list.get(position).getName() + "</font>";
        tv_weijiao_name.setText(Html.fromHtml(sss));
        // The count is concatenated with 次, so 3 becomes "3次".
        tv_weijiao_num.setText(list.get(position).getWeijiaonum() + "次");
    }
}
