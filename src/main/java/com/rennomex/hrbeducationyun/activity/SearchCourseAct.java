/*
 * Searches courses by keyword under three tabs (courseType 1, 2 or 4), shows the results page by
 * page in a pull-to-refresh list, and keeps up to ten recent search terms in shared preferences.
 * The search key, a history tap, a tab click and a return from a course screen all call
 * recycler.setRefreshing(). onRefresh, registered as the list's refresh listener, sets page and
 * calls dateList or XiaoBendateList according to courseType. Both request methods first record the
 * term via initHistoryList, then append the returned page to mDataList on the main thread. The
 * fields page, courseType and searchContent are shared across these steps, and a response is
 * dropped if searchContent or courseType changed after it was requested.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.MingshiListReqModel;
import com.rennomex.hrbeducationyun.db.model.SearchHistoryModel;
import com.rennomex.hrbeducationyun.db.model.XiaoBenListModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.SharedPreferenceUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.RatingBarView;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mDataList and mAdapter used below come from BaseListActivity, with XiaoBenListModel as the type
 * of each result row.
 */
public class SearchCourseAct extends BaseListActivity<XiaoBenListModel> {
    @Bind(R.id.iv_delete_history)
    LinearLayout iv_delete_history;
    //历史记录
    @Bind(R.id.lv_history_record)
    ListView lvHistoryRecord;
    @Bind(R.id.search_history)
    RelativeLayout searchHistory;
    @Bind(R.id.edit_search)
    EditText edit_search;
    @Bind(R.id.cancel_search_btn)
    TextView cancel_search_btn;

    @Bind(R.id.recycler)
    PullRecyclerView recycler;

    @Bind(R.id.search_result_list)
    RelativeLayout searchResultList;
    @Bind(R.id.tv_tongbu)
    TextView tv_tongbu;
    @Bind(R.id.tv_zhuanti)
    TextView tv_zhuanti;
    @Bind(R.id.tv_mingshi)
    TextView tv_mingshi;
    @Bind(R.id.img_tongbu)
    ImageView img_tongbu;
    @Bind(R.id.img_zhuanti)
    ImageView img_zhuanti;
    @Bind(R.id.img_mingshi)
    ImageView img_mingshi;
    @Bind(R.id.empty_hot_tv)
    TextView empty_hot_tv;
    //搜索历史
    private List<SearchHistoryModel.ClassInner> searchHistoryLists;
    /**
     * Adapter over searchHistoryLists; initHistoryList refills that same list object, so callers
     * follow it with notifyDataSetChanged.
     */
    private MyAdapter<SearchHistoryModel.ClassInner> searchHistoryAdapter;
    /**
     * Model read from and saved to preferences under file_key/value_key; at the end of
     * initHistoryList its list is set from searchHistoryLists, and the history rows read their
     * text from it.
     */
    private SearchHistoryModel searchHistoryModels;
    private YxApi mYxApi;
    private MingshiListReqModel mingshiListReqModel = new MingshiListReqModel();

    private List<ChildrenNewRespModel> childList;
    /**
     * Zero-based page index sent with each request for 10 rows; tab clicks and pull-down reset it
     * to 0, load-more increments it, and a failed request steps it back.
     */
    private int page = 0;
    private String courseType = "1";//课程类型: 1 同步课程, 2 专题专辑, 4 名师课程
    /**
     * Term of the latest request; a response is applied only if this still equals the term it was
     * requested with.
     */
    private String searchContent;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_search_course);
        // Binding needs the inflated layout, so it must follow setContentView.
        ButterKnife.bind(this);
    }

    /**
     * Binds one result row from mDataList at the given position and opens that course when the row
     * is tapped.
     */
    private class HeaderViewHolder extends BaseViewHolder {
        private TextView kc_item_title;
        private TextView tv_all_item_point;
        private TextView tv_personnum;
        private TextView tv_time;
        private ImageView kc_item_img, course_accredit;
        private RatingBarView ratingBar_fen;

        public HeaderViewHolder(View view) {
            super(view);
            course_accredit = (ImageView) view.findViewById(R.id.course_accredit);
            kc_item_img = (ImageView) view.findViewById(R.id.kc_item_img);
            kc_item_title = (TextView) view.findViewById(R.id.kc_item_title);
            tv_all_item_point = (TextView) view.findViewById(R.id.tv_all_item_point);
            tv_personnum = (TextView) view.findViewById(R.id.tv_personnum);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            ratingBar_fen = (RatingBarView) view.findViewById(R.id.ratingBar_fen);
        }

        @Override
        public void onItemClick(View v, int position) {
            Class courseClass;
            //区分是课程观看历史还是老师课程跳转课程详情或课程视频数据
            if (mDataList.get(position).isHistoryStatus()) {
                courseClass = CourseVideoPlayerAct.class;
            } else {
                courseClass = CourseDetailsAct.class;
            }
            Intent intent = new Intent(SearchCourseAct.this, courseClass);
            //判断是否是从课程列表来
            intent.putExtra("isComeFromList", true);
            intent.putExtra("kechengName", mDataList.get(position).getName());
            intent.putExtra("cover", mDataList.get(position).getCover());
            intent.putExtra("lessonItemId", mDataList.get(position).getHistoryId());
            intent.putExtra("lessonId", mDataList.get(position).getLessonId());
            intent.putExtra("vips", mDataList.get(position).getVip());
            // The current tab's type is passed along, and any result code 1004 or 1005 returned to
            // onActivityResult reloads the list.
            intent.putExtra("type", courseType);
            startActivityForResult(intent, 1006);
        }

        @Override
        public void onBindViewHolder(int position) {
            // With an empty list nothing is set, so the row keeps whatever it last showed.
            if (mDataList != null && mDataList.size() > 0) {

                //判断是否是名师列表，且是否为精品
                if (courseType.equals("4")) {
                    // Only the teacher tab (courseType "4") can show the badge, and only for rows
                    // whose isJing() is 1; the other tabs always hide it.
                    if (mDataList.get(position).isJing() == 1) {
                        course_accredit.setImageResource(R.drawable.img_jingpin);
                        course_accredit.setVisibility(View.VISIBLE);
                    } else {
                        course_accredit.setVisibility(View.GONE);
                    }
                } else {
                    course_accredit.setVisibility(View.GONE);
                }

                GlideUtils.showImageViewToHeader(mDataList.get(position).getCover(), kc_item_img);
                kc_item_title.setText(mDataList.get(position).getName());
                // The pattern #0.0 always gives one decimal place, e.g. a score of 4 displays as
                // "4.0 分".
                tv_all_item_point.setText(new DecimalFormat("#0.0").format(mDataList.get(position).getEp()) + " 分");
                // Click counts of 10000 or more are shown as a capped label: 12000 gives
                // "9999+人点击", while 9999 gives "9999 人点击".
                tv_personnum.setText(mDataList.get(position).getVv() >= 10000 ? "9999+人点击" : mDataList.get(position).getVv() + " 人点击");
                tv_time.setText("共 " + mDataList.get(position).getCount() + " 课时 总计 " + mDataList.get(position).getDuration());
                // The star bar shows the same ep score as the text and is made non-clickable so it
                // only displays.
                ratingBar_fen.setStar(mDataList.get(position).getEp(), false);
                ratingBar_fen.setClickable(false);
            }
        }
    }

    @Override
    protected void setUpData() {
        super.setUpData();

        cancel_search_btn.setOnClickListener(v -> finish());
        // The service must exist before any search can start, since every request path goes
        // through mYxApi.
        mYxApi = YxService.createYxService4Yw();

        initWidgetView();
        //点击查询监听
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; it returns true even with empty text, so the
                // keyboard action is consumed and does nothing, while other actions return false
                // and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edit_search.getText().toString().length() != 0) {
                        //调整键盘的显示与隐藏
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard's current state rather than forcing
                        // it hidden.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        if (NetworkUtils.isNetwork(SearchCourseAct.this)) {
                            recycler.setRefreshing();
                        } else {
                            ToastUtils.show(SearchCourseAct.this, getString(R.string.network_fail));
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        edit_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field switches from results back to history, and shows the history
                // panel only when saved terms exist. Returning false lets the EditText still take
                // focus and place the cursor.
                searchResultList.setVisibility(View.GONE);
                if (searchHistoryLists != null && searchHistoryLists.size() > 0) {
                    searchHistory.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        searchHistoryLists = new ArrayList<>();
        // Loads saved history before the adapter is built; with empty text no term is added, so
        // the stored list is only reloaded, capped at ten and saved back.
        initHistoryList(edit_search.getText().toString().trim());
        searchHistoryAdapter = new MyAdapter<SearchHistoryModel.ClassInner>(this, searchHistoryLists) {

            @Override
            public int getContentView() {
                return R.layout.item_search_course_history;
            }

            @Override
            public void onInitView(View view, int position) {
                TextView content = (TextView) view.findViewById(R.id.search_course_history);
                View line = (View) view.findViewById(R.id.line);
                // The text comes from the model's list; initHistoryList sets that list from
                // searchHistoryLists, which keeps it in step with the adapter's list.
                content.setText(searchHistoryModels.getmList().get(position).getContentName());
                // The divider is hidden only under the last row.
                if (position == searchHistoryModels.getmList().size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }
        };
        lvHistoryRecord.setAdapter(searchHistoryAdapter);
        //历史记录列表点击
        lvHistoryRecord.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped term is put into the field because onRefresh reads the search text from
            // edit_search, not from the list.
            edit_search.setText(searchHistoryLists.get(position).getContentName());
            //调整键盘的显示与隐藏
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            //搜索请求
            if (NetworkUtils.isNetwork(SearchCourseAct.this)) {
                recycler.setRefreshing();
            } else {
                ToastUtils.show(SearchCourseAct.this, getString(R.string.network_fail));
            }

        });
    }

    private void initWidgetView() {
        // mAdapter renders mDataList, which the request callbacks fill. Pull-down is switched on
        // here, while load-more is enabled or disabled after each response by isRecyclerLoadMore.
        mAdapter = new ListAdapter();
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(getLayoutManager());
        recycler.addItemDecoration(getItemDecoration());
        recycler.setAdapter(mAdapter);
        recycler.setPullToRefreshEnable(true);//开启下拉刷新
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.list_divider_transparent);
    }

    @OnClick({R.id.iv_delete_history, R.id.tv_tongbu, R.id.tv_zhuanti, R.id.tv_mingshi})
    public void onViewClicked(View view) {
        // Every click resets to the first page, including delete-history, so a tab switch always
        // starts its search from page 0.
        page = 0;
        switch (view.getId()) {
            case R.id.iv_delete_history:
                //确认删除全部历史记录
                new CustomDialog.Builder(this).setType(1)
                        .setMessage("确认删除全部历史记录?")
                        .setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss())
                        .setPositiveButton("确定", (dialog1, which) -> {
                            if (searchHistoryLists != null) {
                                searchHistoryLists.clear();
                            }
                            // Saving null under the same key makes the next initHistoryList read
                            // null and start from a new empty model.
                            SharedPreferenceUtils.save(this, "file_key", "value_key", null);
                            searchHistoryAdapter.notifyDataSetChanged();
                            searchHistory.setVisibility(View.GONE);
                            dialog1.dismiss();
                        })
                        .show();
                break;
            case R.id.tv_tongbu:
                // Tab clicks are ignored while the list is scrolling. Otherwise the first tab sets
                // courseType "1", gets the blue underline and text colour, dims the other two, and
                // starts a refresh if the network is up.
                if (!recycler.isScrolling()) {
                    courseType = "1";
                    img_tongbu.setImageResource(R.drawable.blue_bottom_line);
                    img_zhuanti.setImageResource(R.drawable.touming_line);
                    img_mingshi.setImageResource(R.drawable.touming_line);
                    tv_tongbu.setTextColor(getResources().getColor(R.color.blue_595e));
                    tv_zhuanti.setTextColor(getResources().getColor(R.color.black_5d));
                    tv_mingshi.setTextColor(getResources().getColor(R.color.black_5d));
                    if (NetworkUtils.isNetwork(SearchCourseAct.this)) {
                        recycler.setRefreshing();
                    } else {
                        ToastUtils.show(SearchCourseAct.this, getString(R.string.network_fail));
                    }
                }
                break;
            case R.id.tv_zhuanti:
                // Same steps as the first tab, with courseType "2" and this tab highlighted.
                if (!recycler.isScrolling()) {
                    courseType = "2";
                    img_tongbu.setImageResource(R.drawable.touming_line);
                    img_mingshi.setImageResource(R.drawable.touming_line);
                    img_zhuanti.setImageResource(R.drawable.blue_bottom_line);
                    tv_tongbu.setTextColor(getResources().getColor(R.color.black_5d));
                    tv_zhuanti.setTextColor(getResources().getColor(R.color.blue_595e));
                    tv_mingshi.setTextColor(getResources().getColor(R.color.black_5d));
                    if (NetworkUtils.isNetwork(SearchCourseAct.this)) {
                        recycler.setRefreshing();
                    } else {
                        ToastUtils.show(SearchCourseAct.this, getString(R.string.network_fail));
                    }
                }
                break;
            case R.id.tv_mingshi:
                // Same steps with courseType "4", which onRefresh sends to XiaoBendateList instead
                // of dateList.
                if (!recycler.isScrolling()) {
                    courseType = "4";
                    img_tongbu.setImageResource(R.drawable.touming_line);
                    img_zhuanti.setImageResource(R.drawable.touming_line);
                    img_mingshi.setImageResource(R.drawable.blue_bottom_line);
                    tv_tongbu.setTextColor(getResources().getColor(R.color.black_5d));
                    tv_zhuanti.setTextColor(getResources().getColor(R.color.black_5d));
                    tv_mingshi.setTextColor(getResources().getColor(R.color.blue_595e));
                    if (NetworkUtils.isNetwork(SearchCourseAct.this)) {
                        recycler.setRefreshing();
                    } else {
                        ToastUtils.show(SearchCourseAct.this, getString(R.string.network_fail));
                    }
                }
                break;
        }
    }

    //请求课程列表
    private void dateList(String content) {

        // Hides the history panel and records content as the newest history term before the
        // request goes out.
        searchHistory.setVisibility(View.GONE);
        initHistoryList(content);
        searchHistoryAdapter.notifyDataSetChanged();
        //查询列表
        searchContent = content;
        // The tab is captured now so the response can be checked against the current tab when it
        // arrives; e.g. a reply for type "1" that comes after a switch to "2" is dropped.
        final String type = courseType;
        // Asks for page number page with 10 rows; isRecyclerLoadMore sees the full page result
        // (with its total page count) before flatResultPage unwraps it into the row list.
        mYxApi.searchKeCheng(content, type, page, 10)
                .subscribeOn(Schedulers.io())
                .doOnNext(listResult -> isRecyclerLoadMore(listResult))
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model2 -> {
                    if (!content.equals(searchContent) || !type.equals(courseType)) {
                        return;
                    }
                    // The list is hidden first and shown again only if this page returned rows;
                    // otherwise empty_hot_tv is shown.
                    recycler.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.VISIBLE);
                    // Rows are appended, not replaced; the list is cleared only by a pull-down in
                    // onRefresh.
                    mDataList.addAll(model2);
                    if (model2 != null && model2.size() > 0) {
                        recycler.setVisibility(View.VISIBLE);
                        empty_hot_tv.setVisibility(View.GONE);
                    } else {
                        empty_hot_tv.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Undoing the increment lets a retry ask for the same page; e.g. a failed
                    // load-more that moved page from 1 to 2 returns it to 1, so the next load-more
                    // requests 2 again.
                    if (page > 0) page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    // The spinner is stopped before the error is handled, so the list is not left
                    // refreshing after a failure.
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    //请求名师课程列表
    private void XiaoBendateList(String content) {
        searchHistory.setVisibility(View.GONE);
        initHistoryList(content);
        searchHistoryAdapter.notifyDataSetChanged();
        //查询列表
        searchContent = content;
        final String type = courseType;
        // Same flow as dateList but calls searchQuYuList, which takes no type; the captured type
        // still drops replies that arrive after the user switches tabs.
        mYxApi.searchQuYuList(content, page, 10)
                .subscribeOn(Schedulers.io())
                .doOnNext(listResult -> isRecyclerLoadMore(listResult))
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (!content.equals(searchContent) || !type.equals(courseType)) {
                        return;
                    }
                    recycler.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.VISIBLE);
                    mDataList.addAll(model);
                    if (model != null && model.size() > 0) {
                        recycler.setVisibility(View.VISIBLE);
                        empty_hot_tv.setVisibility(View.GONE);
                    } else {
                        empty_hot_tv.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    if (page > 0) page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    //修改 history
    private void initHistoryList(String content) {
        // Rebuilds searchHistoryLists in place, because the history adapter holds that same list
        // object.
        if (searchHistoryLists != null) {
            searchHistoryLists.clear();
        }
        // Null when nothing has been saved yet or after delete-history stored null.
        searchHistoryModels = (SearchHistoryModel) SharedPreferenceUtils.get(this, "file_key", "value_key");
        List<SearchHistoryModel.ClassInner> classInnerList;
        if (searchHistoryModels != null) {

            classInnerList = searchHistoryModels.getmList();

            // The stored order is newest first; reversing it to oldest first lets the new term be
            // appended at the end.
            Collections.reverse(classInnerList);
            if (classInnerList != null && classInnerList.size() > 0) {
                for (int i = 0; i < classInnerList.size(); i++) {
                    // An earlier entry whose trimmed text equals the new term is removed so the
                    // term moves to the front instead of being listed twice.
                    if ((classInnerList.get(i).getContentName().trim()).equals(content)) {
                        classInnerList.remove(i);
                    }
                }
            }
        } else {
            searchHistoryModels = new SearchHistoryModel();
            classInnerList = new ArrayList<>();
        }
        // An empty term adds nothing, so calls with blank search text only reload and re-save the
        // history.
        if (content.length() != 0) {
            SearchHistoryModel.ClassInner module = new SearchHistoryModel.ClassInner();
            module.setContentName(content);
            classInnerList.add(module);
        }

        // Reversing back puts the newest term first; e.g. stored [b, a] with search "a": [a, b],
        // remove a gives [b], append a gives [b, a], reverse gives [a, b].
        Collections.reverse(classInnerList);

        // Only the first ten terms are kept, and since this capped list is what gets saved, older
        // terms are dropped from storage as well.
        for (int i = 0; i < (classInnerList.size() > 10 ? 10 : classInnerList.size()); i++) {
            searchHistoryLists.add(classInnerList.get(i));
        }
        searchHistoryModels.setmList(searchHistoryLists);
        SharedPreferenceUtils.save(this, "file_key", "value_key", searchHistoryModels);
        // Only hides the panel when there are no terms; the panel is shown again only from the
        // field's touch listener.
        if (searchHistoryModels == null || searchHistoryModels.getmList() == null || searchHistoryModels.getmList().size() == 0) {
            searchHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(int action) {
        // mDataList is created here if the base class has not created it, since pull-down clears
        // it and the request callbacks append to it.
        if (mDataList == null) {
            mDataList = new ArrayList<XiaoBenListModel>();
        }
        // When offline, the spinner is stopped and the method returns before page is changed, so a
        // failed load-more does not skip a page.
        if (!NetworkUtils.isNetwork(SearchCourseAct.this)) {
            ToastUtils.show(SearchCourseAct.this, getString(R.string.network_fail));
            if (recycler != null) {
                recycler.onRefreshCompleted();
            }
            return;
        }
        // 1: 下拉刷新
        if (action == 1) {
            page = 0;
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // 2: 上拉加载更多
        if (action == 2) {
            page++;
        }
        if (NetworkUtils.isNetwork(SearchCourseAct.this)) {
            //参加网络请求
            if (courseType.equals("4")) {//名师课程搜索
                XiaoBendateList(edit_search.getText().toString().trim());
            } else {//同步课程、专题专辑搜索
                dateList(edit_search.getText().toString().trim());
            }
        } else {
            ToastUtils.show(SearchCourseAct.this, getString(R.string.network_fail));
        }
    }

    /**
     * Load-more stays enabled only while pages remain. With totalPages 3, pages 0 and 1 enable it,
     * and page 2 (2 >= 3 - 1) disables it. A total of 0 or 1 disables it on page 0.
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<XiaoBenListModel>> listResult) {
        if (recycler != null) {
            if (page >= (listResult.getTotalPages() - 1)) {
                recycler.setLoadMoreRefreshEnable(false);
            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent; every view type gets the same
        // HeaderViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragmnet_kecheng_item, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When coming back while results are shown, turning focusability off removes the field's
        // focus, and focusableInTouchMode true makes it focusable again, so a touch can still
        // focus it.
        if (edit_search != null) {
            if (searchResultList != null && searchResultList.getVisibility() == View.VISIBLE) {
                edit_search.setFocusable(false);
                edit_search.setFocusableInTouchMode(true);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 1004 and 1005 trigger a reload; the request code is not checked.
        if (resultCode == 1004 || resultCode == 1005) {
            if (NetworkUtils.isNetwork(SearchCourseAct.this)) {
                recycler.setRefreshing();
            } else {
                ToastUtils.show(SearchCourseAct.this, getString(R.string.network_fail));
            }
        }
    }
}
