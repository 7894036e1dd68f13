/*
 * Shows a question index for an online homework task and either sends the chosen question's page
 * back to the caller or submits the whole task. onCreate reads the question groups, starting page,
 * total duration, title, task id and student id from the launching intent, styles the views, then
 * fetches the student's answers. Only when that request succeeds is the layout revealed and the
 * grids built by initData, with the answers handed to every adapter. Tapping a cell, the back key
 * or the base class's back action turns fragmentSize into a zero-based page index and ends the
 * activity with result code 1003 carrying it as pageNum. Submitting asks for confirmation, posts
 * the task status and, on server code 1, finishes with pageNum 0 and an exit extra.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.OnlineWorkGridItem1Adapter;
import com.rennomex.hrbeducationyun.adapter.OnlineWorkGridItem2Adapter;
import com.rennomex.hrbeducationyun.adapter.OnlineWorkGridItem3Adapter;
import com.rennomex.hrbeducationyun.adapter.OnlineWorkGridItem4Adapter;
import com.rennomex.hrbeducationyun.adapter.OnlineWorkGridItemAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.HomeworkAnswerControllerRespModel;
import com.rennomex.hrbeducationyun.db.model.OnlineWorkNumModel;
import com.rennomex.hrbeducationyun.db.model.OnlineWorkTypeModel;
import com.rennomex.hrbeducationyun.db.model.WorkUpStatusModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.TextUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnlineWorkSpecialAct extends BaseActivity {

    @Bind(R.id.tv_work_name)
    TextView tvWorkName;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.item_gridview_style)
    GrapeGridview itemGridviewStyle;
    @Bind(R.id.tv_item_style_first)
    TextView tvItemStyleFirst;
    @Bind(R.id.item_gridview_style_first)
    GrapeGridview itemGridviewStyleFirst;
    @Bind(R.id.layout_first)
    LinearLayout layoutFirst;
    @Bind(R.id.tv_item_style_sec)
    TextView tvItemStyleSec;
    @Bind(R.id.item_gridview_style_sec)
    GrapeGridview itemGridviewStyleSec;
    @Bind(R.id.layout_sec)
    LinearLayout layoutSec;
    @Bind(R.id.tv_item_style_three)
    TextView tvItemStyleThree;
    @Bind(R.id.item_gridview_style_three)
    GrapeGridview itemGridviewStyleThree;
    @Bind(R.id.layout_three)
    LinearLayout layoutThree;
    @Bind(R.id.tv_item_style_four)
    TextView tvItemStyleFour;
    @Bind(R.id.item_gridview_style_four)
    GrapeGridview itemGridviewStyleFour;
    @Bind(R.id.layout_four)
    LinearLayout layoutFour;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.line3)
    View line3;
    @Bind(R.id.root)
    RelativeLayout root;
    /**
     * This value is passed as the result code to both setResult calls in place of RESULT_OK, so a
     * caller must match on it.
     */
    private int ONLINEWORK_SPECIAL = 1003;
    /**
     * Holds the page index returned as pageNum. It starts as the caller's pageSize extra, so
     * leaving without a tap returns that value unchanged; each cell tap overwrites it.
     */
    private int fragmentSize = 0;
    private String title = "";
    /**
     * Question total for the title; every item of every group adds one, including each reading
     * item even though reading shares a single combined cell.
     */
    private int workNum = 0;
    private ArrayList<OnlineWorkTypeModel> typeModel;
    private LoadingDialog loadingDialog;
    private String taskId = "";
    private String studentId = "";
    /**
     * Sent unchanged as the duration when the task is submitted; it is never modified here.
     */
    private int mAllDurations = 0;
    private YxApi yxApi4Hrb;
    /**
     * Answers from the server. The field is replaced with a fresh list on a successful fetch,
     * before initData builds adapters, so adapters must only be created after that assignment.
     */
    private List<HomeworkAnswerControllerRespModel> mDataLists = new ArrayList<>();
    /**
     * Backing list of the combined grid: choice items as they are, one synthetic entry per answer
     * item and per notice item, and one entry for the whole reading group.
     */
    private List<OnlineWorkTypeModel.xuanZeBean> allDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_work_special);
        ButterKnife.bind(this);
        // The loading dialog is shown before anything else and is dismissed only by the answer
        // fetch's callbacks.
        loadingDialog = new LoadingDialog(OnlineWorkSpecialAct.this, getResources()
                .getString(R.string.loading), R.style.loadingDialogStyle);
        loadingDialog.show();
        yxApi4Hrb = YxService.createYxService4Yw();
        Intent intent = getIntent();
        // A missing intent or bundle leaves the defaults: no groups, page 0, duration 0 and empty
        // ids, in which case netData sends no request.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                typeModel = (ArrayList<OnlineWorkTypeModel>) bundle.getSerializable("typeModel");
                fragmentSize = bundle.getInt("pageSize", 0);
                mAllDurations = bundle.getInt("mAllDurations", 0);
                title = bundle.getString("title");
                taskId = intent.getStringExtra("taskId");
                studentId = intent.getStringExtra("studentId");
            }
        }
        // Styling runs first; it also makes root invisible, and only the successful fetch in
        // netData reveals it and fills the grids.
        initWidgetView();
        netData();
    }

    @Override
    protected void backOnClick() {
        exitThisPage();
    }

    /**
     * Builds the grids from the first entry of typeModel only; any later entries are ignored. Each
     * non-empty group adds its size to workNum, gets its own adapter over the shared answer list
     * and a tap handler that converts the item's order to a page and exits, while a null or empty
     * group hides its section.
     */
    private void initData() {
        if (typeModel != null && typeModel.size() > 0) {
            List<OnlineWorkTypeModel.xuanZeBean> xuanZeList = typeModel.get(0).getXuanZeList();
            if (xuanZeList != null && xuanZeList.size() > 0) {
                allDataList.addAll(xuanZeList);
                workNum += xuanZeList.size();
                tvItemStyleFirst.setText("选择题");
                OnlineWorkGridItem1Adapter mAdapter = new OnlineWorkGridItem1Adapter
                        (OnlineWorkSpecialAct.this, xuanZeList, mDataLists);
                itemGridviewStyleFirst.setAdapter(mAdapter);
                itemGridviewStyleFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Orders are treated as 1-based: order 7 gives page 6, and an order of 0
                        // or less falls back to page 0.
                        if (xuanZeList.get(position).getOrder() > 0) {
                            fragmentSize = xuanZeList.get(position).getOrder() - 1;
                        } else {
                            fragmentSize = 0;
                        }
                        exitThisPage();
                    }
                });
            } else {
                layoutFirst.setVisibility(View.GONE);
            }

            final List<OnlineWorkTypeModel.JiannDaBean> jiannDaList = typeModel.get(0).getJiannDaList();
            if (jiannDaList != null && jiannDaList.size() > 0) {
                for (int i = 0; i < jiannDaList.size(); i++) {
                    // Answer items are copied into xuanZeBean holders with only order and quesType
                    // set, so the combined adapter can handle every group as one item type.
                    OnlineWorkTypeModel.xuanZeBean xuanZeBean = new OnlineWorkTypeModel.xuanZeBean();
                    xuanZeBean.setOrder(jiannDaList.get(i).getOrder());
                    xuanZeBean.setQuesType(jiannDaList.get(i).getQuesType());
                    allDataList.add(xuanZeBean);
                }
                workNum += jiannDaList.size();
                tvItemStyleSec.setText("解答");
                OnlineWorkGridItem3Adapter mAdapter = new OnlineWorkGridItem3Adapter
                        (OnlineWorkSpecialAct.this, jiannDaList, mDataLists);
                itemGridviewStyleSec.setAdapter(mAdapter);
                itemGridviewStyleSec.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (jiannDaList.get(position).getOrder() > 0) {
                            fragmentSize = jiannDaList.get(position).getOrder() - 1;
                        } else {
                            fragmentSize = 0;
                        }
                        exitThisPage();
                    }
                });
            } else {
                layoutSec.setVisibility(View.GONE);
            }
            final List<OnlineWorkTypeModel.TongZhiBean> tongZhiList = typeModel.get(0).getTongZhiList();
            if (tongZhiList != null && tongZhiList.size() > 0) {
                for (int i = 0; i < tongZhiList.size(); i++) {
                    OnlineWorkTypeModel.xuanZeBean xuanZeBean = new OnlineWorkTypeModel.xuanZeBean();
                    xuanZeBean.setOrder(tongZhiList.get(i).getOrder());
                    xuanZeBean.setQuesType(tongZhiList.get(i).getQuesType());
                    allDataList.add(xuanZeBean);
                }
                workNum += tongZhiList.size();
                tvItemStyleThree.setText("通知");
                OnlineWorkGridItem2Adapter mAdapter = new OnlineWorkGridItem2Adapter
                        (OnlineWorkSpecialAct.this, tongZhiList, mDataLists);
                itemGridviewStyleThree.setAdapter(mAdapter);
                itemGridviewStyleThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (tongZhiList.get(position).getOrder() > 0) {
                            fragmentSize = tongZhiList.get(position).getOrder() - 1;
                        } else {
                            fragmentSize = 0;
                        }
                        exitThisPage();
                    }
                });
            } else {
                layoutThree.setVisibility(View.GONE);
            }
            final List<OnlineWorkTypeModel.YueDuBean> yueDuList = typeModel.get(0).getYueDuList();
            final ArrayList<OnlineWorkNumModel> models = new ArrayList<>();
            if (yueDuList != null && yueDuList.size() > 0) {
                for (int i = 0; i < yueDuList.size(); i++) {
                    OnlineWorkNumModel numModel = new OnlineWorkNumModel();
                    // myOrder offsets each reading item by its index; if three items all have
                    // order 4, their myOrder values become 4, 5 and 6.
                    numModel.setMyOrder(yueDuList.get(i).getOrder() + i);
                    numModel.setOrder(yueDuList.get(i).getOrder());
                    models.add(numModel);
                }
                // Only the first reading item enters the combined list, so the reading group takes
                // one cell there while workNum still counts all its items.
                OnlineWorkTypeModel.xuanZeBean xuanZeBean = new OnlineWorkTypeModel.xuanZeBean();
                xuanZeBean.setOrder(yueDuList.get(0).getOrder());
                xuanZeBean.setQuesType(yueDuList.get(0).getQuesType());
                allDataList.add(xuanZeBean);
                workNum += yueDuList.size();
                tvItemStyleFour.setText("阅读");
                OnlineWorkGridItem4Adapter mAdapter = new OnlineWorkGridItem4Adapter
                        (OnlineWorkSpecialAct.this, models, mDataLists);
                itemGridviewStyleFour.setAdapter(mAdapter);
                itemGridviewStyleFour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (yueDuList.get(position).getOrder() > 0) {
                            // Reading taps add the position to the zero-based page: order 4 at
                            // position 2 gives 4 - 1 + 2 = 5, one page per reading item after the
                            // group's first.
                            fragmentSize = yueDuList.get(position).getOrder() - 1 + position;
                        } else {
                            fragmentSize = 0;
                        }
                        exitThisPage();
                    }
                });
            } else {
                layoutFour.setVisibility(View.GONE);
            }
            // All four per-type sections are hidden here regardless of the branches above, so only
            // the combined grid is visible; the per-type adapters are still built and attached.
            layoutFirst.setVisibility(View.GONE);
            layoutSec.setVisibility(View.GONE);
            layoutThree.setVisibility(View.GONE);
            layoutFour.setVisibility(View.GONE);
            // The combined grid shows only when at least one group added an entry.
            if (allDataList != null && allDataList.size() > 0) {
                itemGridviewStyle.setVisibility(View.VISIBLE);
                OnlineWorkGridItemAdapter mAdapter = new OnlineWorkGridItemAdapter(OnlineWorkSpecialAct
                        .this, allDataList, mDataLists);
                itemGridviewStyle.setAdapter(mAdapter);
                itemGridviewStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Same order-to-page rule; for the single reading entry this yields the
                        // group's first page.
                        if (allDataList.get(position).getOrder() > 0) {
                            fragmentSize = allDataList.get(position).getOrder() - 1;
                        } else {
                            fragmentSize = 0;
                        }
                        exitThisPage();
                    }
                });
            } else {
                itemGridviewStyle.setVisibility(View.GONE);
            }
        }
        // Runs even when typeModel is null or empty, then showing a count of 0.
        setTitle("试题目录 (" + workNum + ")题");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the activity ends through exitThisPage with a pageNum result
        // rather than through the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitThisPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every exit except a successful submit goes through here, returning the current fragmentSize
     * as pageNum.
     */
    private void exitThisPage() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("pageNum", fragmentSize);
        intent.putExtras(bundle);
        setResult(ONLINEWORK_SPECIAL, intent);
        finish();
    }

    private void initWidgetView() {
        // All sizes come from TextUtils.adapterSize applied to fixed base values (32 for text, 30
        // padding, 15 and 10 spacing, plus 82, 76 and 20 below), so layout proportions depend on
        // that helper.
        float textSize = TextUtils.adapterSize(this, 32);
        int padding = (int) TextUtils.adapterSize(OnlineWorkSpecialAct.this, 30);
        int horSpacing = (int) TextUtils.adapterSize(OnlineWorkSpecialAct.this, 15);
        int verSpacing = (int) TextUtils.adapterSize(OnlineWorkSpecialAct.this, 10);
        tvWorkName.setText(title);
        tvSubmit.setText("提交");
        tvWorkName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvSubmit.setTextSize(TextUtils.adapterSizeType(0), textSize);
        tvWorkName.setTextSize(TextUtils.adapterSizeType(0), textSize);
        tvItemStyleFirst.setTextSize(TextUtils.adapterSizeType(0), textSize);
        tvItemStyleSec.setTextSize(TextUtils.adapterSizeType(0), textSize);
        tvItemStyleThree.setTextSize(TextUtils.adapterSizeType(0), textSize);
        tvItemStyleFour.setTextSize(TextUtils.adapterSizeType(0), textSize);
        tvItemStyleFirst.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvItemStyleSec.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvItemStyleThree.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvItemStyleFour.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        itemGridviewStyle.setHorizontalSpacing(horSpacing);
        itemGridviewStyleFirst.setHorizontalSpacing(horSpacing);
        itemGridviewStyleSec.setHorizontalSpacing(horSpacing);
        itemGridviewStyleThree.setHorizontalSpacing(horSpacing);
        itemGridviewStyleFour.setHorizontalSpacing(horSpacing);
        itemGridviewStyle.setVerticalSpacing(verSpacing);
        itemGridviewStyleFirst.setVerticalSpacing(verSpacing);
        itemGridviewStyleSec.setVerticalSpacing(verSpacing);
        itemGridviewStyleThree.setVerticalSpacing(verSpacing);
        itemGridviewStyleFour.setVerticalSpacing(verSpacing);

        RelativeLayout.LayoutParams tvWorkNameParams = (RelativeLayout.LayoutParams) tvWorkName.getLayoutParams();
        tvWorkName.setPadding(padding, verSpacing, padding, verSpacing);
        tvWorkNameParams.setMargins(0, 0, 0, padding);
        tvWorkName.setLayoutParams(tvWorkNameParams);

        RelativeLayout.LayoutParams tvSubmitParams = (RelativeLayout.LayoutParams) tvSubmit.getLayoutParams();
        tvSubmitParams.height = (int) TextUtils.adapterSize(this, 82);
        tvSubmitParams.setMargins(padding, padding, padding, padding * 2);
        tvSubmit.setLayoutParams(tvSubmitParams);

        // One LayoutParams object, taken from the first section grid, is applied to all five
        // grids, so they share the same margins and any later change to it affects all of them.
        LinearLayout.LayoutParams gridItemParams = (LinearLayout.LayoutParams)
                itemGridviewStyleFirst.getLayoutParams();
        gridItemParams.setMargins(padding, padding, padding, (int) TextUtils.adapterSize(OnlineWorkSpecialAct.this, 20));
        itemGridviewStyle.setLayoutParams(gridItemParams);
        itemGridviewStyleFirst.setLayoutParams(gridItemParams);
        itemGridviewStyleSec.setLayoutParams(gridItemParams);
        itemGridviewStyleThree.setLayoutParams(gridItemParams);
        itemGridviewStyleFour.setLayoutParams(gridItemParams);

        // The three dividers likewise share one LayoutParams object, each becoming padding pixels
        // high.
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) line1.getLayoutParams();
        lineParams.height = padding;
        line1.setLayoutParams(lineParams);
        line2.setLayoutParams(lineParams);
        line3.setLayoutParams(lineParams);

        // The four section headers share one LayoutParams with a fixed height and only a left
        // margin.
        LinearLayout.LayoutParams tvStyleParams = (LinearLayout.LayoutParams) tvItemStyleFirst.getLayoutParams();
        tvStyleParams.height = (int) TextUtils.adapterSize(this, 76);
        tvStyleParams.setMargins(padding, 0, 0, 0);
        tvItemStyleFirst.setLayoutParams(tvStyleParams);
        tvItemStyleSec.setLayoutParams(tvStyleParams);
        tvItemStyleThree.setLayoutParams(tvStyleParams);
        tvItemStyleFour.setLayoutParams(tvStyleParams);

        // Transparent selectors suppress the default highlight drawn behind a tapped grid cell.
        itemGridviewStyle.setSelector(new ColorDrawable(Color.TRANSPARENT));
        itemGridviewStyleFirst.setSelector(new ColorDrawable(Color.TRANSPARENT));
        itemGridviewStyleSec.setSelector(new ColorDrawable(Color.TRANSPARENT));
        itemGridviewStyleThree.setSelector(new ColorDrawable(Color.TRANSPARENT));
        itemGridviewStyleFour.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // root stays hidden until netData succeeds, so the user never sees empty grids while
        // answers load or after the fetch fails.
        root.setVisibility(View.INVISIBLE);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(OnlineWorkSpecialAct.this, " classTask_submit");
                submitDialog();
            }
        });
    }

    /**
     * Nothing is sent unless the user confirms; confirming reopens the loading dialog, which
     * initNetData's callbacks later dismiss.
     */
    public void submitDialog() {
        new CustomDialog.Builder(this)
                .setTitle("提示").setMessage("提交作业后将无法再次作答，是否继续?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        loadingDialog.show();
                        initNetData();
                    }
                }).show();
    }

    private void netData() {
        // Without a task id no request is made, so root stays hidden and the loading dialog shown
        // in onCreate stays open.
        if (taskId != null && !"".equals(taskId)) {
            yxApi4Hrb.getOnlineWorkAnswerListV02(taskId, studentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(homeworkAnswerControllerRespModel -> {
                                loadingDialog.dismiss();
                                // A new list is assigned rather than filling the old one; initData
                                // reads the field afterwards, so every adapter receives this list.
                                mDataLists = new ArrayList<>();
                                mDataLists.addAll(homeworkAnswerControllerRespModel);
                                root.setVisibility(View.VISIBLE);
                                initData();
                            },
                            throwable -> {
                                loadingDialog.dismiss();
                                // On failure initData never runs and root stays hidden, so no
                                // index is shown.
                                ApiExceptionUtils.exceptionHandler(this, throwable);
                            });
        }
    }

    private void initNetData() {
        // The submitted status carries the student id, the task id and the duration passed in by
        // the caller.
        WorkUpStatusModel workUpStatusModel = new WorkUpStatusModel();
        workUpStatusModel.setStudentId(studentId);
        workUpStatusModel.setTaskId(taskId);
        workUpStatusModel.setDuration(mAllDurations);
        yxApi4Hrb.upStatusV02(workUpStatusModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultMessageEntity -> {
                            loadingDialog.dismiss();
                            // The server's message is shown whatever the code; for any code other
                            // than 1 the activity stays open and the user can submit again.
                            ToastUtils.show(this, resultMessageEntity.getMessage(), 1);
                            if (resultMessageEntity.getCode() == 1) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // The exit extra is set only on this path, which distinguishes a
                                // completed submit from the returns made by exitThisPage.
                                bundle.putInt("pageNum", 0);
                                bundle.putString("exit", "exit");
                                intent.putExtras(bundle);
                                setResult(ONLINEWORK_SPECIAL, intent);
                                finish();
                            }
                        },
                        throwable -> {
                            loadingDialog.dismiss();
                            ApiExceptionUtils.exceptionHandler(this, throwable);
                        });
    }
}
