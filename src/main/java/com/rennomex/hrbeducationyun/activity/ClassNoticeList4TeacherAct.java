/*
 * Shows a teacher the paged list of notices for one of their classes, with a dropdown to switch
 * classes and buttons to send a notice or view sent ones. On setup the activity reads the school's
 * classes from the local database, selects the first and starts a refresh. onRefresh turns the
 * refresh action into a page number and calls Net4ClassNoticeList, which appends the server page
 * to mDataList, sets whether more pages may load, and on the first page scrolls to the notice
 * named by the launching intent. The fields classId and page are shared by the dropdown, the
 * refresh logic and the network callbacks.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.Base1ListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.dao.ClassNewDao;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassNotice4TeacherRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassNoticeList4TeacherAct extends Base1ListActivity<ClassNotice4TeacherRespModel> implements View.OnClickListener {

    @Bind(R.id.className_class_notice_list_teacher)
    TextView classNameClassNoticeListTeacher;
    @Bind(R.id.draw_down_class_notice_list_teacher)
    RelativeLayout drawDownClassNoticeListTeacher;
    @Bind(R.id.send_class_notice_list_teacher)
    TextView sendClassNoticeListTeacher;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.empty_class_notice_list_teacher)
    TextView emptyClassNoticeListTeacher;
    @Bind(R.id.drop_list_class_notice_list_teacher)
    ConstraintHeightListView dropListClassNoticeListTeacher;
    @Bind(R.id.drop_list_frame_class_notice_list_teacher)
    FrameLayout dropListFrameClassNoticeListTeacher;

    /**
     * classId is the selected class, and a blank value blocks loading; mSourceId holds the message
     * id to scroll to, and is cleared once found.
     */
    private String classId, schoolId, mSourceId;
    private List<ClassNewRespModel> classList;
    private YxApi yxApi;
    private List<ClassNotice4TeacherRespModel> unreadVisibilityList = new ArrayList<>();
    /**
     * Request code for the send screen, matched in onActivityResult.
     */
    private static final int SEND_REFRESH = 112;

    /**
     * Zero-based index of the last page requested.
     */
    private int page;
    private String classGradeName = "";


    /**
     * Binds the views before registering click listeners on them; the school id read here is used
     * later by initSpinner.
     */
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_class_notice_list4_teacher);
        ButterKnife.bind(this);
        classList = new ArrayList<>();
        schoolId = Spf4RefreshUtils.getSchoolId(this);
        drawDownClassNoticeListTeacher.setOnClickListener(this);
        sendClassNoticeListTeacher.setOnClickListener(this);
        dropListFrameClassNoticeListTeacher.setOnClickListener(this);

    }

    /**
     * Records an analytics event, then opens the list of notices already sent.
     */
    @Override
    protected void rightOnClick() {
        MobclickAgent.onEvent(this, "new_class_notification_sentClick");
        Intent i = new Intent(this, ClassNoticeList4TeacherBeenSentAct.class);
        startActivity(i);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_notice_teacher_new, parent, false);
        return new ClassNoticeListViewHolder(v);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.list_divider_transparent);
    }

    /**
     * Action 1 restarts at page 0 and empties the list; action 2 moves to the next page; any other
     * action requests the current page again. With no class selected it only stops the refresh
     * indicator.
     */
    @Override
    public void onRefresh(int action) {
        if (mDataList == null) mDataList = new ArrayList<>();
        if (!StringUtils.isBlank(classId)) {
            if (action == 1) {
                page = 0;
                mDataList.clear();
                unreadVisibilityList.clear();
                mAdapter.notifyDataSetChanged();
            }
            if (action == 2) {
                page++;
            }
            Net4ClassNoticeList(page);
        } else {
            if (null != recycler)
                recycler.onRefreshCompleted();
        }

    }

    /**
     * Loads the school's classes and preselects the first. The dropdown stays clickable only when
     * there are at least two classes. A SQLException is only printed, leaving classId unset so no
     * load happens.
     */
    private void initSpinner() {
        ClassNewDao classDao = new ClassNewDao();
        try {
            classList = classDao.queryListBySchoolId(schoolId);
            drawDownClassNoticeListTeacher.setVisibility(View.VISIBLE);
            // With no classes, a placeholder text is shown and no refresh is started.
            if (classList == null || classList.size() <= 0) {
                classNameClassNoticeListTeacher.setText("没有关联的班级可选择");
                drawDownClassNoticeListTeacher.setClickable(false);
            } else {
                classId = classList.get(0).getClassId();
                initClassPop(classList);
                if (classList.size() == 1) {
                    drawDownClassNoticeListTeacher.setClickable(false);
                }
                recycler.setRefreshing();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the header from the first class and builds the dropdown with that class checked; the
     * adapter keeps the checked class by its id.
     */
    private void initClassPop(List<ClassNewRespModel> classList) {
        classGradeName = classList.get(0).getClassGradeName();
        classNameClassNoticeListTeacher.setText(StringUtils.getClassGradeName(classGradeName, classList.get(0).getClassNick()));
        final ListviewAdapter adapter = new ListviewAdapter(this, classList, classList.get(0).getClassId());
        dropListClassNoticeListTeacher.setAdapter(adapter);
        dropListClassNoticeListTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new choice hides the dropdown, empties the list and resets page to 0 before
                // refreshing, so the old class's rows are not mixed in.
                classId = classList.get(position).getClassId();
                classGradeName = classList.get(position).getClassGradeName();
                classNameClassNoticeListTeacher.setText(StringUtils.getClassGradeName(classGradeName, classList.get(position).getClassNick()));

                adapter.setChoose(classList.get(position).getClassId());
                dropListFrameClassNoticeListTeacher.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();

                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                page = 0;
                recycler.setRefreshing();
            }
        });

    }


    /**
     * yxApi must exist before initSpinner, which may start a refresh for the first class.
     */
    @Override
    protected void setUpData() {
        super.setUpData();
        setTitle(R.string.banjitongzhi);
        setbtn_rightTxtRes(R.string.yifatongzhi);
        mSourceId = getIntent().getStringExtra("mSourceId");
        yxApi = YxService.createYxService4Yw();
        recycler.addItemDecoration(getItemDecoration());
        initSpinner();
    }

    /**
     * After a notice is sent, the list reloads only if the send screen returned RESULT_OK with a
     * true "refresh" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SEND_REFRESH:
                if (resultCode == RESULT_OK) {
                    if (data.getBooleanExtra("refresh", false)) {
                        recycler.setRefreshing();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Requests one page of 10 notices for the selected class. cid captures the class id at request
     * time; inside the callbacks, page is this method's parameter, while this.page is the field.
     */
    private void Net4ClassNoticeList(int page) {
        final String cid = classId;
        // isRecyclerLoadMore runs on the page wrapper before flatResultPage unwraps it to the list
        // of notices.
        yxApi.getClassNoticeList4Teacher(page, 10, cid)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::<List<ClassNotice4TeacherRespModel>>flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(classNotice4TeacherRespModels -> {
                    // Drops a response whose class is no longer selected, e.g. a late page for
                    // class A arriving after switching to B.
                    if (!StringUtils.isEquals(cid, classId)) {
                        return;
                    }
                    mDataList.addAll(classNotice4TeacherRespModels);
                    // Since addAll has already run on mDataList, the empty view is set whenever
                    // the list is still empty.
                    if (page == 0 && mDataList == null || mDataList.size() == 0) {
                        recycler.setEmptyView(emptyClassNoticeListTeacher);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (null != recycler)
                        recycler.onRefreshCompleted();
                    // on the first page, scroll to the notice given by mSourceId
                    if (!StringUtils.isEmpty(mSourceId) && mDataList != null && mDataList.size() > 0 && page == 0) {
                        // If no notice matches, pos stays 0 and the list scrolls to the top;
                        // mSourceId is kept for the next first-page load.
                        int pos = 0;
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (mDataList.get(i).getMsgId().equals(mSourceId)) {
                                pos = i;
                                mSourceId = null;
                                break;
                            }
                        }
                        recycler.scrollToPosition(pos);
                    }
                }, throwable -> {
                    // Undoes the page increment only if no newer request moved the field: with
                    // this.page 3 and page 3 failing, it returns to 2, so the next load-more asks
                    // for page 3 again.
                    if (page > 0 && this.page == page) this.page--;
                    if (null != recycler)
                        recycler.onRefreshCompleted();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    /**
     * Always reports the event as handled.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.draw_down_class_notice_list_teacher:
                // The dropdown toggles only while the list is not scrolling.
                if (!recycler.isScrolling()) {
                    if (dropListFrameClassNoticeListTeacher.getVisibility() == View.VISIBLE) {
                        dropListFrameClassNoticeListTeacher.setVisibility(View.GONE);
                    } else {
                        dropListFrameClassNoticeListTeacher.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.drop_list_frame_class_notice_list_teacher:
                // A tap on the surrounding frame closes the dropdown.
                if (dropListClassNoticeListTeacher.getVisibility() == View.VISIBLE) {
                    dropListFrameClassNoticeListTeacher.setVisibility(View.GONE);
                }
                break;
            case R.id.send_class_notice_list_teacher:
                MobclickAgent.onEvent(this, "new_class_notification_send");
                Intent intent = new Intent(this, SendClassNoticeAct.class);
                // Started for a result so onActivityResult can reload the list after sending.
                startActivityForResult(intent, SEND_REFRESH);
                break;
        }
    }

    /**
     * Uses the field page, not the page of the response: with 3 total pages, page 2 gives 2 >= 2
     * and disables load-more, while page 1 enables it. With 0 total pages the limit is -1, so
     * load-more is disabled.
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<ClassNotice4TeacherRespModel>> listResult) {
        if (null != recycler) {
            if (page >= (listResult.getTotalPages() - 1)) {
                recycler.setLoadMoreRefreshEnable(false);
            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    /**
     * Row holder for one notice; lastClickTime is kept per holder, so the delay applies to taps on
     * the same row view.
     */
    private class ClassNoticeListViewHolder extends BaseViewHolder {
        TextView tvClassNoticeContent, tvClassNoticeName, tvClassNoticeTitle, tvClassNoticeTime;
        private long lastClickTime;

        public ClassNoticeListViewHolder(View itemView) {
            super(itemView);
            tvClassNoticeTitle = (TextView) itemView.findViewById(R.id.tv_class_notice_title);
            tvClassNoticeContent = (TextView) itemView.findViewById(R.id.tv_class_notice_content);
            tvClassNoticeName = (TextView) itemView.findViewById(R.id.tv_class_notice_name);
            tvClassNoticeTime = (TextView) itemView.findViewById(R.id.tv_class_notice_time);
        }

        @Override
        public void onItemClick(View v, int position) {
            // Only the first click within 1000 ms is handled, so a double tap
            // opens a single details screen.
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < 1000) return;
            lastClickTime = now;
            MobclickAgent.onEvent(ClassNoticeList4TeacherAct.this, "new_class_notification_listClick");
            // Passes the message id, read and unread counts, unread names and a teacher marker of
            // "1" to the details screen.
            Intent intent = new Intent(getApplicationContext(), InformTheDetailsAct.class);
            intent.putExtra("msgid", mDataList.get(position).getMsgId());
            intent.putExtra("title", "通知详情");
            intent.putExtra("type", "class");
            intent.putExtra("isreadnum", mDataList.get(position).getReceiveNum());
            intent.putExtra("unreadnum", mDataList.get(position).getUnReadNum());
            intent.putExtra("unreadname", mDataList.get(position).getUnReadName());
            intent.putExtra("teacher", "1");
            startActivity(intent);
        }

        @Override
        public void onBindViewHolder(int position) {
            // Null text fields are shown as empty strings.
            tvClassNoticeTime.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getDate()));
            tvClassNoticeTitle.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getTitle()));
            tvClassNoticeContent.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getContent()));
            // The sender line joins the class label, built with the selected class's grade name,
            // to the teacher's nickname.
            tvClassNoticeName.setText(StringUtils.getClassGradeName(classGradeName, mDataList.get(position).getClassName()) + "-教师 " + StringUtils.nullStrToEmpty(mDataList.get(position).getUserNick()));
        }
    }

    /**
     * Dropdown adapter that marks the checked class; cur holds a class id even though the
     * parameters are called name.
     */
    class ListviewAdapter extends MyAdapter {

        Context contexts;
        List<ClassNewRespModel> mList;
        private String cur;

        public ListviewAdapter(Context context, List<ClassNewRespModel> list, String name) {
            super(context, list);
            this.contexts = context;
            this.mList = list;
            this.cur = name;
        }

        @Override
        public int getContentView() {
            return R.layout.item_pop_class_moments;
        }

        /**
         * Only stores the id; the caller must notify the adapter for the check marks to change.
         */
        public void setChoose(String name) {
            cur = name;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onInitView(View view, int position) {
            TextView textView = (TextView) ListviewAdapter.this.get(view,
                    R.id.text_item_pop_class_moments);
            ImageView imageView = (ImageView) ListviewAdapter.this.get(view,
                    R.id.tag_item_pop_class_moments);
            ClassNewRespModel model = mList.get(position);
            textView.setText(StringUtils.getClassGradeName(model.getClassGradeName(), model.getClassNick()));
            // The checked icon is shown only for the row whose class id equals cur; every other
            // row gets the unchecked icon.
            if (StringUtils.isEquals(cur, model.getClassId())) {
                imageView.setImageResource(R.drawable.pop_checked);
            } else {
                imageView.setImageResource(R.drawable.pop_no);
            }
        }
    }
}
