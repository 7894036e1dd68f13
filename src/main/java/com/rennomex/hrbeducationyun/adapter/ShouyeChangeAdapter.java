/*
 * Lists the user's school and role entries (UserNewRespModel) in a chooser and checks the entry
 * that matches the current selection. usertypewhole holds that selection; the constructor sets it
 * and setChoose replaces it. getView compares "Bearer " plus each entry's jwt against it, so the
 * selection must be supplied in that prefixed form. Each row also shows the school nickname and a
 * role badge chosen from the role id.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.UserNewRespModel;
import com.rennomex.hrbeducationyun.utils.StringUtils;

import java.util.List;

/**
 * 首页
 */
public class ShouyeChangeAdapter extends BaseAdapter {
    List<UserNewRespModel> mList;
    Context contexts;
    /**
     * The current selection, expected as a full "Bearer " plus jwt string, because getView matches
     * it verbatim.
     */
    private String usertypewhole;

    public ShouyeChangeAdapter(Context context, List<UserNewRespModel> schoolList, String user_type_whole) {
        contexts = context;
        mList = schoolList;
        this.usertypewhole = user_type_whole;
    }

    /**
     * Only replaces the selection. Nothing here redraws the list, so the rows show the new check
     * mark only after the adapter is refreshed.
     */
    public void setChoose(String id) {
        usertypewhole = id;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(contexts).inflate(R.layout.item_pop_new, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);

            viewHolder.teacher = (ImageView) convertView.findViewById(R.id.teacher);
            viewHolder.img_shouye_gou_new = (ImageView) convertView.findViewById(R.id.img_shouye_gou_new);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(mList.get(position).getSchoolNick());//得到集合的学校名

        // Role badge: ROLE_TEACHER gets the teacher icon, ROLE_SCH_ADMIN or ROLE_EDU_ADMIN gets
        // the admin icon, and any other role id falls through to the guardian icon.
        if (StringUtils.isEquals(mList.get(position).getRoleId(), "ROLE_TEACHER")) {
            viewHolder.teacher.setBackgroundResource(R.drawable.role_teacher);
        } else if (StringUtils.isEquals(mList.get(position).getRoleId(), "ROLE_SCH_ADMIN") || StringUtils.isEquals(mList.get(position).getRoleId(), "ROLE_EDU_ADMIN")) {
            viewHolder.teacher.setBackgroundResource(R.drawable.role_admin);
        } else {
            viewHolder.teacher.setBackgroundResource(R.drawable.role_guardian);
        }
        // For example, an entry with jwt "abc" is checked only when usertypewhole is "Bearer abc".
        // Both branches set the same black text color, so only the check image differs.
        if (StringUtils.isEquals("Bearer " + mList.get(position).getJwt(), usertypewhole)) {
            viewHolder.textView.setTextColor(contexts.getResources().getColor(R.color.act_text_black));
            viewHolder.img_shouye_gou_new.setImageResource(R.drawable.pop_checked);
        } else {
            viewHolder.img_shouye_gou_new.setImageResource(R.drawable.pop_no);
            viewHolder.textView.setTextColor(contexts.getResources().getColor(R.color.act_text_black));
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView img_shouye_gou_new;
        TextView textView;
        ImageView teacher;
    }
}
