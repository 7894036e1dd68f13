/*
 * Shows a pull-to-refresh list of school-based courses under a header that holds two horizontal
 * category strips, sort tabs, status filters and a parent-only checkbox. Start-up fills
 * `xiaoBenListReqModel` with the children's student ids for parents and the latest-first sort,
 * then `netDateXiaoBen` fetches the categories. Each strip's item binding writes the selected
 * category ids into that same request model. Course pages are loaded by `XiaoBendateList`, called
 * from `onRefresh` and from the header controls; `page3` tracks the page, and `mDataList` holds
 * the rows that the adapter and its view holders share. Tapping a course opens a player or a
 * detail screen, and its result can trigger a refresh.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.CommonRecycleviewAdapter;
import com.rennomex.hrbeducationyun.adapter.RecycleViewHolder;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseListAdapter;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.dao.ChildrenNewDao;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.XiaoBenListModel;
import com.rennomex.hrbeducationyun.db.model.XiaoBenListReqModel;
import com.rennomex.hrbeducationyun.db.model.XiaoBenReqModel;
import com.rennomex.hrbeducationyun.db.model.XiaoBenRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.LogAssociationUtils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.RatingBarView;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolbasedCurriculumAct extends BaseListActivity<XiaoBenListModel> {

    /**
     * Bound by `ButterKnife.bind` in `setUpContentView`; the header and every course row live
     * inside this list.
     */
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    /**
     * `cb_shouquan`, the header fields below and `lin_lin8`/`lin_lin9` stay null until
     * `HeaderViewHolder`'s constructor assigns them from the inflated header.
     */
    CheckBox cb_shouquan;
    private Intent intent;
    private TextView empty_list_tv;

    LinearLayout lin_xiaoben, lin_check;
    TextView tv_zuijin_xiaoben, tv_pingfen_xiaoben, tv_xuexi_xiaoben;
    private TextView tv_xiaoben_buxian, tv_xiaoben_shouquan, tv_xiaoben_feishouquan;
    RecyclerView lin_lin8, lin_lin9;

    ListAdapter mAdapter;
    /**
     * Only read when opening a course, where `flag + 1` is sent as the string "3" in the `type`
     * extra.
     */
    int flag = 2;
    //标示是点击的一级还是2级分类了
    private int lineType3 = 0;
    /**
     * Zero-based index of the last requested list page; `onRefresh` moves it, and
     * `XiaoBendateList` sets it and rolls it back on a failed load-more.
     */
    private int page3 = 0;
    private CommonRecycleviewAdapter<XiaoBenRespModel.DaLeisBean> mRecyclerAdapter8;
    private CommonRecycleviewAdapter<XiaoBenRespModel.XiaoLeisBean> mRecyclerAdapter9;
    /**
     * Latest category response, replaced on every `netDateXiaoBen` success and read by both strip
     * adapters whenever they bind.
     */
    XiaoBenRespModel xiaoBenRespModel = new XiaoBenRespModel();
    /**
     * Single request model shared by the strips, the header controls and `judgetChildren`;
     * `XiaoBendateList` sends whatever it holds at call time.
     */
    XiaoBenListReqModel xiaoBenListReqModel = new XiaoBenListReqModel();
    XiaoBenReqModel xiaoBenReqModel;
    /**
     * Selected primary and secondary category ids; `id8` starts empty, so the first category
     * request sends an empty primary id.
     */
    String id8 = "";
    String id9 = "";
    /**
     * Index of the highlighted item in each strip; both default to 0, so the first item of each
     * strip is selected when it first binds.
     */
    private int position8;
    private int position9;
    /**
     * Sort flags: after `xiaoben` or any sort-tab click exactly one of the three is "1" and the
     * others are empty, copied to `lastModifiedDate`, `ep` and `pv`.
     */
    String zuixinXiaoben = "";
    String pingfenXiaoben = "";
    String xuexiXiaoben = "";
    private YxApi yxApi;

    /**
     * Status filter sent with the list request: null (the buxian tab) sends no status, and the
     * other two tabs send 1 or 0.
     */
    private Integer statusMode = null;
    /**
     * Stays null when the user is not a parent or when the children query throws.
     */
    private List<ChildrenNewRespModel> childList;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.xiaoben_kecheng);
        // Must follow `setContentView`, so the binder can find `R.id.recycler` in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        yxApi = YxService.createYxService4Yw();
        //家长身份时把孩子的学生ID放进列表请求
        judgetChildren();
        setTitle("校本课程");
        setbtn_rightImage(R.drawable.faxiansousuo);
        mAdapter = new ListAdapter();
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(getLayoutManager());
        recycler.addItemDecoration(getItemDecoration());
        // With the header enabled, the header holder sits at adapter position 0, which is why the
        // course holders read `mDataList` at position - 1.
        recycler.setHeaderEnable(true);
        recycler.setAdapter(mAdapter);
        recycler.setPullToRefreshEnable(true);
        // Without a network connection only a toast is shown, and neither a category nor a list
        // request is made.
        if (NetworkUtils.isNetwork(this)) {
            xiaoben();
        } else {
            ToastUtils.show(this, getString(R.string.network_fail));
        }
    }

    @Override
    protected void rightOnClick() {
        MobclickAgent.onEvent(this, "course_search");
        // Logged-out users are sent to the login screen instead of the course search.
        if (LogAssociationUtils.unLogIn(SchoolbasedCurriculumAct.this)) {
            intent = new Intent(this, LoginAct.class);
        } else {
            intent = new Intent(this, SearchCourseXiaoBenAct.class);
        }
        startActivity(intent);
    }

    /**
     * Resets the list request to latest-first with no personal-status filter and the current
     * `statusMode`, then fetches categories with `lineType3`, which is 0 at start-up so both
     * strips get built.
     */
    private void xiaoben() {
        MobclickAgent.onEvent(this, "course_school");
        zuixinXiaoben = "1";
        pingfenXiaoben = "";
        xuexiXiaoben = "";
        xiaoBenListReqModel.setLastModifiedDate(zuixinXiaoben);
        xiaoBenListReqModel.setEp(pingfenXiaoben);
        xiaoBenListReqModel.setPv(xuexiXiaoben);
        xiaoBenListReqModel.setStatusMe("");
        xiaoBenListReqModel.setStatus(statusMode);
        if (NetworkUtils.isNetwork(this)) {
            netDateXiaoBen(lineType3);
        } else {
            ToastUtils.show(this, getString(R.string.network_fail));
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.list_divider_transparent);
    }

    /**
     * Clears the shown rows, requests categories for primary id `id8`, then updates the strips;
     * `lineType` decides which strip adapters are rebuilt: 0 rebuilds both, 1 only the secondary
     * strip, 2 neither.
     */
    private void netDateXiaoBen(int lineType) {
        // `mDataList` may still be null here, since `onRefresh` creates it.
        if (mDataList != null) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        xiaoBenReqModel = new XiaoBenReqModel();
        xiaoBenReqModel.setDaleiId(id8);
        yxApi.postXiaoben(xiaoBenReqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    xiaoBenRespModel = resp;
                    if (xiaoBenRespModel.getDaLeis() != null && xiaoBenRespModel.getDaLeis().size() > 0) {
                        lin_lin8.setVisibility(View.VISIBLE);
                        // The primary strip is rebuilt only for `lineType` 0; after a primary
                        // click (1) or a secondary click (2) the existing adapter is just
                        // notified, so the highlighted position stays.
                        if (lineType < 1) {
                            creatView8();
                        }
                        // `mRecyclerAdapter8` is created only in `creatView8`, so this relies on
                        // an earlier `lineType`-0 response that contained primary categories.
                        mRecyclerAdapter8.notifyDataSetChanged();
                    } else {
                        lin_lin8.setVisibility(View.GONE);
                    }
                    if (xiaoBenRespModel.getXiaoLeis() != null && xiaoBenRespModel.getXiaoLeis().size() > 0) {
                        lin_lin9.setVisibility(View.VISIBLE);
                        // The secondary strip is rebuilt for `lineType` 0 and 1, since choosing a
                        // new primary category returns a new set of secondary categories.
                        if (lineType < 2) {
                            lin_lin9.removeAllViews();
                            creatView9();
                        }
                        mRecyclerAdapter9.notifyDataSetChanged();
                    } else {
                        lin_lin9.setVisibility(View.GONE);
                    }
                    // The list refresh starts only in the success callback, after both strips are
                    // updated; on failure the exception handler runs and no refresh is started
                    // here.
                    recycler.setRefreshing();
                }, throwable -> ApiExceptionUtils.exceptionHandler(SchoolbasedCurriculumAct.this, throwable));
    }

    /**
     * Builds the horizontal primary-category strip; its item binding also writes the selected id
     * into the list request, so the selection and the request stay in step.
     */
    private void creatView8() {
        //水平方向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin8.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter8 = new CommonRecycleviewAdapter<XiaoBenRespModel.DaLeisBean>(xiaoBenRespModel.getDaLeis(), SchoolbasedCurriculumAct.this, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(xiaoBenRespModel.getDaLeis().get(position).getDaleiName());
                // Binding the highlighted item stores its id as `oneId`; `twoId` is cleared only
                // when that id differs from `id8`, so rebinding the same selection keeps the
                // secondary filter.
                if (position8 == position) {
                    String daleiId = xiaoBenRespModel.getDaLeis().get(position).getDaleiId();
                    if (!TextUtils.equals(daleiId, id8)) {
                        xiaoBenListReqModel.setTwoId("");
                    }
                    id8 = daleiId;
                    xiaoBenListReqModel.setOneId(id8);
                    textView.setTextColor(getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.radio_43566b));
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // The width comes from `getTextWidth` at 16, matching `setTextSize(16)`, so each
                // label is as wide as its measured text.
                params.width = (int) getTextWidth(xiaoBenRespModel.getDaLeis().get(position).getDaleiName(), 16);
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(params);
            }
        };
        lin_lin8.setAdapter(mRecyclerAdapter8);
        mRecyclerAdapter8.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A primary click resets the secondary choice to an empty id and position 0, then
                // reloads categories with `lineType` 1, so only the secondary strip is rebuilt.
                id8 = xiaoBenRespModel.getDaLeis().get(position).getDaleiId();
                id9 = "";
                position8 = position;
                position9 = 0;
                xiaoBenListReqModel.setOneId(id8);
                xiaoBenListReqModel.setTwoId(id9);
                lineType3 = 1;
                if (NetworkUtils.isNetwork(getApplication())) {
                    netDateXiaoBen(lineType3);
                } else {
                    ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Same pattern as `creatView8`, for secondary categories; the item at `position9` writes both
     * `oneId` and `twoId` when it binds.
     */
    private void creatView9() {
        //水平方向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin9.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter9 = new CommonRecycleviewAdapter<XiaoBenRespModel.XiaoLeisBean>(xiaoBenRespModel.getXiaoLeis(), SchoolbasedCurriculumAct.this, R.layout.ke_item_item) {

            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(xiaoBenRespModel.getXiaoLeis().get(position).getXiaoleiName());
                if (position9 == position) {
                    id9 = xiaoBenRespModel.getXiaoLeis().get(position).getXiaoleiId();
                    xiaoBenListReqModel.setOneId(id8);
                    xiaoBenListReqModel.setTwoId(id9);
                    textView.setTextColor(getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.radio_43566b));
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                params.width = (int) getTextWidth(xiaoBenRespModel.getXiaoLeis().get(position).getXiaoleiName(), 16);
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(params);
            }
        };
        lin_lin9.setAdapter(mRecyclerAdapter9);

        mRecyclerAdapter9.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A secondary click keeps `id8` and reloads categories with `lineType` 2, so
                // neither strip is rebuilt and both are only notified.
                id9 = xiaoBenRespModel.getXiaoLeis().get(position).getXiaoleiId();
                position9 = position;
                xiaoBenListReqModel.setOneId(id8);
                xiaoBenListReqModel.setTwoId(id9);
                lineType3 = 2;
                if (NetworkUtils.isNetwork(getApplication())) {
                    netDateXiaoBen(lineType3);
                } else {
                    ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }


    /**
     * Loads one page of 10 courses using the current request model; a result for page 0 replaces
     * the rows, and later pages append below them.
     */
    private void XiaoBendateList(int page) {
        // `page3` is set before the request, so `isRecyclerLoadMore` and both callbacks compare
        // against the page being loaded.
        page3 = page;
        yxApi.postXiaoBenList(page, 10, xiaoBenListReqModel)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(xiaoben -> {
                    if (page3 == 0) {
                        mDataList.clear();
                    }
                    mDataList.addAll(xiaoben);
                    // The empty message shows only when the first page has no rows; an empty later
                    // page just hides it.
                    if (xiaoben == null || xiaoben.size() == 0) {
                        if (page3 == 0) {
                            empty_list_tv.setVisibility(View.VISIBLE);
                        } else {
                            empty_list_tv.setVisibility(View.GONE);
                        }
                    } else {
                        empty_list_tv.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // A failed load-more rolls `page3` back, so the next pull asks for the same
                    // page again; for example, a failed page 2 leaves `page3` at 1. Page 0 is
                    // never decremented.
                    if (page > 0 && page3 == page) page3--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(SchoolbasedCurriculumAct.this, throwable);
                });
    }


    /**
     * Adapter whose row count is the size of `mDataList`, plus one header inflated from
     * `xiaoben_header`; the course holders read `mDataList` at position - 1 to skip that header.
     */
    public class ListAdapter extends BaseListAdapter {

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragmnet_kecheng_item, parent, false);
            return new KeChengAdapter(v);
        }

        @Override
        protected int getDataCount() {
            // Returns 0 until `onRefresh` creates `mDataList`.
            return mDataList != null ? mDataList.size() : 0;
        }


        @Override
        protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.xiaoben_header, parent, false);
            return new SchoolbasedCurriculumAct.HeaderViewHolder(view);
        }

    }

    /**
     * View holder for one course row; it looks its views up once in the constructor, and every
     * read of `mDataList` uses position - 1 because position 0 is the header.
     */
    private class KeChengAdapter extends BaseViewHolder {
        TextView kc_item_title;
        RatingBarView ratingBar_fen;
        ImageView kc_item_img;
        TextView tv_all_item_point;
        ImageView course_accredit;
        TextView tv_personnum, tv_time;

        public KeChengAdapter(View itemView) {
            super(itemView);
            ratingBar_fen = (RatingBarView) itemView.findViewById(R.id.ratingBar_fen);
            tv_all_item_point = (TextView) itemView.findViewById(R.id.tv_all_item_point);
            tv_personnum = (TextView) itemView.findViewById(R.id.tv_personnum);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            kc_item_img = (ImageView) itemView.findViewById(R.id.kc_item_img);
            course_accredit = (ImageView) itemView.findViewById(R.id.course_accredit);
            kc_item_title = (TextView) itemView.findViewById(R.id.kc_item_title);
        }

        @Override
        public void onItemClick(View v, int position) {
            if (NetworkUtils.isNetwork(getApplication())) {
                Intent intent;
                // Courses with history status open the video player, and the rest open the details
                // screen; both get the same extras.
                if (mDataList.get(position - 1).isHistoryStatus()) {
                    intent = new Intent(getApplicationContext(), CourseVideoPlayerAct.class);
                } else {
                    intent = new Intent(getApplicationContext(), CourseDetailsAct.class);
                }
                intent.putExtra("isComeFromList", true);
                intent.putExtra("kechengName", mDataList.get(position - 1).getName());
                intent.putExtra("cover", mDataList.get(position - 1).getCover());
                intent.putExtra("lessonItemId", mDataList.get(position - 1).getHistoryId());
                intent.putExtra("lessonId", mDataList.get(position - 1).getLessonId());
                intent.putExtra("vips", mDataList.get(position - 1).getVip());
                intent.putExtra("type", flag + 1 + "");
                // `onActivityResult` does not check this request code 1006; it refreshes whenever
                // the result code is 1004 or 1005.
                SchoolbasedCurriculumAct.this.startActivityForResult(intent, 1006);
            } else {
                ToastUtils.show(SchoolbasedCurriculumAct.this.getApplicationContext(), getString(R.string.network_fail));
            }
        }

        @Override
        public void onBindViewHolder(int position) {
            kc_item_title.setText(mDataList.get(position - 1).getName());
            //显示观看人数，大于一万，就显示9999+
            tv_personnum.setText(mDataList.get(position - 1).getVv() >= 10000 ? "9999+人点击" : mDataList.get(position - 1).getVv() + " 人点击");
            GlideUtils.showImageViewToHeader(mDataList.get(position - 1).getCover(), kc_item_img);
            // `vip` values 1 and 2 pick different badge images; any other value hides the badge.
            if (mDataList.get(position - 1).getVip() == 1) {
                course_accredit.setImageResource(R.drawable.accredit_course);
                course_accredit.setVisibility(View.VISIBLE);
            } else if (mDataList.get(position - 1).getVip() == 2) {
                course_accredit.setImageResource(R.drawable.accredited);
                course_accredit.setVisibility(View.VISIBLE);
            } else {
                course_accredit.setVisibility(View.GONE);
            }
            //显示总课时和总时长
            tv_time.setText("共 " + mDataList.get(position - 1).getCount() + " 课时 总计 " + mDataList.get(position - 1).getDuration());
            ratingBar_fen.setStar(mDataList.get(position - 1).getEp(), false);
            ratingBar_fen.setClickable(false);
            // "#0.0" keeps one decimal place and at least one integer digit, so a score of 4 shows
            // "4.0分" and 0.5 shows "0.5分".
            tv_all_item_point.setText(new DecimalFormat("#0.0").format(mDataList.get(position - 1).getEp()) + "分");
        }
    }

    /**
     * Its constructor assigns the activity's header fields, so `lin_lin8`, `lin_lin9`,
     * `empty_list_tv` and the filter views exist only once the header holder has been created.
     */
    private class HeaderViewHolder extends BaseViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            empty_list_tv = (TextView) itemView.findViewById(R.id.empty_list_tv);
            lin_xiaoben = (LinearLayout) itemView.findViewById(R.id.lin_xiaoben);
            lin_check = (LinearLayout) itemView.findViewById(R.id.lin_check);
            cb_shouquan = (CheckBox) itemView.findViewById(R.id.cb_shouquan);
            tv_zuijin_xiaoben = (TextView) itemView.findViewById(R.id.tv_zuijin_xiaoben);
            tv_pingfen_xiaoben = (TextView) itemView.findViewById(R.id.tv_pingfen_xiaoben);
            tv_xuexi_xiaoben = (TextView) itemView.findViewById(R.id.tv_xuexi_xiaoben);
            tv_xiaoben_buxian = (TextView) itemView.findViewById(R.id.tv_xiaoben_buxian);
            tv_xiaoben_shouquan = (TextView) itemView.findViewById(R.id.tv_xiaoben_shouquan);
            tv_xiaoben_feishouquan = (TextView) itemView.findViewById(R.id.tv_xiaoben_feishouquan);
            lin_lin8 = (RecyclerView) itemView.findViewById(R.id.lin_lin8);
            lin_lin9 = (RecyclerView) itemView.findViewById(R.id.lin_lin9);
        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public void onBindViewHolder(int position) {
            // Listeners are set on every bind, and each `setOnClickListener` replaces the earlier
            // one on that view. Each sort tab highlights itself, greys the other two, sets its own
            // flag to "1" and reloads from page 0.
            tv_zuijin_xiaoben.setOnClickListener(view -> {
                tv_zuijin_xiaoben.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_pingfen_xiaoben.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_xuexi_xiaoben.setTextColor(getResources().getColor(R.color.radio_43566b));
                zuixinXiaoben = "1";
                pingfenXiaoben = "";
                xuexiXiaoben = "";
                xiaoBenListReqModel.setLastModifiedDate(zuixinXiaoben);
                xiaoBenListReqModel.setEp(pingfenXiaoben);
                xiaoBenListReqModel.setPv(xuexiXiaoben);
                if (NetworkUtils.isNetwork(getApplication())) {
                    // XiaoBendateList(0) requests page 0 and sets page3 to 0 for the results that
                    // come back.
                    XiaoBendateList(0);
                } else {
                    ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                }
            });
            tv_pingfen_xiaoben.setOnClickListener(view -> {
                tv_zuijin_xiaoben.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_pingfen_xiaoben.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_xuexi_xiaoben.setTextColor(getResources().getColor(R.color.radio_43566b));
                zuixinXiaoben = "";
                pingfenXiaoben = "1";
                xuexiXiaoben = "";
                xiaoBenListReqModel.setLastModifiedDate(zuixinXiaoben);
                xiaoBenListReqModel.setEp(pingfenXiaoben);
                xiaoBenListReqModel.setPv(xuexiXiaoben);
                if (NetworkUtils.isNetwork(getApplication())) {
                    XiaoBendateList(0);
                } else {
                    ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                }
            });
            tv_xuexi_xiaoben.setOnClickListener(view -> {
                tv_zuijin_xiaoben.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_pingfen_xiaoben.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_xuexi_xiaoben.setTextColor(getResources().getColor(R.color.blue_595e));
                zuixinXiaoben = "";
                pingfenXiaoben = "";
                xuexiXiaoben = "1";
                xiaoBenListReqModel.setLastModifiedDate(zuixinXiaoben);
                xiaoBenListReqModel.setEp(pingfenXiaoben);
                xiaoBenListReqModel.setPv(xuexiXiaoben);
                if (NetworkUtils.isNetwork(getApplication())) {
                    XiaoBendateList(0);
                } else {
                    ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                }
            });
            // Status tabs: buxian sends a null status, shouquan sends 1 and feishouquan sends 0;
            // each reloads from page 0 without touching the sort flags.
            tv_xiaoben_buxian.setOnClickListener(view -> {
                tv_xiaoben_buxian.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_xiaoben_shouquan.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_xiaoben_feishouquan.setTextColor(getResources().getColor(R.color.radio_43566b));
                statusMode = null;
                xiaoBenListReqModel.setStatus(statusMode);
                if (NetworkUtils.isNetwork(getApplication())) {
                    XiaoBendateList(0);
                } else {
                    ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                }
            });
            tv_xiaoben_shouquan.setOnClickListener(view -> {
                tv_xiaoben_buxian.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_xiaoben_shouquan.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_xiaoben_feishouquan.setTextColor(getResources().getColor(R.color.radio_43566b));
                statusMode = 1;
                xiaoBenListReqModel.setStatus(statusMode);
                if (NetworkUtils.isNetwork(getApplication())) {
                    XiaoBendateList(0);
                } else {
                    ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                }
            });
            tv_xiaoben_feishouquan.setOnClickListener(view -> {
                tv_xiaoben_buxian.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_xiaoben_shouquan.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_xiaoben_feishouquan.setTextColor(getResources().getColor(R.color.blue_595e));
                statusMode = 0;
                xiaoBenListReqModel.setStatus(statusMode);
                if (NetworkUtils.isNetwork(getApplication())) {
                    XiaoBendateList(0);
                } else {
                    ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                }
            });

            // The personal-status checkbox row is visible only for the parent role.
            if (SpfUtils.isParents(getApplicationContext())) {
                lin_check.setVisibility(View.VISIBLE);
            } else {
                lin_check.setVisibility(View.GONE);
            }

            // Tapping the row toggles the checkbox in code and sends `statusMe` "1" when it
            // becomes checked or empty when it becomes unchecked, then reloads page 0.
            lin_check.setOnClickListener(view -> {
                if (cb_shouquan.isChecked()) {
                    cb_shouquan.setChecked(false);
                    xiaoBenListReqModel.setStatusMe("");
                    if (NetworkUtils.isNetwork(getApplication())) {
                        XiaoBendateList(0);
                    } else {
                        ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                    }
                } else {
                    xiaoBenListReqModel.setStatusMe("1");
                    cb_shouquan.setChecked(true);
                    if (NetworkUtils.isNetwork(getApplication())) {
                        XiaoBendateList(0);
                    } else {
                        ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
                    }
                }
            });
        }
    }

    /**
     * Disables load-more once `page3` reaches the last zero-based page: with 3 total pages the
     * last index is 2, so `page3` 2 disables it; with 0 pages the bound is -1, so it is disabled
     * at once.
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<XiaoBenListModel>> listResult) {
        // Runs on the io thread when a page arrives; it does nothing if `recycler` is null.
        if (recycler == null) {
            return;
        }
        if (page3 >= listResult.getTotalPages() - 1) {
            recycler.setLoadMoreRefreshEnable(false);
        } else {
            recycler.setLoadMoreRefreshEnable(true);
        }
    }

    /**
     * 家长身份时取出本校孩子的学生ID作为请求参数
     */
    private void judgetChildren() {
        // Every path sets a non-null student list: for parents it holds each child's student id
        // from the local children table for the current school, and otherwise it is empty.
        if (SpfUtils.isParents(this)) {
            ChildrenNewDao childrenDao = new ChildrenNewDao();
            // A failing query is only logged; `childList` then stays null, and the empty list is
            // sent.
            try {
                childList = childrenDao.queryListBySchoolId(Spf4RefreshUtils.getSchoolId(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (childList != null && childList.size() > 0) {
                List<String> li = new ArrayList<>();
                for (int i = 0; i < childList.size(); i++) {
                    li.add(childList.get(i).getStudentId());
                }
                xiaoBenListReqModel.setStudentList(li);
            } else {
                xiaoBenListReqModel.setStudentList(new ArrayList<>());
            }
        } else {
            xiaoBenListReqModel.setStudentList(new ArrayList<>());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here pairs with the page end in `onPause` under the same name.
        MobclickAgent.onPageStart("course_home");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("course_home");
    }

    /**
     * 测量字体所需的宽度
     */
    public float getTextWidth(String text, int textSize) {
        // `textSize` is in sp, and multiplying by `scaledDensity` gives pixels; for example, 16 at
        // a `scaledDensity` of 2.0 is measured at 32 px, matching the `TextView`'s
        // `setTextSize(16)`.
        TextPaint paint = new TextPaint();
        float scaleDensity = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize * scaleDensity);
        return paint.measureText(text);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onRefresh(int action) {
        // `mDataList` is created here on first use, so the first refresh supplies the list that
        // the adapter and holders read.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Action 1 restarts from page 0 and empties the rows at once, action 2 moves to the next
        // page, and any other action reloads `page3` unchanged.
        if (action == 1) {
            page3 = 0;
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (action == 2) {
            // `page3` is bumped before the request, and `XiaoBendateList` undoes this if the load
            // fails.
            page3++;
        }
        if (NetworkUtils.isNetwork(this)) {
            XiaoBendateList(page3);
        } else {
            ToastUtils.show(this, getString(R.string.network_fail));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either of these result codes starts a pull-to-refresh of the list; any other result
        // leaves the list as it is.
        if (resultCode == 1004 || resultCode == 1005) {
            if (NetworkUtils.isNetwork(this)) {
                recycler.setRefreshing();
            } else {
                ToastUtils.show(this, getString(R.string.network_fail));
            }
        }
    }
}
