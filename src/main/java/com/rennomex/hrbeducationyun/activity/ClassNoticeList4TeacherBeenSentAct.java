/*
 * Shows the notices a teacher has sent to one chosen class as a paged pull-to-refresh list, with a
 * drop-down to switch between the school's classes. setUpData creates the API client and calls
 * initSpinner, which reads the classes from the local DAO, selects the first one and triggers a
 * refresh. onRefresh then resets or advances the shared page counter and calls
 * Net4ClassNoticeList, which fetches ten items per page and appends them to mDataList on the main
 * thread. classId, page and mDataList are shared by the class picker, the refresh callback and the
 * request callbacks, and a response for a class that is no longer selected is dropped. The send
 * and delete screens are started for a result, and a RESULT_OK carrying refresh=true reloads the
 * list.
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
import com.rennomex.hrbeducationyun.base.BaseListActivity;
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

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassNoticeList4TeacherBeenSentAct extends BaseListActivity<ClassNotice4TeacherRespModel> implements View.OnClickListener {

    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.empty_class_notice_list_teacher_been_sent)
    TextView emptyClassNoticeListTeacherBeenSent;
    @Bind(R.id.className_class_notice_list_teacher_been_sent)
    TextView classNameClassNoticeListTeacherBeenSent;
    @Bind(R.id.draw_down_class_notice_list_teacher_been_sent)
    RelativeLayout drawDownClassNoticeListTeacherBeenSent;
    @Bind(R.id.drop_list_class_notice_list_teacher_been_sent)
    ConstraintHeightListView dropListClassNoticeListTeacherBeenSent;
    @Bind(R.id.drop_list_frame_class_notice_list_teacher_been_sent)
    FrameLayout dropListFrameClassNoticeListTeacherBeenSent;
    @Bind(R.id.send_class_notice_list_teacher)
    TextView sendClassNoticeListTeacher;

    /**
     * Replaced by the DAO result in initSpinner; positions in the drop-down index into this list.
     */
    private List<ClassNewRespModel> classList;
    /**
     * Grade name of the selected class. onBindViewHolder uses it to build every row's class label.
     */
    private String classGradeName="";
    /**
     * Id of the selected class; while it is blank, onRefresh sends no request and only stops the
     * spinner.
     */
    private String classId;
    private String schoolId;
    private YxApi yxApi;

    /**
     * Zero-based page index. Pull-down and a class switch reset it to 0, load-more increments it,
     * and a failed load-more puts it back.
     */
    private int page;
    /**
     * Request code shared by the send screen and the delete screen, so onActivityResult treats
     * both returns the same way.
     */
    private static final int SEND_REFRESH = 112;
    private List<ClassNotice4TeacherRespModel> unreadVisibilityList=new ArrayList<>();

    @Override
    protected void setUpContentView() {
        // The layout must be set before bind, because bind looks up the ids inside the inflated
        // layout.
        setContentView(R.layout.activity_class_notice_list4_teacher_been_sent);
        ButterKnife.bind(this);
        classList = new ArrayList<>();
        // Selects which classes initSpinner loads from the local database.
        schoolId = Spf4RefreshUtils.getSchoolId(this);
        sendClassNoticeListTeacher.setOnClickListener(this);
        drawDownClassNoticeListTeacherBeenSent.setOnClickListener(this);
        // Tapping the frame around the drop-down closes it; see onClick.
        dropListFrameClassNoticeListTeacherBeenSent.setOnClickListener(this);

    }
    private void initSpinner() {
        // Reads the classes synchronously from the local database. On SQLException only a stack
        // trace is printed, classId stays unset, and later refreshes just complete without
        // loading.
        ClassNewDao classDao = new ClassNewDao();
        try {
            classList = classDao.queryListBySchoolId(schoolId);
            drawDownClassNoticeListTeacherBeenSent.setVisibility(View.VISIBLE);
            if (classList != null && classList.size() > 0) {
                classId = classList.get(0).getClassId();
                initClassPop(classList);
                // With exactly one class there is nothing to switch to, so the header cannot be
                // tapped to open the drop-down.
                if (classList.size()==1){
                    drawDownClassNoticeListTeacherBeenSent.setClickable(false);
                }
                // Refreshes now that classId is set; before this point, onRefresh skips the
                // request.
                recycler.setRefreshing();
            } else {
                // With no classes, the header shows a message, is not clickable, and classId stays
                // unset.
                classNameClassNoticeListTeacherBeenSent.setText("没有关联的班级可选择");
                drawDownClassNoticeListTeacherBeenSent.setClickable(false);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    private void initClassPop(final List<ClassNewRespModel> classList) {
        classGradeName = classList.get(0).getClassGradeName();
        classNameClassNoticeListTeacherBeenSent.setText(StringUtils.getClassGradeName(classGradeName, classList.get(0).getClassNick()));
        // The adapter starts with the first class checked, matching the classId chosen by the
        // caller, and it shares classList, so onItemClick positions index the same items.
        final ListviewAdapter adapter = new ListviewAdapter(this, classList, classList.get(0).getClassId());
        dropListClassNoticeListTeacherBeenSent.setAdapter(adapter);
        dropListClassNoticeListTeacherBeenSent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获得班级ID
                classId = classList.get(position).getClassId();
                classGradeName = classList.get(position).getClassGradeName();
                classNameClassNoticeListTeacherBeenSent.setText(StringUtils.getClassGradeName(classGradeName, classList.get(position).getClassNick()));
                // Moves the check mark to the tapped class before notifyDataSetChanged redraws the
                // drop-down.
                adapter.setChoose(classList.get(position).getClassId());
                dropListFrameClassNoticeListTeacherBeenSent.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // Rows of the previous class are cleared at once so that they never appear under
                // the new class header. A response still in flight for the old class is discarded
                // by the cid check in Net4ClassNoticeList.
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                //将page设为0表示从第一面开始从后台获取数据
                page = 0;
                recycler.setRefreshing();
            }
        });
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached; the holder reads mDataList by position when
        // it is bound and when it is clicked.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_notice_teacher_new, parent, false);
        return new ClassNoticeListViewHolder(view);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Rows are separated by a transparent divider drawable.
        return new DividerItemDecoration(this, R.drawable.list_divider_transparent);
    }

    @Override
    public void onRefresh(int action) {
        // Creates the list lazily so that the clear and addAll calls below always have a list to
        // work on.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (!StringUtils.isBlank(classId)) {
            // 1: 下拉刷新
            if (action == 1) {
                page = 0;
                mDataList.clear();
                unreadVisibilityList.clear();
                mAdapter.notifyDataSetChanged();
            }
            // 2: 加载更多
            if (action == 2) {
                // Example: after pages 0 and 1 have loaded, load-more sets page to 2 and requests
                // page index 2. Any other action value re-requests the current page without
                // clearing the list.
                page++;
            }
            Net4ClassNoticeList(page);
        } else if (recycler != null) {
            // With no class selected there is nothing to fetch, so only the refresh spinner is
            // stopped.
            recycler.onRefreshCompleted();
        }
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        setTitle(R.string.yifatongzhi);
        setbtn_rightTxtRes(R.string.delete);
        hidebtn_right();
        // Must exist before initSpinner, whose refresh can lead to Net4ClassNoticeList.
        yxApi = YxService.createYxService4Yw();
        recycler.addItemDecoration(getItemDecoration());
        initSpinner();
    }

    private void Net4ClassNoticeList(int page) {
        final String cid = classId;
        // Requests ten items per page. doOnNext runs isRecyclerLoadMore on the io thread against
        // the page entity before flatResultPage unwraps its list; the list is then handled on the
        // main thread.
        yxApi.getClassNoticeList4TeacherBeenSent(page,10,cid)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(classNotice4TeacherRespModels -> {
                    if (!StringUtils.isEquals(cid, classId)) {
                        return;
                    }
                    // For page 0 the list was already cleared by pull-down or by a class switch,
                    // so addAll yields just the new page.
                    mDataList.addAll(classNotice4TeacherRespModels);
                    // When nothing has loaded, the empty text view is attached to the list and the
                    // right-hand delete button is hidden because there is nothing to delete;
                    // otherwise the button is shown.
                    if (page == 0 && mDataList == null || mDataList.size() == 0) {
                        if (recycler != null) {
                            recycler.setEmptyView(emptyClassNoticeListTeacherBeenSent);
                        }
                        hidebtn_right();
                    } else {
                        showbtn_right();
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                },throwable -> {
                    // On failure the spinner is stopped and a failed load-more page is asked again
                    // next time.
                    if (page > 0 && this.page == page) this.page--;
                    // Example for the step above: load-more moved page from 1 to 2 and page 2
                    // fails; the field and the argument are both 2, so it returns to 1 and the
                    // next load-more asks for 2 again. If a pull-down had already reset the field
                    // to 0, they differ and 0 is kept.
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    // The failure is passed to the shared handler, with this activity as its
                    // context.
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    /**
     * Reads mDataList by adapter position both when it binds and when it is clicked, so the list
     * must not change between those two steps.
     */
    private class ClassNoticeListViewHolder extends BaseViewHolder {
        TextView tvClassNoticeTitle;
        TextView tvClassNoticeContent;
        TextView tvClassNoticeName;
        TextView tvClassNoticeTime;
        TextView tvClassNoticeStudentName;
        /**
         * Kept per holder, so the one-second guard applies to this row view rather than to a
         * particular notice.
         */
        private long lastClickTime;

        public ClassNoticeListViewHolder(View itemView) {
            super(itemView);
            tvClassNoticeTitle = (TextView) itemView.findViewById(R.id.tv_class_notice_title);
            tvClassNoticeContent = (TextView) itemView.findViewById(R.id.tv_class_notice_content);
            tvClassNoticeName = (TextView) itemView.findViewById(R.id.tv_class_notice_name);
            tvClassNoticeTime = (TextView) itemView.findViewById(R.id.tv_class_notice_time);
            tvClassNoticeStudentName = (TextView) itemView.findViewById(R.id.tv_class_notice_student_name);
        }

        @Override
        public void onItemClick(View v, int position) {
            // elapsedRealtime is monotonic, so wall-clock changes cannot defeat the guard.
            // Example: taps at 5000 ms and 5600 ms open the detail screen once; a further tap at
            // 6100 ms is accepted.
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < 1000) {
                return;
            }
            lastClickTime = now;
            //跳转到 “通知详情页”
            Intent intent = new Intent(getApplicationContext(), InformTheDetailsAct.class);
            // The detail screen receives the message id, a title, type "class", the received
            // count, the unread count and the names of those who have not read it.
            intent.putExtra("msgid", mDataList.get(position).getMsgId());
            intent.putExtra("title", "通知详情");
            //表明是班级通知
            intent.putExtra("type", "class");
            //接收数
            intent.putExtra("isreadnum", mDataList.get(position).getReceiveNum());
            //未接受数
            intent.putExtra("unreadnum", mDataList.get(position).getUnReadNum());
            //未接受名单
            intent.putExtra("unreadname", mDataList.get(position).getUnReadName());
            startActivity(intent);
        }

        @Override
        public void onBindViewHolder(int position) {
            //通知标题
            tvClassNoticeTitle.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getTitle()));
            //通知内容
            tvClassNoticeContent.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getContent()));
            //通知班级姓名
            tvClassNoticeName.setText(StringUtils.getClassGradeName(classGradeName, mDataList.get(position).getClassName()) + "-教师 " + StringUtils.nullStrToEmpty(mDataList.get(position).getUserNick()));
            //通知操作时间
            tvClassNoticeTime.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getDate()));
            // The unread count is compared as the string "0". Only that value hides the
            // unread-names line, and any other value shows it together with the names.
            if (StringUtils.isEquals(mDataList.get(position).getUnReadNum(), "0")) {
                tvClassNoticeStudentName.setVisibility(View.GONE);
            } else {
                tvClassNoticeStudentName.setVisibility(View.VISIBLE);
                //未接收名单列表
                tvClassNoticeStudentName.setText("未接收名单："+mDataList.get(position).getUnReadName());
            }
        }
    }

    @Override
    protected void rightOnClick() {
        //跳转到删除页面
        Intent intent = new Intent(this, ClassNoticeList4TeacherDeleteAct.class);
        // Uses the same request code as sending, so returning from the delete screen with
        // refresh=true reloads the list.
        startActivityForResult(intent, SEND_REFRESH);
    }
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
    @Override
    public void onClick(View v) {
        // The header toggles the drop-down frame. Tapping the frame closes it only while the list
        // inside is visible.
        switch (v.getId()) {
            case R.id.send_class_notice_list_teacher:
                //发送通知
                Intent intent = new Intent(this, SendClassNoticeAct.class);
                startActivityForResult(intent, SEND_REFRESH);
                break;
            case R.id.draw_down_class_notice_list_teacher_been_sent:
                if (dropListFrameClassNoticeListTeacherBeenSent.getVisibility() == View.VISIBLE) {
                    dropListFrameClassNoticeListTeacherBeenSent.setVisibility(View.GONE);
                } else {
                    dropListFrameClassNoticeListTeacherBeenSent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.drop_list_frame_class_notice_list_teacher_been_sent:
                if (dropListClassNoticeListTeacherBeenSent.getVisibility() == View.VISIBLE) {
                    dropListFrameClassNoticeListTeacherBeenSent.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SEND_REFRESH:
                if (resultCode == RESULT_OK) {
                    // Only a successful result that carries refresh=true reloads the list; any
                    // other result leaves the list as it was.
                    boolean isrefresh=data.getBooleanExtra("refresh", false);
                    if (isrefresh){
                        recycler.setRefreshing();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据接收到的班级通知页码、最大页码数设置RecyclerView是否能够加载数据
     *
     * @param listResult
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<ClassNotice4TeacherRespModel>> listResult) {
        // Disables load-more once the field page reaches the last zero-based page. Example: with 3
        // total pages, pages 0 and 1 enable it and page 2 (2 >= 2) disables it; with 0 total
        // pages, 0 >= -1 disables it.
        if (page >= listResult.getTotalPages() - 1) {
            if (recycler != null) {
                recycler.setLoadMoreRefreshEnable(false);
            }
        } else {
            if (recycler != null) {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    /**
     * Adapter for the class drop-down; cur holds the id of the class that shows the check mark.
     */
    class ListviewAdapter extends MyAdapter {
        Context contexts;
        List<ClassNewRespModel> mList;
        private String cur;

        public ListviewAdapter(Context context, List<ClassNewRespModel> list,
                               String name) {
            super(context, list);
            this.contexts = context;
            this.mList = list;
            cur = name;

        }

        @Override
        public int getContentView() {
            return R.layout.item_pop_class_moments;
        }

        public void setChoose(String choose) {
            cur = choose;
        }

        @Override
        public void onInitView(View view, int position) {
            // Each item is labelled from its grade name and nick, and it shows the checked icon
            // only when its class id equals cur.
            TextView textView = (TextView) get(view, R.id.text_item_pop_class_moments);
            ImageView gou = (ImageView) get(view, R.id.tag_item_pop_class_moments);
            ClassNewRespModel dropDownItemEntity = mList.get(position);
            textView.setText(StringUtils.getClassGradeName(dropDownItemEntity.getClassGradeName(), dropDownItemEntity.getClassNick()));
            if (StringUtils.isEquals(cur, dropDownItemEntity.getClassId())) {
                gou.setImageResource(R.drawable.pop_checked);
            } else {
                gou.setImageResource(R.drawable.pop_no);
            }
        }
    }
}
