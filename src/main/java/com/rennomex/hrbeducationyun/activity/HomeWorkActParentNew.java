/*
 * Shows a parent the small tasks assigned to one linked child, with a drop-down for switching
 * children. setUpContentView binds the views, reads the school id and an optional task id to
 * scroll to, then loads the children from the local database and starts a refresh. onRefresh turns
 * pull and load-more actions into a page number. netDate fetches that page for the current student
 * and appends it to the inherited mDataList, which the row holder renders with date headers,
 * images and a received button. The fields page, classId and studentId are shared by the child
 * picker, the refresh logic and the network callbacks.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MsgGridAdapter;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.dao.ChildrenNewDao;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.SmalltasksRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mDataList, mAdapter and the onRefresh action codes come from the list base class; rows are
 * SmalltasksRespModel tasks.
 */
public class HomeWorkActParentNew extends BaseListActivity<SmalltasksRespModel> implements View.OnClickListener {

    @Bind(R.id.tv_classname_homeparent)
    TextView tv_name;
    @Bind(R.id.rel_homeparent)
    RelativeLayout rel;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.empty_class_home_list_parent)
    TextView emptyClassHomeListParent;
    @Bind(R.id.lv_homeparent)
    ConstraintHeightListView lv;
    @Bind(R.id.frame_homeparent)
    FrameLayout frame;
    @Bind(R.id.img_parent)
    ImageView img_parent;

    /**
     * Read from preferences before initSpinner runs, because the child queries need it.
     */
    private String schoolId;
    private static final int PAGE_SIZE = 10;
    /**
     * Zero-based index of the last requested page. It is reset to 0 on action 1 or a child switch,
     * incremented on action 2, and rolled back by netDate's error path.
     */
    private int page;
    /**
     * Both come from the selected child. classId only decides whether a refresh may fetch, while
     * studentId is the id sent to the server.
     */
    private String classId, studentId;
    /**
     * Id of a task to scroll to after a first-page load; it is cleared once found so later loads
     * do not scroll again.
     */
    private String mSourceId;
    private List<ChildrenNewRespModel> childList;
    /**
     * Result of the first child query; childList takes its rows when it has any.
     */
    private List<ChildrenNewRespModel> classListYouErYuan;

    private ChildrenNewDao childrenDao;

    private YxApi yxApi4Hrb;

    @Override
    protected void setUpContentView() {
        // ButterKnife.bind must follow setContentView and come before frame, rel and the other
        // bound fields are used below.
        setContentView(R.layout.activity_homeworkparent_new);
        ButterKnife.bind(this);

        schoolId = Spf4RefreshUtils.getSchoolId(this);
        frame.setOnClickListener(this);
        rel.setOnClickListener(this);

        setTitle("小任务");
        mSourceId = getIntent().getStringExtra("mSourceId");
        initSpinner();

        yxApi4Hrb = YxService.createYxService4Yw();

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Each task row uses this item layout and is filled by HomeWorkActParentNewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_hometeacher_item, parent, false);
        return new HomeWorkActParentNewHolder(view);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.list_divider_transparents);
    }

    /**
     * Chooses the children for the picker. The query with flag "1" is tried first, and the
     * school-wide query is used only when that returns no rows. A SQLException is printed and
     * leaves childList empty, so the no-child branch below runs.
     */
    private void initSpinner() {
        childrenDao = new ChildrenNewDao();
        //查询头部各选项数据
        classListYouErYuan = new ArrayList<>();
        childList = new ArrayList<>();
        try {
            classListYouErYuan = childrenDao.queryToListtoYouEr(schoolId, "1");
            if (classListYouErYuan.size() > 0) {
                childList.addAll(classListYouErYuan);
            } else {
                childList = childrenDao.queryListBySchoolId(schoolId);
            }
        } catch (SQLException e) {
            e.printStackTrace();

        }

        // The first child is preselected. With several children the header opens the picker; with
        // exactly one it is shown but not clickable.
        if (childList != null && childList.size() > 0) {
            classId = childList.get(0).getClassId();
            studentId = childList.get(0).getStudentId();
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
            recycler.setRefreshing();
        } else {
            // With no children, classId stays unset, so any refresh is refused in onRefresh.
            tv_name.setText("没有关联的孩子可选择");
            rel.setClickable(false);
        }
    }

    private void initChildPop(final List<ChildrenNewRespModel> childList) {
        // The header text becomes the adapter's current choice, so the first child starts with the
        // checked mark.
        tv_name.setText(childList.get(0).getStudentName());
        GlideUtils.showCircleImageViewToAvatar(childList.get(0).getStudentImgs(), img_parent);
        final ListviewAdapter adapter = new ListviewAdapter(this, childList, tv_name.getText().toString());
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // classId and studentId must change before the refresh starts, because the refresh
                // reads them. The old child's rows are cleared and page is reset to 0 so that no
                // tasks from the previous child remain.
                classId = childList.get(position).getClassId();
                studentId = childList.get(position).getStudentId();
                tv_name.setText(childList.get(position).getStudentName());
                GlideUtils.showCircleImageViewToAvatar(childList.get(position).getStudentImgs(), img_parent);
                adapter.setChoose(tv_name.getText().toString());
                frame.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                page = 0;
                recycler.setRefreshing();

            }
        });
    }


    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<SmalltasksRespModel>();
        }
        if (!StringUtils.isBlank(classId)) {
            if (action == 1) {
                page = 0;
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            if (action == 2) {
                page++;
            }
            netDate(page);
        } else {
            if (recycler != null) {
                recycler.onRefreshCompleted();
            }
        }
    }

    private void netDate(final int page) {
        // studentId is captured when the request is made so that a late response for a different
        // child can be dropped. For example, page 0 for child A is pending and the user picks B;
        // when A's page returns, sid is A and studentId is B, so nothing is appended.
        final String sid = studentId;
        yxApi4Hrb.getSmallTask2(page, PAGE_SIZE, sid)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(smalltasksRespModel -> {
                            if (!StringUtils.isEquals(sid, studentId)) {
                                return;
                            }
                            mDataList.addAll(smalltasksRespModel);
                            // The empty placeholder shows only when no tasks have loaded for this
                            // child.
                            if (mDataList.size() > 0) {
                                emptyClassHomeListParent.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                emptyClassHomeListParent.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                            }

                            if (recycler != null) {
                                recycler.onRefreshCompleted();
                            }

                            // Only for a first-page load. If no row matches mSourceId, pos stays 0
                            // and the list scrolls to the top, and mSourceId is kept for the next
                            // first-page load. If the third row matches, pos becomes 2 and
                            // mSourceId is cleared.
                            if (!StringUtils.isEmpty(mSourceId) && mDataList != null && mDataList.size() > 0 && page == 0) {
                                int pos = 0;
                                for (int i = 0; i < mDataList.size(); i++) {
                                    if (mDataList.get(i).getId().equals(mSourceId)) {
                                        pos = i;
                                        mSourceId = null;
                                        break;
                                    }
                                }
                                recycler.scrollToPosition(pos);
                            }
                        }

                        , throwable -> {
                            // Undoes a failed load-more increment, but only while this request's
                            // page is still current. For example, if page 3 fails, page drops back
                            // to 2; a failure that arrives after a reset to 0 leaves page
                            // unchanged.
                            if (page > 0 && this.page == page) {
                                this.page = page - 1;
                            }
                            if (recycler != null) {
                                recycler.onRefreshCompleted();
                            }
                            ApiExceptionUtils.exceptionHandler(this, throwable);
                        });
    }

    private void startImagePagerActivity(int position, String[] results) {
        // Opens the image pager with all of the row's image URLs, starting at the tapped index.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image_urls", results);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Tapping the header toggles the drop-down frame, unless the task list is scrolling.
        // Tapping the frame itself closes it while the child list is visible.
        switch (v.getId()) {
            case R.id.rel_homeparent:
                if (!recycler.isScrolling()) {
                    if (frame.getVisibility() == View.VISIBLE) {
                        frame.setVisibility(View.GONE);
                    } else {
                        frame.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.frame_homeparent:
                if (lv.getVisibility() == View.VISIBLE) {
                    frame.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }


    /**
     * Adapter for the child drop-down. A row is marked as selected when its student name equals
     * cur, so the selection is matched by name, not by id.
     */
    class ListviewAdapter extends MyAdapter {
        public ListviewAdapter(final Context context, final List<ChildrenNewRespModel> list, final String name) {
            super(context, list);
            this.contexts = context;
            this.mList = list;
            this.cur = name;
        }

        Context contexts;
        /**
         * Kept so that onInitView can read a child by row position.
         */
        List<ChildrenNewRespModel> mList;

        private String cur;

        @Override
        public int getContentView() {
            return R.layout.item_pop_class_moments;
        }

        /**
         * The checked marks change only after notifyDataSetChanged, which the picker's item click
         * calls right after this.
         */
        public void setChoose(final String choose) {
            this.cur = choose;
        }

        @Override
        public void onInitView(final android.view.View view, final int position) {
            final TextView textView = get(view, R.id.text_item_pop_class_moments);
            final ImageView gou = get(view, R.id.tag_item_pop_class_moments);
            final ChildrenNewRespModel model = mList.get(position);
            textView.setText(model.getStudentName());
            if (StringUtils.isEquals(cur, textView.getText().toString())) {
                gou.setImageResource(R.drawable.pop_checked);
            } else {
                gou.setImageResource(R.drawable.pop_no);
            }

        }

    }

    /**
     * Looks up the row's views once per created holder. The year label gets a rounded background
     * that uses the same drawable for the normal and pressed states.
     */
    public class HomeWorkActParentNewHolder extends BaseViewHolder {
        TextView year;
        TextView day;
        TextView teachername;
        TextView content;
        TextView del;
        Button bt_shoudao;
        TextView nofid;
        TextView num;
        GrapeGridview girdview;
        View line;
        View lin_item_bot;
        LinearLayout lin_weichashou;

        public HomeWorkActParentNewHolder(View itemView) {
            super(itemView);
            year = (TextView) itemView.findViewById(R.id.tv_date_homteacher_year);
            Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.divider_line), 0, 20);
            Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.divider_line), 0, 20);
            year.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
            day = (TextView) itemView.findViewById(R.id.tv_date_homteacher_day);
            teachername = (TextView) itemView.findViewById(R.id.tv_teachername_homework);
            content = (TextView) itemView.findViewById(R.id.tv_teachername_content);
            del = (TextView) itemView.findViewById(R.id.tv_del_homework);
            bt_shoudao = (Button) itemView.findViewById(R.id.bt_shoudao);
            nofid = (TextView) itemView.findViewById(R.id.tv_nofid_homework);
            num = (TextView) itemView.findViewById(R.id.tv_num_homework);
            girdview = (GrapeGridview) itemView.findViewById(R.id.gird_homeworkteacher);
            line = itemView.findViewById(R.id.line_homework_item);
            lin_item_bot = itemView.findViewById(R.id.lin_item_bot);
            lin_weichashou = (LinearLayout) itemView.findViewById(R.id.lin_weichashou);
        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public void onBindViewHolder(final int position) {
            bt_shoudao.setVisibility(View.VISIBLE);
            if (mDataList.get(position).isCheckState()) {
                bt_shoudao.setEnabled(false);
                bt_shoudao.setBackgroundResource(R.drawable.shoudaohou);
            } else {
                bt_shoudao.setEnabled(true);
                bt_shoudao.setBackgroundResource(R.drawable.shoudaoqian);
            }
            // The button switches to the received look before the request returns. Success marks
            // the task received, so a rebound row keeps that look; an error rebinds the rows, which
            // shows the task not received again.
            bt_shoudao.setOnClickListener(v -> {
                bt_shoudao.setBackgroundResource(R.drawable.shoudaohou);
                bt_shoudao.setEnabled(false);
                // The task is read when the button is clicked, using the position captured at bind
                // time.
                final SmalltasksRespModel task = mDataList.get(position);
                final String id = task.getId();
                yxApi4Hrb.getShouDao(id, studentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(shoudao -> {
                                    task.setCheckState(true);
                                }
                                , throwable -> {
                                    mAdapter.notifyDataSetChanged();
                                    ApiExceptionUtils.exceptionHandler(HomeWorkActParentNew.this, throwable);
                                }
                        );
            });
            //分割线
            if (position == 0) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }


            // The bottom section is hidden on the last row; a single-row list is the same case,
            // because position 0 is also the last.
            if (mDataList.size() == 1) {
                lin_item_bot.setVisibility(View.INVISIBLE);
            } else if (position == mDataList.size() - 1) {
                lin_item_bot.setVisibility(View.INVISIBLE);
            } else {
                lin_item_bot.setVisibility(View.VISIBLE);
            }

            //时间
            String nowDate = mDataList.get(position).getPublishDate();
            String nowDay = mDataList.get(position).getDay();
            // The day label shows only when the day differs from the previous row's day, but its
            // text is always set.
            if (position == 0 || !(StringUtils.isEquals(nowDay, mDataList.get(position - 1).getDay())))
                day.setVisibility(View.VISIBLE);
            else {
                day.setVisibility(View.INVISIBLE);
            }
            day.setText(nowDay + "日");
            // A new publish date shows the date header and hides the divider, overriding the
            // divider setting above. For dates D1, D1, D2: row 0 shows a header, row 1 shows a
            // divider only, and row 2 shows a header again.
            if (position == 0 || !(StringUtils.isEquals(nowDate, mDataList.get(position - 1).getPublishDate()))) {
                line.setVisibility(View.INVISIBLE);
                year.setVisibility(View.VISIBLE);
                year.setText(nowDate);
            } else {
                year.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            }
            // The count, delete and not-received views are hidden for every row on this screen.
            num.setVisibility(View.GONE);
            del.setVisibility(View.GONE);

            lin_weichashou.setVisibility(View.GONE);

            year.setText(mDataList.get(position).getPublishDate());
            teachername.setText(mDataList.get(position).getPublishUserNick());
            content.setText(mDataList.get(position).getContent());

            // arr is captured by the grid's click listener. The inner position is the tapped grid
            // cell, not the row, and it becomes the pager's start index.
            if (mDataList.get(position).getImages() != null && mDataList.get(position).getImages().size() > 0) {
                girdview.setVisibility(View.VISIBLE);
                final String[] arr = mDataList.get(position).getImages().toArray(new String[mDataList.get(position).getImages().size()]);
                girdview.setAdapter(new MsgGridAdapter(arr, HomeWorkActParentNew.this));
                girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        startImagePagerActivity(position, arr);
                    }
                });
            } else {
                girdview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns load-more off once page reaches the last page index. With totalPages 3 the last index
     * is 2, so it is disabled at page 2 and enabled at page 1. With totalPages 0 the threshold is
     * -1, so it is disabled even at page 0.
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<SmalltasksRespModel>> listResult) {
        if (recycler != null) {
            if (page >= listResult.getTotalPages() - 1) {
                recycler.setLoadMoreRefreshEnable(false);
            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }
}
