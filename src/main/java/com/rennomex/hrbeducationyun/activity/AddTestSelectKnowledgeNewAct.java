/*
 * Shows the knowledge points passed in the "newData" extra, each with a delete control. Every
 * deletion removes the item from the shared list and redraws the rows. Both the toolbar back
 * action and the hardware back key go through iniBack. If anything was deleted, iniBack returns
 * the remaining list as "returnData" with result code 1006; otherwise it finishes without setting
 * a result.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.IntelligentTestReqModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddTestSelectKnowledgeNewAct extends BaseActivity {
    @Bind(R.id.lv_select_new)
    ListView lvSelectNew;
    private MyAdapter myAdapter;
    private List<IntelligentTestReqModel.KnowsBean> mDataList = new ArrayList<>();
    /**
     * Set on the first deletion and never cleared. It decides whether going back sends the trimmed
     * list to the caller.
     */
    private boolean isDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_test_select_knowledge_new);
        ButterKnife.bind(this);
        setTitle("涵盖知识点");
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        try {
            mDataList.addAll((List<IntelligentTestReqModel.KnowsBean>) getIntent().getSerializableExtra("newData"));
        } catch (Exception e) {
            // a missing or malformed extra leaves the list empty
        }
        // The adapter holds the same list instance as mDataList, so removals made through
        // mDataList show up in the adapter.
        myAdapter = new MyAdapter(mDataList);
        lvSelectNew.setAdapter(myAdapter);
    }

    @Override
    protected void backOnClick() {
        iniBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and reports true, so the default back handling does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            iniBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void iniBack() {
        // Example: 4 points came in and 1 was deleted, so the caller gets the remaining 3. With no
        // deletions, the activity finishes with no result intent.
        if (isDelete) {
            Intent intent = new Intent();
            intent.putExtra("returnData", (Serializable) mDataList);
            setResult(1006, intent);
        }
        finish();

    }

    private class MyAdapter extends BaseAdapter {
        List<IntelligentTestReqModel.KnowsBean> mLists;

        public MyAdapter(List<IntelligentTestReqModel.KnowsBean> mList) {
            this.mLists = mList;
        }

        @Override
        public int getCount() {
            return mLists.size();
        }

        @Override
        public IntelligentTestReqModel.KnowsBean getItem(int i) {
            return mLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            View rowView = convertView;
            // A recycled row already carries its ViewHolder in its tag, so the lookups are done
            // only once per inflated row.
            if (rowView == null) {
                holder = new ViewHolder();
                rowView = View.inflate(AddTestSelectKnowledgeNewAct.this, R.layout.activity_add_test_select_new_item, null);
                holder.tv_new = (TextView) rowView.findViewById(R.id.tv_new);
                holder.tv_new_del = (TextView) rowView.findViewById(R.id.tv_new_del);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            holder.tv_new_del.setVisibility(View.VISIBLE);
            holder.tv_new.setText(this.getItem(position).getKnowledgeName());
            // The listener is re-created on each getView so it captures this row's current
            // position. With 3 items, deleting position 1 leaves 2, and the redraw gives them
            // positions 0 and 1.
            holder.tv_new_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isDelete = true;
                    mDataList.remove(position);
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
            return rowView;
        }
    }

    /**
     * Caches a row's name text and delete control between getView calls.
     */
    class ViewHolder {
        TextView tv_new;
        TextView tv_new_del;
    }
}
