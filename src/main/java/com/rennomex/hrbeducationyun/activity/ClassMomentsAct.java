/*
 * Shows a paged feed of class moment posts filtered by class or child, and lets the user praise,
 * comment on, reply to and delete posts. At startup a filter list is chosen. Non-parents first
 * fetch a permission list from the server and fall back to classes from the local database, while
 * parents get their children from the local database. Each list gets a leading "all" entry, and
 * allClassIdList collects the real class ids. Choosing an entry sets classId, resets page to 0 and
 * calls Net4ClassMomentsList, which appends results to mDataList. A CommentConfig drives comment
 * entry, and a global layout listener scrolls the chosen post above the keyboard using offsets
 * measured beforehand.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.MyApplication;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.dao.ChildrenNewDao;
import com.rennomex.hrbeducationyun.db.dao.ClassNewDao;
import com.rennomex.hrbeducationyun.db.model.AddCommentReqModel;
import com.rennomex.hrbeducationyun.db.model.AddPraiseReqModel;
import com.rennomex.hrbeducationyun.db.model.BanJiQuan;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassMomentReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassMomentRespV02Model;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.db.model.CommentConfig;
import com.rennomex.hrbeducationyun.db.model.SaveImage4ClassMomentsReqModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.CommonUtils;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.utils.UrlUtils;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.classmoments.ActionItem;
import com.rennomex.hrbeducationyun.widget.classmoments.CommentDialog;
import com.rennomex.hrbeducationyun.widget.classmoments.CommentListView;
import com.rennomex.hrbeducationyun.widget.classmoments.MultiImageView;
import com.rennomex.hrbeducationyun.widget.classmoments.PraiseListView;
import com.rennomex.hrbeducationyun.widget.classmoments.SnsPopupWindow;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.rennomex.hrbeducationyun.widget.pull.layoutmanager.MyLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassMomentsAct extends BaseListActivity<ClassMomentRespV02Model> implements View
        .OnClickListener, TextView.OnEditorActionListener {
    /**
     * Zero-based page index sent with each feed request. Pull-to-refresh and filter changes reset
     * it to 0, load-more adds one, and a failed request steps it back.
     */
    private int page = 0;
    /**
     * Request code for the send screen; onActivityResult compares against it before deciding to
     * refresh.
     */
    private static final int SEND_REFRESH = 111;
    @Bind(R.id.classNick_class_moments)
    TextView classNickClassMoments;
    @Bind(R.id.draw_down_class_moments)
    RelativeLayout drawDownClassMoments;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.drop_list_class_moments)
    ConstraintHeightListView dropListClassMoments;
    @Bind(R.id.drop_list_frame_class_moments)
    FrameLayout dropListFrameClassMoments;
    @Bind(R.id.children_class_moments)
    ImageView childrenClassMoments;
    @Bind(R.id.empty_class_moments)
    TextView emptyClassMoments;
    /**
     * Current user id, read in setUpData. It is compared with post, comment and praise author ids
     * to decide delete visibility, reply eligibility and the praise toggle label.
     */
    private String userId;
    /**
     * yxApi carries the feed, comment, praise and delete calls; yxServiceYx is used only for the
     * permission list in initSpinner.
     */
    private YxApi yxApi;
    private YxApi yxServiceYx;
    /**
     * Index in mDataList of the post most recently targeted by a comment, reply or praise. The
     * asynchronous success handlers read this field when they complete to pick the row to update.
     * It is -1 until first set.
     */
    private int classMomentsPosition = -1;
    /**
     * Current filter key; the value "all" means no single class is selected. Net4ClassMomentsList
     * snapshots it to drop responses that arrive after the filter changed.
     */
    private String classId = "all";
    /**
     * Collects every real class id from whichever filter source was loaded. The whole list is sent
     * with every feed request. Ids are added as they come, so two children in one class add the
     * same id twice.
     */
    private List<String> allClassIdList = new ArrayList<>();
    private List<ClassNewRespModel> classList;
    private String schoolId;
    private ChildrenNewDao childrenDao;
    private List<ChildrenNewRespModel> childList;
    private String studentId;
    private MyLinearLayoutManager layoutManager;
    /**
     * Permission entries returned by the server. When the result is non-empty they become the
     * filter list instead of the local classes, with an "all" entry inserted at index 0.
     */
    private List<BanJiQuan> quanxianList = new ArrayList<>();

    /**
     * Builds the screen and starts loading the filter list. Parents get no send button. Teachers
     * get one labeled with the send string, which opens the posting screen through rightOnClick.
     */
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_classmoments);
        // Must run before initSpinner and the listener setup below, since both use bound fields
        // such as childrenClassMoments and drawDownClassMoments.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.classmoments));
        if (SpfUtils.isParents(this)){
            hidebtn_right();
        } else {
            showbtn_right();
            setbtn_rightTxtRes(getResources().getString(R.string.send));
        }
        // The feed list is created before initSpinner, because the filter-item handlers clear and
        // refill this same list.
        mDataList = new ArrayList<>();
        yxApi = YxService.createYxService4Yw();
        yxServiceYx = YxService.createYxService4Yx();
        initSpinner();
        // The input bar views are looked up by hand rather than bound. They are read by the layout
        // listener registered in setViewTreeObserver and by updateEditTextBodyVisible.
        edittextbody = (LinearLayout) findViewById(R.id.editTextBodyLl);//底部编辑栏
        editText = (EditText) findViewById(R.id.circleEt);
        sendIv = (Button) findViewById(R.id.sendIv);
        sendIv.setOnClickListener(this);
        drawDownClassMoments.setOnClickListener(this);
        dropListFrameClassMoments.setOnClickListener(this);
        setViewTreeObserver();

    }

    /**
     * 头部按钮点击
     */
    @Override
    protected void rightOnClick() {
        // 班级圈发送次数
        MobclickAgent.onEvent(ClassMomentsAct.this, "new_classGroup_send");
        // Opens the send screen for a result. onActivityResult refreshes the feed only when it
        // returns RESULT_OK with the extra "refresh" set to true.
        Intent intent = new Intent(this, SendClassMomentsAct.class);
        intent.putExtra("titlename", "发布班级圈");
        startActivityForResult(intent, SEND_REFRESH);
    }

    /**
     * Chooses where the filter list comes from. For non-parents, a non-empty permission result
     * hides the child avatar, collects class ids, adds the "all" entry and calls initQuanxian. An
     * empty result or an error falls back to setDaodate. Without a network, non-parents only see a
     * toast and no filter list is built. Parents go straight to setDaodate.
     */
    private void initSpinner() {
        schoolId = Spf4RefreshUtils.getSchoolId(this);
        if (!SpfUtils.isParents(this)) { // 不是家长
            // 新增学生权限控制
            if (NetworkUtils.isNetwork(this)) {
                yxServiceYx.getBanJiQuanSpecia()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(banJiQuan -> {
                            // Results are appended rather than replacing the list, so the
                            // emptiness check below counts only what this call added on first
                            // load.
                            quanxianList.addAll(banJiQuan);
                            if (quanxianList != null && quanxianList.size() > 0) {
                                childrenClassMoments.setVisibility(View.GONE);
                                for (BanJiQuan model1 : quanxianList) {
                                    allClassIdList.add(model1.getClassId());
                                }
                                BanJiQuan bj = new BanJiQuan();
                                bj.setClassId("all");
                                bj.setClassName("全选");
                                // The "all" entry is inserted after the ids are collected, so its
                                // synthetic id never enters allClassIdList. Being at index 0, it
                                // is the initial selection in initQuanxian.
                                quanxianList.add(0, bj);
                                initQuanxian(quanxianList);
                            } else {
                                setDaodate();
                            }
                        }, throwable -> {
                            // A failed permission request still builds the local class list before
                            // the error is reported.
                            setDaodate();
                            ApiExceptionUtils.exceptionHandler(ClassMomentsAct.this, throwable);
                        });
            } else {
                ToastUtils.show(this, getResources().getString(R.string.network_fail));
            }
        } else {
            setDaodate();
        }
    }

    /**
     * Builds the filter list from the local database for the stored school id: children for
     * parents, classes for everyone else. Real class ids are collected first, then a synthetic
     * "all" entry goes to index 0 and the matching popup is set up. If no rows are found, the
     * header shows a message and is made unclickable, so the drop-down can't be opened.
     */
    private void setDaodate() {
        if (SpfUtils.isParents(this)) { // 如果是家长
            childrenClassMoments.setVisibility(View.VISIBLE);
            childrenDao = new ChildrenNewDao();
            try {
                childList = childrenDao.queryListBySchoolId(schoolId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Ids are gathered before the "all" entry is added at index 0, so "all" is never sent
            // as a class id.
            for (ChildrenNewRespModel model : childList) {
                allClassIdList.add(model.getClassId());
            }
            if (childList != null && childList.size() > 0) {
                ChildrenNewRespModel model = new ChildrenNewRespModel();
                model.setStudentName("全选");
                model.setClassId("all");
                childList.add(0, model);
                initChildPop(childList);
            } else {
                // With no children there is nothing to filter by; the header stops accepting
                // clicks, so onClick never opens the drop-down.
                classNickClassMoments.setText("没有关联的孩子可选择");
                drawDownClassMoments.setClickable(false);
            }
        } else { // 不是家长
            childrenClassMoments.setVisibility(View.GONE);
            ClassNewDao classDao = new ClassNewDao();
            try {
                classList = classDao.queryListBySchoolId(schoolId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Same ordering as the parent branch: real ids are collected first, and the synthetic
            // entry is added after.
            for (ClassNewRespModel model : classList) {
                allClassIdList.add(model.getClassId());
            }
            if (classList != null && classList.size() > 0) {
                ClassNewRespModel model = new ClassNewRespModel();
                model.setClassNick("全选");
                model.setClassId("all");
                classList.add(0, model);
                initClassPop(classList);
            } else {
                classNickClassMoments.setText("没有关联的班级可选择");
                drawDownClassMoments.setClickable(false);
            }
        }
    }

    /**
     * Sets up the drop-down for server permission entries and starts a refresh. The check mark is
     * keyed by class id, and entry 0 ("all") is the initial selection. Choosing an entry stores
     * its class id, updates the header and check mark, closes the drop-down, empties the feed,
     * resets page to 0 and reloads.
     */
    private void initQuanxian(List<BanJiQuan> list) {
        recycler.setRefreshing();
        classNickClassMoments.setText(list.get(0).getClassName());
        final ListviewAdapter adapter = new ListviewAdapter(ClassMomentsAct.this, list, list.get(0).getClassId());
        dropListClassMoments.setAdapter(adapter);
        dropListClassMoments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classId = list.get(position).getClassId();
                classNickClassMoments.setText(list.get(position).getClassName());
                adapter.setChoose(list.get(position).getClassId());
                dropListFrameClassMoments.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // The feed is emptied and redrawn before the request, so posts from the previous
                // filter don't show while the new page loads.
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                // The reset must come before Net4ClassMomentsList, which sends the current page
                // value.
                page = 0;
                Net4ClassMomentsList();
            }
        });
    }

    /**
     * Same flow as initQuanxian for local classes, except the header and rows use the formatted
     * grade-and-class name and each switch records an analytics event.
     */
    private void initClassPop(final List<ClassNewRespModel> list) {
        recycler.setRefreshing();
        classNickClassMoments.setText(StringUtils.getClassGradeName(list.get(0).getClassGradeName(), list.get(0).getClassNick()));
        final ListviewAdapter adapter = new ListviewAdapter(ClassMomentsAct.this, list, list.get(0).getClassId());
        dropListClassMoments.setAdapter(adapter);
        dropListClassMoments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 切换班级次数统计
                MobclickAgent.onEvent(ClassMomentsAct.this, "new_classGroup_switchClass");
                classId = list.get(position).getClassId();
                classNickClassMoments.setText(StringUtils.getClassGradeName(list.get(position).getClassGradeName(), list.get(position).getClassNick()));
                adapter.setChoose(list.get(position).getClassId());
                dropListFrameClassMoments.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                page = 0;
                Net4ClassMomentsList();
            }
        });
    }

    /**
     * Sets up the drop-down for the parent's children. Unlike the class lists, the check mark is
     * keyed by the student's name, because both the initial key and setChoose use the header text.
     * ListviewAdapter compares names for child rows. Choosing a child sets classId to that child's
     * class, loads the child's avatar, records studentId and reloads the feed from page 0.
     */
    private void initChildPop(final List<ChildrenNewRespModel> list) {
        recycler.setRefreshing();
        classNickClassMoments.setText(list.get(0).getStudentName());
        studentId = list.get(0).getStudentId();
        final ListviewAdapter adapter = new ListviewAdapter(ClassMomentsAct.this, list, classNickClassMoments.getText().toString());
        dropListClassMoments.setAdapter(adapter);
        dropListClassMoments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 切换孩子次数统计
                MobclickAgent.onEvent(ClassMomentsAct.this, "new_classGroup_switchChild");
                // The "all" child entry carries class id "all", so choosing it makes
                // Net4ClassMomentsList send an empty current class id.
                classId = list.get(position).getClassId();
                classNickClassMoments.setText(list.get(position).getStudentName());
                GlideUtils.showCircleImageViewToAvatar(list.get(position).getStudentImgs(), childrenClassMoments);
                studentId = list.get(position).getStudentId();
                adapter.setChoose(classNickClassMoments.getText().toString());
                dropListFrameClassMoments.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                page = 0;
                Net4ClassMomentsList();
            }
        });
    }

    /**
     * Reacts only to the send screen returning RESULT_OK with "refresh" true, and then only puts
     * the feed widget into its refreshing state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEND_REFRESH) {
            if (resultCode == RESULT_OK) {
                if (data.getBooleanExtra("refresh", false)) {
                    recycler.setRefreshing();
                }
            }
        }
    }

    /**
     * Reads the user id and installs the layout manager. measureCircleItemHighAndCommentItemOffset
     * and the keyboard listener both use this same manager to find and scroll rows.
     */
    @Override
    protected void setUpData() {
        super.setUpData();
        setTitle(R.string.classmoments);
        userId = Spf4RefreshUtils.getUserId(this);
        //RecyclerView
        layoutManager = new MyLinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
    }

    /**
     * Each feed row is inflated from the item layout and bound by
     * ClassMomentsListViewHolder.onBindViewHolder.
     */
    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_moments_list, parent, false);
        return new ClassMomentsListViewHolder(view);
    }

    /**
     * Action 1 (pull down) empties the feed and resets page to 0. Action 2 (load more) advances
     * page. Any other action reloads the current page unchanged. For example, with pages 0 and 1
     * loaded, load-more requests page 2, and a failure returns page to 1.
     */
    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (action == 1) { // 下拉刷新
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }
        if (action == 2) { // 加载更多
            page++;
        }
        Net4ClassMomentsList();
    }

    /**
     * Requests one page of 10 posts. Both branches send the full allClassIdList and differ only in
     * the current class id: empty for "all", otherwise the chosen id. The request is bound to the
     * activity lifecycle. Results are appended to mDataList, so callers must clear the list and
     * reset page first when starting over.
     */
    private void Net4ClassMomentsList() {
        // Snapshot of the filter at request time, checked when the response arrives.
        final String cid = classId;
        ClassMomentReqModel reqModel = new ClassMomentReqModel();
        if (StringUtils.isEquals(classId, "all")) {
            reqModel.setClassId(allClassIdList);
            reqModel.setCurrentClassId("");
        } else {
            reqModel.setClassId(allClassIdList);
            reqModel.setCurrentClassId(classId);
        }
        yxApi.getClassMoments(page, 10, reqModel)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnNext(entity -> isRecyclerLoadMore(entity))
                .flatMap(YxService::flatResultPage)
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(classMomentRespModel -> {
                    // If the user switched filters while this request was in flight, its posts
                    // belong to the old filter and are discarded.
                    if (!StringUtils.isEquals(cid, classId)) {
                        return;
                    }
                    mDataList.addAll(classMomentRespModel);
                    // The empty view is set only when the combined list is still empty after the
                    // append, which can only happen on a first page that returned nothing.
                    if (mDataList == null || mDataList.size() == 0) {
                        recycler.setEmptyView(emptyClassMoments);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    // Only a first-page load jumps to the top; load-more appends keep the user's
                    // scroll position.
                    if (mDataList != null && mDataList.size() > 0 && page == 0) {
                        recycler.scrollToPosition(0);
                    }
                }, throwable -> {
                    // Undoing the increment makes the next load-more retry the same page. A
                    // first-page failure leaves page at 0.
                    if (page > 0) page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    /**
     * The header toggles the drop-down frame, tapping the frame around the list closes it, and the
     * send button posts the typed comment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.draw_down_class_moments:
                // Header taps are ignored while the feed is scrolling.
                if (recycler.isScrolling()) {
                    return;
                }
                if (dropListFrameClassMoments.getVisibility() == View.VISIBLE) {
                    dropListFrameClassMoments.setVisibility(View.GONE);
                } else {
                    dropListFrameClassMoments.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.drop_list_frame_class_moments:
                // The frame closes only while the inner list is shown.
                if (dropListClassMoments.getVisibility() == View.VISIBLE) {
                    dropListFrameClassMoments.setVisibility(View.GONE);
                }
                break;
            case R.id.sendIv:
                Net4SendComment();
                break;
            default:
                break;
        }
    }

    /**
     * Enables load-more only while pages remain. page is zero-based and getTotalPages is a count.
     * For example, with 3 total pages, page 2 gives 2 >= 2 and disables it, while page 1 enables
     * it. With 0 total pages, 0 >= -1 disables it.
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<ClassMomentRespV02Model>> listResult) {
        if (page >= (listResult.getTotalPages() - 1)) {
            if (recycler != null) {
                recycler.setLoadMoreRefreshEnable(false);
            }
        } else {
            if (recycler != null) {
                recycler.setLoadMoreRefreshEnable(true);
            }
        }
    }


    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    private RelativeLayout bodyLayout;
    /**
     * Watches global layout changes to detect the soft keyboard. Keyboard height is the root view
     * height minus the visible frame height, with the frame top fixed to the status bar height.
     * For example, a root of 1920, a frame bottom of 1100 and a status bar of 60 give 1920 - (1100
     * - 60) = 880.
     */
    private void setViewTreeObserver() { // 发评论相关
        bodyLayout = (RelativeLayout) findViewById(R.id.bodyLayout);
        final ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout
                .getViewTreeObserver();
        swipeRefreshLayoutVTO
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        bodyLayout.getWindowVisibleDisplayFrame(r);
                        int statusBarH = getStatusBarHeight();// 状态栏高度
                        int screenH = bodyLayout.getRootView().getHeight();
                        if (r.top != statusBarH) {
                            // 在这个demo中r.top代表的是状态栏高度，在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                            r.top = statusBarH;
                        }
                        // This height also includes anything else outside the visible frame below
                        // the top, such as a navigation bar.
                        int keyboardH = screenH - (r.bottom - r.top);

                        if (keyboardH == currentKeyboardH) {// 有变化时才处理，否则会陷入死循环
                            return;
                        }
                        // Stored for getListviewOffset, which subtracts the keyboard and screen
                        // heights.
                        currentKeyboardH = keyboardH;
                        screenHeight = screenH;// 应用屏幕的高度

                        // The input bar height is re-read on each change, so the offset uses its
                        // current laid-out height.
                        editTextBodyHeight = edittextbody.getHeight();

                        // Hiding goes through updateEditTextBodyVisible with null, which also
                        // clears commentConfig. The scroll step below therefore does nothing until
                        // a comment or reply opens the bar again.
                        if (keyboardH < 150) {// 说明是隐藏键盘的情况
                            updateEditTextBodyVisible(View.GONE, null);
                            return;
                        }

                        // 偏移listview
                        if (layoutManager != null && commentConfig != null) {
                            // Puts the tapped post's row at the computed distance from the top, so
                            // its bottom, or the replied comment, lands just above the input bar.
                            layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                        }
                    }
                });
    }

    private EditText editText;
    private Button sendIv;
    /**
     * Root view height from the last keyboard change, used as the total height in
     * getListviewOffset.
     */
    private int screenHeight;
    /**
     * Hint text for the input bar. Callers set it before showing the bar: "回复" plus the nickname
     * for replies, a generic prompt for new comments.
     */
    private String hintStr;

    private int editTextBodyHeight;
    /**
     * Last keyboard height seen; the layout listener compares against it so only changes are
     * handled.
     */
    private int currentKeyboardH;
    private LinearLayout edittextbody;


    /**
     * Opens the image viewer at the tapped index with every image URL and the post. For parents,
     * it also passes the children in the post's class as student beans; other users pass an empty
     * list.
     */
    private void startImagePagerActivity(ClassMomentRespV02Model model, int position, String[] imageUrls) {
        List<String> list = new ArrayList<>();
        List<SaveImage4ClassMomentsReqModel.StudentListBean> students = new ArrayList<>();
        if (SpfUtils.isParents(MyApplication.getInstance())) { // 家长子女
            try {
                // Parents always reach setDaodate from initSpinner, which creates childrenDao, so
                // the DAO exists by the time a parent taps an image.
                List<ChildrenNewRespModel> childList = childrenDao.queryListBySchoolIdAndClassId(schoolId, model.getClassId());
                for (ChildrenNewRespModel child : childList) {
                    SaveImage4ClassMomentsReqModel.StudentListBean bean = new SaveImage4ClassMomentsReqModel.StudentListBean();
                    bean.setStudentId(child.getStudentId());
                    bean.setStudentNick(child.getStudentName());
                    students.add(bean);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        Intent intent = new Intent(ClassMomentsAct.this, ImagePagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        intent.putExtra("classMoment", model);
        // The cast selects the Serializable overload of putExtra; the list here is an ArrayList.
        intent.putExtra("studentIds", (Serializable) students);
        startActivity(intent);
    }

    /**
     * Height of the targeted post row and, for replies, the distance from the comment to the row's
     * bottom. measureCircleItemHighAndCommentItemOffset writes them and getListviewOffset reads
     * them. If the row isn't found, the previous values stay.
     */
    private int selectCircleItemH;
    private int selectCommentItemOffset;

    /**
     * Sends on the keyboard's send action. It returns true for every action, so the editor event
     * is always treated as handled.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                Net4SendComment();
                break;
        }
        return true;
    }

    /**
     * Posts the typed comment using the CommentConfig stored when the bar opened. For a new
     * comment the reply nick and id stay unset, since the PUBLIC config never fills them. On
     * success, the returned comment is appended to the post at classMomentsPosition and only that
     * row is redrawn. Blank input gets a toast and no request.
     */
    private void Net4SendComment() {
        String content = editText.getText().toString().trim();
        if (StringUtils.isBlank(content)) {
            ToastUtils.show(this, "评论内容不能为空...");
        } else {
            AddCommentReqModel model = new AddCommentReqModel();
            model.setBeenCommentNick(commentConfig.replyUser);
            model.setBeenCommentUserId(commentConfig.replyId);
            model.setCommentContent(content);
            model.setMsgId(commentConfig.circleId);
            yxApi.postComment4ClassMoments(model)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commentBean -> {
                        if (commentBean != null) {
                            mDataList.get(classMomentsPosition).getComment().add(commentBean);
                            mAdapter.notifyItemChanged(classMomentsPosition);
                            editText.setText("");
                        }
                        ToastUtils.show(ClassMomentsAct.this, "添加评论成功");
                    }, throwable -> {
                        editText.setText("");
                        ApiExceptionUtils.exceptionHandler(ClassMomentsAct.this, throwable);
                    });
        }
        // Runs for blank and non-blank input alike. Because hiding sets commentConfig to null, the
        // config fields must be read into the request model above before this line.
        updateEditTextBodyVisible(View.GONE, null);
    }

    /**
     * 隐藏或者显示评论框，并处理悬浮框直接发表动态跳转到评论框指定位置
     *
     * @param visibility
     * @param commentConfig 评论配置
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Stores the given config, which is null when hiding, before measuring. The keyboard
        // listener and Net4SendComment both read this field later.
        this.commentConfig = commentConfig;
        edittextbody.setVisibility(visibility);
        // Returns at once for a null config, so hiding measures nothing.
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            editText.setHint(hintStr);
            editText.requestFocus();
            // 弹出键盘
            CommonUtils.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visibility) {
            // 隐藏键盘
            CommonUtils.hideSoftInput(editText.getContext(), editText);
        }
    }

    /**
     * 计算动态和评论的高度差值
     *
     * @param commentConfig
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // Measures the target post row and, for a reply, how far the tapped comment sits above
        // that row's bottom. The row is found among the visible children by subtracting the first
        // visible position. For example, circlePosition 7 with first visible position 5 gives
        // child index 2. A row that is off screen keeps the previous measurements.
        if (commentConfig == null)
            return;

        int firstPosition = layoutManager.findFirstVisiblePosition();
        // 只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        // Only replies need the extra offset; a new comment aligns with the row's bottom.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {// 回复评论の情况
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.comment_list_class_moments_item);
            if (commentLv != null) {
                // 找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    // 选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    // Walks up from the comment view to the post row, adding at each level the gap
                    // between the child's bottom and its parent's height. For example, a comment
                    // ending at 200 inside a 300-high list adds 100. If that list ends at 500 in a
                    // 560-high row, it adds 60, for 160 in total.
                    View parentView = selectCommentItem;
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    /**
     * 获取listview需要偏移的高度
     *
     * @param commentConfig
     * @return
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        // Computes where the post row's top should sit so the row ends just above the input bar.
        // For example, screen 1920 minus row 400, keyboard 800, input bar 120, title 150 and
        // header 100 gives 350. A reply with a comment offset of 160 gives 510.
        if (commentConfig == null)
            return 0;
        //listview需要要偏移的高度=屏幕高度-所点item的高度-键盘高度-输入框高度-;之间的距离
        int listviewOffset = screenHeight
                - selectCircleItemH
                - currentKeyboardH
                - editTextBodyHeight
                - (int) getResources().getDimension(R.dimen.title_height)
                - drawDownClassMoments.getHeight();
        // Adding the comment's distance from the row's bottom pushes the row lower, so the replied
        // comment, not the row's end, sits above the input bar.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            // 如果是回复评论,需要再加上所回复的评论的偏移高度
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        return listviewOffset;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        // Looks up the platform's status bar height dimen and returns 0 if the resource isn't
        // found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Non-null only while a comment or reply opened the input bar. updateEditTextBodyVisible sets
     * it, and the keyboard listener and Net4SendComment read it.
     */
    private CommentConfig commentConfig;

    /**
     * One drop-down adapter for three row types: children, local classes and permission entries.
     * cur holds the selection key. Each row derives its own key, which is the student name for
     * children and the class id for the other two. The check icon appears only when the keys
     * match. The adapter's classId field is per-row scratch and hides the activity's classId
     * inside this class.
     */
    class ListviewAdapter<T> extends MyAdapter {
        List<T> mList;
        Context contexts;
        String classId;
        private String cur;

        public ListviewAdapter(Context context, List<T> list,
                               String name) {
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
         * 设置当前选择的是哪个item。
         *
         * @param choose
         */
        public void setChoose(String choose) {
            cur = choose;
        }

        /**
         * Rows of any other type keep the key from the previous call, since the scratch field is
         * only overwritten by the three handled types.
         */
        @Override
        public void onInitView(View view, int position) {
            TextView textView = (TextView) get(view, R.id.text_item_pop_class_moments);
            ImageView gou = (ImageView) get(view, R.id.tag_item_pop_class_moments);
            if (mList.get(position) instanceof ChildrenNewRespModel) {
                ChildrenNewRespModel model = (ChildrenNewRespModel) mList.get(position);
                // The key is the name, matching initChildPop, which passes names as cur.
                classId = model.getStudentName();
                textView.setText(model.getStudentName());
            } else if (mList.get(position) instanceof ClassNewRespModel) {
                ClassNewRespModel model = (ClassNewRespModel) mList.get(position);
                classId = model.getClassId();
                textView.setText(StringUtils.getClassGradeName(model.getClassGradeName(), model.getClassNick()));
            } else if (mList.get(position) instanceof BanJiQuan) {
                BanJiQuan model = (BanJiQuan) mList.get(position);
                classId = model.getClassId();
                textView.setText(model.getClassName());
            }
            if (StringUtils.isEquals(cur, classId)) {
                gou.setImageResource(R.drawable.pop_checked);
            } else {
                gou.setImageResource(R.drawable.pop_no);
            }
        }
    }

    /**
     * Holds one feed row's views plus a SnsPopupWindow created once per holder and reused on every
     * rebind. isExpand is also kept per holder and read by the pre-draw check, so the expanded or
     * collapsed text state follows the holder across rebinds.
     */
    private class ClassMomentsListViewHolder extends BaseViewHolder {
        /**
         * item显示类容
         */
        ImageView avatarClassMomentsItem;
        TextView nickClassMomentsItem;
        TextView classNickClassMomentsItem;
        LinearLayout llContentClassMomentsItem;
        TextView contentClassMomentsItem;
        TextView textPlus;
        MultiImageView imgsClassMomentsItem;
        LinearLayout llShareNotify;
        ImageView shareNotifyCover;
        TextView shareNotifyTitle;
        TextView dateClassMomentsItem;
        TextView deleteClassMomentsItem;
        ImageView menuClassMomentsItem;
        PraiseListView praiseNickClassMomentsItem;
        View linDig;
        CommentListView commentListClassMomentsItem;
        LinearLayout digCommentBodyClassMomentsItem;
        SnsPopupWindow snsPopupWindow;
        boolean isExpand;

        public ClassMomentsListViewHolder(View view) {
            super(view);
            avatarClassMomentsItem = (ImageView) view.findViewById(R.id.avatar_class_moments_item);
            nickClassMomentsItem = (TextView) view.findViewById(R.id.nick_class_moments_item);
            classNickClassMomentsItem = (TextView) view.findViewById(R.id.classNick_class_moments_item);
            llContentClassMomentsItem = (LinearLayout) view.findViewById(R.id.ll_content_class_moments_item);
            contentClassMomentsItem = (TextView) view.findViewById(R.id.content_class_moments_item);
            textPlus = (TextView) view.findViewById(R.id.textPlus);
            imgsClassMomentsItem = (MultiImageView) view.findViewById(R.id.imgs_class_moments_item);
            dateClassMomentsItem = (TextView) view.findViewById(R.id.date_class_moments_item);
            deleteClassMomentsItem = (TextView) view.findViewById(R.id.delete_class_moments_item);
            menuClassMomentsItem = (ImageView) view.findViewById(R.id.menu_class_moments_item);
            praiseNickClassMomentsItem = (PraiseListView) view.findViewById(R.id.praise_nick_class_moments_item);
            linDig = (View) view.findViewById(R.id.lin_dig_class_moments_item);
            commentListClassMomentsItem = (CommentListView) view.findViewById(R.id.comment_list_class_moments_item);
            digCommentBodyClassMomentsItem = (LinearLayout) view.findViewById(R.id.digCommentBody_class_moments_item);
            snsPopupWindow = new SnsPopupWindow(view.getContext());
            llShareNotify = (LinearLayout) view.findViewById(R.id.ll_share_notify);
            shareNotifyCover = (ImageView) view.findViewById(R.id.share_notify_cover);
            shareNotifyTitle = (TextView) view.findViewById(R.id.share_notify_title);
        }

        @Override
        public void onItemClick(View v, int position) {

        }

        /**
         * Binds the post at position. Click handlers capture this position and model, so after any
         * insert or removal they need a rebind, which notifyDataSetChanged and notifyItemChanged
         * trigger, to refer to the right row.
         */
        @Override
        public void onBindViewHolder(int position) {
            final int circlePosition = position;
            final ClassMomentRespV02Model classMomentModel = mDataList.get(position);
            boolean hasFavort = classMomentModel.hasFavort();
            boolean hasComment = classMomentModel.hasComment();
            GlideUtils.showCircleImageViewToAvatar(classMomentModel.getAvavar(), avatarClassMomentsItem);
            nickClassMomentsItem.setText(classMomentModel.getUserNick());
            classNickClassMomentsItem.setText(StringUtils.getClassGradeName(classMomentModel.getClassGradeName(), classMomentModel.getClassName()));
            dateClassMomentsItem.setText(classMomentModel.getDate());
            // Toggles by the button's current text: "全文" expands to unlimited lines, and anything
            // else collapses to 4.
            textPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String textStr = textPlus.getText().toString().trim();
                    if ("全文".equals(textStr)) {
                        contentClassMomentsItem.setMaxLines(Integer.MAX_VALUE);
                        textPlus.setText("收起");
                        isExpand = true;
                    } else {
                        contentClassMomentsItem.setMaxLines(4);
                        textPlus.setText("全文");
                        isExpand = false;
                    }
                }
            });
            // 添加超链接支持
            if (!TextUtils.isEmpty(classMomentModel.getContent())) {
                contentClassMomentsItem.setText(UrlUtils.formatUrlString(classMomentModel.getContent()));
                llContentClassMomentsItem.setVisibility(View.VISIBLE);
                // The line count is only known after layout, so a one-shot pre-draw listener
                // removes itself and then decides. For example, 6 lines while collapsed gives 4
                // visible lines and a "全文" button. 3 lines hides the button and shows everything.
                contentClassMomentsItem.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        contentClassMomentsItem.getViewTreeObserver().removeOnPreDrawListener(this);
                        int lineCount = contentClassMomentsItem.getLineCount();
                        if (lineCount > 4) {
                            if (isExpand) {
                                contentClassMomentsItem.setMaxLines(Integer.MAX_VALUE);
                                textPlus.setText("收起");
                            } else {
                                contentClassMomentsItem.setMaxLines(4);
                                textPlus.setText("全文");
                            }
                            textPlus.setVisibility(View.VISIBLE);
                        } else {
                            contentClassMomentsItem.setMaxLines(Integer.MAX_VALUE);
                            textPlus.setVisibility(View.GONE);
                        }
                        return true;
                    }
                });

            } else {
                llContentClassMomentsItem.setVisibility(View.GONE);
            }

            // Delete shows only on the user's own posts and never for parents. INVISIBLE keeps its
            // space, so the row layout doesn't shift.
            if (StringUtils.isEquals(classMomentModel.getUserid(), userId) && !SpfUtils.isParents(getApplicationContext())) {
                deleteClassMomentsItem.setVisibility(View.VISIBLE);
            } else {
                deleteClassMomentsItem.setVisibility(View.INVISIBLE);
            }
            deleteClassMomentsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yxApi.deleteClassMoments(classMomentModel.getMsgId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(messageRespModel -> {
                                // Removes at the bind-time position after server success. The full
                                // notify rebinds every row so later rows capture their new
                                // positions.
                                mDataList.remove(circlePosition);
                                mAdapter.notifyDataSetChanged();
                                ToastUtils.show(ClassMomentsAct.this, messageRespModel.getMessage());
                            }, throwable -> ApiExceptionUtils.exceptionHandler(ClassMomentsAct.this, throwable));
                }
            });
            // The praise and comment block shows when either exists; the divider below shows only
            // when both do.
            if (hasFavort || hasComment) {
                if (hasFavort) {//显示点赞布局
                    praiseNickClassMomentsItem.setDatas(classMomentModel.getPraise());
                    praiseNickClassMomentsItem.setVisibility(View.VISIBLE);
                } else {
                    praiseNickClassMomentsItem.setVisibility(View.GONE);
                }
                if (hasComment) {
                    commentListClassMomentsItem.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int commentPosition) {
                            // commentPosition indexes the same list given to setDatas below.
                            ClassMomentRespV02Model.CommentBean commentItem = classMomentModel.getComment().get(commentPosition);
                            // Tapping another user's comment opens a reply to them; tapping one's
                            // own comment does nothing.
                            if (!StringUtils.isEquals(userId, commentItem.getCommentUserId())) { // 回复
                                CommentConfig config = new CommentConfig();
                                config.circlePosition = circlePosition;
                                config.commentPosition = commentPosition;
                                config.commentType = CommentConfig.Type.REPLY;
                                config.replyUser = commentItem.getCommentUserNick();
                                config.replyId = commentItem.getCommentUserId();
                                config.circleId = classMomentModel.getMsgId();
                                classMomentsPosition = circlePosition;
                                // Measured here before the bar opens; updateEditTextBodyVisible
                                // measures again with the same config.
                                measureCircleItemHighAndCommentItemOffset(config);
                                hintStr = "回复" + commentItem.getCommentUserNick();
                                ClassMomentsAct.this.updateEditTextBodyVisible(View.VISIBLE, config);
                            }
                        }
                    });

                    commentListClassMomentsItem.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(final int commentPosition) {
                            final ClassMomentRespV02Model.CommentBean commentItem = classMomentModel.getComment().get(commentPosition);
                            CommentDialog dialog = new CommentDialog(ClassMomentsAct.this, userId, commentItem, circlePosition);
                            // On server success, the comment is removed locally at the captured
                            // indexes and only that row is redrawn.
                            dialog.setOnDeleteClickListener(v -> {
                                yxApi.deleteComment4ClassMoments(commentItem.getCommentId())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(messageRespModel -> {
                                    mDataList.get(circlePosition).getComment().remove(commentPosition);
                                    mAdapter.notifyItemChanged(circlePosition);
                                    ToastUtils.show(ClassMomentsAct.this, messageRespModel.getMessage());
                                }, throwable -> ApiExceptionUtils.exceptionHandler(ClassMomentsAct.this, throwable));
                            });
                            dialog.show();
                        }
                    });

                    commentListClassMomentsItem.setDatas(classMomentModel.getComment());
                    commentListClassMomentsItem.setVisibility(View.VISIBLE);
                } else {
                    commentListClassMomentsItem.setVisibility(View.GONE);
                }
                digCommentBodyClassMomentsItem.setVisibility(View.VISIBLE);
            } else {
                digCommentBodyClassMomentsItem.setVisibility(View.GONE);
            }
            linDig.setVisibility((hasFavort && hasComment) ? View.VISIBLE : View.GONE);
            SnsPopupWindow snsPopupWindow = this.snsPopupWindow;
            // The first popup action is labeled "取消" when the current user already praised this
            // post, otherwise "赞". PopupItemClickListener chooses between adding and removing a
            // praise by that label.
            String curUserFavortId = classMomentModel.getCurUserFavortId(userId);
            if (!TextUtils.isEmpty(curUserFavortId)) {
                ((ActionItem) snsPopupWindow.getmActionItems().get(0)).mTitle = "取消";
            } else {
                ((ActionItem) snsPopupWindow.getmActionItems().get(0)).mTitle = "赞";
            }
            snsPopupWindow.update();
            // A new listener is attached on every bind, so the 700 ms click guard restarts
            // whenever the row is rebound.
            snsPopupWindow.setmItemClickListener(new PopupItemClickListener(circlePosition, classMomentModel));
            menuClassMomentsItem.setOnClickListener(view -> snsPopupWindow.showPopupWindow(view));
            // 分享消息情况处理
            if (classMomentModel.getSource() == 0) {
                // Source 0 is an ordinary post with optional images. Any other source hides the
                // image grid and shows a shared-item card.
                llShareNotify.setVisibility(View.GONE);

                if (classMomentModel.getImages() != null && classMomentModel.getImages().size() > 0) {
                    imgsClassMomentsItem.setVisibility(View.VISIBLE);
                } else {
                    imgsClassMomentsItem.setVisibility(View.GONE);
                }

                if (classMomentModel.getImages() != null
                        && classMomentModel.getImages().size() > 0
                        ) {
                    llShareNotify.setVisibility(View.GONE);
                    imgsClassMomentsItem.setVisibility(View.VISIBLE);
                    // 只有一张图时才显示原图
                    if (classMomentModel.getImages().size() == 1) {
                        // A single image shows its full URL; two or more show thumbnails.
                        imgsClassMomentsItem.setList(mDataList.get(position).getImages());
                    } else {
                        imgsClassMomentsItem.setList(mDataList.get(position).getThumbnails());
                    }

                    imgsClassMomentsItem.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {
                            // The viewer always gets the full image URLs, even when the grid
                            // showed thumbnails. The position here is the tapped image's index and
                            // hides the outer bind position.
                            String[] arr = classMomentModel.getImages().toArray(new String[0]);
                            startImagePagerActivity(classMomentModel, position, arr);
                        }
                    });
                } else {
                    imgsClassMomentsItem.setVisibility(View.GONE);
                }
            } else {
                imgsClassMomentsItem.setVisibility(View.GONE);
                llShareNotify.setVisibility(View.VISIBLE);
                switch (classMomentModel.getSource()) {
                    case 1: // 班级通知(维护好id和图片、title)
                        // Sources 1 to 3 use a bundled cover drawable with an empty URL. Source 4
                        // uses the post's cover URL with resource 0. Other sources leave the cover
                        // unchanged.
                        GlideUtils.showRoundImageView(R.drawable.first_banjitongzhi, "", shareNotifyCover, 5);
                        break;
                    case 2: // 线上作业
                        GlideUtils.showRoundImageView(R.drawable.first_banjizuoye, "", shareNotifyCover, 5);
                        break;
                    case 3: // 家庭作业
                        GlideUtils.showRoundImageView(R.drawable.first_xiaorenwu, "", shareNotifyCover, 5);
                        break;
                    case 4: // 录播课程
                        GlideUtils.showRoundImageView(0, classMomentModel.getCoverImage(), shareNotifyCover, 5);
                        break;
                    default:
                        break;
                }
                shareNotifyTitle.setText(classMomentModel.getTitle());
            }
            // The card click is set on every bind, including source 0 where the card is hidden. It
            // routes by source and by whether the user is a parent.
            llShareNotify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (classMomentModel.getSource()) {
                        case 1: // 班级通知
                            Intent intent;
                            if (SpfUtils.isParents(ClassMomentsAct.this)) {
                                intent = new Intent(ClassMomentsAct.this, ClassNoticeList4ParentAct.class);
                            } else { // 教师
                                intent = new Intent(ClassMomentsAct.this, ClassNoticeList4TeacherAct.class);
                            }
                            intent.putExtra("mSourceId", classMomentModel.getSourceId());
                            startActivity(intent);
                            break;
                        case 2: // 线上作业
                            // Only parents open online homework; for teachers this case starts
                            // nothing.
                            if (SpfUtils.isParents(ClassMomentsAct.this)) { // 家长
                                Intent intent1 = new Intent(ClassMomentsAct.this, OnlineWorkActParentNewAct.class);
                                intent1.putExtra("titlename", getString(R.string.banjizuoye));
                                intent1.putExtra("mSourceId", classMomentModel.getSourceId());
                                startActivity(intent1);
                            }
                            break;
                        case 3: // 家庭作业
                            if (SpfUtils.isParents(ClassMomentsAct.this)) {
                                intent = new Intent(ClassMomentsAct.this, HomeWorkActParentNew.class);
                            } else {
                                intent = new Intent(ClassMomentsAct.this, HomeWorkActTeacherNew.class);

                            }
                            intent.putExtra("mSourceId", classMomentModel.getSourceId());
                            startActivity(intent);
                            break;
                        case 4: // 录播课程
                            // 判断是否会员
                            Intent intent2 = new Intent(ClassMomentsAct.this, CourseDetailsAct.class);
                            intent2.putExtra("lessonId", classMomentModel.getSourceId());
                            // Lesson type "0" opens the details as type "1"; any other value opens
                            // type "2".
                            if (classMomentModel.getSourceLessonType().equals("0")) {
                                intent2.putExtra("type", "1");
                            } else {
                                intent2.putExtra("type", "2");
                            }
                            intent2.putExtra("uservip", classMomentModel.getUserVIP());
                            intent2.putExtra("vips", classMomentModel.getKechengVIP());
                            startActivity(intent2);
                            break;
                        default:
                            break;
                    }
                    // The transition animation is applied after every card click, including
                    // sources that start no screen.
                    ClassMomentsAct.this.overridePendingTransition(R.anim.into_left, R.anim.out_left);
                }
            });
        }

        /**
         * 点赞，评论监听
         */
        private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
            //防止快速点击处理
            private long mLasttime = 0;
            /**
             * Post bound when this listener was made; used for the message id in praise, unpraise
             * and comment requests.
             */
            private ClassMomentRespV02Model classMomentRespModel;
            private int mCirclePosition;

            public PopupItemClickListener(int circlePosition, ClassMomentRespV02Model classMomentRespModel) {
                mCirclePosition = circlePosition;
                this.classMomentRespModel = classMomentRespModel;
            }

            /**
             * Position 0 toggles praise and position 1 opens a new comment. Praise is guarded
             * against repeat taps. The bean built above carries the current user's nick and id,
             * and only the praise add uses it.
             */
            @Override
            public void onItemClick(ActionItem actionitem, int position) {
                ClassMomentRespV02Model.PraiseBean bean = new ClassMomentRespV02Model.PraiseBean();
                String uNick = Spf4RefreshUtils.getNickName(ClassMomentsAct.this);
                bean.setPraiseUserNick(uNick);
                bean.setPraiseUserId(userId);
                switch (position) {
                    case 0: // 点赞,取消点赞
                        //点赞次数统计
                        MobclickAgent.onEvent(ClassMomentsAct.this, "new_classGroup_praise");
                        //当先次与上次点击间隔大于700毫秒，可以操作并且更新mLasttime；否则不让点击。==防止快速点击处理
                        if ((System.currentTimeMillis() - mLasttime) < 700) {
                            // Taps within 700 ms of the last accepted tap are ignored without
                            // updating the time. For example, accepted at 1000, a tap at 1500 is
                            // ignored, and one at 1800 is accepted. The first tap always passes,
                            // since the time starts at 0.
                            break;
                        }
                        mLasttime = System.currentTimeMillis();
                        // Set before the request; the success handlers read the field when they
                        // finish.
                        classMomentsPosition = mCirclePosition;
                        // Chooses add or remove by the label set in onBindViewHolder.
                        if ("赞".equals(actionitem.mTitle.toString())) {
                            AddPraiseReqModel praiseReqModel = new AddPraiseReqModel(classMomentRespModel.getMsgId());
                            yxApi.postPraise4ClassMoments(praiseReqModel)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(messageRespModel -> {
                                        // On success, the praise is added locally with the current
                                        // user's nick and id and the row is redrawn, without
                                        // reloading the feed.
                                        ToastUtils.show(ClassMomentsAct.this, messageRespModel.getMessage());
                                        //点赞在后面添加
                                        mDataList.get(classMomentsPosition).getPraise().add(bean);
                                        mAdapter.notifyItemChanged(classMomentsPosition);
                                    }, throwable ->
                                            ApiExceptionUtils.exceptionHandler(ClassMomentsAct.this, throwable));

                        } else {//取消点赞
                            yxApi.deletePraise4ClassMoments(classMomentRespModel.getMsgId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(messageRespModel -> {
                                        // Removes the first praise by the current user and returns
                                        // at once. The toast below therefore shows only when no
                                        // matching praise was found locally.
                                        for (int i = 0; i < mDataList.get(classMomentsPosition).getPraise().size(); i++) {
                                            if (StringUtils.isEquals(userId, mDataList.get(classMomentsPosition).getPraise().get(i).getPraiseUserId())) {
                                                mDataList.get(classMomentsPosition).getPraise().remove(i);
                                                mAdapter.notifyItemChanged(classMomentsPosition);
                                                return;
                                            }
                                        }
                                        ToastUtils.show(ClassMomentsAct.this, messageRespModel.getMessage());
                                    }, throwable ->
                                            ApiExceptionUtils.exceptionHandler(ClassMomentsAct.this, throwable));
                        }
                        break;
                    case 1: // 评论
                        //评论次数统计
                        MobclickAgent.onEvent(ClassMomentsAct.this, "new_classGroup_comment");
                        // A PUBLIC config leaves the reply fields and commentPosition unset, so
                        // measuring skips the reply walk and the sent comment names no reply
                        // target.
                        CommentConfig config = new CommentConfig();
                        config.circlePosition = mCirclePosition;
                        config.commentType = CommentConfig.Type.PUBLIC;
                        config.circleId = classMomentRespModel.getMsgId();
                        classMomentsPosition = mCirclePosition;
                        measureCircleItemHighAndCommentItemOffset(config);
                        hintStr = "说点什么...";
                        ClassMomentsAct.this.updateEditTextBodyVisible(View.VISIBLE, config);
                        break;
                    default:
                        break;

                }
            }
        }

    }
}
