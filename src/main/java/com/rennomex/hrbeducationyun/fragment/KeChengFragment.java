/*
 * A course-browsing screen with three tabs, tongbu, zhuanti and mingshi, chosen by flag. Each tab
 * has rows of horizontal chip lists in the list header, and their options come from a filter
 * request (netDateTop, netDateZhuanTi or netDateYouKe). Clicking a chip stores its id and
 * position, resets the rows beneath it and asks for the options again; only the rows below the
 * clicked one are rebuilt. When a row binds its selected chip, that chip's id is copied into the
 * tab's course-list request, so the request follows whatever is highlighted. onRefresh then loads
 * pages of courses for the active tab into the shared mDataList, with one page counter per tab and
 * load-more gated by the total page count. Tapping a course opens a player or details screen with
 * the course fields as extras.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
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
import com.rennomex.hrbeducationyun.activity.CourseDetailsAct;
import com.rennomex.hrbeducationyun.activity.CourseVideoPlayerAct;
import com.rennomex.hrbeducationyun.activity.LoginAct;
import com.rennomex.hrbeducationyun.activity.SearchCourseAct;
import com.rennomex.hrbeducationyun.adapter.CommonRecycleviewAdapter;
import com.rennomex.hrbeducationyun.adapter.RecycleViewHolder;
import com.rennomex.hrbeducationyun.base.BaseListAdapter;
import com.rennomex.hrbeducationyun.base.BaseListFragment;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.MingShiReqModel;
import com.rennomex.hrbeducationyun.db.model.MingshiListReqNewModel;
import com.rennomex.hrbeducationyun.db.model.MingshiYouKeModel;
import com.rennomex.hrbeducationyun.db.model.QuYuModel;
import com.rennomex.hrbeducationyun.db.model.TongbuKeChengListReqModel;
import com.rennomex.hrbeducationyun.db.model.TongbuRespModel;
import com.rennomex.hrbeducationyun.db.model.TongbuTopReq;
import com.rennomex.hrbeducationyun.db.model.XiaoBenListModel;
import com.rennomex.hrbeducationyun.db.model.ZhuanTiKeChengListReqModel;
import com.rennomex.hrbeducationyun.db.model.ZhuanTiReqModel;
import com.rennomex.hrbeducationyun.db.model.ZhuanTiRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.LogAssociationUtils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.RatingBarView;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc: 课程页面
 */
public class KeChengFragment extends BaseListFragment<XiaoBenListModel> implements View.OnClickListener {

    /**
     * Filled by ButterKnife in onCreateView from the fragment layout. The tv_ labels are the three
     * tab buttons and the img_ views their underline indicators; onClick switches both when the
     * tab changes.
     */
    @Bind(R.id.tv_tongbu) TextView tv_tongbu;
    @Bind(R.id.tv_zhuanti) TextView tv_zhuanti;
    @Bind(R.id.tv_mingshi) TextView tv_mingshi;
    @Bind(R.id.img_tongbu) ImageView img_tongbu;
    @Bind(R.id.img_zhuanti) ImageView img_zhuanti;
    @Bind(R.id.img_mingshi) ImageView img_mingshi;
    @Bind(R.id.search_kecheng_img) ImageView search_kecheng_img;
    /**
     * Pull-to-refresh course list. Adapter position 0 is the filter header, so course rows start
     * at adapter position 1.
     */
    @Bind(R.id.recycler) PullRecyclerView recycler;
    /**
     * Created in initView. Every filter and list callback calls notifyDataSetChanged on it, so
     * none of those requests may start before initView has run.
     */
    ListAdapter mAdapter;
    /**
     * This view and the fields below it, down to lin_lin13, are not bound by ButterKnife.
     * HeaderViewHolder's constructor assigns them once the list creates its header, and every
     * filter callback dereferences them.
     */
    private TextView empty_list_tv;
    LinearLayout lin_tongbu;
    LinearLayout lin_fenlei;
    LinearLayout lin_xiaoben;
    LinearLayout ll_tongbu;
    LinearLayout ll_zhuanti;
    LinearLayout ll_xiaoben2;
    LinearLayout lin_check;
    CheckBox cb_shouquan_kcheng;
    TextView tv_zuijin_tongbu;
    TextView tv_pingfen_tongbu;
    TextView tv_xuexi_tongbu;
    TextView tv_zuijin_zhuanti;
    TextView tv_pingfen_zhuanti;
    TextView tv_xuexi_zhuanti;
    TextView tv_zuijin_xiaoben;
    TextView tv_pingfen_xiaoben;
    TextView tv_xuexi_xiaoben;
    /**
     * Chip rows. Rows 1 to 4 show the tongbu stage, subject, version and grade lists. Rows 5 to 7
     * show the zhuanti topics, subjects and assortments. Row 13 shows quYuList, and rows 8 to 12
     * show the mingshi ResModels1 to ResModels5 lists.
     */
    RecyclerView lin_lin1;
    RecyclerView lin_lin2;
    RecyclerView lin_lin3;
    RecyclerView lin_lin4;
    RecyclerView lin_lin5;
    RecyclerView lin_lin6;
    RecyclerView lin_lin7;
    RecyclerView lin_lin8;
    RecyclerView lin_lin9;
    RecyclerView lin_lin10;
    RecyclerView lin_lin11;
    RecyclerView lin_lin12;
    RecyclerView lin_lin13;


    /**
     * One adapter per chip row, numbered like the rows. When a row is rebuilt, its creatView
     * method replaces the adapter with a new one rather than updating it.
     */
    private CommonRecycleviewAdapter<TongbuRespModel.PhaceIdsBean> mRecyclerAdapter1;
    private CommonRecycleviewAdapter<TongbuRespModel.SubjectsBean> mRecyclerAdapter2;
    private CommonRecycleviewAdapter<TongbuRespModel.VersiosBean> mRecyclerAdapter3;
    private CommonRecycleviewAdapter<TongbuRespModel.GradesBean> mRecyclerAdapter4;
    private CommonRecycleviewAdapter<ZhuanTiRespModel.TopicsBean> mRecyclerAdapter5;
    private CommonRecycleviewAdapter<ZhuanTiRespModel.SubjectsBean> mRecyclerAdapter6;
    private CommonRecycleviewAdapter<ZhuanTiRespModel.AssortmentsBean> mRecyclerAdapter7;
    private CommonRecycleviewAdapter<MingshiYouKeModel.ResModels1Bean> mRecyclerAdapter8;
    private CommonRecycleviewAdapter<MingshiYouKeModel.ResModels2Bean> mRecyclerAdapter9;
    private CommonRecycleviewAdapter<MingshiYouKeModel.ResModels3Bean>
            mRecyclerAdapter10;
    private CommonRecycleviewAdapter<MingshiYouKeModel.ResModels4Bean>
            mRecyclerAdapter11;
    private CommonRecycleviewAdapter<MingshiYouKeModel.ResModels5Bean>
            mRecyclerAdapter12;
    private CommonRecycleviewAdapter<QuYuModel> mRecyclerAdapter13;


    /**
     * Selected index in each chip row, highlighted on bind. The default is 0, so a row that has
     * just been reset selects its first item, and that item's bind applies it to the request.
     */
    private int position1, position2, position3, position4, position5, position6, position7, position8, position9,
            position10, position11, position12, position13;
    private int topPos;
    int flag = 0;//0,1,2代表当前页面显示的是同步课程，专题课程，名师优课
    private List<ChildrenNewRespModel> childList;
    private Context mContext;
    private Intent intent;
    /**
     * Filter-option requests. Each netDate call builds a fresh one from the current ids, so
     * nothing from an earlier request carries over.
     */
    TongbuTopReq tongbuTopReq;
    ZhuanTiReqModel zhuanTiReqModel;
    MingShiReqModel mingShiReqModel;
    private YxApi yxApi;
    /**
     * Number of the last clicked row, kept per tab: lineType1 for tongbu, lineType2 for zhuanti,
     * lineType3 for mingshi. A netDate call rebuilds only rows whose index in the tab is above
     * this value, and 0 rebuilds all of them. Example: lineType1 = 2 keeps the stage and subject
     * adapters and recreates the version and grade rows. The value survives tab switches, so it is
     * reused when the tab is reopened.
     */
    private int lineType1 = 0;
    private int lineType2 = 0;
    private int lineType3 = 0;
    /**
     * Zero-based page index of the course list, one per tab. onRefresh advances the active counter
     * for load-more and resets all three on pull-down. The error handlers step it back when a
     * load-more fails.
     */
    private int page1 = 0;
    private int page2 = 0;
    private int page3 = 0;
    /**
     * Latest filter responses. The chip bind code reads straight from these fields, so replacing a
     * model in a callback changes what each bound chip of that tab displays, even in rows whose
     * adapter is kept.
     */
    TongbuRespModel tongbuRespModel = new TongbuRespModel();
    /**
     * Course-list request for the tongbu tab. The chip click handlers write its stage, subject,
     * version and grade, and so does each row when it binds its selected chip. The sort switches
     * are set in initView, onClick and the header sort buttons.
     */
    TongbuKeChengListReqModel tongbuKeChengListReqModel = new TongbuKeChengListReqModel();
    ZhuanTiRespModel zhuanTiRespModel = new ZhuanTiRespModel();
    ZhuanTiKeChengListReqModel zhuanTiKeChengListReqModel = new ZhuanTiKeChengListReqModel();
    /**
     * xiaoBenRespModel is the filter response behind rows 8 to 12. reqNewModelNew is the mingshi
     * course-list request; it carries the level, id, catalogs, sort condition and isJing filter.
     */
    MingshiYouKeModel xiaoBenRespModel = new MingshiYouKeModel();
    MingshiListReqNewModel reqNewModelNew = new MingshiListReqNewModel();
    /**
     * A single list instance that is handed to reqNewModelNew.setCatalogs and then cleared and
     * refilled in place. It holds either the ids of the row that last applied itself, or every
     * ResModels1 id right after a netDateYouKe response.
     */
    private List<String> catalogsList = new ArrayList<>();

    /**
     * Selected ids, numbered like the chip rows. The tongbu and zhuanti ids use "" for none. The
     * mingshi ids use the literal text "null", except id8, which starts as "0".
     */
    String id1 = "";
    String id2 = "";
    String id3 = "";
    String id4 = "";
    String id5 = "";
    String id6 = "";
    String id7 = "";
    String id8 = "0";
    String id9 = "null";
    String id10 = "null";
    String id11 = "null";
    String id12 = "null";
    String id13 = "null";
    /**
     * Sort switches for the tongbu and zhuanti lists, sent as lastModifiedDate, ep and pv. The
     * header buttons and tab clicks set one of each triple to "1" and the other two to "". The
     * tongbu triple starts with its first switch set; the zhuanti triple has none set until its
     * tab is opened.
     */
    String zuixinTonbu = "1";
    String pingfenTonbu = "";
    String xuexiTonbu = "";
    String zuixinzhuanti = "";
    String pingfenzhuanti = "";
    String xuexizhuanti = "";
    /**
     * Ids sent with postMingShi. The initializer copies the id values once, giving
     * {"0","null","null","null","null"}. Later changes to id8 to id12 reach the array only through
     * the explicit strzu writes in the click handlers. Those writes keep slot 0 at "0" and fill
     * slots 1 to 4 from id8 to id11.
     */
    String[] strzu = {id8, id9, id10, id11, id12};

    /**
     * Filled by getQuYu, either in initView or when the mingshi tab opens and finds the list
     * empty. The entry at position13 supplies the typeId of the mingshi filter request.
     */
    private List<QuYuModel> quYuList = new ArrayList<>();
    /**
     * Upper bound for the bind rule in rows 8 to 12. A selected chip writes its level, id and row
     * ids into reqNewModelNew only if its own level is at most this value. Starts at 1; a row-13
     * click sets it to 0, and a click in rows 8 to 12 sets it to the clicked chip's level.
     */
    private int quyuLevel = 1;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from getActivity rather than from the passed context, because the error handlers
        // cast mContext to Activity.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kecheng, container, false);
        // Binds the @Bind fields only; the header fields are assigned later by HeaderViewHolder.
        // onDestroyView undoes this binding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Transparent divider drawn between the course rows.
        return new DividerItemDecoration(getActivity(), R.drawable.list_divider_transparent);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The API service has to exist before initView, because initView issues the first requests
        // through it.
        yxApi = YxService.createYxService4Yw();
        initView();
    }

    //专题课程获取数据
    private void netDateZhuanTi(int lineType) {
        // Empties the shown courses first, so results for the previous filter are not left on
        // screen while the new options load.
        if (mDataList != null) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Options are asked for under the chosen topic id5 and subject id6. id7 is not sent,
        // because the assortment row is the deepest zhuanti level.
        zhuanTiReqModel = new ZhuanTiReqModel();
        zhuanTiReqModel.setTopicId(id5);
        zhuanTiReqModel.setSubjectId(id6);
        yxApi.postZhuanTi(zhuanTiReqModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                s -> {
                    // Each row is shown only when its list is non-empty. Row k of this tab is
                    // rebuilt when lineType < k. Example: after a subject click (lineType 2) only
                    // the assortment row gets a new adapter. The other rows just rebind, which
                    // reapplies their selected chip to zhuanTiKeChengListReqModel.
                    zhuanTiRespModel = s;
                    if (zhuanTiRespModel.getTopics() != null && zhuanTiRespModel.getTopics().size() > 0) {
                        lin_lin5.setVisibility(View.VISIBLE);
                        if (lineType < 1) creatView5();
                        mRecyclerAdapter5.notifyDataSetChanged();
                    } else {
                        lin_lin5.setVisibility(View.GONE);
                    }
                    if (zhuanTiRespModel.getSubjects() != null && zhuanTiRespModel.getSubjects().size() > 0) {
                        lin_lin6.setVisibility(View.VISIBLE);
                        if (lineType < 2) {
                            // The old chip views are cleared before creatView attaches the new
                            // adapter and layout manager to the same RecyclerView.
                            lin_lin6.removeAllViews();
                            creatView6();
                        }
                        mRecyclerAdapter6.notifyDataSetChanged();
                    } else {
                        lin_lin6.setVisibility(View.GONE);
                    }
                    if (zhuanTiRespModel.getAssortments() != null && zhuanTiRespModel.getAssortments().size() > 0) {
                        lin_lin7.setVisibility(View.VISIBLE);
                        if (lineType < 3) {
                            lin_lin7.removeAllViews();
                            creatView7();
                        }
                        mRecyclerAdapter7.notifyDataSetChanged();
                    } else {
                        lin_lin7.setVisibility(View.GONE);
                    }
                    // The null check covers a response that arrives after the view is gone.
                    // setRefreshing puts the pull list into its refreshing state; onRefresh is the
                    // registered listener that loads the courses.
                    if (recycler != null) {
                        recycler.setRefreshing();
                    }
                },
                throwable -> ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable)
        );
    }

    //名师优课分类获取数据
    private void netDateYouKe(int lineType) {
        // Empties the course list, then asks for the mingshi filter rows using the ids in strzu.
        // Once the quYu list is loaded, the request also carries the typeId of the quYu entry at
        // position13.
        if (mDataList != null) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        mingShiReqModel = new MingShiReqModel();
        // Arrays.asList returns a fixed-size list backed by strzu itself, not a copy of it.
        mingShiReqModel.setIds(Arrays.asList(strzu));
        if (quYuList.size() > 0) {
            mingShiReqModel.setTypeId(quYuList.get(position13).getId());
        }
        yxApi.postMingShi(mingShiReqModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            xiaoBenRespModel = s;
            // Each response resets catalogsList to every ResModels1 id. Binding the selected chips
            // in rows 8 to 12 may then overwrite it with a deeper row's ids. Example: a response
            // with three level-1 entries leaves catalogs set to those three ids until a qualifying
            // chip binds.
            catalogsList.clear();
            if (s != null && s.getResModels1() != null && s.getResModels1().size() > 0) {
                if (s.getResModels1() != null && s.getResModels1().size() > 0) {
                    for (int i = 0; i < s.getResModels1().size(); i++) {
                        catalogsList.add(s.getResModels1().get(i).getId());
                    }
                }
            }
            reqNewModelNew.setCatalogs(catalogsList);
            // The quYu row is recreated on every response regardless of lineType, so it always
            // gets a fresh adapter over quYuList.
            if (quYuList != null && quYuList.size() > 0) {
                lin_lin13.setVisibility(View.VISIBLE);
                creatView13();
                mRecyclerAdapter13.notifyDataSetChanged();
            } else {
                lin_lin13.setVisibility(View.GONE);
            }
            // Rows 8 to 12 correspond to lineType 1 to 5; the row at level k is rebuilt when
            // lineType < k. Example: after a row-10 click (lineType 3), rows 8 to 10 keep their
            // adapters and rows 11 and 12 are recreated.
            if (xiaoBenRespModel.getResModels1() != null && xiaoBenRespModel.getResModels1().size() > 0) {
                lin_lin8.setVisibility(View.VISIBLE);
                if (lineType < 1) creatView8();
                mRecyclerAdapter8.notifyDataSetChanged();
            } else {
                lin_lin8.setVisibility(View.GONE);
            }
            if (xiaoBenRespModel.getResModels2() != null && xiaoBenRespModel.getResModels2().size() > 0) {
                lin_lin9.setVisibility(View.VISIBLE);
                if (lineType < 2) {
                    lin_lin9.removeAllViews();
                    creatView9();
                }
                mRecyclerAdapter9.notifyDataSetChanged();
            } else {
                lin_lin9.setVisibility(View.GONE);
            }
            if (xiaoBenRespModel.getResModels3() != null && xiaoBenRespModel.getResModels3().size() > 0) {
                lin_lin10.setVisibility(View.VISIBLE);
                if (lineType < 3) {
                    lin_lin10.removeAllViews();
                    creatView10();
                }
                mRecyclerAdapter10.notifyDataSetChanged();
            } else {
                lin_lin10.setVisibility(View.GONE);
            }
            if (xiaoBenRespModel.getResModels4() != null && xiaoBenRespModel.getResModels4().size() > 0) {
                lin_lin11.setVisibility(View.VISIBLE);
                if (lineType < 4) {
                    lin_lin11.removeAllViews();
                    creatView11();
                }
                mRecyclerAdapter11.notifyDataSetChanged();
            } else {
                lin_lin11.setVisibility(View.GONE);
            }
            if (xiaoBenRespModel.getResModels5() != null && xiaoBenRespModel.getResModels5().size() > 0) {
                lin_lin12.setVisibility(View.VISIBLE);
                if (lineType < 5) {
                    lin_lin12.removeAllViews();
                    creatView12();
                }
                mRecyclerAdapter12.notifyDataSetChanged();
            } else {
                lin_lin12.setVisibility(View.GONE);
            }
            if (recycler != null) {
                recycler.setRefreshing();
            }
        }, throwable -> {
            ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable);
        });
    }

    //同步课程标签获取数据
    private void netDateTop(int lineType) {
        // Empties the course list before asking for the tongbu filter rows.
        if (mDataList != null) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Stage id1, subject id2 and version id3 narrow the options. Grade id4 is not part of this
        // request, because the grade row is the deepest level.
        tongbuTopReq = new TongbuTopReq();
        tongbuTopReq.setStageId(id1);
        tongbuTopReq.setSubjectId(id2);
        tongbuTopReq.setVersionId(id3);
        yxApi.postTongBu(tongbuTopReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                s -> {
                    tongbuRespModel = s;
                    // Same rebuild rule as the other tabs. After a stage click (lineType 1) rows 2
                    // to 4 are recreated and the stage row keeps its adapter. With lineType 0, as
                    // on the first load from initView, all four rows are created.
                    if (tongbuRespModel.getPhaceIds() != null && tongbuRespModel.getPhaceIds().size() > 0) {
                        lin_lin1.setVisibility(View.VISIBLE);
                        if (lineType < 1) {
                            creatView1();
                        }
                        mRecyclerAdapter1.notifyDataSetChanged();
                    } else {
                        lin_lin1.setVisibility(View.GONE);
                    }
                    if (tongbuRespModel.getSubjects() != null && tongbuRespModel.getSubjects().size() > 0) {
                        lin_lin2.setVisibility(View.VISIBLE);
                        if (lineType < 2) {
                            lin_lin2.removeAllViews();
                            creatView2();
                        }
                        mRecyclerAdapter2.notifyDataSetChanged();
                    } else {
                        lin_lin2.setVisibility(View.GONE);
                    }
                    if (tongbuRespModel.getVersios() != null && tongbuRespModel.getVersios().size() > 0) {
                        lin_lin3.setVisibility(View.VISIBLE);
                        if (lineType < 3) {
                            lin_lin3.removeAllViews();
                            creatView3();
                        }
                        mRecyclerAdapter3.notifyDataSetChanged();
                    } else {
                        lin_lin3.setVisibility(View.GONE);
                    }
                    if (tongbuRespModel.getGrades() != null && tongbuRespModel.getGrades().size() > 0) {
                        lin_lin4.setVisibility(View.VISIBLE);
                        if (lineType < 4) {
                            lin_lin4.removeAllViews();
                            creatView4();
                        }
                        mRecyclerAdapter4.notifyDataSetChanged();
                    } else {
                        lin_lin4.setVisibility(View.GONE);
                    }
                    if (recycler != null) {
                        recycler.setRefreshing();
                    }
                },
                throwable -> ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable)
        );
    }

    /**
     * Builds the topic row with a horizontal layout manager and one chip per topic, reading names
     * from zhuanTiRespModel on every bind.
     */
    private void creatView5() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin5.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter5 = new CommonRecycleviewAdapter<ZhuanTiRespModel.TopicsBean>(zhuanTiRespModel.getTopics(), mContext, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(zhuanTiRespModel.getTopics().get(position).getTopicName());
                // Binding the selected chip is what applies it. This row's bind sets id5 and the
                // request's first id, and clears the second and third ids; the subject and
                // assortment rows refill those when their own selected chips bind.
                if (position5 == position) {
                    id5 = zhuanTiRespModel.getTopics().get(position).getTopicId();
                    zhuanTiKeChengListReqModel.setOneId(id5);
                    zhuanTiKeChengListReqModel.setTwoId("");
                    zhuanTiKeChengListReqModel.setThreeId("");
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.radio_43566b));
                }

                // Each chip is made exactly as wide as its label measured at 16 sp, to match
                // setTextSize(16). The cast requires tv_subject to sit inside a LinearLayout in
                // the item layout.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearParams.width = (int) getTextWidth(zhuanTiRespModel.getTopics().get(position).getTopicName(), 16);
                linearParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(linearParams);
            }
        };

        lin_lin5.setAdapter(mRecyclerAdapter5);
        mRecyclerAdapter5.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Selecting a topic resets subject and assortment to their first item, with
                // positions 0 and ids "". It then reloads options with lineType2 = 1, so the
                // subject and assortment rows are rebuilt for the new topic. Without network the
                // new selection is still stored, but nothing is reloaded.
                id5 = zhuanTiRespModel.getTopics().get(position).getTopicId();
                id6 = "";
                id7 = "";
                position5 = position;
                position6 = 0;
                position7 = 0;
                zhuanTiKeChengListReqModel.setOneId(id5);
                zhuanTiKeChengListReqModel.setTwoId(id6);
                zhuanTiKeChengListReqModel.setThreeId(id7);
                lineType2 = 1;
                if (NetworkUtils.isNetwork(mContext)) {
                    netDateZhuanTi(lineType2);
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Subject row of the zhuanti tab, built the same way as the topic row from
     * zhuanTiRespModel.getSubjects().
     */
    private void creatView6() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin6.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter6 = new CommonRecycleviewAdapter<ZhuanTiRespModel.SubjectsBean>(zhuanTiRespModel.getSubjects(), mContext, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(zhuanTiRespModel.getSubjects().get(position).getSubjectName());
                // The bound selected subject fixes the first and second request ids and clears the
                // third; the assortment row's bind then sets the third.
                if (position6 == position) {
                    id6 = zhuanTiRespModel.getSubjects().get(position).getSubjectId();
                    zhuanTiKeChengListReqModel.setOneId(id5);
                    zhuanTiKeChengListReqModel.setTwoId(id6);
                    zhuanTiKeChengListReqModel.setThreeId("");
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.radio_43566b));
                }
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearParams.width = (int) getTextWidth(zhuanTiRespModel.getSubjects().get(position).getSubjectName(), 16);
                linearParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(linearParams);
            }
        };

        lin_lin6.setAdapter(mRecyclerAdapter6);
        mRecyclerAdapter6.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A subject click keeps the topic and resets the assortment to position 0. It
                // reloads with lineType2 = 2, so only the assortment row is rebuilt.
                id6 = zhuanTiRespModel.getSubjects().get(position).getSubjectId();
                id7 = "";
                position6 = position;
                position7 = 0;
                zhuanTiKeChengListReqModel.setOneId(id5);
                zhuanTiKeChengListReqModel.setTwoId(id6);
                zhuanTiKeChengListReqModel.setThreeId(id7);
                lineType2 = 2;
                if (NetworkUtils.isNetwork(mContext)) {
                    netDateZhuanTi(lineType2);
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Assortment row, the deepest zhuanti level. Its bound selected chip fills all three request
     * ids.
     */
    private void creatView7() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin7.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter7 = new CommonRecycleviewAdapter<ZhuanTiRespModel.AssortmentsBean>(zhuanTiRespModel.getAssortments(), mContext, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(zhuanTiRespModel.getAssortments().get(position).getAssortmentName());
                if (position7 == position) {
                    id7 = zhuanTiRespModel.getAssortments().get(position).getAssortmentId();
                    zhuanTiKeChengListReqModel.setOneId(id5);
                    zhuanTiKeChengListReqModel.setTwoId(id6);
                    zhuanTiKeChengListReqModel.setThreeId(id7);
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.radio_43566b));
                }
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearParams.width = (int) getTextWidth(zhuanTiRespModel.getAssortments().get(position).getAssortmentName(), 16);
                linearParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(linearParams);
            }
        };

        lin_lin7.setAdapter(mRecyclerAdapter7);
        mRecyclerAdapter7.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // No row lies below this one, so no position is reset. With lineType2 = 3 all
                // three adapters are kept and only rebound.
                id7 = zhuanTiRespModel.getAssortments().get(position).getAssortmentId();
                position7 = position;
                zhuanTiKeChengListReqModel.setOneId(id5);
                zhuanTiKeChengListReqModel.setTwoId(id6);
                zhuanTiKeChengListReqModel.setThreeId(id7);

                lineType2 = 3;
                if (NetworkUtils.isNetwork(mContext)) {
                    netDateZhuanTi(lineType2);
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Builds the row for quYuList. Unlike the other rows, its bind only colours the selected chip;
     * the chosen entry reaches the server as the typeId in netDateYouKe.
     */
    private void creatView13() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin13.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter13 = new CommonRecycleviewAdapter<QuYuModel>(quYuList, mContext, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(quYuList.get(position).getName());
                // position13 stays 0 until a chip is clicked, so the first quYu entry is the
                // default typeId.
                if (position13 == position) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.radio_43566b));
                }

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearParams.width = (int) getTextWidth(quYuList.get(position).getName(), 16);
                linearParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(linearParams);
            }
        };

        lin_lin13.setAdapter(mRecyclerAdapter13);
        mRecyclerAdapter13.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing a quYu entry resets every mingshi level. Positions 8 to 12 go to 0, id8
                // to id11 become "null", and strzu becomes {"0","null","null","null","null"}. The
                // list request goes to level 1 with id "all", and quyuLevel becomes 0 so that no
                // bound level-1 chip passes the level test. lineType3 = 0 rebuilds rows 8 to 12.
                position13 = position;
                id8 = "null";
                quyuLevel = 0;
                position8 = 0;
                position9 = 0;
                position10 = 0;
                position11 = 0;
                position12 = 0;
                id9 = "null";
                id10 = "null";
                id11 = "null";
                strzu[0] = "0";
                strzu[1] = id8;
                strzu[2] = id9;
                strzu[3] = id10;
                strzu[4] = id11;
                reqNewModelNew.setLevel(1);
                reqNewModelNew.setId("all");
                lineType3 = 0;
                if (NetworkUtils.isNetwork(mContext)) {
                    netDateYouKe(lineType3);
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Level-1 row of the mingshi tab, built over xiaoBenRespModel.getResModels1().
     */
    private void creatView8() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin8.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter8 = new CommonRecycleviewAdapter<MingshiYouKeModel.ResModels1Bean>(xiaoBenRespModel.getResModels1(), mContext, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(xiaoBenRespModel.getResModels1().get(position).getName());
                // Binding the chip at position8 stores its id in id8. If its level is at most
                // quyuLevel, it also sets the request to level 1, that id, and catalogs holding
                // every id in this row. Example: with quyuLevel 0 after a quYu click, a level-1
                // chip fails 1 <= 0 and the request keeps id "all".
                if (position8 == position) {
                    id8 = xiaoBenRespModel.getResModels1().get(position).getId();
                    if (xiaoBenRespModel.getResModels1().get(position).getLevel() <= quyuLevel) {
                        reqNewModelNew.setLevel(1);
                        reqNewModelNew.setId(id8);
                        catalogsList.clear();
                        for (int i = 0; i < xiaoBenRespModel.getResModels1().size(); i++) {
                            catalogsList.add(xiaoBenRespModel.getResModels1().get(i).getId());
                        }
                        reqNewModelNew.setCatalogs(catalogsList);
                    }
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.radio_43566b));
                }

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearParams.width = (int) getTextWidth(xiaoBenRespModel.getResModels1().get(position).getName(), 16);
                linearParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(linearParams);
            }
        };

        lin_lin8.setAdapter(mRecyclerAdapter8);
        mRecyclerAdapter8.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A level-1 click stores the chip's level in quyuLevel and resets the deeper
                // levels. strzu becomes {"0", id8, "null", "null", "null"}. The list request
                // points at this chip, with this row's ids as catalogs. lineType3 = 1 keeps this
                // row and rebuilds rows 9 to 12.
                id8 = xiaoBenRespModel.getResModels1().get(position).getId();
                quyuLevel = xiaoBenRespModel.getResModels1().get(position).getLevel();
                position8 = position;
                position9 = 0;
                position10 = 0;
                position11 = 0;
                position12 = 0;
                id9 = "null";
                id10 = "null";
                id11 = "null";
                strzu[0] = "0";
                strzu[1] = id8;
                strzu[2] = id9;
                strzu[3] = id10;
                strzu[4] = id11;
                reqNewModelNew.setLevel(1);
                reqNewModelNew.setId(id8);
                catalogsList.clear();
                for (int i = 0; i < xiaoBenRespModel.getResModels1().size(); i++) {
                    catalogsList.add(xiaoBenRespModel.getResModels1().get(i).getId());
                }
                reqNewModelNew.setCatalogs(catalogsList);
                lineType3 = 1;
                if (NetworkUtils.isNetwork(mContext)) {
                    netDateYouKe(lineType3);
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Level-2 row. It uses the same bind rule as row 8 and applies level 2, id9 and this row's ids
     * when the selected chip's level is at most quyuLevel. Rows bind independently, so the request
     * ends up with whichever qualifying row bound last.
     */
    private void creatView9() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin9.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter9 = new CommonRecycleviewAdapter<MingshiYouKeModel.ResModels2Bean>(xiaoBenRespModel.getResModels2(), mContext, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(xiaoBenRespModel.getResModels2().get(position).getName());
                if (position9 == position) {
                    id9 = xiaoBenRespModel.getResModels2().get(position).getId();
                    if (xiaoBenRespModel.getResModels2().get(position).getLevel() <= quyuLevel) {
                        reqNewModelNew.setLevel(2);
                        reqNewModelNew.setId(id9);
                        catalogsList.clear();
                        for (int i = 0; i < xiaoBenRespModel.getResModels2().size(); i++) {
                            catalogsList.add(xiaoBenRespModel.getResModels2().get(i).getId());
                        }
                        reqNewModelNew.setCatalogs(catalogsList);
                    }
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.radio_43566b));
                }
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearParams.width = (int) getTextWidth(xiaoBenRespModel.getResModels2().get(position).getName(), 16);
                linearParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(linearParams);
            }
        };

        lin_lin9.setAdapter(mRecyclerAdapter9);
        mRecyclerAdapter9.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Keeps id8, sets id10 and id11 to "null" and positions 10 to 12 to 0, so strzu
                // becomes {"0", id8, id9, "null", "null"}. lineType3 = 2 rebuilds rows 10 to 12
                // from the new response.
                id9 = xiaoBenRespModel.getResModels2().get(position).getId();
                quyuLevel = xiaoBenRespModel.getResModels2().get(position).getLevel();
                id10 = "null";
                id11 = "null";
                position9 = position;
                position10 = 0;
                position11 = 0;
                position12 = 0;
                reqNewModelNew.setLevel(2);
                reqNewModelNew.setId(id9);
                catalogsList.clear();
                for (int i = 0; i < xiaoBenRespModel.getResModels2().size(); i++) {
                    catalogsList.add(xiaoBenRespModel.getResModels2().get(i).getId());
                }
                reqNewModelNew.setCatalogs(catalogsList);
                strzu[0] = "0";
                strzu[1] = id8;
                strzu[2] = id9;
                strzu[3] = id10;
                strzu[4] = id11;
                lineType3 = 2;
                if (NetworkUtils.isNetwork(mContext)) {
                    netDateYouKe(lineType3);
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Level-3 row. On bind, the selected chip applies level 3, id10 and this row's ids under the
     * same quyuLevel test.
     */
    private void creatView10() {
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin10.setLayoutManager(linearLayoutManager2);
        mRecyclerAdapter10 = new CommonRecycleviewAdapter<MingshiYouKeModel.ResModels3Bean>(xiaoBenRespModel.getResModels3(), mContext, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(xiaoBenRespModel.getResModels3().get(position).getName());
                if (position10 == position) {
                    id10 = xiaoBenRespModel.getResModels3().get(position).getId();
                    if (xiaoBenRespModel.getResModels3().get(position).getLevel() <= quyuLevel) {
                        reqNewModelNew.setLevel(3);
                        reqNewModelNew.setId(id10);
                        catalogsList.clear();
                        for (int i = 0; i < xiaoBenRespModel.getResModels3().size(); i++) {
                            catalogsList.add(xiaoBenRespModel.getResModels3().get(i).getId());
                        }
                        reqNewModelNew.setCatalogs(catalogsList);
                    }
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.radio_43566b));
                }
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearParams.width = (int) getTextWidth(xiaoBenRespModel.getResModels3().get(position).getName(), 16);
                linearParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(linearParams);
            }
        };

        lin_lin10.setAdapter(mRecyclerAdapter10);
        mRecyclerAdapter10.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Keeps the two upper levels and resets the level-4 and level-5 positions. strzu
                // becomes {"0", id8, id9, id10, "null"}, and lineType3 = 3 rebuilds rows 11 and
                // 12.
                id10 = xiaoBenRespModel.getResModels3().get(position).getId();
                quyuLevel = xiaoBenRespModel.getResModels3().get(position).getLevel();
                position10 = position;
                position11 = 0;
                position12 = 0;
                id11 = "null";
                strzu[0] = "0";
                strzu[1] = id8;
                strzu[2] = id9;
                strzu[3] = id10;
                strzu[4] = id11;
                reqNewModelNew.setLevel(3);
                reqNewModelNew.setId(id10);
                catalogsList.clear();
                for (int i = 0; i < xiaoBenRespModel.getResModels3().size(); i++) {
                    catalogsList.add(xiaoBenRespModel.getResModels3().get(i).getId());
                }
                reqNewModelNew.setCatalogs(catalogsList);
                lineType3 = 3;
                if (NetworkUtils.isNetwork(mContext)) {
                    netDateYouKe(lineType3);
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Level-4 row. The bound selected chip applies level 4, id11 and this row's ids under the
     * quyuLevel test.
     */
    private void creatView11() {
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mContext);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin11.setLayoutManager(linearLayoutManager3);
        mRecyclerAdapter11 = new CommonRecycleviewAdapter<MingshiYouKeModel.ResModels4Bean>(xiaoBenRespModel.getResModels4(), mContext, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(xiaoBenRespModel.getResModels4().get(position).getName());
                if (position11 == position) {
                    id11 = xiaoBenRespModel.getResModels4().get(position).getId();
                    if (xiaoBenRespModel.getResModels4().get(position).getLevel() <= quyuLevel) {
                        reqNewModelNew.setLevel(4);
                        reqNewModelNew.setId(id11);
                        catalogsList.clear();
                        for (int i = 0; i < xiaoBenRespModel.getResModels4().size(); i++) {
                            catalogsList.add(xiaoBenRespModel.getResModels4().get(i).getId());
                        }
                        reqNewModelNew.setCatalogs(catalogsList);
                    }
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.radio_43566b));
                }
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearParams.width = (int) getTextWidth(xiaoBenRespModel.getResModels4().get(position).getName(), 16);
                linearParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(linearParams);
            }
        };

        lin_lin11.setAdapter(mRecyclerAdapter11);
        mRecyclerAdapter11.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // strzu now carries all four upper ids, and the next response rebuilds only row 12
                // (lineType3 = 4). id12 is set to "null", but it has no slot in strzu.
                id11 = xiaoBenRespModel.getResModels4().get(position).getId();
                quyuLevel = xiaoBenRespModel.getResModels4().get(position).getLevel();
                id12 = "null";
                position11 = position;
                position12 = 0;
                strzu[0] = "0";
                strzu[1] = id8;
                strzu[2] = id9;
                strzu[3] = id10;
                strzu[4] = id11;
                lineType3 = 4;
                reqNewModelNew.setLevel(4);
                reqNewModelNew.setId(id11);
                catalogsList.clear();
                for (int i = 0; i < xiaoBenRespModel.getResModels4().size(); i++) {
                    catalogsList.add(xiaoBenRespModel.getResModels4().get(i).getId());
                }
                reqNewModelNew.setCatalogs(catalogsList);
                if (NetworkUtils.isNetwork(mContext)) {
                    netDateYouKe(lineType3);
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Level-5 row, the deepest mingshi level. The bound selected chip applies level 5, id12 and
     * this row's ids under the quyuLevel test.
     */
    private void creatView12() {
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(mContext);
        linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin12.setLayoutManager(linearLayoutManager4);
        mRecyclerAdapter12 = new CommonRecycleviewAdapter<MingshiYouKeModel.ResModels5Bean>(xiaoBenRespModel.getResModels5(), mContext, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(xiaoBenRespModel.getResModels5().get(position).getName());
                if (position12 == position) {
                    id12 = xiaoBenRespModel.getResModels5().get(position).getId();
                    if (xiaoBenRespModel.getResModels5().get(position).getLevel() <= quyuLevel) {
                        reqNewModelNew.setLevel(5);
                        reqNewModelNew.setId(id12);
                        catalogsList.clear();
                        for (int i = 0; i < xiaoBenRespModel.getResModels5().size(); i++) {
                            catalogsList.add(xiaoBenRespModel.getResModels5().get(i).getId());
                        }
                        reqNewModelNew.setCatalogs(catalogsList);
                    }
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.radio_43566b));
                }
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearParams.width = (int) getTextWidth(xiaoBenRespModel.getResModels5().get(position).getName(), 16);
                linearParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(linearParams);
            }
        };
        lin_lin12.setAdapter(mRecyclerAdapter12);
        mRecyclerAdapter12.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The strzu writes repeat the current upper ids, because this level has no slot
                // there; id12 reaches only the list request. lineType3 = 5 keeps all five rows and
                // just rebinds them.
                id12 = xiaoBenRespModel.getResModels5().get(position).getId();
                quyuLevel = xiaoBenRespModel.getResModels5().get(position).getLevel();
                position12 = position;
                strzu[0] = "0";
                strzu[1] = id8;
                strzu[2] = id9;
                strzu[3] = id10;
                strzu[4] = id11;
                lineType3 = 5;
                reqNewModelNew.setLevel(5);
                reqNewModelNew.setId(id12);
                catalogsList.clear();
                for (int i = 0; i < xiaoBenRespModel.getResModels5().size(); i++) {
                    catalogsList.add(xiaoBenRespModel.getResModels5().get(i).getId());
                }
                reqNewModelNew.setCatalogs(catalogsList);
                if (NetworkUtils.isNetwork(mContext)) {
                    netDateYouKe(lineType3);
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Stage row of the tongbu tab, built over tongbuRespModel.getPhaceIds().
     */
    private void creatView1() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin1.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter1 = new CommonRecycleviewAdapter<TongbuRespModel.PhaceIdsBean>(tongbuRespModel.getPhaceIds(), mContext, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(tongbuRespModel.getPhaceIds().get(position).getStageName());
                // Binding the selected stage sets it in tongbuKeChengListReqModel and clears
                // subject, version and grade. The lower rows' binds then refill those fields from
                // their own selected chips.
                if (position1 == position) {
                    id1 = tongbuRespModel.getPhaceIds().get(position).getStageId();
                    tongbuKeChengListReqModel.setStageId(id1);
                    tongbuKeChengListReqModel.setSubjectId("");
                    tongbuKeChengListReqModel.setVersionId("");
                    tongbuKeChengListReqModel.setGradeId("");
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.radio_43566b));
                }
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearParams.width = (int) getTextWidth(tongbuRespModel.getPhaceIds().get(position).getStageName(), 16);
                linearParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(linearParams);
            }
        };

        lin_lin1.setAdapter(mRecyclerAdapter1);
        mRecyclerAdapter1.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A stage click resets the three lower levels to position 0 with "" ids, so
                // netDateTop asks for options under this stage alone. lineType1 = 1 rebuilds rows
                // 2 to 4.
                id1 = tongbuRespModel.getPhaceIds().get(position).getStageId();
                id2 = "";
                id3 = "";
                id4 = "";
                position1 = position;
                position2 = 0;
                position3 = 0;
                position4 = 0;
                tongbuKeChengListReqModel.setStageId(id1);
                tongbuKeChengListReqModel.setSubjectId(id2);
                tongbuKeChengListReqModel.setVersionId(id3);
                tongbuKeChengListReqModel.setGradeId(id4);
                lineType1 = 1;
                if (NetworkUtils.isNetwork(mContext)) {
                    netDateTop(lineType1);
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Subject row. Its bound selected chip fixes stage and subject in the request and clears
     * version and grade.
     */
    private void creatView2() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin2.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter2 = new CommonRecycleviewAdapter<TongbuRespModel.SubjectsBean>(tongbuRespModel.getSubjects(), mContext, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(tongbuRespModel.getSubjects().get(position).getSubjectName());
                if (position2 == position) {
                    id2 = tongbuRespModel.getSubjects().get(position).getSubjectId();
                    tongbuKeChengListReqModel.setStageId(id1);
                    tongbuKeChengListReqModel.setSubjectId(id2);
                    tongbuKeChengListReqModel.setVersionId("");
                    tongbuKeChengListReqModel.setGradeId("");
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.radio_43566b));
                }
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearParams.width = (int) getTextWidth(tongbuRespModel.getSubjects().get(position).getSubjectName(), 16);
                linearParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(linearParams);
            }
        };

        lin_lin2.setAdapter(mRecyclerAdapter2);
        mRecyclerAdapter2.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Keeps the stage and resets version and grade. The option request now also
                // carries id2, and rows 3 and 4 are rebuilt (lineType1 = 2).
                id2 = tongbuRespModel.getSubjects().get(position).getSubjectId();
                id3 = "";
                id4 = "";
                position2 = position;
                position3 = 0;
                position4 = 0;
                tongbuKeChengListReqModel.setStageId(id1);
                tongbuKeChengListReqModel.setSubjectId(id2);
                tongbuKeChengListReqModel.setVersionId(id3);
                tongbuKeChengListReqModel.setGradeId(id4);
                lineType1 = 2;
                if (NetworkUtils.isNetwork(mContext)) {
                    netDateTop(lineType1);
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Version row. Its bound selected chip sets stage, subject and version, and clears the grade.
     */
    private void creatView3() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin3.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter3 = new CommonRecycleviewAdapter<TongbuRespModel.VersiosBean>(tongbuRespModel.getVersios(), mContext, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(tongbuRespModel.getVersios().get(position).getVersioName());
                if (position3 == position) {
                    id3 = tongbuRespModel.getVersios().get(position).getVersionId();
                    tongbuKeChengListReqModel.setStageId(id1);
                    tongbuKeChengListReqModel.setSubjectId(id2);
                    tongbuKeChengListReqModel.setVersionId(id3);
                    tongbuKeChengListReqModel.setGradeId("");
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.radio_43566b));
                }
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearParams.width = (int) getTextWidth(tongbuRespModel.getVersios().get(position).getVersioName(), 16);
                linearParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(linearParams);
            }
        };

        lin_lin3.setAdapter(mRecyclerAdapter3);
        mRecyclerAdapter3.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the grade is reset. lineType1 = 3 rebuilds the grade row from options
                // narrowed by stage, subject and version.
                id3 = tongbuRespModel.getVersios().get(position).getVersionId();
                id4 = "";
                position3 = position;
                position4 = 0;
                tongbuKeChengListReqModel.setStageId(id1);
                tongbuKeChengListReqModel.setSubjectId(id2);
                tongbuKeChengListReqModel.setVersionId(id3);
                tongbuKeChengListReqModel.setGradeId(id4);
                lineType1 = 3;
                if (NetworkUtils.isNetwork(mContext)) {
                    netDateTop(lineType1);
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Grade row, the deepest tongbu level. Its bound selected chip fills all four request ids.
     */
    private void creatView4() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lin_lin4.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter4 = new CommonRecycleviewAdapter<TongbuRespModel.GradesBean>(tongbuRespModel.getGrades(), mContext, R.layout.ke_item_item) {
            @Override
            protected void onBindView(RecycleViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.tv_subject);
                textView.setTextSize(16);
                textView.setText(tongbuRespModel.getGrades().get(position).getGradeName());
                if (position4 == position) {
                    id4 = tongbuRespModel.getGrades().get(position).getGradeId();
                    tongbuKeChengListReqModel.setStageId(id1);
                    tongbuKeChengListReqModel.setSubjectId(id2);
                    tongbuKeChengListReqModel.setVersionId(id3);
                    tongbuKeChengListReqModel.setGradeId(id4);
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_595e));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.radio_43566b));
                }
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearParams.width = (int) getTextWidth(tongbuRespModel.getGrades().get(position).getGradeName(), 16);
                linearParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(linearParams);
            }
        };
        lin_lin4.setAdapter(mRecyclerAdapter4);
        mRecyclerAdapter4.setOnItemClickListener(new CommonRecycleviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The option request does not carry id4, and with lineType1 = 4 no row is rebuilt.
                // The reload mainly ends in setRefreshing, so the course list follows the new
                // grade.
                id4 = tongbuRespModel.getGrades().get(position).getGradeId();
                position4 = position;
                tongbuKeChengListReqModel.setStageId(id1);
                tongbuKeChengListReqModel.setSubjectId(id2);
                tongbuKeChengListReqModel.setVersionId(id3);
                tongbuKeChengListReqModel.setGradeId(id4);
                lineType1 = 4;
                if (NetworkUtils.isNetwork(mContext)) {
                    netDateTop(lineType1);
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Loads one page of tongbu courses. On the io thread, isRecyclerLoadMore first checks the page
     * total; flatResultPage then unwraps the page into its list, which reaches the main thread.
     */
    private void dateList(int page) {
        yxApi.postTongBuKeChengList(page, 10, tongbuKeChengListReqModel).subscribeOn(Schedulers.io()).doOnNext(this::isRecyclerLoadMore)
                .flatMap(YxService::flatResultPage).observeOn(AndroidSchedulers.mainThread())
                .subscribe(keChengListModel -> {
                    // Page 0 replaces the list and later pages append to it. The empty text shows
                    // only when page 0 comes back empty; an empty later page hides it and keeps
                    // the earlier rows. Example: an empty result with page1 = 2 leaves the first
                    // two pages on screen.
                    if (page1 == 0) mDataList.clear();
                    mDataList.addAll(keChengListModel);
                    if (keChengListModel.size() != 0) {
                        empty_list_tv.setVisibility(View.GONE);
                    } else {
                        if (page1 == 0) {
                            empty_list_tv.setVisibility(View.VISIBLE);
                        } else {
                            empty_list_tv.setVisibility(View.GONE);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Undoes the load-more increment so the same page is asked for again next
                    // time. Example: load-more moves page1 from 2 to 3 and the call fails, so
                    // page1 returns to 2 and the next load-more requests page 3 again. The page1
                    // == page test leaves the counter alone if it has moved since this request
                    // started.
                    if (page > 0 && page1 == page) page1--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(getActivity(), throwable);
                });
    }

    /**
     * Same paging flow as dateList, for the zhuanti tab, driven by page2 and
     * zhuanTiKeChengListReqModel.
     */
    private void ZhuanTidateList(int page) {
        yxApi.postZhuanTiList(page, 10, zhuanTiKeChengListReqModel).subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore).flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(zhuanTiKchengListRespModel -> {
                    if (page2 == 0) mDataList.clear();
                    mDataList.addAll(zhuanTiKchengListRespModel);
                    if (zhuanTiKchengListRespModel.size() != 0) {
                        empty_list_tv.setVisibility(View.GONE);
                    } else {
                        if (page2 == 0) {
                            empty_list_tv.setVisibility(View.VISIBLE);
                        } else {
                            empty_list_tv.setVisibility(View.GONE);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Rolls page2 back with the same rule as dateList. The try block keeps an
                    // exception from onRefreshCompleted, such as recycler being null, from
                    // skipping the error handling after it.
                    if (page > 0 && page2 == page) page2--;
                    try {
                        recycler.onRefreshCompleted();
                    } catch (Exception e) {
                    }
                    ApiExceptionUtils.exceptionHandler(getActivity(), throwable);
                });
    }

    /**
     * Mingshi page load using reqNewModelNew. The keyword is cleared on every call; the level, id,
     * catalogs, sort condition and isJing set elsewhere are sent as they stand.
     */
    private void MingShiList(int page) {
        reqNewModelNew.setKeyword("");
        yxApi.postMingShiListNew(page, 10, reqNewModelNew).subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMore).flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(xiaoben -> {
                    if (page3 == 0) mDataList.clear();
                    mDataList.addAll(xiaoben);
                    if (xiaoben.size() != 0) {
                        empty_list_tv.setVisibility(View.GONE);
                    } else {
                        if (page3 == 0) {
                            empty_list_tv.setVisibility(View.VISIBLE);
                        } else {
                            empty_list_tv.setVisibility(View.GONE);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Rolls page3 back with the same rule as dateList.
                    if (page > 0 && page3 == page) page3--;
                    try {
                        recycler.onRefreshCompleted();
                    } catch (Exception e) {
                    }
                });
    }

    /**
     * Turns load-more off once the active tab's page counter reaches the last page, and on
     * otherwise. It reads flag and the counter when the response arrives, so the check applies to
     * whichever tab is active at that moment. Any exception inside is swallowed, so the page
     * result still flows on to the list.
     */
    private void isRecyclerLoadMore(ResultPageEntity<List<XiaoBenListModel>>
                                                                listResult) {
        try {
            if (flag == 0) {
                // Pages are zero-based. With totalPages 3, counter 2 gives 2 >= 2 and disables
                // load-more, while counter 1 keeps it on. totalPages 0 gives 0 >= -1, which is
                // also off.
                if (page1 >= listResult.getTotalPages() - 1) {
                    recycler.setLoadMoreRefreshEnable(false);
                } else {
                    recycler.setLoadMoreRefreshEnable(true);
                }
            } else if (flag == 1) {
                if (page2 >= listResult.getTotalPages() - 1) {
                    recycler.setLoadMoreRefreshEnable(false);
                } else {
                    recycler.setLoadMoreRefreshEnable(true);
                }
            }
            if (flag == 2) {
                if (page3 >= listResult.getTotalPages() - 1) {
                    recycler.setLoadMoreRefreshEnable(false);
                } else {
                    recycler.setLoadMoreRefreshEnable(true);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Fetches the quYu list, sets request defaults, wires the tabs and the list, then starts the
     * first tongbu filter load.
     */
    private void initView() {
        //获取区域
        yxApi.getQuYu().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(m -> {
            // A null result leaves quYuList empty, and failures are ignored. The mingshi tab
            // fetches the list again if it is still empty when the tab opens.
            if (m != null) {
                quYuList.addAll(m);
            }
        }, throwable -> {
        });

        //加载课程列表数据接口请求参数
        reqNewModelNew.setCondition("updateDate");
        // The mingshi request starts with condition updateDate, isJing 0 and level 1. The header
        // sort buttons and checkbox change these later.
        reqNewModelNew.setIsJing(0);
        reqNewModelNew.setLevel(1);

        // All four tongbu ids start as "" until the chip binds fill them, and the sort starts with
        // lastModifiedDate set to zuixinTonbu, which is "1".
        tongbuKeChengListReqModel.setVersionId("");
        tongbuKeChengListReqModel.setStageId("");
        tongbuKeChengListReqModel.setSubjectId("");
        tongbuKeChengListReqModel.setGradeId("");
        tongbuKeChengListReqModel.setName("");
        tongbuKeChengListReqModel.setLastModifiedDate(zuixinTonbu);
        tongbuKeChengListReqModel.setEp(pingfenTonbu);
        tongbuKeChengListReqModel.setPv(xuexiTonbu);


        // The three tab labels and the search icon share the fragment's onClick.
        tv_tongbu.setOnClickListener(this);
        tv_zhuanti.setOnClickListener(this);
        tv_mingshi.setOnClickListener(this);
        search_kecheng_img.setOnClickListener(this);

        mAdapter = new ListAdapter();
        // The fragment itself is the refresh listener; onRefresh(action) loads courses for the
        // active tab.
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(getLayoutManager());
        recycler.addItemDecoration(getItemDecoration());
        // The header at adapter position 0 comes from ListAdapter.onCreateHeaderViewHolder and
        // holds every chip row and sort control. KeChengAdapter reads mDataList at position - 1 to
        // allow for it.
        recycler.setHeaderEnable(true);
        recycler.setAdapter(mAdapter);
        recycler.setPullToRefreshEnable(true);

        // First filter load for the default tongbu tab, with lineType1 still 0, so all four rows
        // are created.
        if (NetworkUtils.isNetwork(mContext)) {
            netDateTop(lineType1);
        } else {
            ToastUtils.show(mContext, getString(R.string.network_fail));
        }
    }

    @Override
    public void onClick(View v) {
        // Tab clicks are ignored while the list is scrolling. Otherwise each tab sets flag, moves
        // the underline and highlight to itself, and shows only its own panel in the header. It
        // then reloads its filter rows with its saved lineType, so rows up to the last clicked one
        // keep their adapters and selections.
        switch (v.getId()) {
            case R.id.tv_tongbu:
                MobclickAgent.onEvent(mContext, "course_synchronize");
                if (recycler.isScrolling()) {

                } else {
                    flag = 0;
                    img_tongbu.setImageResource(R.drawable.blue_bottom_line);
                    img_zhuanti.setImageResource(R.drawable.touming_line);
                    img_mingshi.setImageResource(R.drawable.touming_line);
                    tv_tongbu.setTextColor(getResources().getColor(R.color.blue_595e));
                    tv_zhuanti.setTextColor(getResources().getColor(R.color.black_5d));
                    tv_mingshi.setTextColor(getResources().getColor(R.color.black_5d));
                    lin_fenlei.setVisibility(View.GONE);
                    lin_tongbu.setVisibility(View.VISIBLE);
                    lin_xiaoben.setVisibility(View.GONE);
                    // Reopening tongbu sends lastModifiedDate "1" with ep and pv cleared, whatever
                    // sort was chosen before.
                    zuixinTonbu = "1";
                    pingfenTonbu = "";
                    xuexiTonbu = "";
                    tongbuKeChengListReqModel.setLastModifiedDate(zuixinTonbu);
                    tongbuKeChengListReqModel.setEp(pingfenTonbu);
                    tongbuKeChengListReqModel.setPv(xuexiTonbu);
                    if (NetworkUtils.isNetwork(mContext)) {
                        netDateTop(lineType1);
                    } else {
                        ToastUtils.show(mContext, getString(R.string.network_fail));
                    }
                }
                break;

            case R.id.tv_zhuanti:
                MobclickAgent.onEvent(mContext, "course_topic");
                if (recycler.isScrolling()) {

                } else {
                    flag = 1;
                    img_tongbu.setImageResource(R.drawable.touming_line);
                    img_zhuanti.setImageResource(R.drawable.blue_bottom_line);
                    img_mingshi.setImageResource(R.drawable.touming_line);
                    tv_tongbu.setTextColor(getResources().getColor(R.color.black_5d));
                    tv_zhuanti.setTextColor(getResources().getColor(R.color.blue_595e));
                    tv_mingshi.setTextColor(getResources().getColor(R.color.black_5d));
                    lin_tongbu.setVisibility(View.GONE);
                    lin_fenlei.setVisibility(View.VISIBLE);
                    lin_xiaoben.setVisibility(View.GONE);
                    // Reopening zhuanti sets the same lastModifiedDate "1" default on
                    // zhuanTiKeChengListReqModel.
                    zuixinzhuanti = "1";
                    pingfenzhuanti = "";
                    xuexizhuanti = "";
                    zhuanTiKeChengListReqModel.setLastModifiedDate(zuixinzhuanti);
                    zhuanTiKeChengListReqModel.setEp(pingfenzhuanti);
                    zhuanTiKeChengListReqModel.setPv(xuexizhuanti);
                    if (NetworkUtils.isNetwork(mContext)) {
                        netDateZhuanTi(lineType2);
                    } else {
                        ToastUtils.show(mContext, getString(R.string.network_fail));
                    }
                }
                break;

            case R.id.tv_mingshi:
                MobclickAgent.onEvent(mContext, "course_school");
                if (recycler.isScrolling()) {

                } else {
                    flag = 2;
                    img_tongbu.setImageResource(R.drawable.touming_line);
                    img_zhuanti.setImageResource(R.drawable.touming_line);
                    img_mingshi.setImageResource(R.drawable.blue_bottom_line);
                    lin_tongbu.setVisibility(View.GONE);
                    lin_fenlei.setVisibility(View.GONE);
                    lin_xiaoben.setVisibility(View.VISIBLE);
                    tv_tongbu.setTextColor(getResources().getColor(R.color.black_5d));
                    tv_zhuanti.setTextColor(getResources().getColor(R.color.black_5d));
                    tv_mingshi.setTextColor(getResources().getColor(R.color.blue_595e));
                    // The mingshi filter request takes its typeId from quYuList, so an empty list
                    // is fetched first. netDateYouKe runs after that fetch whether it succeeds or
                    // fails.
                    if (NetworkUtils.isNetwork(mContext)) {
                        if (quYuList.size() == 0) {
                            yxApi.getQuYu().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(m -> {
                                        if (m != null) {
                                            quYuList.addAll(m);
                                        }
                                        netDateYouKe(lineType3);
                                    }, throwable -> netDateYouKe(lineType3));
                        } else {
                            netDateYouKe(lineType3);
                        }
                    } else {
                        ToastUtils.show(mContext, getString(R.string.network_fail));
                    }
                }
                break;
            case R.id.search_kecheng_img:
                MobclickAgent.onEvent(mContext, "course_search");
                // When unLogIn reports no signed-in user, the login screen opens instead of the
                // course search.
                if (LogAssociationUtils.unLogIn(mContext)) {
                    intent = new Intent(mContext, LoginAct.class);
                } else {
                    intent = new Intent(mContext, SearchCourseAct.class);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts timing the page for analytics; onPageEnd in onPause closes the pair.
        MobclickAgent.onPageStart("course_home");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("course_home");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Returns the pixel width of text drawn at textSize sp, scaling the size by scaledDensity.
     * Example: 16 sp at a scaledDensity of 2.0 is measured with a 32 px paint. The chip rows pass
     * 16 to match their setTextSize(16).
     */
    public float getTextWidth(String text, int textSize) {
        TextPaint textPaint = new TextPaint();
        float density = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(textSize * density);
        return textPaint.measureText(text);
    }


    /**
     * ListAdapter creates the header and course holders itself; this base-class hook returns null.
     */
    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * action 1 resets all three page counters and clears the list. action 2 advances only the
     * active tab's counter. Any other value reloads the current page unchanged. Example: flag 1
     * with action 2 moves page2 from 0 to 1 and calls ZhuanTidateList(1). Any flag other than 0
     * and 1 is treated as the mingshi tab.
     */
    @Override
    public void onRefresh(int action) {
        // mDataList belongs to the base class and may not exist yet on the first refresh.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // 1: 下拉刷新
        if (action == 1) {
            page1 = 0;
            page2 = 0;
            page3 = 0;
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // 2: 加载更多
        if (action == 2) {
            if (flag == 0) {
                page1++;
            } else if (flag == 1) {
                page2++;
            } else {
                page3++;
            }
        }
        if (flag == 0) {
            if (NetworkUtils.isNetwork(mContext)) {
                dateList(page1);
            } else {
                ToastUtils.show(mContext, getString(R.string.network_fail));
            }
        } else if (flag == 1) {
            if (NetworkUtils.isNetwork(mContext)) {
                ZhuanTidateList(page2);
            } else {
                ToastUtils.show(mContext, getString(R.string.network_fail));
            }
        } else {
            if (NetworkUtils.isNetwork(mContext)) {
                MingShiList(page3);
            } else {
                ToastUtils.show(mContext, getString(R.string.network_fail));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 or 1005 from a launched screen starts a list refresh; other results are
        // ignored.
        if (resultCode == 1004 || resultCode == 1005) {
            if (NetworkUtils.isNetwork(mContext)) {
                recycler.setRefreshing();
            } else {
                ToastUtils.show(mContext, getString(R.string.network_fail));
            }
        }
    }

    /**
     * Holder for adapter position 0, the filter header.
     */
    private class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Storing the header's views in the fragment's fields is what gives the fragment its
            // chip rows and sort controls, so they exist only after the list has created this
            // holder.
            empty_list_tv = (TextView) itemView.findViewById(R.id.empty_list_tv);
            tv_zuijin_tongbu = (TextView) itemView.findViewById(R.id.tv_zuijin_tongbu);
            tv_pingfen_tongbu = (TextView) itemView.findViewById(R.id.tv_pingfen_tongbu);
            tv_xuexi_tongbu = (TextView) itemView.findViewById(R.id.tv_xuexi_tongbu);
            lin_tongbu = (LinearLayout) itemView.findViewById(R.id.lin_tongbu);
            lin_fenlei = (LinearLayout) itemView.findViewById(R.id.lin_fenlei);
            lin_xiaoben = (LinearLayout) itemView.findViewById(R.id.lin_xiaoben);
            lin_check = (LinearLayout) itemView.findViewById(R.id.lin_check);
            ll_tongbu = (LinearLayout) itemView.findViewById(R.id.ll_tongbu);
            ll_zhuanti = (LinearLayout) itemView.findViewById(R.id.ll_zhuanti);
            ll_xiaoben2 = (LinearLayout) itemView.findViewById(R.id.ll_xiaoben2);
            cb_shouquan_kcheng = (CheckBox) itemView.findViewById(R.id.cb_shouquan_kcheng);
            tv_zuijin_zhuanti = (TextView) itemView.findViewById(R.id.tv_zuijin_zhuanti);
            tv_pingfen_zhuanti = (TextView) itemView.findViewById(R.id.tv_pingfen_zhuanti);
            tv_xuexi_zhuanti = (TextView) itemView.findViewById(R.id.tv_xuexi_zhuanti);
            tv_zuijin_xiaoben = (TextView) itemView.findViewById(R.id.tv_zuijin_xiaoben);
            tv_pingfen_xiaoben = (TextView) itemView.findViewById(R.id.tv_pingfen_xiaoben);
            tv_xuexi_xiaoben = (TextView) itemView.findViewById(R.id.tv_xuexi_xiaoben);
            lin_lin1 = (RecyclerView) itemView.findViewById(R.id.lin_lin1);
            lin_lin2 = (RecyclerView) itemView.findViewById(R.id.lin_lin2);
            lin_lin3 = (RecyclerView) itemView.findViewById(R.id.lin_lin3);
            lin_lin4 = (RecyclerView) itemView.findViewById(R.id.lin_lin4);
            lin_lin5 = (RecyclerView) itemView.findViewById(R.id.lin_lin5);
            lin_lin6 = (RecyclerView) itemView.findViewById(R.id.lin_lin6);
            lin_lin7 = (RecyclerView) itemView.findViewById(R.id.lin_lin7);
            lin_lin8 = (RecyclerView) itemView.findViewById(R.id.lin_lin8);
            lin_lin9 = (RecyclerView) itemView.findViewById(R.id.lin_lin9);
            lin_lin10 = (RecyclerView) itemView.findViewById(R.id.lin_lin10);
            lin_lin11 = (RecyclerView) itemView.findViewById(R.id.lin_lin11);
            lin_lin12 = (RecyclerView) itemView.findViewById(R.id.lin_lin12);
            lin_lin13 = (RecyclerView) itemView.findViewById(R.id.lin_lin13);
        }

        @Override
        public void onItemClick(View v, int position) {
        }

        @Override
        public void onBindViewHolder(int position) {
            // Sort buttons of the tongbu panel. Each one highlights itself, sets its own switch to
            // "1" and the other two to "", resets page1 to the first page and refreshes. The
            // listeners are reassigned on every bind, replacing the previous ones.
            tv_zuijin_tongbu.setOnClickListener(v -> {
                tv_zuijin_tongbu.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_pingfen_tongbu.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_xuexi_tongbu.setTextColor(getResources().getColor(R.color.radio_43566b));
                zuixinTonbu = "1";
                pingfenTonbu = "";
                xuexiTonbu = "";
                tongbuKeChengListReqModel.setLastModifiedDate(zuixinTonbu);
                tongbuKeChengListReqModel.setEp(pingfenTonbu);
                tongbuKeChengListReqModel.setPv(xuexiTonbu);
                page1 = 0;
                recycler.setRefreshing();
            });
            tv_pingfen_tongbu.setOnClickListener(v -> {
                tv_zuijin_tongbu.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_pingfen_tongbu.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_xuexi_tongbu.setTextColor(getResources().getColor(R.color.radio_43566b));
                zuixinTonbu = "";
                pingfenTonbu = "1";
                xuexiTonbu = "";
                tongbuKeChengListReqModel.setLastModifiedDate(zuixinTonbu);
                tongbuKeChengListReqModel.setEp(pingfenTonbu);
                tongbuKeChengListReqModel.setPv(xuexiTonbu);
                page1 = 0;
                recycler.setRefreshing();
            });
            tv_xuexi_tongbu.setOnClickListener(v -> {
                tv_zuijin_tongbu.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_pingfen_tongbu.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_xuexi_tongbu.setTextColor(getResources().getColor(R.color.blue_595e));
                zuixinTonbu = "";
                pingfenTonbu = "";
                xuexiTonbu = "1";
                tongbuKeChengListReqModel.setLastModifiedDate(zuixinTonbu);
                tongbuKeChengListReqModel.setEp(pingfenTonbu);
                tongbuKeChengListReqModel.setPv(xuexiTonbu);
                page1 = 0;
                recycler.setRefreshing();
            });
            // The zhuanti buttons follow the same pattern, using zhuanTiKeChengListReqModel and
            // page2.
            tv_zuijin_zhuanti.setOnClickListener(v -> {
                tv_zuijin_zhuanti.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_pingfen_zhuanti.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_xuexi_zhuanti.setTextColor(getResources().getColor(R.color.radio_43566b));
                zuixinzhuanti = "1";
                pingfenzhuanti = "";
                xuexizhuanti = "";
                zhuanTiKeChengListReqModel.setLastModifiedDate(zuixinzhuanti);
                zhuanTiKeChengListReqModel.setEp(pingfenzhuanti);
                zhuanTiKeChengListReqModel.setPv(xuexizhuanti);
                page2 = 0;
                recycler.setRefreshing();
            });
            tv_pingfen_zhuanti.setOnClickListener(v -> {
                tv_zuijin_zhuanti.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_pingfen_zhuanti.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_xuexi_zhuanti.setTextColor(getResources().getColor(R.color.radio_43566b));
                zuixinzhuanti = "";
                pingfenzhuanti = "1";
                xuexizhuanti = "";
                zhuanTiKeChengListReqModel.setLastModifiedDate(zuixinzhuanti);
                zhuanTiKeChengListReqModel.setEp(pingfenzhuanti);
                zhuanTiKeChengListReqModel.setPv(xuexizhuanti);
                page2 = 0;
                recycler.setRefreshing();
            });
            tv_xuexi_zhuanti.setOnClickListener(v -> {
                tv_zuijin_zhuanti.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_pingfen_zhuanti.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_xuexi_zhuanti.setTextColor(getResources().getColor(R.color.blue_595e));
                zuixinzhuanti = "";
                pingfenzhuanti = "";
                xuexizhuanti = "1";
                zhuanTiKeChengListReqModel.setLastModifiedDate(zuixinzhuanti);
                zhuanTiKeChengListReqModel.setEp(pingfenzhuanti);
                zhuanTiKeChengListReqModel.setPv(xuexizhuanti);
                page2 = 0;
                recycler.setRefreshing();
            });
            // The mingshi sort buttons set reqNewModelNew's condition to updateDate, ep or clickPv
            // instead of using switch strings, and reset page3.
            tv_zuijin_xiaoben.setOnClickListener(v -> {
                tv_zuijin_xiaoben.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_pingfen_xiaoben.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_xuexi_xiaoben.setTextColor(getResources().getColor(R.color.radio_43566b));
                reqNewModelNew.setCondition("updateDate");
                page3 = 0;
                recycler.setRefreshing();
            });
            tv_pingfen_xiaoben.setOnClickListener(v -> {
                tv_zuijin_xiaoben.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_pingfen_xiaoben.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_xuexi_xiaoben.setTextColor(getResources().getColor(R.color.radio_43566b));
                reqNewModelNew.setCondition("ep");
                page3 = 0;
                recycler.setRefreshing();
            });
            tv_xuexi_xiaoben.setOnClickListener(v -> {
                tv_zuijin_xiaoben.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_pingfen_xiaoben.setTextColor(getResources().getColor(R.color.radio_43566b));
                tv_xuexi_xiaoben.setTextColor(getResources().getColor(R.color.blue_595e));
                reqNewModelNew.setCondition("clickPv");
                page3 = 0;
                recycler.setRefreshing();
            });
            // Tapping the row flips the checkbox and sends isJing 1 when it becomes checked, 0
            // when it becomes unchecked. It then reloads from page3 = 0. Example: an unchecked box
            // becomes checked and sends isJing 1.
            lin_check.setOnClickListener(v -> {
                if (cb_shouquan_kcheng.isChecked()) {
                    cb_shouquan_kcheng.setChecked(false);
                    reqNewModelNew.setIsJing(0);
                    page3 = 0;
                    recycler.setRefreshing();
                } else {
                    reqNewModelNew.setIsJing(1);
                    cb_shouquan_kcheng.setChecked(true);
                    page3 = 0;
                    recycler.setRefreshing();
                }
            });
        }
    }

    /**
     * Course-list adapter with one header. Course items use fragmnet_kecheng_item and the header
     * uses kecheng_header.
     */
    public class ListAdapter extends BaseListAdapter {

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragmnet_kecheng_item, parent,
                    false);
            return new KeChengAdapter(v);
        }

        /**
         * Counts only the courses and treats a missing list as 0; the header is not included in
         * this count.
         */
        @Override
        protected int getDataCount() {
            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kecheng_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    /**
     * View holder for one course row, found in its layout by id. Adapter position p shows
     * mDataList.get(p - 1) because of the header.
     */
    private class KeChengAdapter extends BaseViewHolder {
        RatingBarView ratingBar_fen;
        TextView tv_all_item_point;
        TextView tv_personnum;
        TextView tv_time;
        ImageView kc_item_img;
        ImageView course_accredit;
        TextView kc_item_title;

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
            // Needs network, and returns without action when the list is empty. A course whose
            // isHistoryStatus is true opens the video player; otherwise the details screen opens.
            if (NetworkUtils.isNetwork(getActivity())) {
                if (mDataList == null || mDataList.size() <= 0) return;
                Class courseClass;
                if (mDataList.get(position - 1).isHistoryStatus()) {
                    courseClass = CourseVideoPlayerAct.class;
                } else {
                    courseClass = CourseDetailsAct.class;
                }
                Intent intent = new Intent(getContext(), courseClass);
                intent.putExtra("isComeFromList", true);
                intent.putExtra("kechengName", mDataList.get(position - 1).getName());
                intent.putExtra("cover", mDataList.get(position - 1).getCover());
                intent.putExtra("lessonItemId", mDataList.get(position - 1).getHistoryId());
                intent.putExtra("lessonId", mDataList.get(position - 1).getLessonId());
                intent.putExtra("vips", mDataList.get(position - 1).getVip());
                // The type extra maps flag 0 to "1", 1 to "2" and 2 to "4": flag + 2 for the
                // mingshi tab and flag + 1 otherwise.
                if (flag == 2) {
                    intent.putExtra("type", (flag + 2) + "");
                } else {
                    intent.putExtra("type", (flag + 1) + "");
                }
                // Opened with request code 1006; the result comes back through onActivityResult.
                startActivityForResult(intent, 1006);
            } else {
                ToastUtils.show(getActivity(), getString(R.string.network_fail));
            }
        }

        @Override
        public void onBindViewHolder(int position) {
            kc_item_title.setText(mDataList.get(position - 1).getName());
            // Click counts of 10000 or more are capped: 12345 shows "9999+人点击", while 42 shows "42
            // 人点击".
            tv_personnum.setText(mDataList.get(position - 1).getVv() >= 10000 ? "9999+人点击" : mDataList.get(position -
                    1).getVv() + " 人点击");
            GlideUtils.showImageViewToHeader(mDataList.get(position - 1).getCover(), kc_item_img);
            // The badge appears only when isJing() is exactly 1; any other value hides it.
            if (mDataList.get(position - 1).isJing() == 1) {
                course_accredit.setImageResource(R.drawable.img_jingpin);
                course_accredit.setVisibility(View.VISIBLE);
            } else {
                course_accredit.setVisibility(View.GONE);
            }
            tv_time.setText("共 " + mDataList.get(position - 1).getCount() + " 课时 总计 " + mDataList.get(position - 1)
                    .getDuration());
            // The rating bar shows ep and does not respond to taps. The score text uses the
            // pattern #0.0, so 3 shows 3.0 and 4.36 shows 4.4.
            ratingBar_fen.setStar((float) (mDataList.get(position - 1).getEp()), false);
            ratingBar_fen.setClickable(false);
            tv_all_item_point.setText(new DecimalFormat("#0.0").format(mDataList.get(position - 1).getEp()) + "分");
        }
    }
}
