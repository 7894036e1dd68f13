/*
 * Shows a grid of one student's items for one task, fetched from the server, and hands the tapped
 * position back to the caller. initView reads the intent extras, shows a loading dialog, starts
 * the fetch and attaches an adapter that reads the shared mList. The grid fills when the fetch
 * result replaces that list's contents and the adapter is notified. The cell at the incoming
 * currentPos is drawn as selected and the others as read or unread; tapping any cell returns
 * result 1001 with its position and closes the screen.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.FindJobsDetail;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewPersonJobsScanAct extends BaseActivity {

    @Bind(R.id.tv_person_jobs_scan_title)
    TextView tvPersonJobsScanTitle;
    @Bind(R.id.gv_person_jobs_scan)
    GrapeGridview gvPersonJobsScan;

    /**
     * When true, every cell other than the selected one gets the read background, whatever the
     * item's own read flag says.
     */
    private boolean isFinished;
    private String taskName = "";
    private YxApi ywApi4Hrb;
    private String taskId;
    private String studentId;
    /**
     * Grid position to highlight, from the currentPos extra; the default -1 matches no position,
     * so then no cell is highlighted.
     */
    private int currentPager = -1;
    private MyAdapter myAdapter;
    /**
     * The same list object is handed to MyAdapter, so it has to be cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<FindJobsDetail> mList = new ArrayList<FindJobsDetail>();
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_person_jobs_scan);
        ButterKnife.bind(this);
        setTitle("作业内容");
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);

        ywApi4Hrb = YxService.createYxService4Yw();

        dialog = new LoadingDialog(this, getString(R.string.loading), R.style.loadingDialogStyle);
        dialog.show();

        isFinished = getIntent().getBooleanExtra("isFinished", false);
        taskName = getIntent().getStringExtra("taskName");
        taskId = getIntent().getStringExtra("taskId");
        studentId = getIntent().getStringExtra("studentId");
        currentPager = getIntent().getIntExtra("currentPos", -1);
        tvPersonJobsScanTitle.setText(taskName);
        // The fetch starts before myAdapter exists; this works because the result is delivered
        // through the main thread's queue, so it runs only after initView has returned and the
        // adapter is set.
        initData();

        myAdapter = new MyAdapter(mList);
        gvPersonJobsScan.setAdapter(myAdapter);
        gvPersonJobsScan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Intent intent = new Intent();
                // pos indexes the list after sorting by order, so the caller gets back a position
                // in that sorted order.
                intent.putExtra("currentPos", pos);
                setResult(1001, intent);
                finish();
            }
        });
    }


    private void initData() {
        // Runs the request on an io thread and handles its result on the main thread, where the
        // dialog and adapter can be touched.
        ywApi4Hrb.getJobsDetail(taskId, studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<FindJobsDetail> model) -> {
                    // Sorts ascending by getOrder so grid position follows the order number, e.g.
                    // orders 3, 1, 2 become 1, 2, 3; equal orders compare as 0 and
                    // Collections.sort keeps their relative order.
                    Collections.sort(model, new Comparator<FindJobsDetail>() {

                        @Override
                        public int compare(FindJobsDetail obj1, FindJobsDetail obj2) {
                            if (obj1.getOrder() > obj2.getOrder()) {
                                return 1;
                            } else if (obj1.getOrder() == obj2.getOrder()) {
                                return 0;
                            } else {
                                return -1;
                            }

                        }

                    });
                    // Clearing first makes a repeated fetch replace the cells rather than append
                    // duplicates.
                    if (null != mList && mList.size() > 0) {
                        mList.clear();
                    }

                    mList.addAll(model);
                    myAdapter.notifyDataSetChanged();
                    dialog.dismiss();

                }, (Throwable e) -> {
                    dialog.dismiss();
                });


    }

    /**
     * Reads the activity's list by reference, so getCount and getItem follow every change made to
     * mList.
     */
    class MyAdapter extends BaseAdapter {

        List<FindJobsDetail> list;

        public MyAdapter(List<FindJobsDetail> mList) {
            list = mList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public FindJobsDetail getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell inflates the item layout and caches its TextView in the view's tag; a
            // recycled cell reuses the cached holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ViewPersonJobsScanAct.this, R.layout.item_view_person_jobs_info, null);
                holder.taskNum = (TextView) convertView.findViewById(R.id.tv_view_jobs_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each branch sets both the background and the text color, because a recycled cell
            // still carries the styling of the position it showed before.
            if (position == currentPager) {
                holder.taskNum.setBackgroundResource(R.drawable.view_jobs_select_big);
                holder.taskNum.setTextColor(getResources().getColor(R.color.blue_595e));
            } else {
                holder.taskNum.setTextColor(getResources().getColor(R.color.white));
                if (isFinished) {
                    holder.taskNum.setBackgroundResource(R.drawable.view_jobs_read_big);
                } else {
                    if (getItem(position).isRead()) {
                        holder.taskNum.setBackgroundResource(R.drawable.view_jobs_read_big);
                    } else {
                        holder.taskNum.setBackgroundResource(R.drawable.view_jobs_unread_big);
                    }
                }
            }

            // Shows the item's order number rather than its grid position.
            holder.taskNum.setText(String.valueOf(getItem(position).getOrder()));
            return convertView;
        }
    }

    class ViewHolder {
        TextView taskNum;
    }

}
