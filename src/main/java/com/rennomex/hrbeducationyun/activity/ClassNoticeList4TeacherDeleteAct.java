/*
 * Shows the sent class notices for one class at a time and lets the user tick notices and delete
 * them on the server. Setup binds the views and reads the school id, then loads that school's
 * classes from the local database. The first class is selected and a refresh pages notices from
 * the API, ten per request, into the base class's mDataList. A drop-down list switches class,
 * clearing the rows, the ticks and the page before reloading. Ticked message ids, or every loaded
 * id after select-all, collect in deleteClassNoticeList, and the delete button confirms in a
 * dialog before posting them.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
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
import com.rennomex.hrbeducationyun.db.model.DeleteClassNoticeModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description:老师班级通知删除
 */
public class ClassNoticeList4TeacherDeleteAct extends Base1ListActivity<ClassNotice4TeacherRespModel> implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult; an OK result with this code and a true "refresh"
     * extra reloads the list.
     */
    private static final int SEND_REFRESH = 112;
    @Bind(R.id.empty_class_notice_list_teacher_been_sent)
    TextView emptyClassNoticeListTeacherBeenSent;
    @Bind(R.id.className_class_notice_list_teacher_been_sent)
    TextView classNameClassNoticeListTeacherBeenSent;
    @Bind(R.id.draw_down_class_notice_list_teacher_been_sent)
    RelativeLayout drawDownClassNoticeListTeacherBeenSent;
    @Bind(R.id.drop_list_frame_class_notice_list_teacher_been_sent)
    FrameLayout dropListFrameClassNoticeListTeacherBeenSent;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    /**
     * Zero-based index of the last requested page. It is reset to 0 on refresh and on class
     * change, raised by one for each load-more, and lowered again when that load-more fails.
     */
    private int page;
    @Bind(R.id.cancle_class_notice_list_teacher)
    TextView cancleClassNoticeListTeacher;
    @Bind(R.id.delete_class_notice_list_teacher)
    TextView deleteClassNoticeListTeacher;

    private YxApi yxApi4Hrb;
    private String classId;
    private String schoolId;
    /**
     * Grade name of the selected class; every rendered row combines it with that notice's class
     * name.
     */
    private String classGradeName = "";
    private List<ClassNotice4TeacherRespModel> unreadVisibilityList = new ArrayList<>();
    /**
     * Message ids ticked for deletion, sent unchanged by netDelete, so it has to stay in step with
     * what the checkboxes show.
     */
    private List<String> deleteClassNoticeList = new ArrayList<>();
    /**
     * While true, every row renders checked whatever deleteClassNoticeList holds. Select-all sets
     * it; cancel, a class change and a successful delete clear it.
     */
    private boolean isSelectAll = false;
    /**
     * Marks the running request as a load-more, so that a failure knows to undo the page
     * increment.
     */
    private boolean loadingMore;
    private List<ClassNewRespModel> classList;
    @Bind(R.id.drop_list_class_notice_list_teacher_been_sent)
    ConstraintHeightListView dropListClassNoticeListTeacherBeenSent;

    @Override
    protected void setUpContentView() {
        // Views are bound before the listeners below are attached, because every click target is a
        // bound field.
        setContentView(R.layout.activity_class_notice_list4_teacher_delete);
        ButterKnife.bind(this);
        classList = new ArrayList<>();
        schoolId = Spf4RefreshUtils.getSchoolId(this);
        drawDownClassNoticeListTeacherBeenSent.setOnClickListener(this);
        dropListFrameClassNoticeListTeacherBeenSent.setOnClickListener(this);
        cancleClassNoticeListTeacher.setOnClickListener(this);
        deleteClassNoticeListTeacher.setOnClickListener(this);
    }

    private void initSpinner() {
        // Classes come from the local database, filtered by the school id read in
        // setUpContentView. A SQLException is only printed, which leaves classId unset, so
        // onRefresh later ends without loading anything.
        ClassNewDao classDao = new ClassNewDao();
        try {
            classList = classDao.queryListBySchoolId(schoolId);
            drawDownClassNoticeListTeacherBeenSent.setVisibility(View.VISIBLE);
            if (classList != null && classList.size() > 0) {
                classId = classList.get(0).getClassId();
                initClassPop(classList);
                // With a single class there is nothing to switch to, so the header stays visible
                // but ignores taps.
                if (classList.size() == 1) {
                    drawDownClassNoticeListTeacherBeenSent.setClickable(false);
                }
                // The refresh starts only after classId is set, because onRefresh skips loading
                // while classId is blank.
                recycler.setRefreshing();
            } else {
                // With no classes, classId stays unset and every later refresh just stops the
                // spinner.
                classNameClassNoticeListTeacherBeenSent.setText("没有关联的班级可选择");
                drawDownClassNoticeListTeacherBeenSent.setClickable(false);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void initClassPop(final List<ClassNewRespModel> classList) {
        // The header and the pop-up checkmark start on the first class, matching the classId
        // chosen in initSpinner.
        classGradeName = classList.get(0).getClassGradeName();
        classNameClassNoticeListTeacherBeenSent.setText(StringUtils.getClassGradeName(classGradeName, classList.get(0).getClassNick()));
        final ListviewAdapter adapter = new ListviewAdapter(this, classList, classList.get(0).getClassId());//新建适配器
        dropListClassNoticeListTeacherBeenSent.setAdapter(adapter);
        dropListClassNoticeListTeacherBeenSent.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 监听
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A class change resets everything tied to the previous class: the loaded notices,
                // the ticked ids, select-all and the page. The fresh refresh then starts from page
                // 0 of the new class.
                classId = classList.get(position).getClassId();//选择班级位置
                classGradeName = classList.get(position).getClassGradeName();
                classNameClassNoticeListTeacherBeenSent.setText(StringUtils.getClassGradeName(classGradeName, classList.get(position).getClassNick()));
                adapter.setChoose(classList.get(position).getClassId());//传进当前选择的班级id
                dropListFrameClassNoticeListTeacherBeenSent.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();//刷新列表界面
                mDataList.clear();
                deleteClassNoticeList.clear();
                mAdapter.notifyDataSetChanged();
                isSelectAll = false;
                page = 0;
                recycler.setRefreshing();
            }
        });
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_class_notice_teacher_new, parent, false);
        return new ClassNoticeListViewHolder(view);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.list_divider_transparent);
    }

    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (!StringUtils.isBlank(classId)) {
            if (action == 1) {
                page = 0;
                mDataList.clear();
                unreadVisibilityList.clear();
                mAdapter.notifyDataSetChanged();
            }

            // Recorded before the request so that both failure paths in Net4ClassNoticeList can
            // tell a failed load-more from a failed refresh.
            loadingMore = action == 2;
            if (action == 2) {
                page++;
            }
            Net4ClassNoticeList(page);
        } else {
            if (recycler != null) {
                recycler.onRefreshCompleted();
            }
        }
    }

    @Override
    protected void setUpData() {
        super.setUpData();

        setTitle(R.string.already_send_class_notice_title);
        setbtn_rightTxtRes(R.string.select_all);
        // The select-all button stays hidden until a request returns a non-empty list.
        hidebtn_right();

        yxApi4Hrb = YxService.createYxService4Yw();
        recycler.addItemDecoration(getItemDecoration());

        // Runs last, after yxApi4Hrb exists, because the refresh it starts leads to
        // Net4ClassNoticeList, which uses the API client.
        initSpinner();
    }

    private void Net4ClassNoticeList(int page) {
        // Requests one page of ten notices for the current class id, captured at call time. The
        // raw page result first updates the load-more switch, then it is unwrapped into its list
        // and appended on the main thread.
        if (NetworkUtils.isNetwork(this)) {
            final String cid = classId;
            yxApi4Hrb.getClassNoticeList4TeacherBeenSent(page, 10, cid)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(this::isRecyclerLoadMore)
                    .flatMap(YxService::flatResultPage)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(classNotice4TeacherRespModels -> {
                                // Drops a response for a class the user has since left. For
                                // example, if class A's request is still running when class B is
                                // picked, cid is A and classId is B, so A's notices never reach
                                // B's list.
                                if (!StringUtils.isEquals(cid, classId)) {
                                    return;
                                }
                                mDataList.addAll(classNotice4TeacherRespModels);
                                // When the accumulated list is still empty after appending, the
                                // empty view is attached and select-all is hidden; otherwise
                                // select-all is shown.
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
                            },
                            throwable -> {
                                // Undoes the load-more increment only when this failure belongs to
                                // the latest page. For example, a load-more moves page from 1 to 2
                                // and the request fails; page returns to 1, so the next load-more
                                // asks for page 2 again.
                                if (loadingMore && this.page == page) {
                                    this.page--;
                                }
                                if (recycler != null) {
                                    recycler.onRefreshCompleted();
                                }
                                ApiExceptionUtils.exceptionHandler(this, throwable);
                            });
        } else {
            if (recycler != null) {
                recycler.onRefreshCompleted();
            }
            // The same rollback applies when there is no network: no request goes out, so the
            // counted-up page is given back.
            if (loadingMore && this.page == page) {
                this.page--;
            }
            ToastUtils.show(this, getString(R.string.network_fail));
        }
    }

    @Override
    protected void rightOnClick() {
        if (deleteClassNoticeList != null && deleteClassNoticeList.size() > 0) {
            deleteClassNoticeList.clear();
        }
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                deleteClassNoticeList.add(mDataList.get(i).getMsgId());
            }
        }
        isSelectAll = true;

        mAdapter.notifyDataSetChanged();
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    //设置下拉监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.draw_down_class_notice_list_teacher_been_sent:
                // The header toggles the drop-down frame between shown and hidden.
                if (dropListFrameClassNoticeListTeacherBeenSent.getVisibility() == View.VISIBLE) {
                    dropListFrameClassNoticeListTeacherBeenSent.setVisibility(View.GONE);
                } else {
                    dropListFrameClassNoticeListTeacherBeenSent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.drop_list_frame_class_notice_list_teacher_been_sent:
                // A tap on the frame around the list closes the frame while the list is visible.
                if (dropListClassNoticeListTeacherBeenSent.getVisibility() == View.VISIBLE) {
                    dropListFrameClassNoticeListTeacherBeenSent.setVisibility(View.GONE);
                }
                break;
            case R.id.cancle_class_notice_list_teacher:
                // Cancel drops every tick and leaves select-all mode, then redraws the rows so the
                // checkboxes clear.
                if (deleteClassNoticeList != null && deleteClassNoticeList.size() > 0) {
                    deleteClassNoticeList.clear();
                }
                isSelectAll = false;

                mAdapter.notifyDataSetChanged();
                break;
            case R.id.delete_class_notice_list_teacher:
                // Delete does nothing while no notice is ticked. Otherwise the request is sent
                // only after the dialog's delete button is pressed.
                if (deleteClassNoticeList != null && deleteClassNoticeList.size() > 0) {
                    new CustomDialog.Builder(this)
                            .setMessage("是否删除选中班级通知")
                            .setType(3)
                            .setNegativeButton("取消",
                                    (dialog, which) -> dialog.dismiss())
                            .setPositiveButton("删除",
                                    (dialog, which) -> {
                                        netDelete();
                                        dialog.dismiss();
                                    })
                            .show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Posts every ticked message id in one request. On success, the activity result is set to OK
     * with a true "refresh" extra for whoever started it, the selection is cleared, the list
     * reloads and the server's message is shown as a toast. A failure goes to ApiExceptionUtils
     * and keeps the ticks.
     */
    private void netDelete() {
        DeleteClassNoticeModel deleteClassNoticeModel = new DeleteClassNoticeModel();
        deleteClassNoticeModel.setMsgIdList(deleteClassNoticeList);
        if(NetworkUtils.isNetwork(this)) {
            yxApi4Hrb.delClassNoticeDetails4Parent(deleteClassNoticeModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(
                            s -> {
                                setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));

                                //清掉删除数据
                                if (deleteClassNoticeList != null && deleteClassNoticeList.size() > 0) {
                                    deleteClassNoticeList.clear();
                                }
                                isSelectAll = false;
                                recycler.setRefreshing();
                                ToastUtils.show(this, s.getMessage());
                            },
                            throwable -> {
                                ApiExceptionUtils.exceptionHandler(this, throwable);
                            }
                    );
        } else {
            ToastUtils.show(this, getString(R.string.network_fail));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for SEND_REFRESH are handled; an OK result whose "refresh" extra is true
        // triggers a reload.
        if (requestCode == SEND_REFRESH) {
            if (resultCode == Activity.RESULT_OK) {
                boolean is = data.getBooleanExtra("refresh", false);
                if (is) {
                    recycler.setRefreshing();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Row holder that shows one notice with a delete checkbox. Its click handlers update
     * deleteClassNoticeList using the position captured at bind time.
     */
    private class ClassNoticeListViewHolder extends BaseViewHolder {

        TextView tvClassNoticeTitle;
        TextView tvClassNoticeContent;
        TextView tvClassNoticeName;
        TextView tvClassNoticeTime;
        TextView tvClassNoticeStudentName;
        RelativeLayout classNoticeRootView;
        CheckBox classNoticeDelete;

        public ClassNoticeListViewHolder(View view) {
            super(view);
            classNoticeRootView = (RelativeLayout) view.findViewById(R.id.class_notice_root_view);
            classNoticeDelete = (CheckBox) view.findViewById(R.id.class_notice_delete);
            tvClassNoticeTitle = (TextView) view.findViewById(R.id.tv_class_notice_title);
            tvClassNoticeContent = (TextView) view.findViewById(R.id.tv_class_notice_content);
            tvClassNoticeName = (TextView) view.findViewById(R.id.tv_class_notice_name);
            tvClassNoticeTime = (TextView) view.findViewById(R.id.tv_class_notice_time);
            tvClassNoticeStudentName = (TextView) view.findViewById(R.id.tv_class_notice_student_name);
        }

        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onBindViewHolder(final int position) {
            classNoticeDelete.setVisibility(View.VISIBLE);
            // Under select-all every row renders checked; otherwise a row is checked when its msgId
            // is in deleteClassNoticeList, so a recycled row keeps its manual tick.
            if (isSelectAll) {
                classNoticeDelete.setChecked(true);
            } else {
                classNoticeDelete.setChecked(deleteClassNoticeList.contains(mDataList.get(position).getMsgId()));
            }

            tvClassNoticeTime.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getDate()));
            tvClassNoticeTitle.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getTitle()));
            tvClassNoticeContent.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getContent()));
            // The sender line joins the selected class's grade name with the notice's class name,
            // followed by the teacher's nickname.
            tvClassNoticeName.setText(StringUtils.getClassGradeName(classGradeName, mDataList.get(position).getClassName()) + "-教师 "
                    + StringUtils.nullStrToEmpty(mDataList.get(position).getUserNick()));
            // The names that have not received the notice appear only when the unread count is
            // anything other than the string "0".
            if (StringUtils.isEquals(mDataList.get(position).getUnReadNum(), "0")) {
                tvClassNoticeStudentName.setVisibility(View.GONE);
            } else {
                tvClassNoticeStudentName.setVisibility(View.VISIBLE);
                tvClassNoticeStudentName.setText("未接收名单：" + mDataList.get(position).getUnReadName());
            }

            // A tap anywhere on the row flips the checkbox and adds or removes this notice's id to
            // match the new state.
            classNoticeRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classNoticeDelete.isChecked()) {
                        classNoticeDelete.setChecked(false);
                        deleteClassNoticeList.remove(mDataList.get(position).getMsgId());
                    } else {
                        classNoticeDelete.setChecked(true);
                        deleteClassNoticeList.add(mDataList.get(position).getMsgId());
                    }
                }
            });

            // The checkbox toggles itself before this runs, so the handler reads the new state and
            // updates the selection to match. The net effect matches a row tap.
            classNoticeDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classNoticeDelete.isChecked()) {
                        deleteClassNoticeList.add(mDataList.get(position).getMsgId());
                    } else {
                        deleteClassNoticeList.remove(mDataList.get(position).getMsgId());
                    }
                }
            });
        }
    }

    /**
     * 设置加载更多
     *
     * @param listResult
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<ClassNotice4TeacherRespModel>> listResult) {
        if (recycler != null) {
            // Load-more stays enabled only while pages remain after the current one. For example,
            // with 3 total pages, page 1 enables it and page 2 disables it. A total of 0 gives a
            // limit of -1, so page 0 disables it.
            if (page >= listResult.getTotalPages() - 1) {
                recycler.setLoadMoreRefreshEnable(false);
            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    /**
     * Adapter for the class drop-down. cur holds the selected class id; the row whose class id
     * equals it gets the checked icon, and the others the unchecked one.
     */
    class ListviewAdapter extends MyAdapter {

        Context contexts;
        List<ClassNewRespModel> mList;
        private String cur;

        /**
         * The third argument is stored as the selected class id and compared against each row's
         * class id.
         */
        public ListviewAdapter(Context context, List<ClassNewRespModel> list, String name) {
            super(context, list);
            contexts = context;
            mList = list;
            cur = name;
        }

        @Override
        public int getContentView() {
            return R.layout.item_pop_class_moments;
        }

        /**
         * 设置当前选中的班级id
         */
        public void setChoose(String choose) {
            // Callers have to call notifyDataSetChanged afterwards for the checkmark to move, as
            // the class item click handler does.
            cur = choose;
        }

        @Override
        public void onInitView(View view, int position) {
            TextView textView = (TextView) get(view, R.id.text_item_pop_class_moments);
            ImageView gou = (ImageView) get(view, R.id.tag_item_pop_class_moments);
            ClassNewRespModel model = mList.get(position);
            // Row labels use the same grade-name formatting as the header text, so the chosen row
            // reads the same in both places.
            textView.setText(StringUtils.getClassGradeName(model.getClassGradeName(), model.getClassNick()));
            if (StringUtils.isEquals(cur, model.getClassId())) {// 如果被选择到
                gou.setImageResource(R.drawable.pop_checked);
            } else {
                gou.setImageResource(R.drawable.pop_no);
            }
        }
    }
}
