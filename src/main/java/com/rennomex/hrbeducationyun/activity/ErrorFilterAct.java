/*
 * Runs a filter screen where the user picks a time range and a set of subjects, then returns them
 * to the caller. onCreate binds the views, shows a loading dialog, reads studentId and requests
 * that student's subject names. netData splits the names into two lists, and initData gives each
 * grid an adapter and an item listener. Taps flip each item's isclicked flag and rebuild list1 or
 * list2. checkParams enables submit whenever either list has a name. Submit puts the time type and
 * both name lists in the result and finishes.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.GridViewRegularAdapter;
import com.rennomex.hrbeducationyun.adapter.GridViewUnRegularAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.JobListModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ErrorFilterAct extends BaseActivity {


    @Bind(R.id.rb_time_week)
    CheckBox rbTimeWeek;
    @Bind(R.id.rb_time_term)
    CheckBox rbTimeTerm;
    @Bind(R.id.rb_time_year)
    CheckBox rbTimeYear;
    @Bind(R.id.gridview_regular_item)
    GrapeGridview gridviewRegularItem;
    @Bind(R.id.gridview_unregular_item)
    GrapeGridview gridviewUnregularItem;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    @Bind(R.id.tv_select_all)
    TextView tvSelectAll;

    /**
     * mDataList1 backs the unregular grid with every subject outside the three listed in netData;
     * mDataList2 backs the regular grid with those three.
     */
    private List<JobListModel> mDataList1 = new ArrayList<>();
    private List<JobListModel> mDataList2 = new ArrayList<>();
    private GridViewRegularAdapter mRegularAdapter;
    private GridViewUnRegularAdapter mUnRegularAdapter;
    /**
     * list1 holds the selected names from mDataList2 (regular grid) and list2 those from
     * mDataList1; both stay null until first touched, which checkParams treats as empty.
     */
    private ArrayList<String> list1, list2;
    private Intent intent;
    private LoadingDialog loadingDialog;
    private String studentId;
    private YxApi yxApi4Hrb;
    //时间类型  由近及远 1:周 ；2：学期；3：学年
    private int mTimeType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_filter);
        // Binding must come before initWidgetView and checkParams, which use the bound fields.
        ButterKnife.bind(this);
        setTitle("筛选");
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.loading), R.style.loadingDialogStyle);
        // The dialog is dismissed only in the netData callbacks, on success or error.
        loadingDialog.show();
        if (getIntent() != null) {
            studentId = getIntent().getStringExtra("studentId");
        }
        yxApi4Hrb = YxService.createYxService4Yw();
        intent = new Intent();
        initWidgetView();
        // Both name lists are still null here, so this call starts with submit disabled.
        checkParams();
        netData();
    }


    private void initData() {
        // Adapters are created only for a non-empty list; if a grid's list is empty its adapter
        // stays null.
        if (mDataList1 != null && mDataList1.size() > 0) {
            mUnRegularAdapter = new GridViewUnRegularAdapter(ErrorFilterAct.this, mDataList1);
            gridviewUnregularItem.setAdapter(mUnRegularAdapter);

        }
        if (mDataList2 != null && mDataList2.size() > 0) {
            mRegularAdapter = new GridViewRegularAdapter(ErrorFilterAct.this, mDataList2);
            gridviewRegularItem.setAdapter(mRegularAdapter);

        }
        gridviewRegularItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped subject; the loop below then reads every flag again.
                if (mDataList2.get(position).isclicked()) {
                    mDataList2.get(position).setIsclicked(false);
                } else {
                    mDataList2.get(position).setIsclicked(true);
                }
                mDataList2.set(position, mDataList2.get(position));
                // list1 is rebuilt from all flags on each tap, e.g. with A and B selected, tapping
                // B leaves list1 as [A].
                list1 = new ArrayList<>();
                for (int i = 0; i < mDataList2.size(); i++) {
                    if (mDataList2.get(i).isclicked()) {
                        list1.add(mDataList2.get(i).getSubjectname());
                    }

                }
                mRegularAdapter.notifyDataSetChanged();
                checkParams();
            }
        });
        gridviewUnregularItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mDataList1.get(position).isclicked()) {
                    mDataList1.get(position).setIsclicked(false);
                } else {
                    mDataList1.get(position).setIsclicked(true);
                }
                // Mirrors the regular grid, but the selected names go into list2.
                list2 = new ArrayList<>();
                for (int i = 0; i < mDataList1.size(); i++) {
                    if (mDataList1.get(i).isclicked()) {
                        list2.add(mDataList1.get(i).getSubjectname());
                    }

                }
                mUnRegularAdapter.notifyDataSetChanged();
                checkParams();
            }
        });

    }

    private void netData() {
        // The request runs on an io thread and its result is delivered on the main thread, so the
        // callbacks can touch the dialog, lists and grids.
        yxApi4Hrb.listjob(studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((jobListModel) -> {
                    loadingDialog.dismiss();
                    // A null or empty result leaves both grids without adapters and submit
                    // disabled.
                    if (jobListModel != null && jobListModel.size() > 0) {
                        for (int i = 0; i < jobListModel.size(); i++) {
                            JobListModel mJobListModel = new JobListModel();
                            mJobListModel.setSubjectname(jobListModel.get(i));
                            // Routing example: a result of a name outside the three listed plus 数学
                            // puts 数学 in mDataList2 and the other name in mDataList1.
                            if (jobListModel.get(i).equals("语文") || jobListModel.get(i).equals("数学") || jobListModel.get(i).equals("英语")) {
                                mDataList2.add(mJobListModel);
                            } else {
                                mDataList1.add(mJobListModel);
                            }
                        }
                        initData();
                    }

                }, (e) -> {
                    // On failure the dialog is closed and the exception handed to
                    // ApiExceptionUtils; nothing retries the request.
                    loadingDialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(ErrorFilterAct.this, e);
                });
    }

    //初始化界面
    private void initWidgetView() {
        // Transparent selectors hide the grids' default press and selection highlight.
        gridviewRegularItem.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridviewUnregularItem.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }


    @OnClick({R.id.rb_time_week, R.id.rb_time_term, R.id.rb_time_year, R.id.tv_select_all, R.id.bt_submit})
    public void onViewClicked(View view) {
        // This call sees the lists as they were before this click; select-all calls checkParams
        // again after filling them.
        checkParams();
        switch (view.getId()) {
            case R.id.rb_time_week:
                // The three checkboxes behave like a radio group that can be empty: checking one
                // clears the other two and sets 1, 2 or 3, while unchecking the checked one sets
                // mTimeType to 0.
                if (rbTimeWeek.isChecked()) {
                    rbTimeTerm.setChecked(false);
                    rbTimeYear.setChecked(false);
                    mTimeType = 1;
                } else {
                    mTimeType = 0;
                }
                break;
            case R.id.rb_time_term:
                if (rbTimeTerm.isChecked()) {
                    rbTimeWeek.setChecked(false);
                    rbTimeYear.setChecked(false);
                    mTimeType = 2;
                } else {
                    mTimeType = 0;
                }
                break;
            case R.id.rb_time_year:
                if (rbTimeYear.isChecked()) {
                    rbTimeWeek.setChecked(false);
                    rbTimeTerm.setChecked(false);
                    mTimeType = 3;
                } else {
                    mTimeType = 0;
                }
                break;
            case R.id.tv_select_all:
                // Select-all never deselects; it marks every item in both grids and rebuilds both
                // name lists from scratch, reusing or creating each list.
                if (list1 != null && list1.size() > 0) {
                    list1.clear();
                } else {
                    list1 = new ArrayList<>();
                }
                if (mDataList2 != null && mDataList2.size() > 0) {
                    for (int i = 0; i < mDataList2.size(); i++) {
                        if (!mDataList2.get(i).isclicked()) {
                            mDataList2.get(i).setIsclicked(true);
                        }
                        list1.add(mDataList2.get(i).getSubjectname());
                    }
                    if (mRegularAdapter != null) {
                        mRegularAdapter.notifyDataSetChanged();
                    }
                }
                if (list2 != null && list2.size() > 0) {
                    list2.clear();
                } else {
                    list2 = new ArrayList<>();
                }
                if (mDataList1 != null && mDataList1.size() > 0) {
                    for (int i = 0; i < mDataList1.size(); i++) {
                        if (!mDataList1.get(i).isclicked()) {
                            mDataList1.get(i).setIsclicked(true);
                        }
                        list2.add(mDataList1.get(i).getSubjectname());
                    }
                    if (mUnRegularAdapter != null) {
                        mUnRegularAdapter.notifyDataSetChanged();
                    }
                }
                checkParams();
                break;
            case R.id.bt_submit:
                if (checkParams()) {
                    // date is the time type as text, e.g. "2" after choosing term. subjectName1
                    // carries the regular-grid names and subjectName2 the others, and either list
                    // may be null. -1 is Activity.RESULT_OK.
                    intent.putExtra("date", String.valueOf(mTimeType));
                    intent.putExtra("subjectName1", list1);
                    intent.putExtra("subjectName2", list2);
                    setResult(-1, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Returns true and enables submit when list1 or list2 holds at least one name. For example,
     * list1 null with list2 holding one name gives true; otherwise submit is disabled and the
     * result is false.
     */
    public boolean checkParams() {
        if (list1 != null && list1.size() > 0) {
            btSubmit.setEnabled(true);
            return true;
        } else if (list2 != null && list2.size() > 0) {
            btSubmit.setEnabled(true);
            return true;
        } else {
            btSubmit.setEnabled(false);
            return false;
        }
    }
}
