/*
 * A full-screen single-choice picker over a list of items passed in by intent, which sends the
 * chosen item back to the caller. onCreate reads the title, the list and an optional preselected
 * item. initView attaches an adapter over the same list. A tap replaces the held selection and
 * redraws the rows, so the check mark moves. Pressing the right title button returns the selection
 * with a result code chosen from the title, then closes the screen.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.FindQuesRespModel;

import java.util.ArrayList;
import java.util.List;

public class AddTestSelectNewAct extends BaseActivity {

    @Bind(R.id.lv_select_new)
    ListView lvSelectNew;
    @Bind(R.id.tv_select_new)
    TextView tvSelectNew;
    private String newTitle;
    /**
     * True once there is a selection worth returning, either from a tap or from defaulting to the
     * first item; while false, closing returns nothing.
     */
    private boolean isClicked;
    private List<FindQuesRespModel.DifficultyRadiosBean> mDataList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * The currently selected item; rows are compared with it by name, so every row whose name
     * matches shows the check mark.
     */
    private FindQuesRespModel.DifficultyRadiosBean oldStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_test_select_new);
        ButterKnife.bind(this);
        // Any exception while reading the extras is swallowed, and whatever fields were already
        // set stay as they are.
        try {

            Intent data = getIntent();
            newTitle = data.getStringExtra("newTitle");
            oldStr = (FindQuesRespModel.DifficultyRadiosBean) data.getSerializableExtra("oldData");//传过来默认选中的数据，如果没有，默认为第一个
            setTitle(newTitle);
            // Only the range title shows the extra text view; any other title leaves its layout
            // visibility unchanged.
            if (newTitle.equals("选题范围")) {
                tvSelectNew.setVisibility(View.VISIBLE);
            } else if (newTitle.equals("选择难度")) {
                tvSelectNew.setVisibility(View.GONE);
            }
            setbtn_rightTxtRes("确定");
            // Adding into mDataList instead of replacing it keeps the adapter in step, because the
            // adapter holds this same list object.
            mDataList.addAll((List<FindQuesRespModel.DifficultyRadiosBean>) getIntent().getSerializableExtra("newData"));
            // If there are items but no preselection, the first item becomes the selection and
            // counts as chosen, so confirming without a tap still returns it.
            if (mDataList.size()>0&&oldStr==null) {//有数据、传过来的默认选项为空的情况
                isClicked = true;
                oldStr = mDataList.get(0);
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        iniBack();
    }

    private void iniBack() {
        // With no selection the activity just finishes and the caller receives no result data.
        if (isClicked) {
            Intent intent = new Intent();
            intent.putExtra("returnData", oldStr);
            // The result code follows the title: 1005 for the range picker and 1004 for the
            // difficulty picker; any other title sets no result.
            if (newTitle.equals("选题范围")) {
                setResult(1005, intent);

            } else if (newTitle.equals("选择难度")) {
                setResult(1004, intent);
            }
        }
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        myAdapter = new MyAdapter(mDataList);
        lvSelectNew.setAdapter(myAdapter);
        lvSelectNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isClicked = true;
                // The position indexes mDataList directly, which works because the adapter shows
                // that list in order.
                oldStr = mDataList.get(position);
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    private class MyAdapter extends BaseAdapter {
        List<FindQuesRespModel.DifficultyRadiosBean> mList;

        public MyAdapter(List<FindQuesRespModel.DifficultyRadiosBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public FindQuesRespModel.DifficultyRadiosBean getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A fresh row inflates its layout and caches its views in the tag; a recycled row
            // reads them back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(AddTestSelectNewAct.this, R.layout.activity_add_test_select_new_item, null);
                viewHolder.tv_new = (TextView) convertView.findViewById(R.id.tv_new);
                viewHolder.tv_new_del = (TextView) convertView.findViewById(R.id.tv_new_del);
                viewHolder.img_new = (ImageView) convertView.findViewById(R.id.img_new);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.img_new.setVisibility(View.VISIBLE);
            // For example, if oldStr has the same name as row 2, only row 2 shows the image and
            // every other row is set invisible, so a recycled row never keeps a stale mark.
            if (oldStr.getName().equals(getItem(position).getName())) {
                viewHolder.img_new.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_new.setVisibility(View.INVISIBLE);
            }
            viewHolder.tv_new.setText(mList.get(position).getName());
            return convertView;
        }
    }

    class ViewHolder {
        TextView tv_new;
        TextView tv_new_del;
        ImageView img_new;
    }
}
