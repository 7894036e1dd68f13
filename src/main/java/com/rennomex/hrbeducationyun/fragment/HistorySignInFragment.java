/*
 * Shows one teacher's sign-in history for a month picked from a drop-down list of the current
 * month and the two before it. Picking a month stores it in dayOfDay, writes a plain year-month
 * header and calls recycler.setRefreshing. onRefresh then starts two requests for dayOfDay: one
 * for the month totals shown in the header and one for the daily rows that HistoryListViewHolder
 * binds. Each reply is thrown away if dayOfDay has changed in the meantime, so a slow reply for an
 * earlier choice cannot overwrite the current month. Both subscriptions are cancelled in
 * onDestroyView before the views are unbound.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.rennomex.hrbeducationyun.db.model.HistoryTeacherSignInRespModel;
import com.rennomex.hrbeducationyun.db.model.MonthModel;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistorySignInFragment extends BaseListFragment<HistoryTeacherSignInRespModel.AttendanceLstBean> implements View.OnClickListener {


    @Bind(R.id.num_history_sign_in)
    TextView numHistorySignIn;
    @Bind(R.id.change_history_sign_in)
    RelativeLayout changeHistorySignIn;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.drop_list_teacher_sign_in)
    ListView dropListTeacherSignIn;
    @Bind(R.id.drop_list_frame_teacher_sign_in)
    FrameLayout dropListFrameTeacherSignIn;
    @Bind(R.id.empty_history_sign_in)
    TextView emptyHistorySignIn;

    /**
     * Holds an integer whose decimal digits are year then month, as built by getDateBeforeMonth
     * with the pattern yyyyMM. Digits 0 to 3 are sliced out as the year and digits 4 to 5 as the
     * month.
     */
    private int dayOfDay;                              //当前选中的月份（yyyyMM）
    private YxApi yxApi;
    private Subscription historyNumSubscription;
    private Subscription historyListSubscription;
    /**
     * Compared as a string with String.valueOf(dayOfDay), so the current-month header only appears
     * if DATE_FORMAT_MONTH yields the same six digits.
     */
    private String currentMonth;
    private Context mContext;
    /**
     * Indexed directly by the sign status codes 0 to 3 from the server. Code 1 is the only one
     * painted orange; every other code gets the error colour.
     */
    private String[] status={"未打卡","正常打卡","迟到","早退"};


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from the host activity and used for resources, the analytics event and the divider
        // decoration.
        mContext=getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history_sign_in, container, false);
        // Binds the @Bind fields to this layout before onViewCreated touches any of them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before initSpinner triggers the first refresh, because both request methods
        // dereference yxApi.
        yxApi = YxService.createYxService4Yw();

        changeHistorySignIn.setOnClickListener(this);

        // Pull and load-more are disabled, so the list only refreshes when the code calls
        // setRefreshing after a month is chosen.
        if (recycler != null) {
            recycler.setLoadMoreRefreshEnable(false);
            recycler.setPullToRefreshEnable(false);
            recycler.addItemDecoration(getItemDecoration());
        }

        // Set before initSpinner starts the first refresh, so net4HistoryNum can tell the current
        // month from earlier ones.
        currentMonth= TimeUtils.getCurrentTimeInString(TimeUtils.DATE_FORMAT_MONTH);
        initSpinner();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration()
    {
        return new DividerItemDecoration(mContext, R.drawable.list_divider_transparent);
    }

    /**
     * Builds the three-month list newest first and selects index 0, the current month. It writes
     * the plain header, starts a refresh and fills the drop list, whose adapter marks the row
     * whose date string matches the chosen one.
     */
    private void initSpinner() {
        final List<MonthModel> list = new ArrayList<>();
        list.addAll(getDateBeforeMonth(3));
        dayOfDay=list.get(0).getMonthId();
        // If dayOfDay's digits are YYYYMM, this shows YYYY年MM月. net4HistoryNum overwrites the text
        // once the totals arrive.
        numHistorySignIn. setText(String.valueOf(String.valueOf(dayOfDay).substring(0,4)+"年"+String.valueOf(dayOfDay).substring(4,6)+"月"));
        recycler.setRefreshing();
        final ListviewAdapter adapter = new ListviewAdapter(getActivity(), list,list.get(0).getDate());
        dropListTeacherSignIn.setAdapter(adapter);
        dropListTeacherSignIn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the selection first, because both requests read dayOfDay when the
                // refresh starts. The check mark, the hidden drop frame and the header then follow
                // the new month.
                dayOfDay=list.get(position).getMonthId();
                adapter.setChoose(list.get(position).getDate());
                dropListFrameTeacherSignIn.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                numHistorySignIn.setText(String.valueOf(String.valueOf(dayOfDay).substring(0,4)+"年"+String.valueOf(dayOfDay).substring(4,6)+"月"));
                recycler.setRefreshing();
            }
        });
    }

    /**
     * Fetches the month totals for dayOfDay and rewrites the header. The current month uses a
     * shorter format without year and month; earlier months have them inserted.
     */
    private void net4HistoryNum(){
        // Captures the month the request was sent for, so the reply can be checked against the
        // selection at the time it arrives.
        final int month = dayOfDay;
        historyNumSubscription = yxApi.getHistoryNumTeacherSignIn(month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(historyNumTeacherSignInRespModel -> {
                    // A newer month was picked while this reply was in flight, so writing it would
                    // show totals for the wrong month.
                    if (month != dayOfDay) {
                        return;
                    }
                    if(historyNumTeacherSignInRespModel!=null){
                        // The current-month string takes only the two counts; the other string
                        // also takes the year and month digits, sliced the same way as in
                        // initSpinner.
                        if (StringUtils.isEquals(currentMonth,String.valueOf(dayOfDay))){
                            numHistorySignIn. setText(String.format(mContext.getResources().getString(R.string.current_month_count_teacher_sign_in),historyNumTeacherSignInRespModel.getMonthCounts(),historyNumTeacherSignInRespModel.getErrorCounts()));
                        }else{
                            numHistorySignIn. setText(String.format(mContext.getResources().getString(R.string.month_count_teacher_sign_in),String.valueOf(dayOfDay).substring(0,4),String.valueOf(dayOfDay).substring(4,6),historyNumTeacherSignInRespModel.getMonthCounts(),historyNumTeacherSignInRespModel.getErrorCounts()));
                        }

                    }
                }, throwable -> {
                    // On failure the header keeps the plain year-month text set when the month was
                    // picked.
                    ApiExceptionUtils.exceptionHandler(getActivity(), throwable);
                });
    }

    private void net4HistoryList(){
        // Captured for the same stale-reply check as in net4HistoryNum.
        final int month = dayOfDay;
        historyListSubscription = yxApi.getHistoryTeacherSignIn(month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(historyTeacherSignInRespModels -> {
                    if (month != dayOfDay) {
                        return;
                    }
                    // Rows for the previous month are replaced rather than appended; a null or
                    // missing attendance list leaves the list empty.
                    if (mDataList != null) {
                        mDataList.clear();
                    }
                    if(historyTeacherSignInRespModels!=null){
                        if (historyTeacherSignInRespModels.getAttendanceLst()!=null){
                            mDataList.addAll(historyTeacherSignInRespModels.getAttendanceLst());
                        }
                    }
                    // The empty view is only attached when there are no rows; a later non-empty
                    // reply does not detach it here.
                    if (mDataList == null || mDataList.size() == 0) {
                        //显示数据为空视图
                        recycler.setEmptyView(emptyHistorySignIn);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        // Both the success and the error paths end the refresh indicator, so it
                        // does not keep spinning after a failed request.
                        recycler.onRefreshCompleted();
                    }

                }, throwable -> {
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(getActivity(), throwable);

                });
    }

    /**
     * One day's row: a date plus up to six slots, each a RelativeLayout holding a time TextView
     * and a status TextView. All slots reuse the same child ids.
     */
    private class HistoryListViewHolder extends BaseViewHolder {
        TextView dateTeacherHistoryItem;                         //打卡日期
        RelativeLayout oneTeacherHistoryItem;                    //打卡时间条布局（数据多布局对应多）
        RelativeLayout twoTeacherHistoryItem;
        RelativeLayout threeTeacherHistoryItem;
        RelativeLayout fourTeacherHistoryItem;
        RelativeLayout fiveTeacherHistoryItem;
        RelativeLayout sixTeacherHistoryItem;
        TextView oneTimeTeacherHistoryItem;                          //打卡时间
        TextView oneStatusTeacherHistoryItem;                        //打卡状态
        TextView twoTimeTeacherHistoryItem;
        TextView twoStatusTeacherHistoryItem;
        TextView threeTimeTeacherHistoryItem;
        TextView threeStatusTeacherHistoryItem;
        TextView fourTimeTeacherHistoryItem;
        TextView fourStatusTeacherHistoryItem;
        TextView fiveTimeTeacherHistoryItem;
        TextView fiveStatusTeacherHistoryItem;
        TextView sixTimeTeacherHistoryItem;
        TextView sixStatusTeacherHistoryItem;


        public HistoryListViewHolder(View view) {
            super(view);
            dateTeacherHistoryItem = (TextView) view.findViewById(R.id.date_teacher_history_item);
            oneTeacherHistoryItem=(RelativeLayout)view.findViewById(R.id.one_teacher_history_item);
            // The lookup is scoped to the slot container because every slot uses the same child
            // ids; a lookup on the row view would return the same pair of TextViews for all six
            // slots.
            oneTimeTeacherHistoryItem=(TextView)oneTeacherHistoryItem.findViewById(R.id.time_teacher_history_item);
            oneStatusTeacherHistoryItem=(TextView)oneTeacherHistoryItem.findViewById(R.id.status_teacher_history_item);
            twoTeacherHistoryItem=(RelativeLayout)view.findViewById(R.id.two_teacher_history_item);
            twoTimeTeacherHistoryItem=(TextView)twoTeacherHistoryItem.findViewById(R.id.time_teacher_history_item);
            twoStatusTeacherHistoryItem=(TextView)twoTeacherHistoryItem.findViewById(R.id.status_teacher_history_item);
            threeTeacherHistoryItem=(RelativeLayout)view.findViewById(R.id.three_teacher_history_item);
            threeTimeTeacherHistoryItem=(TextView)threeTeacherHistoryItem.findViewById(R.id.time_teacher_history_item);
            threeStatusTeacherHistoryItem=(TextView)threeTeacherHistoryItem.findViewById(R.id.status_teacher_history_item);
            fourTeacherHistoryItem=(RelativeLayout)view.findViewById(R.id.four_teacher_history_item);
            fourTimeTeacherHistoryItem=(TextView)fourTeacherHistoryItem.findViewById(R.id.time_teacher_history_item);
            fourStatusTeacherHistoryItem=(TextView)fourTeacherHistoryItem.findViewById(R.id.status_teacher_history_item);
            fiveTeacherHistoryItem=(RelativeLayout)view.findViewById(R.id.five_teacher_history_item);
            fiveTimeTeacherHistoryItem=(TextView)fiveTeacherHistoryItem.findViewById(R.id.time_teacher_history_item);
            fiveStatusTeacherHistoryItem=(TextView)fiveTeacherHistoryItem.findViewById(R.id.status_teacher_history_item);
            sixTeacherHistoryItem=(RelativeLayout)view.findViewById(R.id.six_teacher_history_item);
            sixTimeTeacherHistoryItem=(TextView)sixTeacherHistoryItem.findViewById(R.id.time_teacher_history_item);
            sixStatusTeacherHistoryItem=(TextView)sixTeacherHistoryItem.findViewById(R.id.status_teacher_history_item);



        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public void onBindViewHolder(int position) {

            // Slot one's background is set on every bind.
            oneTeacherHistoryItem.setBackgroundResource(R.color.white);
            // A null entry skips binding, so the recycled views keep whatever the previous row
            // showed.
            HistoryTeacherSignInRespModel.AttendanceLstBean model = mDataList.get(position);
            if (model != null) {
                dateTeacherHistoryItem.setText(TimeUtils.getTime(model.getDate(), TimeUtils.DATE_FORMAT_WEEK));
                // Type 0 means fixed sign-ins: "2" times uses slots one and two, and any other
                // value uses one to four. Slots one and two are shown again, as a recycled row of
                // another type may have hidden them.
                if(model.getType()==0){
                    oneTeacherHistoryItem.setVisibility(View.VISIBLE);
                    twoTeacherHistoryItem.setVisibility(View.VISIBLE);
                    fiveTeacherHistoryItem.setVisibility(View.GONE);
                    sixTeacherHistoryItem.setVisibility(View.GONE);
                    // The times field is compared as a string. Only the value "2" hides slots
                    // three and four; any other value, including null, fills them from signTime3/4
                    // and signStatus3/4.
                    if (StringUtils.isEquals(model.getTimes(),"2")){
                                threeTeacherHistoryItem.setVisibility(View.GONE);
                                fourTeacherHistoryItem.setVisibility(View.GONE);
                    }else {
                        threeTeacherHistoryItem.setVisibility(View.VISIBLE);
                        fourTeacherHistoryItem.setVisibility(View.VISIBLE);
                        threeTimeTeacherHistoryItem.setText(model.getSignTime3());
                        threeStatusTeacherHistoryItem.setText(status[model.getSignStatus3()]);
                        fourTimeTeacherHistoryItem.setText(model.getSignTime4());
                        fourStatusTeacherHistoryItem.setText(status[model.getSignStatus4()]);
                        // Colour follows the status code: 1 is orange and anything else gets the
                        // error colour. It is set in both branches because the holder may have
                        // been coloured for another row.
                        if (model.getSignStatus3()!=1){
                            threeStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.teacher_sign_in_status_error));}else {
                            threeStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.orange));
                        }
                        if (model.getSignStatus4()!=1){
                            fourStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.teacher_sign_in_status_error));
                        }else {
                            fourStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.orange));
                        }
                    }
                    // Slots one and two are filled in every type 0 row, whatever the times value.
                    oneTimeTeacherHistoryItem.setText(model.getSignTime1());
                    oneStatusTeacherHistoryItem.setText( status[model.getSignStatus1()]);
                    twoTimeTeacherHistoryItem.setText(model.getSignTime2());
                    twoStatusTeacherHistoryItem.setText( status[model.getSignStatus2()]);

                    if (model.getSignStatus1()!=1){
                        oneStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.teacher_sign_in_status_error));
                    }else {
                        oneStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.orange));
                    }
                    if (model.getSignStatus2()!=1){
                        twoStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.teacher_sign_in_status_error));
                    }else {
                        twoStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.orange));
                    }
                }
                else {
                    //type不为0时按时间段显示
                    oneTeacherHistoryItem.setVisibility(View.GONE);
                    // All six slots are hidden first, so only the first times slots become visible
                    // again. A blank times value leaves the whole row showing just the date.
                    twoTeacherHistoryItem.setVisibility(View.GONE);
                    threeTeacherHistoryItem.setVisibility(View.GONE);
                    fourTeacherHistoryItem.setVisibility(View.GONE);
                    fiveTeacherHistoryItem.setVisibility(View.GONE);
                    sixTeacherHistoryItem.setVisibility(View.GONE);
                    if(!StringUtils.isBlank(model.getTimes())){
                        int times=Integer.valueOf(model.getTimes());
                        // Iteration i fills slot i+1. For example, times = 3 shows slots one, two
                        // and three. Values above 6 run extra iterations that match no branch, so
                        // at most six slots appear.
                        for (int i=0;i<times;i++){
                            if (i==0){
                                oneTeacherHistoryItem.setVisibility(View.VISIBLE);
                                oneTimeTeacherHistoryItem.setText(model.getTimeScope1());
                                oneStatusTeacherHistoryItem.setText( model.getTimeScopeText1());
                                // Time and status text are both reset to black_text4, which
                                // overrides the orange or error colours a type 0 bind may have
                                // left on this recycled holder.
                                oneTimeTeacherHistoryItem.setTextColor(getResources().getColor(R.color.black_text4));
                                oneStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.black_text4));
                            }else if (i==1){
                                twoTeacherHistoryItem.setVisibility(View.VISIBLE);
                                twoTimeTeacherHistoryItem.setText(model.getTimeScope2());
                                twoStatusTeacherHistoryItem.setText( model.getTimeScopeText2());
                                twoTimeTeacherHistoryItem.setTextColor(getResources().getColor(R.color.black_text4));
                                twoStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.black_text4));
                            }else if (i==2){
                                threeTeacherHistoryItem.setVisibility(View.VISIBLE);
                                threeTimeTeacherHistoryItem.setText(model.getTimeScope3());
                                threeStatusTeacherHistoryItem.setText( model.getTimeScopeText3());
                                threeTimeTeacherHistoryItem.setTextColor(getResources().getColor(R.color.black_text4));
                                threeStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.black_text4));
                            }else if (i==3){
                                fourTeacherHistoryItem.setVisibility(View.VISIBLE);
                                fourTimeTeacherHistoryItem.setText(model.getTimeScope4());
                                fourStatusTeacherHistoryItem.setText( model.getTimeScopeText4());
                                fourTimeTeacherHistoryItem.setTextColor(getResources().getColor(R.color.black_text4));
                                fourStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.black_text4));
                            }else if (i==4){
                                fiveTeacherHistoryItem.setVisibility(View.VISIBLE);
                                fiveTimeTeacherHistoryItem.setText(model.getTimeScope5());
                                fiveStatusTeacherHistoryItem.setText(  model.getTimeScopeText5());
                                fiveTimeTeacherHistoryItem.setTextColor(getResources().getColor(R.color.black_text4));
                                fiveStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.black_text4));
                            }else if (i==5){
                                sixTeacherHistoryItem.setVisibility(View.VISIBLE);
                                sixTimeTeacherHistoryItem.setText(model.getTimeScope6());
                                sixStatusTeacherHistoryItem.setText(  model.getTimeScopeText6());
                                sixTimeTeacherHistoryItem.setTextColor(getResources().getColor(R.color.black_text4));
                                sixStatusTeacherHistoryItem.setTextColor(getResources().getColor(R.color.black_text4));
                            }

                        }
                    }
                }

            }
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, which adds the row itself later.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_history_teacher_sign_in, parent, false);
        HistoryListViewHolder viewHolder = new HistoryListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onRefresh(int action) {

        // The list is created on first use, so the reply handlers and the holders can rely on it
        // being non-null.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Action 1 empties the list and redraws it before the requests go out, so the old month's
        // rows vanish while the new ones load.
        if (action == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Both requests read dayOfDay as it is now and run independently; either may finish first.
        net4HistoryNum();
        net4HistoryList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before ButterKnife.unbind stops late replies from reaching header and list
        // views that are about to be nulled.
        if (historyNumSubscription != null) {
            historyNumSubscription.unsubscribe();
        }
        if (historyListSubscription != null) {
            historyListSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }


    /**
     * Each iteration builds a new Calendar set to now and moves it back i months, so num = 3
     * yields this month, last month and the one before. Calendar.add carries a backward step out
     * of January into the previous December. Each entry gets a display date and an integer monthId
     * in yyyyMM form.
     */
    public List<MonthModel> getDateBeforeMonth(int num) {
        List<MonthModel> dateList = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            MonthModel monthModel=new MonthModel();  //提前生成几个月的列表
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -i);
            monthModel.setDate(TimeUtils.getFormatDate(cal.getTime()));
            monthModel.setMonthId(Integer.valueOf( TimeUtils.getFormatDate(cal.getTime(),"yyyyMM")));
            dateList.add(monthModel);
        }
        return dateList;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views are bound to the root view that the base class returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //绑定注解
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Adapter for the month drop list. It draws a check mark on the row whose date text equals
     * cur, the date string of the current choice.
     */
    class ListviewAdapter extends MyAdapter {
        Context contexts;
        List<MonthModel> mList;
        private String cur;

        public ListviewAdapter(Context context, List<MonthModel> list,String name) {
            super(context, list);
            contexts = context;
            mList = list;
            cur=name;
        }

        public int getContentView() {

            return R.layout.item_pop_class_moments;
        }
        /**
         * Only changes which row is marked; the caller must call notifyDataSetChanged for the rows
         * to redraw.
         */
        public void setChoose( String name){
            cur = name;
        }

        public void onInitView(View convertView, int position) {
            TextView tv = (TextView) get(convertView, R.id.text_item_pop_class_moments);
            ImageView gou = (ImageView) get(convertView, R.id.tag_item_pop_class_moments);
            tv.setText(mList.get(position).getDate());
            // Both icons are set explicitly because row views are recycled, and a row that was
            // checked earlier would otherwise keep its mark.
            if (StringUtils.isEquals(cur, tv.getText().toString())) {
                gou.setImageResource(R.drawable.pop_checked);
            }else {
                gou.setImageResource(R.drawable.pop_no);
            }
        }

    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


    @Override
    public void onClick(View v) {
        // A click on the month selector logs an analytics event and then toggles the drop frame.
        // Picking a month hides the frame again from the item click listener.
        switch (v.getId()) {
            case R.id.change_history_sign_in:
                MobclickAgent.onEvent(mContext, "new_teacherSignIn_choose_date");
                if (dropListFrameTeacherSignIn.getVisibility() == View.VISIBLE) {
                    dropListFrameTeacherSignIn.setVisibility(View.GONE);

                } else {
                    dropListFrameTeacherSignIn.setVisibility(View.VISIBLE);
                }

                break;
        }
    }
}
