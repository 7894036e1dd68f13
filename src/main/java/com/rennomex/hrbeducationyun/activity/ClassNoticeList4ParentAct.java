/*
 * Paged list of the class notices received by the parent's children, where a child counts if it is
 * stored locally under the current school. setUpData reads those student ids from ChildrenNewDao
 * once. If an mSourceId extra is present it opens that notice straight away, and then it starts
 * the first refresh. onRefresh takes the base list's action: 1 restarts at page 0, and 2 asks for
 * the next page. Each response sets the load-more flag before its items are appended. The same id
 * list goes to the detail screen.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.dao.ChildrenNewDao;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassNotice4ParentReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassNotice4ParentRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 班级通知（家长）：当前学校下所有孩子收到的班级通知。班级圈分享的通知带 mSourceId，直接打开其详情
 */
public class ClassNoticeList4ParentAct extends BaseListActivity<ClassNotice4ParentRespModel> {

    private YxApi yxService;
    private ArrayList<String> studentIds = new ArrayList<>();
    private int page = 0;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_class_notice_list4_parent);
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        setTitle(R.string.banjitongzhi);
        recycler.setEmptyView(findViewById(R.id.empty_class_notice_parent));
        mDataList = new ArrayList<>();
        yxService = YxService.createYxService4Yw();
        try {
            // A database error is only logged; studentIds then stays empty and the request is sent
            // with no ids.
            List<ChildrenNewRespModel> children = new ChildrenNewDao().queryListBySchoolId(Spf4RefreshUtils.getSchoolId(this));
            for (ChildrenNewRespModel child : children) {
                studentIds.add(child.getStudentId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        String mSourceId = getIntent().getStringExtra("mSourceId");
        if (!StringUtils.isEmpty(mSourceId)) {
            // Launched before the first refresh, so the shared notice opens on top of this list.
            openDetails(mSourceId);
        }
        recycler.setRefreshing();
    }

    private void openDetails(String msgId) {
        Intent intent = new Intent(this, InformTheDetailsAct.class);
        intent.putExtra("msgid", msgId);
        intent.putExtra("title", getString(R.string.notice_details));
        intent.putExtra("type", "class");
        // The detail screen receives the same student ids that were used for the list query.
        intent.putStringArrayListExtra("students", studentIds);
        startActivity(intent);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_notice_teacher_new, parent, false);
        return new ClassNoticeViewHolder(view);
    }

    @Override
    public void onRefresh(int action) {
        // Action 1 clears the rows and resets the page counter before requesting the first page
        // again.
        if (action == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        if (action == 2) {
            // Action 2 is load-more: page is incremented before the call and rolled back in the
            // error handler, so the same page is asked for again on the next attempt.
            page++;
        }
        ClassNotice4ParentReqModel reqModel = new ClassNotice4ParentReqModel();
        reqModel.setStudentId(studentIds);
        // Ten items per page, with a zero-based page index, for all collected student ids in one
        // request.
        yxService.getClassNoticeList4Parent(page, 10, reqModel)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mDataList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    recycler.onRefreshCompleted();
                }, throwable -> {
                    // Undoes a failed load-more increment. A failed first load stays at page 0
                    // instead of going negative.
                    if (page > 0) page--;
                    recycler.onRefreshCompleted();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    private void isRecyclerLoadMore(ResultPageEntity<List<ClassNotice4ParentRespModel>> listResult) {
        // Load-more stays on while the zero-based page is before the last one. With 3 total pages,
        // pages 0 and 1 enable it and page 2 disables it; with 0 total pages it is off at page 0.
        recycler.setLoadMoreRefreshEnable(page < listResult.getTotalPages() - 1);
    }

    private class ClassNoticeViewHolder extends BaseViewHolder {
        TextView title = (TextView) itemView.findViewById(R.id.tv_class_notice_title);
        TextView content = (TextView) itemView.findViewById(R.id.tv_class_notice_content);
        TextView name = (TextView) itemView.findViewById(R.id.tv_class_notice_name);
        TextView time = (TextView) itemView.findViewById(R.id.tv_class_notice_time);

        ClassNoticeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemClick(View v, int position) {
            // A row opens the same detail screen that mSourceId uses, keyed by that row's msgId.
            openDetails(mDataList.get(position).getMsgId());
        }

        @Override
        public void onBindViewHolder(int position) {
            ClassNotice4ParentRespModel model = mDataList.get(position);
            title.setText(StringUtils.nullStrToEmpty(model.getTitle()));
            content.setText(StringUtils.nullStrToEmpty(model.getContent()));
            time.setText(StringUtils.nullStrToEmpty(model.getDate()));
            // The sender line is the class name, then "-教师 ", then the teacher's nickname; any
            // null part becomes an empty string.
            name.setText(StringUtils.nullStrToEmpty(model.getClassName()) + "-教师 " + StringUtils.nullStrToEmpty(model.getUserNick()));
        }
    }
}
