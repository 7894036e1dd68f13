/*
 * Lists the courses the teacher is already linked to and hands adding and editing to
 * NewTeaGuanLianSetAct. initView builds the adapter over mDataList, wires the row clicks and makes
 * the first load. The title-bar right button opens the set screen with isEdit 0, and a row click
 * opens it with isEdit 1 plus that row's model. Both launches use REQUEST_SET, and only a
 * RESULT_CHANGED reply calls loadList again. loadList refills the same mDataList object that the
 * adapter holds.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.AppNewTeaListModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 关联学科：老师已关联的学段、学科和班级；右上角添加，点一行修改或删除（NewTeaGuanLianSetAct）
 */
public class NewTeaGuanLianAct extends BaseActivity {

    /**
     * One request code serves both the add and the edit launch, so onActivityResult reloads after
     * either one.
     */
    private static final int REQUEST_SET = 1;
    /**
     * NewTeaGuanLianSetAct 保存或删除后回的结果码
     */
    private static final int RESULT_CHANGED = 1002;

    /**
     * The adapter holds this same list object, so loadList must clear and refill it in place;
     * assigning a new list would leave the adapter showing stale rows.
     */
    private List<AppNewTeaListModel> mDataList = new ArrayList<>();
    private TeaListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tea_guan_lian);
    }

    @Override
    protected void initView() {
        setTitle(R.string.new_tea_guan_lian_title);
        setbtn_rightTxtRes(R.string.new_tea_guan_lian_add);
        ListView listView = (ListView) findViewById(R.id.lv_new_tea_guan_lian);
        // The empty view shows whenever the list has no rows, including the time before the first
        // load returns.
        listView.setEmptyView(findViewById(R.id.empty_new_tea_guan_lian));
        adapter = new TeaListAdapter(this, mDataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, NewTeaGuanLianSetAct.class);
            intent.putExtra("isEdit", 1);
            // No header views are added, so the click position is used directly as an index into
            // mDataList.
            intent.putExtra("modifyData", mDataList.get(position));
            startActivityForResult(intent, REQUEST_SET);
        });
        loadList();
    }

    @Override
    protected void rightOnClick() {
        Intent intent = new Intent(this, NewTeaGuanLianSetAct.class);
        intent.putExtra("isEdit", 0);
        startActivityForResult(intent, REQUEST_SET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED when the user just backs out, leaves the list
        // untouched.
        if (requestCode == REQUEST_SET && resultCode == RESULT_CHANGED) {
            loadList();
        }
    }

    private void loadList() {
        // The request runs on the io thread, and the result comes back to the main thread because
        // it changes the adapter; on error the old rows stay and the exception handler reports the
        // failure.
        YxService.createYxService4Yx().getAppNewYeaList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mDataList.clear();
                    // A null response is treated as an empty list, so the empty view appears.
                    if (list != null) {
                        mDataList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }, throwable -> ApiExceptionUtils.exceptionHandler(this, throwable));
    }

    /**
     * 一行：学段 - 学科，下面是所带班级
     */
    private class TeaListAdapter extends MyAdapter<AppNewTeaListModel> {

        TeaListAdapter(Context context, List<AppNewTeaListModel> list) {
            super(context, list);
        }

        @Override
        public int getContentView() {
            return android.R.layout.simple_list_item_2;
        }

        @Override
        public void onInitView(View view, int position) {
            AppNewTeaListModel model = getItem(position);
            TextView subject = get(view, android.R.id.text1);
            TextView classes = get(view, android.R.id.text2);
            subject.setText(model.getPhaseName() + " - " + model.getCourseName());
            StringBuilder names = new StringBuilder();
            if (model.getClasses() != null) {
                for (AppNewTeaListModel.ClassesBean bean : model.getClasses()) {
                    // The separator goes only between entries: three classes give "a; b; c", with
                    // nothing leading or trailing.
                    if (names.length() > 0) {
                        names.append("; ");
                    }
                    names.append(StringUtils.getClassGradeName(bean.getGrade(), bean.getClassNick()));
                }
            }
            // When getClasses is null or empty, the second line is set to empty text.
            classes.setText(names);
        }
    }
}
