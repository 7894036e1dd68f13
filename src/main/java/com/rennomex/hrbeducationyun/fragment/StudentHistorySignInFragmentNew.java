/*
 * Shows a student's daily attendance for one month, picked from the current month and the two
 * before it. When the view is created the fragment builds the month list and selects the newest
 * month. It then posts the student id and month id to the attendance API. Replies are handled on
 * the main thread and replace the inherited data list, which HistoryListViewHolder draws as a date
 * plus four label/value rows. Clicking the header shows or hides a drop-down of months; picking
 * one updates the shared month id, the header text and the check mark, then requests again, and
 * replies for a month no longer selected are dropped.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseListFragment;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.MonthModel;
import com.rennomex.hrbeducationyun.db.model.StudentHistoryRespModel;
import com.rennomex.hrbeducationyun.db.model.SutdentAttRepModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.TimeUtils;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学生 历史 考勤
 */
public class StudentHistorySignInFragmentNew extends BaseListFragment<StudentHistoryRespModel> implements View.OnClickListener {
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.num_history_sign_in)
    TextView numHistorySignIn;
    @Bind(R.id.change_history_sign_in)
    RelativeLayout changeHistorySignIn;
    @Bind(R.id.empty_history_sign_in)
    TextView emptyHistorySignIn;
    @Bind(R.id.drop_list_teacher_sign_in)
    ListView dropListTeacherSignIn;
    @Bind(R.id.drop_list_frame_teacher_sign_in)
    FrameLayout dropListFrameTeacherSignIn;

    /**
     * Set in onAttach from getActivity(), so the (Activity) cast in the request's error handler
     * holds while attached.
     */
    private Context mContext;
    /**
     * Selected month as an integer in yyyyMM form; the drop-down writes it and net4HistoryNum both
     * sends it and checks replies against it.
     */
    private int dayOfDay;//月
    private YxApi yxApi;
    /**
     * Sent with each request; it stays empty until setData is called.
     */
    private String mStudentId = "";

    /**
     * Only affects requests made after the call, and the first request goes out from
     * onViewCreated, so call this before the view is created.
     */
    public void setData(String studentId) {
        this.mStudentId = studentId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the activity rather than the passed context, so mContext can later be cast to
        // Activity.
        this.mContext = this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_stu_history_sign_in,
                        container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //init api
        yxApi = YxService.createYxService4Yx();
        // The API client is created before initSpinner below, because initSpinner sends the first
        // request straight away.
        changeHistorySignIn.setOnClickListener(this);
        if (recycler != null) {
            // With pull-to-refresh and load-more off, new data comes only from month selection or
            // onRefresh.
            recycler.setLoadMoreRefreshEnable(false);
            recycler.setPullToRefreshEnable(false);
            recycler.addItemDecoration(getItemDecoration());
        }
        // Runs last, since it uses yxApi and the bound views.
        initSpinner();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(mContext, R.drawable.list_divider_transparent);
    }

    /**
     * Builds the three months newest first, selects the first, requests its data, and wires the
     * drop-down so each pick repeats that sequence.
     */
    private void initSpinner() {
        final List<MonthModel> list = new ArrayList<MonthModel>();
        list.addAll(getDateBeforeMonth(3));
        // Index 0 is the current month, because getDateBeforeMonth starts at zero months back.
        dayOfDay = list.get(0).getMonthId();
        numHistorySignIn.setText(StringUtils.nullStrToEmpty(list.get(0).getDate()));
        net4HistoryNum();

        recycler.setRefreshing();
        // The adapter keeps the selected month's date text and compares it with each row to place
        // the check mark.
        final ListviewAdapter adapter = new ListviewAdapter(getActivity(), list, list.get(0).getDate());
        dropListTeacherSignIn.setAdapter(adapter);
        dropListTeacherSignIn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(mContext, "studentAttend_time_screening");
                // The month id is updated before net4HistoryNum runs, so both the request and the
                // reply check use the new month.
                dayOfDay = list.get(position).getMonthId();
                adapter.setChoose(list.get(position).getDate());
                dropListFrameTeacherSignIn.setVisibility(View.GONE);
                // setChoose only stores the string, so this refresh is what redraws the check
                // marks.
                adapter.notifyDataSetChanged();
                numHistorySignIn.setText(StringUtils.nullStrToEmpty(list.get(position).getDate()));
                net4HistoryNum();
                recycler.setRefreshing();
            }
        });
    }

    /**
     * Copies the month into a local before the async call, so the reply can be matched to the
     * month it was requested for.
     */
    private void net4HistoryNum() {
        final int month = dayOfDay;
        SutdentAttRepModel sutdentAttRepModel = new SutdentAttRepModel();
        sutdentAttRepModel.setMonthDate(month);
        sutdentAttRepModel.setStudentId(mStudentId);
        Log.e("TTT", sutdentAttRepModel.toString());
        // Failures go to ApiExceptionUtils with mContext cast to Activity.
        yxApi.postStudentHistoryAtt(sutdentAttRepModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(studentHistoryRespModels -> {
                    // Example: pick month A, then month B before A answers; A's reply arrives with
                    // month A while dayOfDay is B, so it returns here and B's rows are not
                    // overwritten.
                    if (month != dayOfDay) {
                        return;
                    }
                    // Replaces the list instead of appending; a null reply leaves it empty.
                    if (mDataList != null) {
                        mDataList.clear();
                        if (studentHistoryRespModels != null)
                            mDataList.addAll(studentHistoryRespModels);
                    }
                    // The empty view is attached only when no rows came back.
                    if (mDataList != null && mDataList.size() == 0) {
                        if (recycler != null)
                            recycler.setEmptyView(emptyHistorySignIn);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null)
                        recycler.onRefreshCompleted();
                }, throwable -> ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable));
    }


    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_student_sign_in, parent, false);
        return new HistoryListViewHolder(view);
    }

    /**
     * Creates the list if it is missing; action 1 also clears the old rows and redraws before the
     * new request.
     */
    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (action == 1) {
            if (mDataList != null) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        net4HistoryNum();
    }

    /**
     * Drop-down adapter for the month list; a row is checked when its date text equals cur.
     */
    class ListviewAdapter extends MyAdapter {
        private String cur;
        Context contexts;
        List<MonthModel> mList;

        @Override
        public int getContentView() {
            return R.layout.item_pop_class_moments;
        }

        public ListviewAdapter(Context context, List<MonthModel> list, String curStr) {
            super(context, list);
            contexts = context;
            mList = list;
            this.cur = curStr;
        }

        /**
         * Changes only the stored selection; the caller must call notifyDataSetChanged for rows to
         * redraw.
         */
        public void setChoose(String s) {
            cur = s;
        }

        @Override
        public void onInitView(View convertView, int position) {
            View convertViews = convertView;
            TextView text = (TextView) get(convertViews, R.id.text_item_pop_class_moments);
            ImageView img = (ImageView) get(convertViews, R.id.tag_item_pop_class_moments);
            text.setText(mList.get(position).getDate());
            // Selection is matched by the displayed date text, not by month id.
            if (StringUtils.isEquals(cur, text.getText().toString())) {
                img.setImageResource(R.drawable.pop_checked);
            } else {
                img.setImageResource(R.drawable.pop_no);

            }

        }
    }

    /**
     * After unbind the view fields are null, which is why the reply handler null-checks recycler.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Returns cnt months counting back from now, newest first; cnt 3 gives the current month and
     * the two before it, each with display text and a yyyyMM id.
     */
    public List<MonthModel> getDateBeforeMonth(int cnt) {
        List<MonthModel> meList = new ArrayList<MonthModel>();
        for (int i = 0; i < cnt; i++) {
            MonthModel model = new MonthModel();
            Calendar cal = Calendar.getInstance();
            // Calendar.add moves back into the previous year when needed, so two months back from
            // January gives November of the year before.
            cal.add(Calendar.MONTH, -i);
            model.setDate(TimeUtils.getFormatDate(cal.getTime()));
            // The yyyyMM text is parsed to an int, giving six digits: four for the year, then two
            // for the month.
            model.setMonthId(Integer.valueOf(TimeUtils.getFormatDate(cal.getTime(), "yyyyMM")));
            meList.add(model);
        }
        return meList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the view fields to the root built by the superclass.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Consumes every touch event passed to it.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the month header click is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.change_history_sign_in:
                MobclickAgent.onEvent(mContext, "new_teacherSignIn_choose_date");
                // Toggles the drop-down frame; choosing a month also hides it.
                if (dropListFrameTeacherSignIn.getVisibility() == View.VISIBLE) {
                    dropListFrameTeacherSignIn.setVisibility(View.GONE);
                } else {
                    dropListFrameTeacherSignIn.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Each of the four sub-rows reuses the same child ids, so lookups are scoped to each sub-row's
     * container.
     */
    private class HistoryListViewHolder extends BaseViewHolder {
        TextView dateTeacherHistoryItem;
        RelativeLayout oneTeacherHistoryItem;
        TextView oneTimeTeacherHistoryItem;
        TextView oneStatusTeacherHistoryItem;
        RelativeLayout twoTeacherHistoryItem;
        TextView twoTimeTeacherHistoryItem;
        TextView twoStatusTeacherHistoryItem;
        RelativeLayout threeTeacherHistoryItem;
        TextView threeTimeTeacherHistoryItem;
        TextView threeStatusTeacherHistoryItem;
        RelativeLayout fourTeacherHistoryItem;
        TextView fourTimeTeacherHistoryItem;
        TextView fourStatusTeacherHistoryItem;

        public HistoryListViewHolder(View itemView) {
            super(itemView);
            dateTeacherHistoryItem = (TextView) itemView.findViewById(R.id.date_teacher_history_item);
            oneTeacherHistoryItem = (RelativeLayout) itemView.findViewById(R.id.one_teacher_history_item);
            // Looked up inside oneTeacherHistoryItem, since time_teacher_history_item appears in
            // all four sub-rows.
            oneTimeTeacherHistoryItem = (TextView) oneTeacherHistoryItem.findViewById(R.id.time_teacher_history_item);
            oneStatusTeacherHistoryItem = (TextView) oneTeacherHistoryItem.findViewById(R.id.status_teacher_history_item);
            twoTeacherHistoryItem = (RelativeLayout) itemView.findViewById(R.id.two_teacher_history_item);
            twoTimeTeacherHistoryItem = (TextView) twoTeacherHistoryItem.findViewById(R.id.time_teacher_history_item);
            twoStatusTeacherHistoryItem = (TextView) twoTeacherHistoryItem.findViewById(R.id.status_teacher_history_item);
            threeTeacherHistoryItem = (RelativeLayout) itemView.findViewById(R.id.three_teacher_history_item);
            threeTimeTeacherHistoryItem = (TextView) threeTeacherHistoryItem.findViewById(R.id.time_teacher_history_item);
            threeStatusTeacherHistoryItem = (TextView) threeTeacherHistoryItem.findViewById(R.id.status_teacher_history_item);
            fourTeacherHistoryItem = (RelativeLayout) itemView.findViewById(R.id.four_teacher_history_item);
            fourTimeTeacherHistoryItem = (TextView) fourTeacherHistoryItem.findViewById(R.id.time_teacher_history_item);
            fourStatusTeacherHistoryItem = (TextView) fourTeacherHistoryItem.findViewById(R.id.status_teacher_history_item);
        }

        @Override
        public void onItemClick(View v, int position) {
        }

        @Override
        public void onBindViewHolder(int position) {
            oneTeacherHistoryItem.setBackgroundResource(R.color.white);
            // Reads the row from the inherited list by adapter position.
            StudentHistoryRespModel studentHistoryRespModel = mDataList.get(position);
            Log.e("TTT", studentHistoryRespModel.toString());
            oneTimeTeacherHistoryItem.setText("到校时间");
            oneStatusTeacherHistoryItem.setText(StringUtils.nullStrToEmptyString(studentHistoryRespModel.getSignInDate()));
            twoTimeTeacherHistoryItem.setText("到班时间");
            twoStatusTeacherHistoryItem.setText(StringUtils.nullStrToEmptyString(studentHistoryRespModel.getSignClassDate()));
            threeTimeTeacherHistoryItem.setText("晨检状态");
            threeStatusTeacherHistoryItem.setText(StringUtils.nullStrToEmptyString(studentHistoryRespModel.getInspection()));
            fourTimeTeacherHistoryItem.setText("离校时间");
            fourStatusTeacherHistoryItem.setText(StringUtils.nullStrToEmptyString(studentHistoryRespModel.getSignOutDate()));
            // Colors are set on every bind, since holders are reused across rows.
            oneStatusTeacherHistoryItem.setTextColor(Color.parseColor("#999999"));
            twoStatusTeacherHistoryItem.setTextColor(Color.parseColor("#999999"));
            threeStatusTeacherHistoryItem.setTextColor(Color.parseColor("#999999"));
            fourStatusTeacherHistoryItem.setTextColor(Color.parseColor("#999999"));
            String dateStr = StringUtils.nullStrToEmptyString(studentHistoryRespModel.getDate());
            // When the date is empty, the date view keeps whatever text it already had.
            if (!dateStr.equals("")) {
                dateTeacherHistoryItem.setText(TimeUtils.StringToDateInfo(dateStr));
            }
        }
    }
}
