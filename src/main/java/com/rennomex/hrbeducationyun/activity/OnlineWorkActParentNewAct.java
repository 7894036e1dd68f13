/*
 * Shows a parent the class homework of one linked child as a paged, pull-to-refresh timeline, with
 * a picker for switching between children. setUpContentView binds views, creates the API service
 * and reads the school id, then initSpinner loads that school's children from the local database,
 * selects the first one and starts a refresh. The list base class calls onRefresh, which calls
 * netDate to fetch one page for the current studentId on an io thread and merge it into mDataList
 * on the main thread. Picking another child clears the list and page and refreshes, while
 * returning from a homework screen refetches every row loaded so far in one request.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassHomeWorkListRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnlineWorkActParentNewAct extends BaseListActivity<ClassHomeWorkListRespModel> implements View.OnClickListener {

    @Bind(R.id.empty_class_home_list_parent)
    TextView emptyClassHomeListParent;
    private YxApi yxApi4Hrb;
    private String classId;
    private String schoolId;
    /**
     * Task id passed in the intent; the first page load scrolls to the matching task and then
     * clears this, so later loads do not jump again.
     */
    private String mSourceId;
    /**
     * Zero-based index of the most recently requested page. onRefresh moves it forward and
     * netDate's error handler rolls it back.
     */
    private int page = 0;
    /**
     * Request code for both homework screens; onActivityResult reloads the list whenever one of
     * them returns with it.
     */
    private final int REQUEST_CODE=1234;

    @Bind(R.id.rel_childatt)
    RelativeLayout rel;
    @Bind(R.id.tv_childname)
    TextView tv_name;
    @Bind(R.id.lv_child)
    ConstraintHeightListView lv;
    @Bind(R.id.frame_child)
    FrameLayout frame;

    @Bind(R.id.recycler)
    PullRecyclerView recycler;

    @Bind(R.id.img_online)
    ImageView img_online;


    private ChildrenNewDao childrenDao;
    private List<ChildrenNewRespModel> childList;

    /**
     * Currently selected child. netDate copies it before each request so replies for a previously
     * selected child can be dropped.
     */
    private String studentId;

    /**
     * Views must be bound before listeners are attached, and schoolId must be read before
     * initSpinner, which queries by it.
     */
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_online_work_act_parent);
        ButterKnife.bind(this);
        yxApi4Hrb = YxService.createYxService4Yw();
        schoolId = Spf4RefreshUtils.getSchoolId(this);
        mSourceId = getIntent().getStringExtra("mSourceId");
        rel.setOnClickListener(this);
        frame.setOnClickListener(this);
        setTitle("班级作业");
        // Kept last because it relies on the bound views and schoolId, and it may start the first
        // fetch.
        initSpinner();
    }

    /**
     * Picks the first child stored for the school as the initial selection. A fetch is started
     * only when at least one child exists, so netDate never runs before classId and studentId are
     * set.
     */
    private void initSpinner() {
        childrenDao = new ChildrenNewDao();
        try {
            childList = childrenDao.queryListBySchoolId(schoolId);
            if(childList!=null && childList.size()>0){
                classId = childList.get(0).getClassId();
                studentId = childList.get(0).getStudentId();
                // With several children the row stays clickable so the picker can open; with
                // exactly one child the row is shown but made unclickable.
                if (childList.size() > 1) {
                    initChildPop(childList);
                    rel.setVisibility(View.VISIBLE);
                } else if (childList.size() == 1) {
                    initChildPop(childList);
                    rel.setVisibility(View.VISIBLE);
                    rel.setClickable(false);
                } else {
                    rel.setVisibility(View.GONE);
                }
                recycler.setRefreshing();
            }else {
                // With no linked child the row only shows this message and no refresh is started,
                // so the list stays empty.
                tv_name.setText("没有关联的孩子可选择");
                rel.setClickable(false);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the first child's name and avatar and fills the picker. The adapter marks a row as
     * selected by comparing its student name with the name currently shown in tv_name.
     */
    private void initChildPop(final List<ChildrenNewRespModel> childList) {
        tv_name.setText(childList.get(0).getStudentName());
        GlideUtils.showCircleImageViewToAvatar(childList.get(0).getStudentImgs(), img_online);
        final ListviewAdapter adapter = new ListviewAdapter(this, childList, tv_name.getText().toString());
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Selecting a child updates the ids, name, avatar and checkmark, closes the picker, then
        // clears the rows and resets page to 0 before refreshing. This keeps the previous child's
        // homework from staying visible while the new request runs.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classId = childList.get(position).getClassId();
                studentId = childList.get(position).getStudentId();
                tv_name.setText(childList.get(position).getStudentName());
                GlideUtils.showCircleImageViewToAvatar(childList.get(position).getStudentImgs(), img_online);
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

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.list_divider_transparents);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_onlinework_item, parent, false);
        return new OnlineWorkActParentNewHolder(view);
    }

    /**
     * Tapping the child row toggles the picker overlay, but only while the list is not scrolling.
     * Tapping the overlay itself closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_childatt:
                if(!recycler.isScrolling()) {
                    if (frame.getVisibility() == View.VISIBLE) {
                        frame.setVisibility(View.GONE);
                    } else {
                        frame.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.frame_child:
                if (lv.getVisibility() == View.VISIBLE) {
                    frame.setVisibility(View.GONE);
                }
                break;

        }
    }


    /**
     * @param action 1 to refresh from the first page,
     *               2 to load the next page
     */
    @Override
    public void onRefresh(int action) {
        if(mDataList==null){
            mDataList = new ArrayList<>();
        }
        if (action == 1) {
            page = 0;
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (action == 2) {
            page++;
        }
        netDate(page, 10);
    }

    /**
     * Reloads from page 0 with a size that covers everything loaded so far, so status changes made
     * on the homework screen appear without losing the scroll depth. For example, with page 2 this
     * requests 30 rows. Because the size is not 10, netDate uses its other rule for enabling
     * load-more.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE){
            netDate(0,page*10+10);
        }
    }

    /**
     * The parameter page shadows the field. The lambdas below read the parameter for the requested
     * page and use OnlineWorkActParentNewAct.this.page for the field.
     */
    private void netDate(int page, int pagesize) {
        // Captured so the subscriber can tell whether the selected child changed while this
        // request was in flight.
        final String sid = studentId;
        (yxApi4Hrb.getClassHomeWorkV02(page, pagesize, sid))
                .subscribeOn(Schedulers.io())
                .doOnNext(listResult -> {
                    // For normal 10-row paging, load-more depends on whether the field page has
                    // reached the last page. For a reload of a larger size, load-more is enabled
                    // only when the server reports more than one page.
                    if (pagesize == 10) {
                        isRecyclerLoadMore(listResult);
                    } else if (recycler != null) {
                        recycler.setLoadMoreRefreshEnable(listResult.getTotalPages() > 1);
                    }
                })
                .flatMap(YxService::<List<ClassHomeWorkListRespModel>>flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(classHomeWorkListRespModel -> {
                    // Drops a reply that belongs to a child who is no longer selected, so two
                    // children's homework never mixes in one list.
                    if (!StringUtils.isEquals(sid, studentId)) {
                        return;
                    }
                    // A first-page reply replaces the list instead of appending, which is how both
                    // refresh and the onActivityResult reload start over.
                    if(page==0){
                        if(mDataList!=null&&mDataList.size()>0){
                            mDataList.clear();
                        }
                    }
                    mDataList.addAll(classHomeWorkListRespModel);
                    // The empty-state text is shown only when the list is still empty after the
                    // merge.
                    if(mDataList.size()>0) {
                        emptyClassHomeListParent.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        emptyClassHomeListParent.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }
                    if(recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    // Only a first-page load looks for mSourceId. If the task is not found, pos
                    // stays 0 and mSourceId is kept, so a later first-page load tries again.
                    if(!StringUtils.isEmpty(mSourceId)) {
                        if (mDataList != null && mDataList.size() > 0 && page == 0) {
                            int pos = 0;
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (mDataList.get(i).getTaskId().equals(mSourceId)) {
                                    pos = i;
                                    mSourceId = null;
                                    break;
                                }
                            }
                            recycler.scrollToPosition(pos);
                        }
                    }
                }, throwable -> {
                    if(recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    if (page > 0 && page == OnlineWorkActParentNewAct.this.page) {
                        OnlineWorkActParentNewAct.this.page--;
                    }
                    ApiExceptionUtils.exceptionHandler(OnlineWorkActParentNewAct.this, throwable);
                });
    }

    /**
     * Compares the field page with the zero-based last page. For example, with 5 total pages,
     * load-more is turned off at page 4 and stays on at page 3. With 0 total pages, 0 >= -1 turns
     * it off.
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<ClassHomeWorkListRespModel>> listResult) {
        if(recycler != null) {
            if (page >= listResult.getTotalPages()-1) {
                recycler.setLoadMoreRefreshEnable(false);
            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    /**
     * Child picker rows. cur holds the selected student name, and every row whose name equals cur
     * gets the checked icon, so two children with the same name would both appear checked.
     */
    class ListviewAdapter extends MyAdapter {
        Context contexts;
        List<ChildrenNewRespModel> mList;
        private String cur;

        public ListviewAdapter(Context context, List<ChildrenNewRespModel> list, String name) {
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
         * Changes only the stored name; the caller must call notifyDataSetChanged for the
         * checkmarks to redraw.
         */
        public void setChoose(String choose) {
            cur = choose;
        }

        @Override
        public void onInitView(View view, int position) {
            TextView textView = (TextView) get(view, R.id.text_item_pop_class_moments);
            ImageView gou = (ImageView) get(view, R.id.tag_item_pop_class_moments);
            ChildrenNewRespModel model = mList.get(position);
            textView.setText(model.getStudentName());
            if (StringUtils.isEquals(cur, model.getStudentName())) {
                gou.setImageResource(R.drawable.pop_checked);
            } else {
                gou.setImageResource(R.drawable.pop_no);
            }

        }

    }


    /**
     * One homework row in a date-grouped timeline, laid out from activity_onlinework_item and
     * filled from mDataList by position.
     */
    public class OnlineWorkActParentNewHolder extends BaseViewHolder {
        TextView year;
        TextView day;
        TextView subjectname;
        TextView subjectstatus;
        TextView subjectcontent;
        TextView subjectendtime;
        ImageView subjecttype;
        View line;
        View lin_item_bot;
        ImageView ic_yuan;
        View view_onlin;


        public OnlineWorkActParentNewHolder(View itemView) {
            super(itemView);
            year = (TextView) itemView.findViewById(R.id.tv_date_onlinework_year);
            day = (TextView) itemView.findViewById(R.id.tv_date_onlinework_day);
            subjectname = (TextView) itemView.findViewById(R.id.tv_onlinework_subject);
            subjectstatus = (TextView) itemView.findViewById(R.id.tv_onlinework_status);
            subjectcontent = (TextView) itemView.findViewById(R.id.tv_onlinework_content);
            subjectendtime = (TextView) itemView.findViewById(R.id.tv_onlinework_endtime);
            subjecttype = (ImageView) itemView.findViewById(R.id.tv_onlinework_type);
            line = (View) itemView.findViewById(R.id.line_onlinework_item);
            lin_item_bot = (View) itemView.findViewById(R.id.lin_item_bot);
            ic_yuan = (ImageView) itemView.findViewById(R.id.ic_yuan);
            view_onlin = (View)itemView.findViewById(R.id.view_onlin);

        }

        /**
         * Statuses 0, 3 and -2 open the answering screen, 1 shows a toast, and -1 and 2 open the
         * view screen. Both screens are started for REQUEST_CODE so the list reloads when they
         * return. Any other status does nothing.
         */
        @Override
        public void onItemClick(View v, int position) {
            int statusOfFinished=mDataList.get(position).getStatusOfFinished();
            if ((statusOfFinished == 0 || statusOfFinished == 3  || statusOfFinished==-2)) {

                Intent intent3 = new Intent(getApplicationContext(), OnLineWorkScanActNew.class);
                intent3.putExtra("taskId", mDataList.get(position).getTaskId());
                intent3.putExtra("studentId",studentId );
                intent3.putExtra("title", mDataList.get(position).getTitle());
                startActivityForResult(intent3,REQUEST_CODE);
                overridePendingTransition(R.anim.into_left, R.anim.out_left);

            }else if(statusOfFinished==1){
                ToastUtils.show(getApplicationContext(),R.string.load_piyue);
            }else if(statusOfFinished == -1 || statusOfFinished == 2){
                Intent intent = new Intent(getApplicationContext(), SeeHomeWorkAct.class);
                intent.putExtra("taskId", mDataList.get(position).getTaskId());
                intent.putExtra("title",mDataList.get(position).getTitle());
                intent.putExtra("studentId", studentId);
                startActivityForResult(intent,REQUEST_CODE);
                overridePendingTransition(R.anim.into_left, R.anim.out_left);
            }
        }


        /**
         * The connector above the first row and the connector below the last row are hidden, so
         * the timeline has no loose ends.
         */
        @Override
        public void onBindViewHolder(int position) {

            if (position == 0) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            if (mDataList.size() == 1) {
                lin_item_bot.setVisibility(View.INVISIBLE);
            } else {
                if (position == (mDataList.size() - 1)) {
                    lin_item_bot.setVisibility(View.INVISIBLE);
                } else {
                    lin_item_bot.setVisibility(View.VISIBLE);
                }
            }

            // A date header appears only when this row's publish date differs from the previous
            // row's. The day label appears when either the day or the date differs. For example,
            // dates A, A, B show headers at rows 0 and 2.
            final String nowDate = mDataList.get(position).getPublishDate();
            final String nowDay = mDataList.get(position).getPublicDay();
            if (position != 0) {

                if (StringUtils.isEquals(nowDate, mDataList.get(position - 1).getPublishDate())) {
                    year.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
                    view_onlin.setVisibility(View.GONE);
                } else {
                    if(position==0){
                        view_onlin.setVisibility(View.GONE);
                    }else{
                        view_onlin.setVisibility(View.VISIBLE);
                    }
                    line.setVisibility(View.INVISIBLE);
                    year.setVisibility(View.VISIBLE);
                    year.setText(nowDate);

                }
            } else {
                view_onlin.setVisibility(View.GONE);
                line.setVisibility(View.INVISIBLE);
                year.setVisibility(View.VISIBLE);
                year.setText(nowDate);
            }

            if (position != 0) {
                if (StringUtils.isEquals(nowDay, mDataList.get(position - 1).getPublicDay()) && StringUtils.isEquals(nowDate, mDataList.get(position - 1).getPublishDate())) {
                    day.setVisibility(View.GONE);
                } else {
                    day.setVisibility(View.VISIBLE);
                    day.setText(nowDay + "日");
                }
            } else {
                day.setVisibility(View.VISIBLE);
                day.setText(nowDay + "日");
            }
            subjectendtime.setText("截止日期: " + mDataList.get(position).getPredictDate());
            subjectname.setText(mDataList.get(position).getSubjectName());
            subjectcontent.setText(mDataList.get(position).getTitle());
            // The badge shows whether the homework is still open or past its deadline.
            if (mDataList.get(position).isIfDate()) {
                subjecttype.setBackgroundResource(R.drawable.jinxingzhong);
            } else {
                subjecttype.setBackgroundResource(R.drawable.jiezhi);
            }
            // Maps the completion status to a label and colour; status -2 gets a blank label.
            if (mDataList.get(position).getStatusOfFinished() == -1) {
                subjectstatus.setText("逾期未交");
                subjectstatus.setTextColor(getResources().getColor(R.color.gray));
            } else {
                if (mDataList.get(position).getStatusOfFinished() == 0) {
                    subjectstatus.setText("去完成");
                    subjectstatus.setTextColor(getResources().getColor(R.color.classhomedatetext));
                } else if (mDataList.get(position).getStatusOfFinished() == 1) {
                    subjectstatus.setText("教师批阅中");
                    subjectstatus.setTextColor(getResources().getColor(R.color.gray));
                } else if (mDataList.get(position).getStatusOfFinished() == 3) {
                    subjectstatus.setText("答题中");
                    subjectstatus.setTextColor(getResources().getColor(R.color.dd4242));
                } else if (mDataList.get(position).getStatusOfFinished() == 2) {
                    // Drops a trailing ".0" from whole-number rates, so 85.0 is shown as "85%"
                    // while 85.5 stays "85.5%".
                    String rate =  String.valueOf(mDataList.get(position).getRightRate());
                    if(rate.endsWith(".0")){
                        rate =  rate.replace(".0", "");
                    }
                    subjectstatus.setText("得分率:" + rate + "%");
                    subjectstatus.setTextColor(getResources().getColor(R.color.text_ffad00));
                } else if (mDataList.get(position).getStatusOfFinished() == -2) {
                    subjectstatus.setText("");
                }
            }
        }
    }
}
