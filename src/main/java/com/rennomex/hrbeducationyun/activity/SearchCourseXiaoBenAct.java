/*
 * Screen for searching courses by name and showing the results as a paged pull-to-refresh list.
 * When the user presses the keyboard's search action, the list is told to refresh. onRefresh then
 * resets the page or moves to the next one and sends one of two search requests. Each response is
 * appended to the shared mDataList, switches between the list and the empty hint, and turns
 * load-more on or off by the total page count. Tapping a row opens a course screen for a result,
 * and result codes 1004 or 1005 start a fresh search. The fields page and searchContent are shared
 * between the refresh handler and the response callbacks.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.dao.ChildrenNewDao;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.SearchHistoryModel;
import com.rennomex.hrbeducationyun.db.model.XiaoBenListModel;
import com.rennomex.hrbeducationyun.db.model.XiaoBenListReqModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.RatingBarView;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索课程
 */
public class SearchCourseXiaoBenAct extends BaseListActivity<XiaoBenListModel> {

    /**
     * Created in setUpData before initWidgetView registers this activity as the refresh listener,
     * so any refresh finds it set.
     */
    private YxApi mYxApi;

    /**
     * The bound fields are package-private because the generated binder in this package assigns
     * them directly; they stay null until bind runs.
     */
    @Bind(R.id.cancel_search_btn)
    TextView cancel_search_btn;
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.edit_search)
    EditText edit_search;
    @Bind(R.id.empty_hot_tv)
    TextView empty_hot_tv;
    private SearchHistoryModel searchHistoryModels;
    private List<SearchHistoryModel.ClassInner> searchHistoryLists;

    /**
     * Request body for the course-list search. judgetChildren fills its student list once, and
     * XiaoBendateList rewrites its name and filter fields on each request.
     */
    private XiaoBenListReqModel xiaoBenListReqModel=new XiaoBenListReqModel();

    /**
     * Zero-based page index. It is reset to 0 on a full refresh, incremented on load-more, and
     * decremented after a failed request so that the same page is asked for again.
     */
    private int page = 0;
    /**
     * "3" makes onRefresh use the posted course-list request and enables the vip badge in rows.
     * The value is also passed to the opened course screen as "type".
     */
    private String courseType="3";
    /**
     * Text of the latest request, set when the request is sent; responses whose own text differs
     * are ignored.
     */
    private String searchContent;
    /**
     * Children stored for the current school; it is filled only for parent accounts and stays null
     * if the query throws.
     */
    private List<ChildrenNewRespModel> childList;
    @Override
    protected void setUpContentView() {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it, and setUpData then uses the bound fields.
        setContentView(R.layout.activity_search_course_xiaoben);
        ButterKnife.bind(this);


    }

    @Override
    protected void setUpData() {
        super.setUpData();
        cancel_search_btn.setOnClickListener(v -> {
            finish();
        });
        mYxApi= YxService.createYxService4Yw();
        initWidgetView();
        // Returns true only for the IME search action, even when the box is empty, in which case
        // nothing else happens. Other actions return false so their default handling continues.
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // With text present, the keyboard is toggled off and the recycler is asked to
                    // refresh. This activity is its refresh listener, so onRefresh does the
                    // loading.
                    if (edit_search.getText().toString().length() != 0) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // 得到InputMethodManager的实例
                        imm.toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        // 关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的
                        if (NetworkUtils.isNetwork(SearchCourseXiaoBenAct.this)) {
                            recycler.setRefreshing();
                        } else {
                            ToastUtils.show(SearchCourseXiaoBenAct.this, getString(R.string.network_fail));
                        }
                    }
                    flag = true;
                }
                return flag;
            }
        });



    }

    private void initWidgetView() {
        // Runs before the refresh listener is attached, so the student list is set before any
        // request can send it.
        judgetChildren();
        mAdapter = new ListAdapter();
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(getLayoutManager());
        recycler.addItemDecoration(getItemDecoration());
        recycler.setAdapter(mAdapter);
        recycler.setPullToRefreshEnable(true);
    }

    /**
     * Only parent accounts send student ids, one per stored child. For example, two children give
     * a two-element list. Non-parents, a failed query and an empty result all set an empty list
     * rather than null.
     */
    private void judgetChildren() {
        if(SpfUtils.isParents(this)){
            ChildrenNewDao childrenDao=new ChildrenNewDao();
            try {
                childList = childrenDao.queryListBySchoolId(Spf4RefreshUtils.getSchoolId(this));
            }catch(Exception e){
                e.printStackTrace();
            }
            if(childList!=null&&childList.size()>0){
                List<String> li=new ArrayList<>();
                for(int i=0;i<childList.size();i++){
                    li.add(childList.get(i).getStudentId());
                }
                xiaoBenListReqModel.setStudentList(li);
            }else{
                xiaoBenListReqModel.setStudentList(new ArrayList<>());
            }
        }else{
            xiaoBenListReqModel.setStudentList(new ArrayList<>());
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.list_divider_transparent);
    }

    /**
     * Keyword search by course type for the current page, 10 items per page. Before the page is
     * unwrapped, the page totals go to isRecyclerLoadMore. The result is then handled on the main
     * thread.
     */
    private void dateList(String content) {
        searchContent = content;
        mYxApi.searchKeCheng(content, courseType, page, 10)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Stale response: the user searched for other text after this request was
                    // sent, so its items must not be appended to the new list.
                    if (!content.equals(searchContent)) {
                        return;
                    }
                    if (recycler != null) {
                        // Hidden first and shown again only when the returned page has items;
                        // otherwise the empty hint shows instead.
                        recycler.setVisibility(View.GONE);
                    }

                    mDataList.addAll(model);
                    if (model != null && model.size() > 0) {
                        if (recycler != null) {
                            recycler.setVisibility(View.VISIBLE);
                        }
                        empty_hot_tv.setVisibility(View.GONE);
                    } else {
                        empty_hot_tv.setVisibility(View.VISIBLE);
                    }

                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Reverts the load-more increment so the next attempt asks for the same page;
                    // the page never drops below 0.
                    if (page > 0) page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }
    /**
     * Same flow as dateList, but it posts the request model. The name is set to the search text,
     * status is set to null and the other filter fields to empty strings. Each request therefore
     * carries only the name and the student list set in judgetChildren.
     */
    private void XiaoBendateList(String content) {
        searchContent = content;
        xiaoBenListReqModel.setName(content);
        xiaoBenListReqModel.setEp("");
        xiaoBenListReqModel.setLastModifiedDate("");
        xiaoBenListReqModel.setOneId("");
        xiaoBenListReqModel.setTwoId("");
        xiaoBenListReqModel.setPv("");
        xiaoBenListReqModel.setStatus(null);
        xiaoBenListReqModel.setStatusMe("");
        mYxApi.postXiaoBenList(page,10,xiaoBenListReqModel)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Drops responses for text the user has since replaced, as in dateList.
                    if (!content.equals(searchContent)) {
                        return;
                    }
                    if (recycler != null) {
                        recycler.setVisibility(View.GONE);
                    }

                    mDataList.addAll(model);
                    if (model != null && model.size() > 0) {
                        if (recycler != null) {
                            recycler.setVisibility(View.VISIBLE);
                        }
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
    /**
     * An action of 1 means a full refresh: page 0 and a cleared list. An action of 2 means
     * load-more: the next page. Other values refetch the current page without clearing. Offline,
     * neither the list nor the page is changed.
     */
    @Override
    public void onRefresh(int action) {
        // Created on demand so the clear and addAll calls that follow never run on a null list.
        if (mDataList == null) {
            mDataList = new ArrayList<XiaoBenListModel>();
        }
        if (!NetworkUtils.isNetwork(this)) {
            ToastUtils.show(this, getString(R.string.network_fail));
            // Offline, the refresh indicator is still completed so that it does not stay spinning.
            if (recycler != null) {
                recycler.onRefreshCompleted();
            }
            return;
        }
        if (action == 1) {
            page = 0;
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (action == 2) {
            page++;
        }
        if (NetworkUtils.isNetwork(this)) {
            // Both paths read the trimmed search text, so a box holding only spaces sends an empty
            // name.
            if(courseType.equals("3")){
                XiaoBendateList(edit_search.getText().toString().trim());
            }else {
                dateList(edit_search.getText().toString().trim());
            }

        } else {
            ToastUtils.show(this, getString(R.string.network_fail));
        }
    }

    /**
     * Turns load-more off once the zero-based page is the last one. With 3 total pages, pages 0
     * and 1 keep it on and page 2 turns it off. With 0 total pages, 0 >= -1 also turns it off.
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<XiaoBenListModel>> listResult) {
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

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same course item layout, whatever viewType is.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragmnet_kecheng_item, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    /**
     * Row holder for every list item. It looks up the item's views once in its constructor and
     * fills them from mDataList by position on each bind.
     */
    private class HeaderViewHolder extends BaseViewHolder {

        private ImageView kc_item_img;
        private TextView tv_time;
        private TextView kc_item_title;
        private TextView tv_personnum;
        private TextView tv_all_item_point;
        private ImageView course_accredit;
        private RatingBarView ratingBar_fen;

        public HeaderViewHolder(View view) {
            super(view);

            course_accredit = (ImageView) view.findViewById(R.id.course_accredit);
            kc_item_img = (ImageView) view.findViewById(R.id.kc_item_img);
            kc_item_title = (TextView) view.findViewById(R.id.kc_item_title);
            tv_all_item_point = (TextView) view.findViewById(R.id.tv_all_item_point);
            tv_personnum = (TextView) view.findViewById(R.id.tv_personnum);
            tv_time = (TextView) view.findViewById(R.id.tv_time);

            ratingBar_fen=(RatingBarView) view.findViewById(R.id.ratingBar_fen);

        }


        @Override
        public void onItemClick(View v, int position) {
            Class<?> coursrClass;
            // Items with a history status open the video player directly; all others open the
            // details screen.
            if (mDataList.get(position).isHistoryStatus()) {
                coursrClass = CourseVideoPlayerAct.class;
            } else {
                coursrClass = CourseDetailsAct.class;
            }

            // The extras carry the item's name, cover, history id as lessonItemId, lesson id, vip
            // value and course type. Request code 1006 is not checked when the result comes back.
            Intent mIntent = new Intent(SearchCourseXiaoBenAct.this, coursrClass);
            mIntent.putExtra("isComeFromList", true);
            mIntent.putExtra("kechengName", mDataList.get(position).getName());
            mIntent.putExtra("cover", mDataList.get(position).getCover());
            mIntent.putExtra("lessonItemId", mDataList.get(position).getHistoryId());
            mIntent.putExtra("lessonId", mDataList.get(position).getLessonId());
            mIntent.putExtra("vips", mDataList.get(position).getVip());
            mIntent.putExtra("type", courseType);
            startActivityForResult(mIntent, 1006);


        }

        @Override
        public void onBindViewHolder(int position) {
            // Nothing is bound while the list is empty.
            if (mDataList != null && mDataList.size() > 0) {


                    // With course type "3", vip 1 shows one badge image, vip 2 shows another, and
                    // any other value hides the badge. The badge is always hidden for other course
                    // types.
                    if(courseType.equals("3")){
                        if (mDataList.get(position).getVip()==1) {
                            course_accredit.setImageResource(R.drawable.accredit_course);
                            course_accredit.setVisibility(View.VISIBLE);
                        } else if (mDataList.get(position).getVip()==2) {
                            course_accredit.setImageResource(R.drawable.accredited);
                            course_accredit.setVisibility(View.VISIBLE);
                        } else {
                            course_accredit.setVisibility(View.GONE);
                        }
                    }else{
                        course_accredit.setVisibility(View.GONE);
                    }

                GlideUtils.showImageViewToHeader(mDataList.get(position).getCover(), kc_item_img);//封面图片
                kc_item_title.setText(mDataList.get(position).getName());//标题
                // "#0.0" always gives one decimal and at least one integer digit; for example, a
                // score of 3 shows "3.0 分".
                tv_all_item_point.setText(new DecimalFormat("#0.0").format(mDataList.get(position).getEp())+" 分");//总分
                // Click counts are capped at 10000 or more. For example, 12000 shows "9999+人点击"
                // and 9999 shows "9999 人点击".
                tv_personnum.setText(mDataList.get(position).getVv()>=10000?"9999+人点击":mDataList.get(position).getVv()+" 人点击");//人数
                tv_time.setText("共 "+ mDataList.get(position).getCount()+" 课时" +" 总计 "+mDataList.get(position).getDuration());//时长

                // The star bar shows the same score as the text above and is made non-clickable.
                ratingBar_fen.setStar(mDataList.get(position).getEp(),false);

                ratingBar_fen.setClickable(false);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Only result codes 1004 and 1005 start a full reload, and
        // only when online.
        if (resultCode == 1004 || resultCode == 1005) {
            if (NetworkUtils.isNetwork(SearchCourseXiaoBenAct.this)) {
                recycler.setRefreshing();
            } else {
                ToastUtils.show(SearchCourseXiaoBenAct.this, getString(R.string.network_fail));
            }
        }
    }
}
