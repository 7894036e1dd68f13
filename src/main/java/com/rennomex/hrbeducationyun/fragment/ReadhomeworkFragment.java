package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.CheckHomeworkNoReslhAct;
import com.rennomex.hrbeducationyun.base.BaseListFragment;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.PiYueHomeWorkReqModel;
import com.rennomex.hrbeducationyun.db.model.PiYueHomeWorkRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.TimeUtils;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.rennomex.hrbeducationyun.widget.wheelview.OnWheelScrollListener;
import com.rennomex.hrbeducationyun.widget.wheelview.WheelView;
import com.rennomex.hrbeducationyun.widget.wheelview.adapter.NumericWheelAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
*教师端 --批阅作业界面
 */
public class ReadhomeworkFragment extends BaseListFragment<PiYueHomeWorkRespModel> implements View.OnClickListener{
    @Bind(R.id.rel_change_time)
    RelativeLayout rel_change_time;
    @Bind(R.id.tv_change_list_check)
    TextView tv_change_list_check;
    @Bind(R.id.farmae_date)
    LinearLayout farmae_date;
    @Bind(R.id.ll_date)
    LinearLayout ll_date;
    @Bind(R.id.tv_work_time)
    TextView tv_time;
    @Bind(R.id.empty_tv)
    TextView empty_tv;
    @Bind(R.id.tv_work_name)
    TextView tv_work_name;
    @Bind(R.id.home_read_num)
    TextView home_read_num;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;

    private WheelView year;
    private WheelView month;
    private WheelView day;
    private LayoutInflater inflater=null;

    private Activity mContext;
    int  page = 0;

    private boolean isAll = true;
    String date="";

    View view = null;

    String classId;
    int unReadNum;
    private int unreadNum;

    String querytime;
    private boolean type = false;
    YxApi yxService4Hrb;
    private Subscription listSubscription;
    boolean epflag = false;


    @Override
    public void onResume() {
        super.onResume();
        boolean submit = Spf4RefreshUtils.isSubmit(getContext());
        if(submit){
            // Clearing first keeps the reload from appending duplicates of rows already in the
            // list.
            if (mDataList != null&& mDataList.size() >0) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            // Reloads everything already shown in one request: page 0 with size (page+1)*10, e.g.
            // page 2 asks for 30 items, so the list comes back to its old length without bumping
            // page.
            netData(0, page * 10 + 10);
            // The flag is cleared only after the reload is started, so each submit triggers one
            // reload on the next resume.
            Spf4RefreshUtils.putIsSubmit(getContext(),false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=getActivity();
    }

    public static ReadhomeworkFragment getInstance(String classId){
        ReadhomeworkFragment instance=new ReadhomeworkFragment();
        Bundle ag=new Bundle();
        ag.putString("classId",classId);
        instance.setArguments(ag);
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.readhomeworkfragment,container,false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView requires the layout from initializeView to hold every
        // @Bind id.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            classId = getArguments().getString("classId");
        }else{
            // Without arguments no classId exists, so the fragment shows the empty state and
            // blocks the month picker; the bound views are not yet set during onCreate.
            recycler.setVisibility(View.GONE);
            empty_tv.setVisibility(View.VISIBLE);
            home_read_num.setText("0个作业");
            rel_change_time.setClickable(false);
        }

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            recycler.setRefreshing();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        yxService4Hrb = YxService.createYxService4Yw();
        rel_change_time.setOnClickListener(this);
        tv_change_list_check.setOnClickListener(this);
        initSpinner();
    }

    private void initSpinner() {
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Calendar calendar = Calendar.getInstance();
        String y = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar months run 0 to 11; +1 and zero padding give 01 to 12.
        String m = String.format("%02d", calendar.get(Calendar.MONTH) + 1 );
        String time = y + "-" + m;
        ll_date.addView(getDataPick(time));
        tv_time.setText(time);
        // Requests take a full date pinned to the first of the chosen month, e.g. 2024-05 becomes
        // 2024-05-01.
        querytime = time + "-01";
        recycler.setRefreshing();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(mContext, R.drawable.list_divider_transparent);
    }
    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.readhomefragment_item, parent, false);
        return new ReadHomeWorkListViewHolder(view);
    }
    /**
     * 批阅作业列表布局
     * */
    private class ReadHomeWorkListViewHolder extends BaseViewHolder {
        TextView read_tv_name;
        TextView tv_readhome_subject;
        TextView tv_readhome_commit;
        TextView tv_readhome_classandname;
        TextView tv_read_tijiao_num;
        TextView tv_read_piyue_num;
        TextView tv_ifcomplete;
        TextView tv_one_date;
        TextView tv_two_date;

        public ReadHomeWorkListViewHolder(View itemView) {
            super(itemView);
            read_tv_name =  (TextView) itemView.findViewById(R.id.read_tv_name);
            tv_readhome_subject =  (TextView) itemView.findViewById(R.id.tv_readhome_subject);
            tv_readhome_commit =  (TextView) itemView.findViewById(R.id.tv_readhome_commit);
            tv_readhome_classandname =  (TextView) itemView.findViewById(R.id.tv_readhome_classandname);

            tv_read_tijiao_num =  (TextView) itemView.findViewById(R.id.tv_read_tijiao_num);
            tv_read_piyue_num =  (TextView) itemView.findViewById(R.id.tv_read_piyue_num);
            tv_ifcomplete =  (TextView) itemView.findViewById(R.id.tv_ifcomplete);
            tv_one_date =  (TextView) itemView.findViewById(R.id.tv_one_date);
            tv_two_date =  (TextView) itemView.findViewById(R.id.tv_two_date);
        }

        @Override
        public void onItemClick(View v, int position) {

            MobclickAgent.onEvent(mContext,"teClassTask_reJowList");
            Intent intent = new Intent(mContext, CheckHomeworkNoReslhAct.class);
            intent.putExtra("task_type",mDataList.get(position).getTask_type());
            intent.putExtra("ifNeedSumbit", mDataList.get(position).isIfNeedSumbit());
            intent.putExtra("workStatus",""+mDataList.get(position).getWorkStatus());
            intent.putExtra("taskId",mDataList.get(position).getTaskId());
            intent.putExtra("title",mDataList.get(position).getTitle());
            intent.putExtra("classId",classId);
            // 1101: request/result code for a finished homework check
            startActivityForResult(intent, 1101);
        }



        @Override
        public void onBindViewHolder(int position) {
            String name = StringUtils.getClassGradeName(mDataList.get(position).getGrade(), mDataList.get(position).getClassName());
            String  ss = name+"-教师 "+"<font color='#F89797'>"+ Spf4RefreshUtils.getNickName(mContext)+"</font>";
            tv_readhome_classandname.setText(Html.fromHtml(ss));
                tv_one_date.setText("发布日期: " + StringUtils.nullStrToEmpty(mDataList.get(position).getPublishTime()));
                tv_two_date.setText("截止日期: " + StringUtils.nullStrToEmpty(mDataList.get(position).getPredictDate()));
                read_tv_name.setText(mDataList.get(position).getTitle());
                tv_readhome_subject.setText("学科: " + StringUtils.nullStrToEmpty(mDataList.get(position).getSubjectName()));
                tv_read_tijiao_num.setText(mDataList.get(position).getSubmitPeople() + "/" + mDataList.get(position).getTotalPeople());
            if(StringUtils.isEquals("无需批阅", mDataList.get(position).getWorkReadStatus()) ){
                tv_read_piyue_num.setText("——");
            }else {
                tv_read_piyue_num.setText(mDataList.get(position).getReadoverPeople() + "/" + mDataList.get(position).getSubmitPeople());
            }
                tv_ifcomplete.setText(StringUtils.nullStrToEmpty(mDataList.get(position).getWorkReadStatus()));
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request and result codes are both 1101 refreshes the list; other
        // results leave it untouched.
        if (requestCode == 1101 && resultCode == 1101) {
            if (mDataList != null&& mDataList.size() >0) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            // Same one-shot reload as onResume: page 0 with (page+1)*10 items keeps the current
            // scroll depth.
            netData(0, page * 10 + 10);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.rel_change_time:                                               //时间区间修改gone,visable
                if (ll_date != null) {
                    ll_date.setVisibility(View.VISIBLE);
                }
                if (farmae_date != null) {
                    farmae_date.setVisibility(View.VISIBLE);
                    farmae_date.setClickable(true);
                    // An empty listener makes the overlay consume taps so they do not reach the
                    // list below.
                    farmae_date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
                break;
            case R.id.tv_change_list_check:                                  //是否筛选未批阅gone,visable
                // Toggles between all and not-yet-marked; type is sent as the notMark flag of the
                // request.
                isAll = !isAll;          //和Isall对调
                if (!isAll) {
                    // Switching filters restarts from page 0 so pages of the two lists never mix.
                    page = 0;
                    type = true;
                    tv_change_list_check.setText("显示全部");
                    epflag = true;
                    recycler.setRefreshing();
                } else{
                    page = 0;
                    type = false;
                    tv_change_list_check.setText("筛选未批阅");
                    recycler.setRefreshing();
                }
                break;
        }

    }

    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<PiYueHomeWorkRespModel>();
        }
        // 1: pull to refresh, 2: load more
        if (action == 1) {
            page = 0;
            unReadNum = 0;
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (action == 2) {
            page++;
        }
        netData(page, 10);
    }

    private void netData(int page, int size) {
        PiYueHomeWorkReqModel piYueHomeWorkReqModel = new PiYueHomeWorkReqModel();
        piYueHomeWorkReqModel.setNotMark(type);
        piYueHomeWorkReqModel.setQuerytime(querytime);
        piYueHomeWorkReqModel.setClassId(classId);
        // page and size go to the request as given; onRefresh always sends size 10.
        listSubscription = yxService4Hrb.postPiYueList(page, size, piYueHomeWorkReqModel)
                .subscribeOn(Schedulers.io())
                .doOnNext(listResult -> {
                    if (size == 10) {
                        isRecyclerLoadMore(listResult);
                    } else if (recycler != null) {
                        recycler.setLoadMoreRefreshEnable(listResult.getTotalPages() > 1);
                    }
                })
                .flatMap(YxService::flatResultPage)//对Result<T>进行剥离
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(piYueHomeWorkRespModel -> {
                    // An empty or null page also hides the list and shows the empty text, even
                    // when loading more onto rows already on screen.
                    if (piYueHomeWorkRespModel!= null && piYueHomeWorkRespModel.size() > 0) {
                        mDataList.addAll(piYueHomeWorkRespModel);
                        if (page == 0) {
                            // A first page with every row read counts none; an unread group below
                            // replaces this.
                            unreadNum = 0;
                            home_read_num.setText(String.format(getString(R.string.unread_homework), unreadNum));
                        }
                        if(recycler!=null){
                            recycler.setVisibility(View.VISIBLE);
                        }
                        empty_tv.setVisibility(View.GONE);
                    } else {
                        if(recycler!=null)
                        recycler.setVisibility(View.GONE);
                        empty_tv.setVisibility(View.VISIBLE);
                        if(epflag){
                            empty_tv.setText("本月暂无未批阅作业");
                        }else {
                            empty_tv.setText("您本月还没有布置作业");
                        }
                        home_read_num.setText("0个作业");
                        // epflag is reset after the first empty result, so the unread-filter
                        // wording shows only once per switch to the filter.
                        epflag = false;
                    }
                    // Runs on both branches so the adapter and the pull-to-refresh spinner always
                    // settle after a response.
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                })
                .flatMap(Observable::from)
                .groupBy(PiYueHomeWorkRespModel::isIsRead)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable -> {
                    // groupBy keys on isIsRead; only the false group is counted, so the header
                    // shows unread items.
                    if (!observable.getKey()) {
                        observable.subscribeOn(Schedulers.io()).count()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(integer -> {
                                    // page is the netData argument, so a one-shot reload (page 0)
                                    // replaces the total instead of adding to it.
                                    if (page == 0) {
                                        unreadNum = integer;
                                    } else {
                                        unreadNum = unreadNum + integer;
                                    }
                                    home_read_num.setText(String.format(getString(R.string.unread_homework), unreadNum));
                                });
                    }
                }, throwable -> {
                    if (page > 0 && page == ReadhomeworkFragment.this.page) {
                        ReadhomeworkFragment.this.page--;
                    }
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(getActivity(), throwable);
                });
    }

    private void isRecyclerLoadMore(ResultPageEntity<List<PiYueHomeWorkRespModel>> listResult) {
        if(recycler !=null){
            // totalPages counts from 1 while page counts from 0, so with 3 pages load-more turns
            // off once page reaches 2; with 0 pages the test page >= -1 holds and it turns off
            // too.
            if (page >= listResult.getTotalPages() - 1) {
                recycler.setLoadMoreRefreshEnable(false);
            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the list request, then clears the bound views, so no late response reaches them.
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }


    private View getDataPick(String birthday) {
        Calendar c = Calendar.getInstance();
        int norYear = c.get(Calendar.YEAR);
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
        try {
            Date date = TimeUtils.DATE_FORMAT_DATE.parse(birthday);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            curYear = cal.get(Calendar.YEAR);
            curMonth = cal.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 年
        norYear =Calendar.getInstance().get(Calendar.YEAR);
        view = inflater.inflate(R.layout.wheel_date_picker_home, null);
        year = (WheelView) view.findViewById(R.id.year_homework);
        // The year wheel spans 2018 to this year, so wheel index 0 stands for 2018.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(mContext, 2018,norYear);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(false);// 不可循环滚动
        year.addScrollingListener(scrollListener);

        // 月
        month = (WheelView) view.findViewById(R.id.month_homework);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(false);
        month.addScrollingListener(scrollListener);

        // 日
        day = (WheelView) view.findViewById(R.id.day_homework);
        day.setCyclic(false);

        // 设置可见条目数量
        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        // Index is the year minus 2018; a year before 2018 would give a negative index.
        year.setCurrentItem(curYear - 2018);
        month.setCurrentItem(curMonth - 1);

        Button bt = (Button) view.findViewById(R.id.set_homework);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds yyyy-MM from the wheel indexes, e.g. index 5 and 2 give 2023-03.
                String birthday = (year.getCurrentItem() + 2018) + "-" + ((month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1));
                ll_date.setVisibility(View.GONE);
                farmae_date.setVisibility(View.GONE);
                tv_time.setText(birthday);
               querytime = birthday+ "-01";
                // A new month restarts paging before the refresh.
                page = 0;
                recycler.setRefreshing();
            }
        });
        Button cancel = (Button) view.findViewById(R.id.cancel_homework);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_date.setVisibility(View.GONE);
                farmae_date.setVisibility(View.GONE);
            }
        });

        return view;
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {

        }

        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem() + 2018; // 年
            int n_month = month.getCurrentItem() + 1; // 月

            // The built string is not used anywhere; scrolling alone never changes the query.
            String birthDay= (year.getCurrentItem() + 2018)+"-"+((month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1))+"-"+((day.getCurrentItem() + 1) < 10 ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1));

        }
    };

}
