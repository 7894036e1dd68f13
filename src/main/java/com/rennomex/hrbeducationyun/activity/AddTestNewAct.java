/*
 * Lets the user build an automatically picked test from chosen chapters, knowledge points, a
 * difficulty, a range and a per-type question count capped at 20 in total. Chapters arrive through
 * the starting intent or from a child screen via onActivityResult. initKnowledgeData fetches the
 * knowledge points for them and then calls initData1, which loads the difficulty and range options
 * and the per-type counts into mTypeList for MyAdapter to show. The adapter's plus and minus
 * buttons change each type's selectNum and the shared testNum, and rightOnClick checks testNum
 * before submitting. Submission goes through sendRecord and then findTest, which returns the
 * questions to the caller with result code 1002.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.Base1Activity;
import com.rennomex.hrbeducationyun.db.model.FindKnowledgeReqModel;
import com.rennomex.hrbeducationyun.db.model.FindQuesReqModel;
import com.rennomex.hrbeducationyun.db.model.FindQuesRespModel;
import com.rennomex.hrbeducationyun.db.model.IntelligentTestReqModel;
import com.rennomex.hrbeducationyun.db.model.RecordRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.FlowLayout;
import com.rennomex.hrbeducationyun.widget.GrapeListview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 智能选题
 */

public class AddTestNewAct extends Base1Activity {

    @Bind(R.id.tv_new_knowledge)
    TextView tvNewKnowledge;
    @Bind(R.id.tv_new_select_difficulty)
    TextView tvNewSelectDifficulty;
    @Bind(R.id.tv_new_select_range)
    TextView tvNewSelectRange;
    @Bind(R.id.lv_new_test_type)
    GrapeListview lvNewTestType;

    @Bind(R.id.fl_chapter)
    FlowLayout flChapter;

    @Bind(R.id.tv_new_select_none)
    TextView tvNewSelectNone;
    private LoadingDialog dialog;
    /**
     * Timestamps for the two one-second click throttles. lastClickTime guards the submit button
     * and lastClickTime1 guards opening child screens.
     */
    private long lastClickTime;
    private long lastClickTime1;
    /**
     * Difficulty options from the last findQues response. difficultyStr is the chosen option and
     * stays null until the first response or a child screen sets it.
     */
    private List<FindQuesRespModel.DifficultyRadiosBean> difficultyList = new ArrayList<>();
    private FindQuesRespModel.DifficultyRadiosBean difficultyStr;
    /**
     * Range options reuse the difficulty bean type. rangeStr is the chosen range, filled the same
     * way as difficultyStr.
     */
    private List<FindQuesRespModel.DifficultyRadiosBean> rangeList = new ArrayList<>();
    private FindQuesRespModel.DifficultyRadiosBean rangeStr;
    /**
     * Parallel lists: chapterNameList[i] is the display name of chapterIdList[i], so every add,
     * remove and filter must change both in step.
     */
    private List<String> chapterIdList = new ArrayList<>();
    private List<String> chapterNameList = new ArrayList<>();
    /**
     * knowsList holds the selected knowledge points sent with each request. knowIdsList mirrors
     * their ids and is read only to check that at least one point is chosen before submitting.
     */
    private List<IntelligentTestReqModel.KnowsBean> knowsList = new ArrayList<>();
    private List<Integer> knowIdsList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Question types that have at least one matching question, each with the user's selectNum. The
     * same list object is held by myAdapter, so changes appear after notifyDataSetChanged.
     */
    private List<FindQuesRespModel.QuesTypeNumsBean> mTypeList = new ArrayList<>();
    /**
     * Sum of selectNum over mTypeList. The plus button caps it at 20, and initData1 resets it to 0
     * when it rebuilds the list with all selections at zero.
     */
    private int testNum;
    private YxApi ywApi4Hrb;
    /**
     * When true, submitting first shows a warning popup and only continues after confirmation.
     */
    private boolean modifyTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_test_new);
        ButterKnife.bind(this);

        setTitle("智能选题");
        setbtn_rightTxtRes("马上出题");
    }

    /**
     * Sets up the API client, the loading dialog and the adapter, then chooses the first request.
     * With chapters passed in, knowledge points are fetched first and initData1 follows from that
     * response. Otherwise initData1 runs directly with the default difficulty and range.
     */
    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        ywApi4Hrb = YxService.createYxService4Yw();
        dialog = new LoadingDialog(this, getString(R.string.loading), R.style.loadingDialogStyle);
        myAdapter = new MyAdapter(this, mTypeList);
        lvNewTestType.setAdapter(myAdapter);

        modifyTest = getIntent().getBooleanExtra("modify", false);
        if (getIntent().getBooleanExtra("jump", false)) {//带入了章节数据时直接显示章节
            // Setting jump to true requires both extras as lists that line up by index.
            chapterIdList.addAll((List<String>) getIntent().getSerializableExtra("returnDataId"));
            chapterNameList.addAll((List<String>) getIntent().getSerializableExtra("returnDataName"));
            setChapter(chapterNameList);
            initKnowledgeData();

        } else {
            initData1();
        }
    }

    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        // Ignores taps within 1000 ms of the last accepted one. For example, taps at 5000 ms and
        // 5600 ms act only on the first.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            // Submission needs at least one question picked, at least one knowledge point, and
            // both selectors showing something other than their placeholder text.
            if (testNum != 0 && knowIdsList.size() != 0 && !tvNewSelectDifficulty.getText().toString().equals("请选择试题难度") && !tvNewSelectRange.getText().toString().equals("请选择试题范围")) {
                if (modifyTest) {
                    // The confirm button of the type 1 popup calls sendRecord, so this path ends
                    // in the same request chain as the direct one.
                    showPopwindow("您的操作将导致已设置的作业数据丢失\n您是否要继续", 1);
                } else {
                    //添加行为记录
                    sendRecord();
                }

            } else {
                // Type 0 shows only the message and a close button.
                showPopwindow("请先完成组题设置", 0);
            }
        }
    }

    /**
     * 添加行为记录
     */
    private void sendRecord() {
        // The dialog shown here is dismissed only in findTest's callbacks, and both outcomes of
        // this call lead there.
        dialog.show();
        RecordRespModel recordRespModel = new RecordRespModel();
        recordRespModel.setPhaseName(Spf4RefreshUtils.getSelectStageName(this));
        recordRespModel.setSubject(Spf4RefreshUtils.getSelectSubjectId(this));
        recordRespModel.setSubjectName(Spf4RefreshUtils.getSelectSubjectName(this));
        recordRespModel.setVersion(Spf4RefreshUtils.getSelectVersionId(this));
        recordRespModel.setVersionName(Spf4RefreshUtils.getSelectVersionName(this));
        recordRespModel.setBook(Spf4RefreshUtils.getSelectBookId(this));
        recordRespModel.setBookName(Spf4RefreshUtils.getSelectBookName(this));
        // Only the first chosen chapter is recorded, even when several are selected. With none,
        // empty strings are sent.
        if (chapterIdList.size() > 0) {
            recordRespModel.setBookcontent(chapterIdList.get(0));
            recordRespModel.setBookcontentName(chapterNameList.get(0));
        } else {
            recordRespModel.setBookcontent("");
            recordRespModel.setBookcontentName("");
        }
        // findTest runs whether the record call succeeds or fails, so a failed record never blocks
        // question generation.
        ywApi4Hrb.sendRecord(recordRespModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    findTest();
                }, throwable -> {
                    findTest();
                });
    }

    /**
     * 出题
     */
    private void findTest() {
        IntelligentTestReqModel testReqModel = new IntelligentTestReqModel();
        testReqModel.setBookcontentsIds(chapterIdList);
        // Falls back to difficulty id "2" and range id "1" when nothing was chosen, the same
        // defaults initData1 sends.
        if (difficultyStr != null) {
            testReqModel.setDifficultyRadio(String.valueOf(difficultyStr.getId()));
        } else {
            testReqModel.setDifficultyRadio("2");
        }
        if (rangeStr != null) {
            testReqModel.setRangeRadio(String.valueOf(rangeStr.getId()));
        } else {
            testReqModel.setRangeRadio("1");
        }
        // Every type in mTypeList is sent, including types whose selectNum is 0.
        List<IntelligentTestReqModel.QuesTypeNumListBean> numList = new ArrayList<>();
        if (mTypeList.size() > 0) {
            for (int i = 0; i < mTypeList.size(); i++) {
                IntelligentTestReqModel.QuesTypeNumListBean bean = new IntelligentTestReqModel.QuesTypeNumListBean();
                bean.setN(mTypeList.get(i).getSelectNum());
                bean.setType(mTypeList.get(i).getType());
                numList.add(bean);
            }
        }
        testReqModel.setQuesTypeNumList(numList);
        testReqModel.setKnows(knowsList);
        ywApi4Hrb.getIntelligentTest(testReqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respModel -> {
                    dialog.dismiss();
                    // Only a non-empty question list closes the screen. The caller receives the
                    // questions, the range id string and the knowledge points under result code
                    // 1002.
                    if (respModel != null && respModel.getQuesList() != null && respModel.getQuesList().size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("testData", (Serializable) respModel.getQuesList());
                        intent.putExtra("range", testReqModel.getRangeRadio());
                        intent.putExtra("knowsList", (Serializable) knowsList);//返回知识点数据
                        setResult(1002, intent);
                        finish();
                    } else {
                        // With no questions the screen stays open and every choice is kept.
                        ToastUtils.show(AddTestNewAct.this, "没有符合条件的试题");
                    }
                }, throwable -> {
                    dialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(AddTestNewAct.this, throwable);
                });
    }

    /**
     * Re-queries the options and per-type counts for the current difficulty, range and knowledge
     * points. It runs after each change to any of these inputs.
     */
    private void initData1() {
        // The dialog may already be showing when this is chained from initKnowledgeData, so it is
        // shown only if hidden.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        FindQuesReqModel findQuesReqModel = new FindQuesReqModel();
        if (difficultyStr != null) {
            findQuesReqModel.setDifficultyLevel(String.valueOf(difficultyStr.getId()));
        } else {
            findQuesReqModel.setDifficultyLevel("2");
        }
        if (rangeStr != null) {
            findQuesReqModel.setRangeRadio(String.valueOf(rangeStr.getId()));
        } else {
            findQuesReqModel.setRangeRadio("1");
        }
        // Copies each selected point into the request's own bean type. With no points, an empty
        // list is sent.
        List<FindQuesReqModel.KnowsBean> knowsBeanList = new ArrayList<>();
        if (knowsList.size() > 0) {
            for (int i = 0; i < knowsList.size(); i++) {
                FindQuesReqModel.KnowsBean knowsBean = new FindQuesReqModel.KnowsBean();
                knowsBean.setBookContentIds(knowsList.get(i).getBookContentIds());
                knowsBean.setKnowledgeId(knowsList.get(i).getKnowledgeId());
                knowsBean.setKnowledgeName(knowsList.get(i).getKnowledgeName());
                knowsBean.setOrderNum(knowsList.get(i).getOrderNum());
                knowsBeanList.add(knowsBean);
            }
        }
        findQuesReqModel.setKnows(knowsBeanList);
        ywApi4Hrb.findQues(findQuesReqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respModel -> {
                    // Resets to 0 because mTypeList is rebuilt below with every selectNum at 0,
                    // which drops all earlier picks.
                    testNum = 0;
                    if (respModel != null) {
                        if (respModel.getDifficultyRadios() != null && respModel.getDifficultyRadios().size() > 0) {
                            if (difficultyList.size() > 0) {
                                difficultyList.clear();
                            }
                            difficultyList.addAll(respModel.getDifficultyRadios());
                            // The first load picks index 1 of the difficulty list as the default.
                            // A choice already made is kept as it is and is not checked against
                            // the new list.
                            if (difficultyStr == null && difficultyList.size() > 0) {
                                difficultyStr = difficultyList.get(1);
                            }
                            if (difficultyStr != null && difficultyStr.getName() != null) {
                                tvNewSelectDifficulty.setText(difficultyStr.getName());
                            } else {
                                tvNewSelectDifficulty.setText("请选择试题难度");
                            }

                        }
                        if (respModel.getRangeRadios() != null && respModel.getRangeRadios().size() > 0) {
                            if (rangeList.size() > 0) {
                                rangeList.clear();
                            }
                            rangeList.addAll(respModel.getRangeRadios());
                            if (rangeStr == null && rangeList.size() > 0) {
                                // The range defaults to the first option in the list.
                                rangeStr = rangeList.get(0);
                            }
                            if (rangeStr != null && rangeStr.getName() != null) {
                                tvNewSelectRange.setText(rangeStr.getName());
                            } else {
                                tvNewSelectRange.setText("请选择试题范围");
                            }

                        }
                        if (mTypeList.size() > 0) {
                            mTypeList.clear();
                        }
                        // Types with n of 0 are skipped. For example, counts of 5 and 0 for two
                        // types give a single row, for the first type, with selectNum 0.
                        if (respModel.getQuesTypeNums() != null && respModel.getQuesTypeNums().size() > 0) {
                            for (int i = 0; i < respModel.getQuesTypeNums().size(); i++) {
                                if (respModel.getQuesTypeNums().get(i).getN() > 0) {
                                    FindQuesRespModel.QuesTypeNumsBean numsBean = new FindQuesRespModel.QuesTypeNumsBean();
                                    numsBean.setN(respModel.getQuesTypeNums().get(i).getN());
                                    numsBean.setType(respModel.getQuesTypeNums().get(i).getType());
                                    numsBean.setTypeName(respModel.getQuesTypeNums().get(i).getTypeName());
                                    numsBean.setSelectNum(0);
                                    mTypeList.add(numsBean);
                                }
                            }
                        }
                        // With no usable type, the list is hidden and the empty-state text is
                        // shown in its place.
                        if (mTypeList.size() == 0) {
                            lvNewTestType.setVisibility(View.GONE);
                            tvNewSelectNone.setVisibility(View.VISIBLE);
                        } else {
                            lvNewTestType.setVisibility(View.VISIBLE);
                            tvNewSelectNone.setVisibility(View.GONE);
                        }
                    }
                    // Runs even when respModel is null, so the list redraws from mTypeList as it
                    // now stands.
                    myAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }, throwable -> {
                    dialog.dismiss();
                });
    }

    /**
     * Replaces the selected knowledge points with every point the server returns for the chosen
     * chapters, then refreshes the counts through initData1. With no chapters it sends no request
     * and only hides the knowledge and chapter views.
     */
    private void initKnowledgeData() {
        if (chapterIdList.size() > 0) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            FindKnowledgeReqModel req = new FindKnowledgeReqModel();
            req.setBookcontentsIds(chapterIdList);

            ywApi4Hrb.findKnowledge(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(respModel -> {
                        if (respModel != null && respModel.size() > 0) {
                            tvNewKnowledge.setVisibility(View.VISIBLE);
                            String knowledge = "";
                            if (knowIdsList.size() > 0) {
                                knowIdsList.clear();
                            }
                            if (knowsList.size() > 0) {
                                knowsList.clear();
                            }
                            for (int i = 0; i < respModel.size(); i++) {
                                knowIdsList.add(Integer.valueOf(respModel.get(i).getKnowledgeId()));
                                IntelligentTestReqModel.KnowsBean knowsBean = new IntelligentTestReqModel.KnowsBean();
                                knowsBean.setBookContentIds(respModel.get(i).getBookContentIds());
                                knowsBean.setKnowledgeId(respModel.get(i).getKnowledgeId());
                                knowsBean.setKnowledgeName(respModel.get(i).getKnowledgeName());
                                knowsBean.setOrderNum(respModel.get(i).getOrderNum());
                                knowsList.add(knowsBean);
                                // Names are joined with a full-width comma and none follows the
                                // last. For example, points A, B and C give "A，B，C".
                                if (i != respModel.size() - 1) {
                                    knowledge = knowledge + respModel.get(i).getKnowledgeName() + "，";
                                } else {
                                    knowledge = knowledge + respModel.get(i).getKnowledgeName();
                                }
                            }
                            tvNewKnowledge.setText(knowledge);
                        } else {
                            // An empty result clears the selection, which blocks submission until
                            // points exist again.
                            knowIdsList.clear();
                            knowsList.clear();
                            tvNewKnowledge.setText("");
                            tvNewKnowledge.setVisibility(View.GONE);
                        }
                        // Runs after both a non-empty and an empty response, but not after an
                        // error.
                        initData1();
                    }, throwable -> {
                        // On error the selection is cleared and the counts are not refreshed.
                        dialog.dismiss();
                        knowIdsList.clear();
                        knowsList.clear();
                        // Checks for null in case the views were unbound before the response
                        // arrived.
                        if (tvNewKnowledge != null) {
                            tvNewKnowledge.setText("");
                            tvNewKnowledge.setVisibility(View.GONE);
                        }
                    });
        } else {
            tvNewKnowledge.setText("");
            tvNewKnowledge.setVisibility(View.GONE);
            flChapter.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the intent for the tapped selector. The knowledge selector and the knowledge summary
     * open the same screen, and only when points are already loaded. Difficulty and range open a
     * chooser only if options exist, and otherwise retry initData1.
     */
    @OnClick({R.id.tv_new_select_chapter, R.id.tv_new_select_knowledge, R.id.rl_new_select_difficulty, R.id.rl_new_select_range, R.id.tv_new_knowledge})
    public void onViewClicked(View view) {
        Intent intent = null;
        // Each request code must match the result code onActivityResult checks for: 1003 for
        // chapters, 1004 for difficulty, 1005 for range and 1006 for knowledge.
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.tv_new_select_chapter://选章节

                intent = new Intent(AddTestNewAct.this, AddTestSelectZjMoreAct.class);
                intent.putExtra("notifyData", (Serializable) chapterIdList);
                requestCode = 1003;
                break;
            case R.id.tv_new_select_knowledge://选知识点
            case R.id.tv_new_knowledge:

                if (knowsList.size() > 0) {
                    intent = new Intent(AddTestNewAct.this, AddTestSelectKnowledgeNewAct.class);
                    intent.putExtra("newData", (Serializable) knowsList);
                    requestCode = 1006;
                }

                break;
            case R.id.rl_new_select_difficulty://选难度
                if (difficultyList.size() > 0) {
                    intent = new Intent(AddTestNewAct.this, AddTestSelectNewAct.class);
                    intent.putExtra("newTitle", "选择难度");
                    intent.putExtra("oldData", difficultyStr);
                    intent.putExtra("newData", (Serializable) difficultyList);
                    requestCode = 1004;
                } else {
                    initData1();
                }

                break;
            case R.id.rl_new_select_range://选范围
                if (rangeList.size() > 0) {
                    intent = new Intent(AddTestNewAct.this, AddTestSelectNewAct.class);
                    intent.putExtra("newTitle", "选题范围");
                    intent.putExtra("oldData", rangeStr);
                    intent.putExtra("newData", (Serializable) rangeList);
                    requestCode = 1005;
                } else {
                    initData1();
                }

                break;
        }
        // The throttle only limits starting a child screen. A difficulty or range tap with no
        // options still runs initData1 every time.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime1 > 1000) {
            lastClickTime1 = currentTime;
            if (intent != null) {
                startActivityForResult(intent, requestCode);
            }
        }
        overridePendingTransition(R.anim.into_left, R.anim.out_left);
    }

    /**
     * Each branch needs requestCode and resultCode to match, so a child screen that returns
     * another code changes nothing. Exceptions thrown in any branch are caught and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A new chapter selection replaces the old one and refetches every knowledge point for
            // it, which drops any subset the user picked before.
            if (requestCode == 1003 && resultCode == 1003) {//返回多章节数据
                if (chapterIdList.size() > 0) {
                    chapterIdList.clear();
                    chapterNameList.clear();
                }
                chapterIdList.addAll((List<String>) data.getSerializableExtra("returnDataId"));
                chapterNameList.addAll((List<String>) data.getSerializableExtra("returnDataName"));
                setChapter(chapterNameList);
                initKnowledgeData();

            } else if (requestCode == 1004 && resultCode == 1004) {//返回难度等级
                // A null returned bean sets the label back to its placeholder, which blocks
                // submission.
                difficultyStr = (FindQuesRespModel.DifficultyRadiosBean) data.getSerializableExtra("returnData");
                if (difficultyStr != null && difficultyStr.getName() != null) {
                    tvNewSelectDifficulty.setText(difficultyStr.getName());
                } else {
                    tvNewSelectDifficulty.setText("请选择试题难度");
                }
                // The counts depend on difficulty, so they are refetched, which also resets every
                // per-type selection.
                initData1();
            } else if (requestCode == 1005 && resultCode == 1005) {//返回选题范围
                rangeStr = (FindQuesRespModel.DifficultyRadiosBean) data.getSerializableExtra("returnData");
                if (rangeStr != null && rangeStr.getName() != null) {
                    tvNewSelectRange.setText(rangeStr.getName());
                } else {
                    tvNewSelectRange.setText("请选择试题范围");
                }
                initData1();
            } else if (requestCode == 1006 && resultCode == 1006) {//返回知识点数据
                if (knowsList.size() > 0) {
                    knowsList.clear();
                }
                // initKnowledge(1) then drops any chapter that no selected point refers to.
                knowsList.addAll((List<IntelligentTestReqModel.KnowsBean>) data.getSerializableExtra("returnData"));
                initKnowledge(1);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds knowIdsList and the summary text from knowsList, redraws the chapter chips and
     * refetches the counts. With type 1, used after the knowledge chooser returns, it also keeps
     * only chapters listed in some point's bookContentIds, in their current order. Type 0, used
     * after a chip is removed, leaves the chapters as they are. An empty knowsList clears every
     * chapter.
     */
    private void initKnowledge(int type) {
        String knowledge = "";
        if (knowsList.size() > 0) {
            tvNewKnowledge.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            if (knowIdsList.size() > 0) {
                knowIdsList.clear();
            }
            for (int i = 0; i < knowsList.size(); i++) {
                List<String> stringList = knowsList.get(i).getBookContentIds();
                if (stringList != null && stringList.size() > 0) {
                    for (int j = 0; j < stringList.size(); j++) {
                        // Collects distinct chapter ids across all points. For example, points
                        // tied to [c1,c2] and [c2] give [c1,c2].
                        if (!list.contains(stringList.get(j))) {
                            list.add(stringList.get(j));
                        }
                    }
                }
                knowIdsList.add(Integer.valueOf(knowsList.get(i).getKnowledgeId()));
                if (i != knowsList.size() - 1) {
                    knowledge = knowledge + knowsList.get(i).getKnowledgeName() + "，";
                } else {
                    knowledge = knowledge + knowsList.get(i).getKnowledgeName();
                }
            }

            // If no point lists any chapter, the filter is skipped and all chapters stay.
            if (type == 1 && list.size() > 0) {
                List<String> cIdList = new ArrayList<>();
                List<String> cNameList = new ArrayList<>();
                cIdList.clear();
                cNameList.clear();
                // For example, chapters [c1,c2,c3] with c1 and c3 referenced leave [c1,c3], with
                // the names filtered at the same indexes.
                for (int i = 0; i < chapterIdList.size(); i++) {
                    if (list.contains(chapterIdList.get(i))) {
                        cIdList.add(chapterIdList.get(i));
                        cNameList.add(chapterNameList.get(i));
                    }
                }
                chapterIdList.clear();
                chapterNameList.clear();
                chapterIdList.addAll(cIdList);
                chapterNameList.addAll(cNameList);
            }
        } else {
            // Removing the last knowledge point also empties the chapter selection.
            chapterIdList.clear();
            chapterNameList.clear();
            knowIdsList.clear();
            tvNewKnowledge.setVisibility(View.GONE);
        }
        setChapter(chapterNameList);
        initData1();
        tvNewKnowledge.setText(knowledge);
    }

    /**
     * 初始化章节名称
     *
     * @param chapterList 回显数据
     */
    private void setChapter(List<String> chapterList) {
        // Chips are rebuilt from scratch on each call. Each listener's captured index finalI is
        // therefore valid only until the next rebuild, and every removal triggers one through
        // initKnowledge(0).
        if (chapterList.size() == 0) {
            flChapter.setVisibility(View.GONE);
        } else {
            flChapter.setVisibility(View.VISIBLE);
            flChapter.removeAllViews();
            for (int i = 0; i < chapterList.size(); i++) {
                View itemview = LayoutInflater.from(AddTestNewAct.this).inflate(R.layout.item_add_chapter, null);
                TextView content = (TextView) itemview.findViewById(R.id.tv_title);
                content.setText(chapterList.get(i));
                int finalI = i;
                itemview.findViewById(R.id.tv_cha).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing a chapter also drops every knowledge point whose bookContentIds
                        // contain it. For example, removing c2 drops a point tied to [c1,c2].
                        if (knowsList.size() > 0) {
                            List<IntelligentTestReqModel.KnowsBean> kList = new ArrayList<>();
                            kList.clear();
                            for (int j = 0; j < knowsList.size(); j++) {
                                if (!knowsList.get(j).getBookContentIds().contains(chapterIdList.get(finalI))) {
                                    kList.add(knowsList.get(j));
                                }
                            }
                            knowsList.clear();
                            knowsList.addAll(kList);
                        }
                        // Removes by index from both parallel lists. This comes after the filter
                        // because the filter reads chapterIdList[finalI].
                        chapterIdList.remove(finalI);
                        chapterNameList.remove(finalI);
                        if (chapterIdList.size() == 0) {//删除章节后如果没有其他章节数据，就清空选择的知识点
                            knowsList.clear();
                            tvNewKnowledge.setText("");
                            tvNewKnowledge.setVisibility(View.GONE);
                        }
                        // Type 0 skips chapter pruning, then redraws the chips and refetches the
                        // counts.
                        initKnowledge(0);
                    }
                });
                flChapter.addView(itemview);
            }
        }
    }


    /**
     * Caches a row's views in the row's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_type_name;
        TextView tv_type_middle;
        TextView tv_type_num;

        ImageView iv_type_left;
        ImageView iv_type_right;
    }

    /**
     * Shows one row per question type with minus and plus buttons. It edits selectNum in place on
     * the shared mTypeList items and keeps the activity's testNum in step with them.
     */
    private class MyAdapter extends BaseAdapter {
        List<FindQuesRespModel.QuesTypeNumsBean> typeList;
        Context con;

        public MyAdapter(Context context, List<FindQuesRespModel.QuesTypeNumsBean> typeList) {
            this.con = context;
            this.typeList = typeList;
        }

        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public FindQuesRespModel.QuesTypeNumsBean getItem(int i) {
            return typeList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(con, R.layout.item_add_test_num, null);
                holder.tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
                holder.tv_type_middle = (TextView) view.findViewById(R.id.tv_type_middle);
                holder.tv_type_num = (TextView) view.findViewById(R.id.tv_type_num);
                holder.iv_type_left = (ImageView) view.findViewById(R.id.iv_type_left);
                holder.iv_type_right = (ImageView) view.findViewById(R.id.iv_type_right);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.tv_type_name.setText(getItem(position).getTypeName());
            // Counts above 20 are shown as 20+, since no more than 20 can be picked.
            if (getItem(position).getN() > 20) {
                holder.tv_type_num.setText("（共20+道试题符合）");
            } else {
                holder.tv_type_num.setText("（共" + getItem(position).getN() + "道试题符合）");
            }
            // The minus button is greyed out when nothing of this type is picked.
            if (getItem(position).getSelectNum() == 0) {
                holder.iv_type_left.setImageResource(R.drawable.img_add_test_left_none);
            } else {
                holder.iv_type_left.setImageResource(R.drawable.img_add_test_left);
            }
            // The plus button is greyed out when the test total has reached 20 or this type is at
            // its cap of min(n, 20). For example, n=7 caps at 7 and n=35 caps at 20.
            if (testNum == 20) {
                holder.iv_type_right.setImageResource(R.drawable.img_add_test_right_none);
            } else {
                if (getItem(position).getSelectNum() < (getItem(position).getN() < 20 ? getItem(position).getN() : 20)) {
                    holder.iv_type_right.setImageResource(R.drawable.img_add_test_right);
                } else {
                    holder.iv_type_right.setImageResource(R.drawable.img_add_test_right_none);
                }
            }
            holder.tv_type_middle.setText(String.valueOf(getItem(position).getSelectNum()));
            // Listeners are attached again on every getView with the current position, so a
            // recycled row acts on the item it now shows.
            holder.iv_type_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int selectNum = getItem(position).getSelectNum();
                    // testNum falls only when a selection actually drops, which keeps it equal to
                    // the sum of all selectNum.
                    if (selectNum > 0) {
                        selectNum -= 1;
                        testNum -= 1;
                    }
                    getItem(position).setSelectNum(selectNum);
                    notifyDataSetChanged();
                }
            });
            holder.iv_type_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int selectNum = getItem(position).getSelectNum();
                    // Both the total cap of 20 and this type's cap must allow the step. Otherwise
                    // the tap only redraws the list.
                    if (testNum < 20) {
                        if (selectNum < (getItem(position).getN() < 20 ? getItem(position).getN() : 20)) {
                            selectNum += 1;
                            testNum += 1;
                        }
                    }
                    getItem(position).setSelectNum(selectNum);
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    /**
     * Shows a full-screen popup at the bottom with content as the message. Type 1 adds a continue
     * button that submits through sendRecord, and type 2 adds an exit button that finishes the
     * activity. Any other type shows only the close button and also lets a tap on the message
     * dismiss the popup. The close button dismisses it in every case.
     */
    private void showPopwindow(String content, int type) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_assignment_set, null);
        //1、构造一个PopupWindow，参数依次是加载的View，宽高
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);

        popupWindow.setTouchable(true); // 设置popupwindow可点击
        TextView top = (TextView) contentView.findViewById(R.id.pop_tv_assignment_top);
        TextView close = (TextView) contentView.findViewById(R.id.pop_tv_assignment_close);
        if (type == 1) {//显示下面布局  点击确定后继续刚才的操作
            contentView.findViewById(R.id.pop_ll_assignment).setVisibility(View.VISIBLE);
            TextView sure = (TextView) contentView.findViewById(R.id.pop_tv_assignment_sure);
            sure.setText("继续");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    sendRecord();
                }
            });
            close.setText("取消");
        } else if (type == 2) {//点击确定 退出 点击关闭 继续布置作业
            contentView.findViewById(R.id.pop_ll_assignment).setVisibility(View.VISIBLE);
            TextView sure = (TextView) contentView.findViewById(R.id.pop_tv_assignment_sure);
            sure.setText("退出");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    finish();
                }
            });
            close.setText("继续布置作业");
        } else {
            close.setText("关闭");
            top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        top.setText(content);
        //2、显示在底部
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

}
