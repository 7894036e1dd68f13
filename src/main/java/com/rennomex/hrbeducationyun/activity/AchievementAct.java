/*
 * Shows a student's exam report cards as a paged list of ten per request, with a picker to switch
 * among the children stored locally for the current school and a separate filter screen.
 * setUpContentView binds the views, creates the API service, and reads the school id and token,
 * then initSpinner selects the first child and starts a refresh. onRefresh resets the page on
 * status 1 or advances it on status 2, then sends either the plain or the filtered request
 * depending on isFilter. Both requests append their results to mDataList and ignore any response
 * for a student who is no longer selected. Filter choices come back through onActivityResult under
 * request code 501.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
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
import com.rennomex.hrbeducationyun.db.dao.ChildrenNewDao;
import com.rennomex.hrbeducationyun.db.model.ChengjiDanRespModel;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ReportReqModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AchievementAct extends BaseListActivity<ChengjiDanRespModel> implements View.OnClickListener {
    /**
     * Read from preferences at setup; onItemClick cuts off its first seven characters, so it must
     * be non-null and at least seven characters long when a row is tapped.
     */
    String tokenJwt;
    @Bind(R.id.rel_childatt)
    RelativeLayout rel;
    @Bind(R.id.frame_child)
    FrameLayout frame;
    @Bind(R.id.tv_childname)
    TextView tv_name;
    @Bind(R.id.img_online)
    ImageView img_online;
    @Bind(R.id.lv_child)
    ConstraintHeightListView lv;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.empty_class_home_list_parent)
    TextView emptyClassHomeListParent;
    /**
     * Reused for every screen this activity opens: the filter screen and the analysis page.
     */
    private Intent intent;
    private String schoolId;
    private String classId;
    /**
     * Zero-based page index sent with each request; a failed request moves it back by one.
     */
    private int page = 0;
    private String studentId;
    private List<ChildrenNewRespModel> childList;//所有可以选择的孩子数据
    private List<ChildrenNewRespModel> childList4Req;
    private ChildrenNewDao childrenDao;        //孩子dao层

    private YxApi service;
    /**
     * Chooses which request onRefresh sends. It becomes true after a filter result arrives and
     * false when another child is picked.
     */
    private boolean isFilter = false;//是否筛选
    /**
     * Sent as the date of the filtered request; it keeps this default until the filter screen
     * returns a date.
     */
    private String mFilterDate = "0";//筛选时间
    /**
     * Rebuilt from the two subject lists returned by the filter screen, and sent with the filtered
     * request.
     */
    private List<String> mFilterSubName = new ArrayList<>();//筛选科目名称

    @Override
    protected void setUpContentView() {
        super.setUpView();

        setContentView(R.layout.activity_achievement);
        // Must run before the listeners below, because rel and frame are only assigned here.
        ButterKnife.bind(this);
        service = YxService.createYxService4Yw();
        schoolId = Spf4RefreshUtils.getSchoolId(this);
        rel.setOnClickListener(this);
        frame.setOnClickListener(this);
        tokenJwt = Spf4RefreshUtils.getJwt(this);
        setTitle(getString(R.string.chengjidan));
        // Needs schoolId and the bound views, so it has to stay after the lines above.
        initSpinner();
    }

    //初始化数据
    private void initSpinner() {
        childrenDao = new ChildrenNewDao();
        try {
            // If the query throws, childList stays null and the no-children branch below is taken.
            childList = childrenDao.queryListBySchoolId(schoolId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (childList != null && childList.size() > 0) {
            // The first stored child is the default selection for the first request.
            classId = childList.get(0).getClassId();
            studentId = childList.get(0).getStudentId();
            // 发送请求,成绩单

            if (childList.size() > 1) {
                initChildPop(childList);
                rel.setVisibility(View.VISIBLE);
                rel.setClickable(true);
            } else if (childList.size() == 1) {
                initChildPop(childList);
                rel.setVisibility(View.VISIBLE);
                rel.setClickable(false);
            } else {
                rel.setVisibility(View.GONE);
            }
            // Starts the first load for the default student.
            recycler.setRefreshing();
        } else {
            // No request is started here, so the list stays empty and the empty text is never
            // changed.
            tv_name.setText("没有关联的孩子可选择");
            rel.setClickable(false);
        }
        setbtn_rightTxtRes("筛选");
        // The filter button stays hidden until netDate receives a non-empty result.
        hidebtn_right();
    }

    @Override
    protected void rightOnClick() {
        // Resets paging so that the filtered query started in onActivityResult asks for the first
        // page.
        page = 0;
        //筛选
        intent = new Intent(this, ErrorFilterAct.class);
        intent.putExtra("studentId", studentId);
        // The result is handled in onActivityResult under the same 501 code.
        startActivityForResult( intent, 501);
        overridePendingTransition(R.anim.into_left, R.anim.out_left);
    }

    private void initChildPop(final List<ChildrenNewRespModel> childList) {
        tv_name.setText(childList.get(0).getStudentName());
        GlideUtils.showCircleImageViewToAvatar(childList.get(0).getStudentImgs(),img_online);
        // The adapter marks the checked row by matching names with the name just shown, so the
        // first child starts out checked.
        final ListviewAdapter adapter = new ListviewAdapter(this, childList, tv_name.getText().toString());
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a child leaves filter mode. It clears the old child's rows and resets
                // the page before the refresh, so results from two students are never mixed.
                isFilter = false;
                classId = childList.get(i).getClassId();
                studentId = childList.get(i).getStudentId();
                tv_name.setText(childList.get(i).getStudentName());
                GlideUtils.showCircleImageViewToAvatar(childList.get(i).getStudentImgs(),img_online);
                adapter.setChoose(tv_name.getText().toString());
                frame.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                page=0;
                recycler.setRefreshing();
            }
        });

    }


//    listview的adapter
    class ListviewAdapter extends MyAdapter {
        List<ChildrenNewRespModel> mList;
        Context contexts;
        private String cur;
        public ListviewAdapter(Context context, List<ChildrenNewRespModel> list,String name) {
            super(context, list);
            contexts = context;
            mList = list;
            cur = name;
        }

        @Override
        public int getContentView() {
            return R.layout.item_pop_class_moments;
        }
        public void setChoose(String choose){
            cur = choose;
        }

        @Override
        public void onInitView(View convertView, int position) {

            TextView textView = (TextView) get(convertView, R.id.text_item_pop_class_moments);
            ImageView gou = (ImageView) get(convertView,R.id.tag_item_pop_class_moments);
            final ChildrenNewRespModel model = mList.get(position);
            textView.setText(model.getStudentName());
            // The row whose name equals the current choice gets the checked icon, and every other
            // row gets the unchecked one.
            if (StringUtils.isEquals(cur,textView.getText().toString())){
                gou.setImageResource(R.drawable.pop_checked);
            }else {
                gou.setImageResource(R.drawable.pop_no);
            }

        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_achievement_item, parent, false);
        return new AchievementHolder(view);
    }

    public class AchievementHolder extends BaseViewHolder {
        TextView tv_cjd_subject;
        TextView tv_cjd_name;
        TextView tv_cjd_time;
        TextView tv_cjd_num;
        ImageView updown_chengji;
        public AchievementHolder(View itemView) {
            super(itemView);
            tv_cjd_subject = (TextView) itemView.findViewById(R.id.tv_cjd_subject);
            tv_cjd_name = (TextView) itemView.findViewById(R.id.tv_cjd_name);
            tv_cjd_time = (TextView) itemView.findViewById(R.id.tv_cjd_time);
            tv_cjd_num = (TextView) itemView.findViewById(R.id.tv_cjd_num);
            updown_chengji = (ImageView) itemView.findViewById(R.id.updown_chengji);
        }

        @Override
        public void onItemClick(View v, int position) {
            // Opens the analysis page for the tapped exam. The token is added with "&", so the
            // stored URL is expected to already contain a query part.
            intent = new Intent(AchievementAct.this, WwwNoCloseAct.class);
            intent.putExtra("titlename", "成绩分析");
            intent.putExtra("pagerUrl", mDataList.get(position).getUrlH5() + "&token=" + tokenJwt.substring(7, tokenJwt.length()));
            startActivity(intent);
            overridePendingTransition(R.anim.into_left, R.anim.out_left);
        }

        @Override
        public void onBindViewHolder(int position) {
            String ss = mDataList.get(position).getSubject();
            // Shows only the subject's first character; an empty or null subject would throw here.
            tv_cjd_subject.setText(ss.substring(0,1));
            tv_cjd_name.setText(mDataList.get(position).getExamName());
            tv_cjd_time.setText("考试时间：" + mDataList.get(position).getExamDate());
            // Status 1 shows the up icon in one color, and -1 shows the down icon in another. Any
            // other status uses a third color and shows no icon.
            if (mDataList.get(position).getStatus()==1){
                tv_cjd_num.setTextColor(getResources().getColor(R.color.text_f4333c));
                tv_cjd_num.setText(String.valueOf(mDataList.get(position).getStuTotalScore()));
                updown_chengji.setImageResource(R.drawable.up_chengji);
            } else if(mDataList.get(position).getStatus()==-1){
                updown_chengji.setImageResource(R.drawable.down_chengji);
                tv_cjd_num.setTextColor(getResources().getColor(R.color.text_1caa3d));
                tv_cjd_num.setText(String.valueOf(mDataList.get(position).getStuTotalScore()));
            }else {
                updown_chengji.setImageDrawable(null);
                tv_cjd_num.setTextColor(getResources().getColor(R.color.text_ffae00));
                tv_cjd_num.setText(String.valueOf(mDataList.get(position).getStuTotalScore()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_childatt:
                // The picker only opens or closes while the list is not scrolling.
                if (!recycler.isScrolling()){
                    if (frame.getVisibility() == View.VISIBLE){
                       frame.setVisibility(View.GONE);
                    }else {
                        frame.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.frame_child:
                // Tapping the overlay outside the picker list closes it.
                if (lv.getVisibility()== View.VISIBLE){
                    frame.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onRefresh(int status) {
        // The list may not exist before the first refresh, so it is created here first.
        if (mDataList == null) mDataList = new ArrayList<>();
            // Status 1 starts over from page 0 with an empty list; status 2 moves on to the next
            // page; any other status reloads the current page.
            if (status == 1) {
                page = 0;
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            if (status == 2) {
                page = page + 1;
            }
            if (isFilter){
                netFilterData();
            }else {
                netDate();
            }
    }

    private void netFilterData(){
        ReportReqModel reqModel = new ReportReqModel();
        reqModel.setDate(mFilterDate);
        reqModel.setSubjectName(mFilterSubName);
        // The student id is captured when the request is sent, so a response that arrives after
        // another child was picked is dropped below.
        final String sid = studentId;
        reqModel.setUserId(sid);
        // Asks for ten rows of the current page, filtered by date and subject names.
        service.getChenji(reqModel, page,10)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chengjiDanRespModel -> {
                    if (!StringUtils.isEquals(sid, studentId)) {
                        return;
                    }
                    // Rows are appended, so each load-more page adds to what earlier pages
                    // returned.
                    mDataList.addAll(chengjiDanRespModel);
                    if (mDataList != null && mDataList.size() > 0) {
                        emptyClassHomeListParent.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyDataSetChanged();
                        emptyClassHomeListParent.setVisibility(View.VISIBLE);
                    }
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Moves back the page that onRefresh advanced; for example, if loading page 2
                    // fails, page returns to 1 and the next load-more asks for page 2 again.
                    if (page > 0) page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    private void netDate() {
        final String sid = studentId;
        // Same flow as the filtered request, but sent with only the student id.
        service.getChenji(sid, page,10)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chengjiDanRespModel -> {
                    if (!StringUtils.isEquals(sid, studentId)) {
                        return;
                    }
                    mDataList.addAll(chengjiDanRespModel);
                    if (mDataList != null && mDataList.size() > 0) {
                        emptyClassHomeListParent.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                        // The filter button is only offered once this student has at least one
                        // report card.
                        showbtn_right();
                    } else {
                        emptyClassHomeListParent.setVisibility(View.VISIBLE);
                        hidebtn_right();
                    }
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    if (page > 0) page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    // After a failure the filter button is hidden again.
                    hidebtn_right();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
        });
    }

    /**
     * 根据返回判断加载更多
     * @param listResult
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<ChengjiDanRespModel>> listResult){
        // Load-more is turned off once page reaches the last index; for example, with 3 total
        // pages it stays on at page 1 and turns off at page 2, and with 0 pages it is off at page
        // 0.
        if (page >= listResult.getTotalPages() -1){
            if (recycler != null)
                recycler.setLoadMoreRefreshEnable(false);

        }else {
            if (recycler != null)
                recycler.setLoadMoreRefreshEnable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 501:
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        // If the filter screen returns no date, this becomes null and is sent as
                        // the date.
                        mFilterDate = data.getStringExtra("date");

                        List<String> subjectName1 = (List<String>) data
                                .getSerializableExtra("subjectName1");
                        List<String> subjectName2 = (List<String>) data
                                .getSerializableExtra("subjectName2");
                        // Clearing first makes each filter result replace the previous subjects
                        // instead of adding to them.
                        if(mFilterSubName !=null){
                            mFilterSubName.clear();
                        }
                        // Subjects from both returned lists are merged into one list, in that
                        // order.
                        if (subjectName1 != null && subjectName1.size() > 0) {
                            for (int i = 0; i < subjectName1.size(); i++) {
                               mFilterSubName.add(subjectName1.get(i));
                            }
                        }
                        if (subjectName2 != null && subjectName2.size() > 0) {
                            for (int i = 0; i < subjectName2.size(); i++) {
                                mFilterSubName.add(subjectName2.get(i));
                            }
                        }
                        // page was already reset in rightOnClick; the old rows are cleared here,
                        // and the filtered query is sent directly instead of through onRefresh.
                        mDataList.clear();
                        mAdapter.notifyDataSetChanged();
                        isFilter = true;
                        netFilterData();
                    }
                }
                break;
        }
    }
}
