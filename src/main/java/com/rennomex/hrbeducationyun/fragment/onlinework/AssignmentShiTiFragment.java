/*
 * Builds an assignment made of questions: it shows the chosen questions in a list, lets the user
 * pick a stage and a subject from two side-by-side lists, and opens other screens that supply the
 * questions. Questions come back through onActivityResult as raw beans in testData. changeData
 * turns each bean into a display model in resDataList for MyAdapter, then rebuilds quesIdList and
 * hands it to the host through callBack. Replacing one question goes through changeTest, which
 * asks the service for one new question and splices it in at the same index before calling
 * changeData again. Stage and subject choices are stored through Spf4RefreshUtils and reread when
 * the fragment is shown again; a change of subject empties the question lists.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.AddTestNewAct;
import com.rennomex.hrbeducationyun.activity.AddTestSelectZjMoreAct;
import com.rennomex.hrbeducationyun.activity.AssignmentsAct;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.IntelligentTestReqModel;
import com.rennomex.hrbeducationyun.db.model.IntelligentTestRespModel;
import com.rennomex.hrbeducationyun.db.model.PhaseResultModel;
import com.rennomex.hrbeducationyun.db.model.RecordResultModel;
import com.rennomex.hrbeducationyun.db.model.StAssignRespModel;
import com.rennomex.hrbeducationyun.db.model.StageRespModel;
import com.rennomex.hrbeducationyun.db.model.SubjectResultModel;
import com.rennomex.hrbeducationyun.db.model.TestListResultModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds three lists that describe the same questions: testData (raw service beans), resDataList
 * (display rows) and quesIdList (ids for the host). changeData and the delete button keep index i
 * pointing at the same question in each list, and the replace path depends on that.
 */
public class AssignmentShiTiFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Floating copy of the show/hide-analysis label. onScroll shows it in place of mShHeaderTitle
     * once the in-list header has scrolled away.
     */
    TextView mIvHeader;
    ListView mListView;

    /**
     * One loading dialog shared by the chained requests: initStage shows it and initSubject
     * dismisses it, so the stage fetch and the subject fetch appear as a single wait.
     */
    private LoadingDialog dialog;

    /**
     * Panel holding the stage list (left) and the subject list (right). Tapping the stage/subject
     * row in the header shows or hides it.
     */
    LinearLayout mLlSelectSub;
    ListView mLvSelectSubLeft;
    ListView mLvSelectSubRight;
    /**
     * Stays null until the first successful initStage. onClick uses null or empty to decide
     * whether the phases still have to be fetched.
     */
    private List<PhaseResultModel> mStageList;
    /**
     * The same list instance is handed to SubjectAdapter, so initSubject clears and refills it in
     * place instead of replacing it.
     */
    private List<SubjectResultModel.SubjectListBean> mSubjectList;
    private SubjectAdapter subjectAdapter;
    private StageAdapter stageAdapter;

    LinearLayout mShHeaderAddTest;
    TextView mTvHeaderAddTest;
    TextView mTvShHeaderSubContent;
    EditText mEtTitle;
    RelativeLayout mRlShHeaderSubContent;

    TextView mShHeaderTitle;

    /**
     * Also serves as the toggle state: the current text decides whether the next click opens or
     * closes the analyses, and isOpen follows it.
     */
    private String topTitle = "展开试题解析";

    private MyAdapter myAdapter;
    //考试列表数据
    private List<TestListResultModel> resDataList = new ArrayList<>();
    //知识点数据
    private List<IntelligentTestReqModel.KnowsBean> knowsList = new ArrayList<>();

    //出题范围
    private String rangeStr;
    //当前学段id
    private String stageId = "";
    //当前学段name
    private String stageName = "";
    //当前学科id
    private String subjectId = "";
    //当前学科name
    private String subjectName = "";
    //新学科Id
    private String newSubjectId = "";

    /**
     * Set in onAttach to the host activity. Several paths cast it to Activity for transitions and
     * error handling.
     */
    private Context mContext;

    //在线作业
    private AssignmentsAct.ContactInterface callBack;
    /**
     * Rebuilt from resDataList after every add, replace or delete and passed to callBack, so the
     * host always receives the ids in display order.
     */
    private List<StAssignRespModel.QuesIdListBean> quesIdList = new ArrayList<StAssignRespModel.QuesIdListBean>(); //题目列表

    //智能试题Api
    private YxApi ywApi4Hrb;
    /**
     * ywApi4Hrb serves only changeTest. yxApi4Hrb serves the phase and subject requests.
     */
    private YxApi yxApi4Hrb;

    /**
     * Raw question beans as returned by AddTestNewAct or changeTest. changeTest reads knowledge,
     * difficulty and type from here by row position.
     */
    private List<IntelligentTestRespModel.QuesListBean> testData = new ArrayList<>();

    /**
     * callBack is used without a null check in afterTextChanged, changeData, the delete button and
     * onActivityResult, so the host must set it before any of those can run.
     */
    public void setCallBackST(AssignmentsAct.ContactInterface callBackST) {
        this.callBack = callBackST;
    }

    /**
     * Rereads the stored stage and subject on each show or hide, because another screen may have
     * changed them. Slot 2 of the stage+subject record is written in this file on every subject
     * choice; slot 1 is only read here. When both slots are present and differ, for example "初中数学"
     * against "初中语文", resDataList and quesIdList are emptied.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //获取当前选中的学段和学科
        stageName = Spf4RefreshUtils.getSelectStageName(mContext);
        stageId = Spf4RefreshUtils.getSelectStageId(mContext);
        subjectId = Spf4RefreshUtils.getSelectSubjectId(mContext);
        subjectName = Spf4RefreshUtils.getSelectSubjectName(mContext);
        // The header views are created in onActivityCreated, so before then this view is still
        // null and the label is skipped.
        if (mTvShHeaderSubContent != null) {
            if (!StringUtils.isEmpty(stageName) && !StringUtils.isEmpty(subjectName)) {
                mTvShHeaderSubContent.setText(stageName + " - " + subjectName);
            }
        }

        //先得到2个页面的学段学科
        String stageAndSubject1 = Spf4RefreshUtils.getStageAndSubject(mContext,1);
        String stageAndSubject2 = Spf4RefreshUtils.getStageAndSubject(mContext,2);
        //如果学段学科都不为空
        if(!StringUtils.isEmpty(stageAndSubject1) && !StringUtils.isEmpty(stageAndSubject2)){
            //如果不相同，即发生跳转
            if(!stageAndSubject1.equals(stageAndSubject2)){
                //清空list集合
                resDataList.clear();
                myAdapter.notifyDataSetChanged();
                quesIdList.clear();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is stored rather than the Context argument, because later code casts
        // mContext to Activity.
        mContext = getActivity();
    }

    //添加试题的最后一次点击时间
    private long lastClickTime2;
    private long lastClickTime1;
    /**
     * Creates both API clients, the loading dialog, the question list and the two selection lists.
     * StageAdapter is not built here; initStage creates it once the phases arrive.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化网络请求
        ywApi4Hrb = YxService.createYxService4Yw();
        yxApi4Hrb = YxService.createYxService4Yx();
        //初始化加载框
        dialog = new LoadingDialog(mContext,
                getString(R.string.loading),R.style.loadingDialogStyle);

        mIvHeader = (TextView) view.findViewById(R.id.header_title);
        mListView = (ListView) view.findViewById(R.id.plv);

        mLlSelectSub = (LinearLayout) view.findViewById(R.id.ll_st_select_sub);
        mLvSelectSubLeft = (ListView) view.findViewById(R.id.lv_st_select_sub_left);
        mLvSelectSubRight = (ListView) view.findViewById(R.id.lv_st_select_sub_right);


        mIvHeader.setOnClickListener(this);
        // MyAdapter wraps resDataList itself, so every later change to that list only needs
        // notifyDataSetChanged.
        myAdapter = new MyAdapter(resDataList);
        mListView.setAdapter(myAdapter);

        mSubjectList = new ArrayList<SubjectResultModel.SubjectListBean>();

        subjectAdapter = new SubjectAdapter(mSubjectList);
        mLvSelectSubRight.setAdapter(subjectAdapter);

        //点击右边的学科
        mLvSelectSubRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                //新id
                newSubjectId = mSubjectList.get(pos).getSubjectId();
                if (!subjectId.equals(newSubjectId)) {
                    //表示更换学科了，清除列表内容
                    resDataList.clear();
                    myAdapter.notifyDataSetChanged();
                    quesIdList.clear();
                }
                //记录切换学科情况
                Spf4RefreshUtils.putIsModifyInfo(mContext, true);
                subjectId = mSubjectList.get(pos).getSubjectId();
                subjectName = mSubjectList.get(pos).getSubjectName();
                Spf4RefreshUtils.putSelectSubjectId(mContext, subjectId);
                Spf4RefreshUtils.putSelectSubjectName(mContext, subjectName);
                //记录这次点击的学段和学科
                Spf4RefreshUtils.putStageAndSubject(mContext, 2, stageName + subjectName);
                mTvShHeaderSubContent.setText(stageName + " - " + subjectName);
                mLlSelectSub.setVisibility(View.GONE);
                // Repaints the right-hand list so the highlight follows the new subjectId.
                subjectAdapter.notifyDataSetChanged();
            }
        });

        //点击左边的学段需要刷新右边的内容
        mLvSelectSubLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                stageName = mStageList.get(pos).getPhasename();
                stageId = mStageList.get(pos).getPhaseId();
                Spf4RefreshUtils.putSelectStageName(mContext, stageName);
                Spf4RefreshUtils.putSelectStageId(mContext, stageId);
                // Repaints the left-hand list so the highlight follows the new stageName.
                stageAdapter.notifyDataSetChanged();
                initSubject();
            }
        });
    }

    /**
     * Adds the header row to mListView, which must already exist from onViewCreated. The header
     * contains the title field, the add-question buttons and the stage/subject row.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //悬浮头部布局
        View headerView = View.inflate(mContext, R.layout.activity_assignment_head, null);
        //悬浮头部
        mShHeaderTitle = (TextView) headerView.findViewById(R.id.sh_header_title);
        TextView mTitleInfo = (TextView) headerView.findViewById(R.id.tv_title_info);
        mShHeaderAddTest = (LinearLayout) headerView.findViewById(R.id.sh_header_add_test);
        mTvHeaderAddTest = (TextView) headerView.findViewById(R.id.tv_header_add_test);
        mTvShHeaderSubContent = (TextView) headerView.findViewById(R.id.tv_sh_header_sub_content);
        mEtTitle = (EditText) headerView.findViewById(R.id.et_st_title);
        mRlShHeaderSubContent = (RelativeLayout) headerView.findViewById(R.id.rl_sh_header_sub_content);

        // The header takes ListView position 0, so in onScroll a firstVisibleItem of 0 means the
        // header is on screen. The positions passed to MyAdapter.getView leave the header out and
        // match resDataList indexes.
        mListView.addHeaderView(headerView);

        mShHeaderTitle.setOnClickListener(this);
        // Starts hidden. onScroll reveals it only while there are questions.
        mShHeaderTitle.setVisibility(View.GONE);

        mShHeaderAddTest.setOnClickListener(this);
        mTvHeaderAddTest.setOnClickListener(this);
        mRlShHeaderSubContent.setOnClickListener(this);
        stageName = Spf4RefreshUtils.getSelectStageName(mContext);
        stageId = Spf4RefreshUtils.getSelectStageId(mContext);
        subjectId = Spf4RefreshUtils.getSelectSubjectId(mContext);
        subjectName = Spf4RefreshUtils.getSelectSubjectName(mContext);
        if (!StringUtils.isEmpty(stageName) && !StringUtils.isEmpty(subjectName)) {
            mTvShHeaderSubContent.setText(stageName + " - " + subjectName);
            // tv_title_info is set only here, so later stage or subject changes do not update it.
            mTitleInfo.setText(stageName + " - " + subjectName + " - 试题类作业");
        }

        // Caps the assignment title at 20 characters and reports every edit to the host.
        mEtTitle.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;
            private int editEnd;//光标开始位置, 结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the field's own Editable, so afterTextChanged reads the length after the
                // edit.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mEtTitle.getSelectionStart();
                editEnd = mEtTitle.getSelectionEnd();
                // Above 20 characters, the character just before the cursor is removed: typing a
                // 21st character at the end gives start = end = 21, and delete(20, 21) drops it.
                // setText then runs this watcher again, and at 20 characters that pass only
                // reports.
                if (temp.length() > 20) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editEnd;
                    mEtTitle.setText(s);
                    mEtTitle.setSelection(tempSelection);
                }
                // Sends the current title and question ids to the host with type 1 on every edit.
                callBack.callBackByWork(1, new LinkedHashMap<>(), 0, mEtTitle.getText().toString(), "", quesIdList);
            }
        });

        mEtTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, used here as a clear
                // button.
                Drawable drawable = mEtTitle.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // Clears the text when the finger lifts over the right drawable. For example, with
                // width 600, right padding 20 and a 40-pixel icon, x must be above 540. Returning
                // false lets the EditText still handle the touch normally.
                if (event.getX() > mEtTitle.getWidth()
                        - mEtTitle.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    mEtTitle.setText("");
                }
                return false;
            }
        });

        // Switches which copy of the analysis label is visible as the header row scrolls in and
        // out of view.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                    case SCROLL_STATE_TOUCH_SCROLL:
                        mListView.getFirstVisiblePosition();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With questions present: while the header row is on screen (firstVisibleItem 0)
                // its own label shows and the floating one hides, and once it scrolls away they
                // swap. With no questions both labels are GONE.
                if (resDataList != null && resDataList.size() > 0) {
                    if (firstVisibleItem > 0) {
                        mShHeaderTitle.setVisibility(View.INVISIBLE);
                        mIvHeader.setVisibility(View.VISIBLE);
                    } else {
                        mShHeaderTitle.setVisibility(View.VISIBLE);
                        mIvHeader.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mShHeaderTitle.setVisibility(View.GONE);
                    mIvHeader.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Inflates the fragment layout and binds it with ButterKnife. onDestroyView unbinds it.
     */
    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment_shiti, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Handles three click groups: add questions (with a throttle), show or hide analyses, and open
     * or close the stage/subject panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sh_header_add_test:
            case R.id.tv_header_add_test:
                //如果点击超过1秒
                long currentTime2 = Calendar.getInstance().getTimeInMillis();
                // The time only moves on an accepted click. Clicks at 5000 ms and 5600 ms: the
                // second is dropped (600 is not above 1000). A click at 6100 is accepted (1100
                // after 5000). The field starts at 0, so the first click is always accepted.
                if (currentTime2 - lastClickTime2 > 1000) {
                    lastClickTime2 = currentTime2;

                    // An empty stored version means no textbook has been chosen, so the chapter
                    // selector opens first under 1003. Its result is forwarded to AddTestNewAct in
                    // onActivityResult.
                    if(Spf4RefreshUtils.getSelectVersionId(mContext).equals("")){
                        Intent intents = new Intent(getContext(), AddTestSelectZjMoreAct.class);
                        startActivityForResult(intents, 1003);
                    }else{
                        // These locals hide the fields of the same names. Everything sent comes
                        // from storage, and the fields are left unchanged.
                        String stageId = Spf4RefreshUtils.getSelectStageId(mContext);
                        String stageName = Spf4RefreshUtils.getSelectStageName(mContext);
                        String subjectId =Spf4RefreshUtils.getSelectSubjectId(mContext);
                        String subjectName = Spf4RefreshUtils.getSelectSubjectName(mContext);
                        String versionId = Spf4RefreshUtils.getSelectVersionId(mContext);
                        String versionName = Spf4RefreshUtils.getSelectVersionName(mContext);
                        String bookId = Spf4RefreshUtils.getSelectBookId(mContext);
                        String bookName = Spf4RefreshUtils.getSelectBookName(mContext);
                        String bookContentId = Spf4RefreshUtils.getSelectBookContentId(mContext);
                        String bookContentName = Spf4RefreshUtils.getSelectBookContentName(mContext);
                        RecordResultModel resultModel = new RecordResultModel();
                        resultModel.setStage(stageId);
                        resultModel.setStageName(stageName);
                        resultModel.setSubject(subjectId);
                        resultModel.setSubjectName(subjectName);
                        resultModel.setVersion(versionId);
                        resultModel.setVersionName(versionName);
                        resultModel.setBookId(bookId);
                        resultModel.setBookName(bookName);
                        resultModel.setBookContent(bookContentId);
                        resultModel.setBookContentName(bookContentName);

                        Intent intents = new Intent(getContext(), AddTestNewAct.class);
                        intents.putExtra("dataBean",resultModel);
                        // Tells AddTestNewAct that questions already exist when testData is not
                        // empty.
                        if(testData.size() > 0){
                            intents.putExtra("modify",true);
                        }
                        startActivityForResult(intents, 1002);
                    }
                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);//跳转动画
                }
                break;
            case R.id.sh_header_title:
            case R.id.header_title:
                // The label text decides the new state. Both labels are updated so they stay in
                // step, and notifyDataSetChanged rebinds every row so each analysis WebView
                // follows isOpen.
                if (topTitle.equals("展开试题解析")) {
                    isOpen = true;
                    topTitle = "关闭试题解析";
                } else {
                    isOpen = false;
                    topTitle = "展开试题解析";
                }
                myAdapter.notifyDataSetChanged();
                mIvHeader.setText(topTitle);
                mShHeaderTitle.setText(topTitle);

                break;
            case R.id.rl_sh_header_sub_content://学科
                // Opening the panel the first time fetches phases through initStage. Later
                // openings only repaint from the cached lists.
                if(mLlSelectSub.getVisibility()==View.GONE){
                    mLlSelectSub.setVisibility(View.VISIBLE);

                    if (!StringUtils.isEmpty(stageName) && !StringUtils.isEmpty(subjectName)) {
                        mTvShHeaderSubContent.setText(stageName + " - " + subjectName);
                    }


                    //如果为空，表示刚进入本页面
                    if(mStageList == null || mStageList.size() == 0){
                        initStage();
                    }else{
                        //notify刷新
                        stageAdapter.notifyDataSetChanged();
                        subjectAdapter.notifyDataSetChanged();
                    }
                }else{
                    mLlSelectSub.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    //得到左侧 阶段
    private void initStage() {
        dialog.show();
        yxApi4Hrb.getphase()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model != null && model.size() > 0) {
                        mStageList = new ArrayList<PhaseResultModel>();
                        mStageList.addAll(model);
                        stageName = model.get(0).getPhasename();
                        Spf4RefreshUtils.putSelectStageName(mContext, stageName);
                        stageId = model.get(0).getPhaseId();
                        Spf4RefreshUtils.putSelectStageId(mContext, stageId);
                        stageAdapter = new StageAdapter(mStageList);
                        mLvSelectSubLeft.setAdapter(stageAdapter);
                        //加载右侧学科
                        initSubject();
                    } else {
                        dialog.dismiss();
                    }

                }, throwable -> {
                    dialog.dismiss();
                    ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable);
                });
    }

    //得到右侧 学科
    private void initSubject() {
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // The subject request identifies the stage by its name, not by stageId.
        StageRespModel stageRespModel = new StageRespModel();
        stageRespModel.setStageName(stageName);
        yxApi4Hrb.getStage(stageRespModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {

                    dialog.dismiss();
                    // Clears in place so SubjectAdapter keeps seeing the same list.
                    if (mSubjectList != null && mSubjectList.size() > 0) {
                        mSubjectList.clear();
                    }
                    if (r != null && r.getSubjectList() != null && r.getSubjectList().size() > 0) {
                        mSubjectList.addAll(r.getSubjectList());
                        //特殊操作.匹配1，2shared
                        newSubjectId = r.getSubjectList().get(0).getSubjectId();
                        // For example, with the current subject "A" and the new stage's first
                        // subject "B", the question lists are emptied. If the ids match, the
                        // questions are kept.
                        if (!subjectId.equals(newSubjectId)) {
                            //表示更换学科了，清除列表内容
                            resDataList.clear();
                            myAdapter.notifyDataSetChanged();
                            quesIdList.clear();
                        }
                        subjectId = r.getSubjectList().get(0).getSubjectId();
                        Spf4RefreshUtils.putSelectSubjectId(mContext, subjectId);
                        subjectName = r.getSubjectList().get(0).getSubjectName();
                        Spf4RefreshUtils.putSelectSubjectName(mContext, subjectName);
                        //记录
                        Spf4RefreshUtils.putStageAndSubject(mContext, 2, stageName + subjectName);
                    } else {//说明学科列表为空
                        //特殊操作.匹配1，2shared
                        newSubjectId = "";
                        // A stage with no subjects clears the stored subject and all questions.
                        // Slot 2 is not written in this branch.
                        subjectId = "";
                        Spf4RefreshUtils.putSelectSubjectId(mContext, subjectId);
                        resDataList.clear();
                        myAdapter.notifyDataSetChanged();
                        quesIdList.clear();
                        subjectName = "";
                        Spf4RefreshUtils.putSelectSubjectName(mContext, subjectName);
                    }
                    subjectAdapter.notifyDataSetChanged();
                }, throwable -> {
                    dialog.dismiss();
                    ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable);
                });
    }

    /**
     * Each branch needs the result code to equal the request code and the data to be non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1001) {
            if (data != null) {
                // Forwards the assigmentType extra (0 when absent) with the current title and
                // question ids.
                callBack.callBackByWork(data.getIntExtra("assigmentType",0), new LinkedHashMap<>(), 0, mEtTitle.getText().toString(), "", quesIdList);
            }
        }
        if (requestCode == 1002 && resultCode == 1002) {
            if (data != null) {
                // Replaces knowsList, rangeStr and testData with the extras from AddTestNewAct.
                // resDataList is cleared first because changeData appends to it.
                if(resDataList != null && resDataList.size() > 0){
                    resDataList.clear();
                }
                if(knowsList.size() > 0){
                    knowsList.clear();
                }
                knowsList.addAll((List<IntelligentTestReqModel.KnowsBean>) data.getSerializableExtra("knowsList"));
                testData.clear();
                rangeStr = data.getStringExtra("range");
                testData.addAll((List<IntelligentTestRespModel.QuesListBean>) data.getSerializableExtra("testData"));
                changeData();
            }
        }
        // Relays the chapter selection to AddTestNewAct with jump=true under request 1002, so its
        // result ends up in the 1002 branch above.
        if (requestCode == 1003 && resultCode == 1003) {
            if (data != null) {
                Intent intents = new Intent(getContext(), AddTestNewAct.class);
                intents.putExtra("jump",true);
                intents.putExtra("returnDataId",data.getSerializableExtra("returnDataId"));
                intents.putExtra("returnDataName",data.getSerializableExtra("returnDataName"));
                startActivityForResult(intents, 1002);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);//跳转动画
            }
        }
    }

    //修改/添加数据
    private void changeData(){
        //拼装数据
        if(testData != null && testData.size() > 0){
            for(int i = 0 ; i < testData.size() ; i ++){
                TestListResultModel resultModel = new TestListResultModel();
                resultModel.setQuestionTypeName(testData.get(i).getQuestionTypeName());
                resultModel.setDifficultyLevel(testData.get(i).getDifficultyLevel());
                resultModel.setQuestionType(testData.get(i).getQuestionType());
                resultModel.setId(testData.get(i).getQuesId());
                //解析对象
                IntelligentTestRespModel.QuesListBean.QuesBodyQiTaBean quesBodyQiTa = testData.get(i).getQuesBodyQiTa();
                IntelligentTestRespModel.QuesListBean.QuesBodyXuanZeBean quesBodyXuanZe = testData.get(i).getQuesBodyXuanZe();
                if(quesBodyQiTa != null && quesBodyXuanZe == null){
                    TestListResultModel.QuesBodyQiTaBean bodyQiTa = new TestListResultModel.QuesBodyQiTaBean();
                    bodyQiTa.setAnalysis(quesBodyQiTa.getAnalysis());
                    bodyQiTa.setQuesAnswer(quesBodyQiTa.getQuesAnswer());
                    bodyQiTa.setQuesText(quesBodyQiTa.getQuesText());
                    resultModel.setQuesBodyQiTa(bodyQiTa);
                }
                if(quesBodyQiTa == null && quesBodyXuanZe != null){
                    TestListResultModel.QuesBodyXuanZeBean bodyXuanZe = new TestListResultModel.QuesBodyXuanZeBean();
                    bodyXuanZe.setAnalysis(quesBodyXuanZe.getAnalysis());
                    bodyXuanZe.setQuesText(quesBodyXuanZe.getQuesText());
                    List<TestListResultModel.QuesBodyXuanZeBean.QuesOptionsBean> quesOptions = new ArrayList<>();
                    if(quesBodyXuanZe.getQuesOptions() != null && quesBodyXuanZe.getQuesOptions().size() > 0){
                        for(int j = 0 ;j < quesBodyXuanZe.getQuesOptions().size() ; j++){
                            TestListResultModel.QuesBodyXuanZeBean.QuesOptionsBean bean = new TestListResultModel.QuesBodyXuanZeBean.QuesOptionsBean();
                            bean.setBody(quesBodyXuanZe.getQuesOptions().get(j).getBody());
                            bean.setOptions(quesBodyXuanZe.getQuesOptions().get(j).getOptions());
                            bean.setNo(quesBodyXuanZe.getQuesOptions().get(j).getNo());
                            quesOptions.add(bean);
                        }
                    }
                    bodyXuanZe.setQuesOptions(quesOptions);
                    TestListResultModel.QuesBodyXuanZeBean.QuesAnswerBean quesAnswer = new TestListResultModel.QuesBodyXuanZeBean.QuesAnswerBean();
                    // If getQuesAnswer() returns null the first call throws, the exception is
                    // swallowed, and an empty answer bean is attached.
                    try{
                        quesAnswer.setBody(quesBodyXuanZe.getQuesAnswer().getBody());
                        quesAnswer.setOptions(quesBodyXuanZe.getQuesAnswer().getOptions());
                        quesAnswer.setNo(quesBodyXuanZe.getQuesAnswer().getNo());
                    }catch (Exception e){}

                    bodyXuanZe.setQuesAnswer(quesAnswer);
                    resultModel.setQuesBodyXuanZe(bodyXuanZe);
                }
                List<Integer> knowIds = new ArrayList<>();
                List<String> knowledgeTexts = new ArrayList<>();
                List<IntelligentTestRespModel.QuesListBean.KnowledgeIdsBean> knowledgeIds = testData.get(i).getKnowledgeIds();
                if(knowledgeIds != null && knowledgeIds.size() > 0){
                    for(int j = 0 ; j < knowledgeIds.size() ; j ++){
                        // A knowledge id that is not a decimal integer makes Integer.valueOf
                        // throw, and nothing here catches it.
                        knowIds.add(Integer.valueOf(knowledgeIds.get(j).getKnowledgeId()));
                        knowledgeTexts.add(knowledgeIds.get(j).getKnowledgeName());
                    }
                }
                resultModel.setKnowIds(knowIds);
                resultModel.setKnowledgeTexts(knowledgeTexts);

                resDataList.add(resultModel);
            }
        }
        //展现
        myAdapter.notifyDataSetChanged();
        //初始化一份list
        if(quesIdList != null && quesIdList.size() > 0){
            quesIdList.clear();
        }
        for(int i = 0 ; i < resDataList.size() ; i ++){
            StAssignRespModel.QuesIdListBean bean = new StAssignRespModel.QuesIdListBean();
            bean.setQuesType(resDataList.get(i).getQuestionType());
            bean.setQuesId(resDataList.get(i).getId());
            bean.setKnowName(resDataList.get(i).getKnowledgeTexts());
            bean.setKnow(resDataList.get(i).getKnowIds());

            quesIdList.add(bean);
        }
        callBack.callBackByWork(1 ,new LinkedHashMap<>() , 0, mEtTitle.getText().toString(), "", quesIdList);
    }

    //换一题
    private void changeTest(int position){
        dialog.show();
        List<String> cList = new ArrayList<>();
        cList.clear();
        List<IntelligentTestReqModel.KnowsBean> knows = new ArrayList<>();
        knows.clear();
        //得到即将替换题型的当前题目对象，修改数据传递
        IntelligentTestReqModel testReqModel = new IntelligentTestReqModel();
        IntelligentTestRespModel.QuesListBean quesListBean = testData.get(position);
        List<IntelligentTestRespModel.QuesListBean.KnowledgeIdsBean> knowledgeIds = quesListBean.getKnowledgeIds();
        if(knowledgeIds != null && knowledgeIds.size() > 0){
            for(int i = 0 ; i < knowledgeIds.size() ; i++){
                List<String> bookContentIds = knowledgeIds.get(i).getBookContentIds();
                if(bookContentIds != null && bookContentIds.size() > 0){
                    for(int j = 0 ; j < bookContentIds.size() ; j++){
                        // Removes duplicate book content ids: two knowledge points that both list
                        // "c1" add it once.
                        if(!cList.contains(bookContentIds.get(j))){
                            cList.add(bookContentIds.get(j));
                        }
                    }
                }
            }
        }
        testReqModel.setBookcontentsIds(cList);
        // Difficulty and range are sent only when known; otherwise the request leaves them unset.
        if(quesListBean.getDifficultyLevel() != null){
            testReqModel.setDifficultyRadio(quesListBean.getDifficultyLevel());
        }
        if(rangeStr != null){
            testReqModel.setRangeRadio(rangeStr);
        }
        List<IntelligentTestReqModel.QuesTypeNumListBean> numList = new ArrayList<>();
        IntelligentTestReqModel.QuesTypeNumListBean bean = new IntelligentTestReqModel.QuesTypeNumListBean();
        // One question of the old question's type.
        bean.setN(1);
        bean.setType(quesListBean.getQuestionType());
        numList.add(bean);
        testReqModel.setQuesTypeNumList(numList);

        testReqModel.setKnows(knowsList);
        List<String> existingQues = new ArrayList<>();
        for(int i = 0 ; i < testData.size() ; i++){
            existingQues.add(testData.get(i).getQuesId());
        }
        testReqModel.setExistingQues(existingQues);

        ywApi4Hrb.changeTest(testReqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respModel ->{
                    // An empty reply leaves the list unchanged. With three questions and position
                    // 1, tmpData becomes [old0, new, old2].
                    if(respModel.getQuesList() != null && respModel.getQuesList().size() > 0){
                        List<IntelligentTestRespModel.QuesListBean> tmpData = new ArrayList<>();
                        for(int i = 0 ; i < testData.size() ; i++){
                            if(i == position){
                                tmpData.add(respModel.getQuesList().get(0));
                            }else{
                                tmpData.add(testData.get(i));
                            }
                        }
                        // Cleared because changeData appends to resDataList.
                        if(resDataList != null && resDataList.size() > 0){
                            resDataList.clear();
                        }
                        testData.clear();
                        testData.addAll(tmpData);
                        changeData();
                    }
                    dialog.dismiss();
                },throwable -> {
                    dialog.dismiss();
                });
    }

    /**
     * Read by MyAdapter.getView for every row. Only the analysis toggle in onClick changes it.
     */
    private boolean isOpen;

    /**
     * Works directly on resDataList, and the delete button also edits testData and quesIdList at
     * the same index.
     */
    class MyAdapter extends BaseAdapter {

        List<TestListResultModel> list;

        public MyAdapter(List<TestListResultModel> mList) {
            list = mList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public TestListResultModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through ViewHolder. position is the data index (header excluded),
         * which is also how the delete and replace buttons index resDataList and testData.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // 1.如果convertView为空, 自定义的view对象
            if (convertView == null) {
                // 2.给convertView进行赋值
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.activity_assignment_new_item, null);
                holder.titile = (WebView) convertView.findViewById(R.id.tv_test_title);
                holder.analysis = (WebView) convertView.findViewById(R.id.wb_test_analysis);
                holder.info = (TextView) convertView.findViewById(R.id.tv_test_info);
                holder.other = (TextView) convertView.findViewById(R.id.tv_test_other);
                holder.delete = (TextView) convertView.findViewById(R.id.tv_test_del);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Set on every bind because a recycled row keeps the visibility from its previous
            // question.
            if (isOpen) {
                holder.analysis.setVisibility(View.VISIBLE);
            } else {
                holder.analysis.setVisibility(View.GONE);
            }

            //1.拿到展示内容：题目、答案、解析、考核知识点
            String body = "";
            String analysis = "";
            String answer = "";
            List<String> stringList = new ArrayList<String>();
            // For a choice question the answer is the answer bean's option label, and each option
            // becomes a line of "<br>" + option + "." + body. An exception stops the copying and
            // keeps whatever was read so far. A QiTa body read afterwards overrides these values.
            if (getItem(position).getQuesBodyXuanZe() != null) {

                try {
                    analysis = getItem(position).getQuesBodyXuanZe().getAnalysis();
                    answer = getItem(position).
                            getQuesBodyXuanZe().
                            getQuesAnswer().getOptions();
                    List<TestListResultModel.QuesBodyXuanZeBean.QuesOptionsBean> branchBeans = getItem(position).
                            getQuesBodyXuanZe().getQuesOptions();
                    if (branchBeans != null && branchBeans.size() > 0) {
                        for (int i = 0; i < branchBeans.size(); i++) {
                            stringList.add("<br>" + branchBeans.get(i).getOptions() + "." + branchBeans.get(i).getBody());
                        }
                    }
                    body = getItem(position).getQuesBodyXuanZe().getQuesText();
                } catch (Exception e) {
                }
            }
            if (getItem(position).getQuesBodyQiTa() != null) {

                try {
                    analysis = getItem(position).getQuesBodyQiTa().getAnalysis();
                    answer = getItem(position).getQuesBodyQiTa().getQuesAnswer();
                    body = getItem(position).getQuesBodyQiTa().getQuesText();
                } catch (Exception e) {
                }
            }
            // Numbers questions from 1 (position 0 becomes "1." + body). The option lines go to
            // StringUtils.htmlTrans, and HTML entities are unescaped before the WebView loads the
            // markup.
            String s = StringEscapeUtils.unescapeHtml3(StringUtils.htmlTrans(position + 1 + "." + body, stringList));
            holder.titile.loadDataWithBaseURL(null, s, "text/html; charset=utf-8", "utf-8", null);
            //显示数据 难易程度
            String difficultyLevel = "";
            // Difficulty arrives as "1", "2" or "3". Any other value, a null one included, is
            // shown as easy.
            switch (String.valueOf(getItem(position).getDifficultyLevel())) {
                case "1":
                    difficultyLevel = "  难度：容易";
                    break;
                case "2":
                    difficultyLevel = "  难度：中等";
                    break;
                case "3":
                    difficultyLevel = "  难度：困难";
                    break;
                default:
                    difficultyLevel = "  难度：容易";
                    break;
            }
            holder.info.setText("题型：" + getItem(position).getQuestionTypeName() + difficultyLevel);


            // Rebuilt on each bind: the answer, the analysis, then the knowledge names joined with
            // "， ". For example, ["函数","方程"] gives "【考核知识点】  函数， 方程". Without knowledge names that
            // section is left out.
            StringBuilder sb = new StringBuilder();
            sb.append("<html>");
            sb.append("<head><style>img{max-width: 100%; width:auto; height:auto;}</style><link href=\"file:///android_asset/questionglobal.css\" rel=\"stylesheet\" type=\"text/css\" media=\"all\"></head>");
            sb.append("<body style='color:#546683;font-size: 14dp;'>");
            sb.append("【答案】  " + answer + "<br/>");
            sb.append("【解析】  " + analysis + "<br/>");

            if (getItem(position).getKnowledgeTexts() != null && getItem(position).getKnowledgeTexts().size() > 0) {
                String knowledge = "【考核知识点】  ";
                for (int i = 0; i < getItem(position).getKnowledgeTexts().size(); i++) {
                    if (i == 0) {
                        knowledge += getItem(position).getKnowledgeTexts().get(i);
                    } else {
                        knowledge += "， " + getItem(position).getKnowledgeTexts().get(i);
                    }
                }
                sb.append(knowledge);
            }
            sb.append("</body>");
            sb.append("</html>");

            holder.analysis.loadDataWithBaseURL(null, sb.toString(), "text/html; charset=utf-8", "utf-8", null);

            //删除试题和换一题
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resDataList.remove(position);
                    testData.remove(position);
                    MyAdapter.this.notifyDataSetChanged();
                    //初始化一份list
                    if (quesIdList != null && quesIdList.size() > 0) {
                        quesIdList.clear();
                    }
                    for (int i = 0; i < resDataList.size(); i++) {
                        StAssignRespModel.QuesIdListBean bean = new StAssignRespModel.QuesIdListBean();
                        bean.setQuesType(resDataList.get(i).getQuestionType());
                        bean.setQuesId(resDataList.get(i).getId());
                        bean.setKnowName(resDataList.get(i).getKnowledgeTexts());
                        bean.setKnow(resDataList.get(i).getKnowIds());

                        quesIdList.add(bean);
                    }
                    callBack.callBackByWork(1, new LinkedHashMap<>(), 0, mEtTitle.getText().toString(), "", quesIdList);
                }
            });
            // Replaces this question in place. changeTest reads testData at the same position.
            holder.other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTest(position);
                }
            });
            return convertView;
        }
    }


    /**
     * Highlights the phase whose name equals stageName, so stages are matched by name rather than
     * by id.
     */
    private class StageAdapter extends BaseAdapter {

        List<PhaseResultModel> list;

        public StageAdapter(List<PhaseResultModel> stageList) {
            list = stageList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public PhaseResultModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // 1.如果convertView为空, 自定义的view对象
            if (convertView == null) {
                // 2.给convertView进行赋值
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.activity_select_subject_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.tv_select_subject_title);
                convertView.setTag(holder);
            } else {
                // 3.直接复用即可
                holder = (ViewHolder) convertView.getTag();
            }
            if (stageName.equals(getItem(position).getPhasename())) {
                holder.name.setBackgroundResource(R.color.act_bg);
            } else {
                holder.name.setBackgroundResource(R.color.white);
            }
            holder.name.setText(getItem(position).getPhasename());

            return convertView;
        }
    }

    /**
     * Highlights the subject whose id equals subjectId. The displayed list is mSubjectList itself.
     */
    private class SubjectAdapter extends BaseAdapter {

        List<SubjectResultModel.SubjectListBean> list;

        public SubjectAdapter(List<SubjectResultModel.SubjectListBean> mSubjectList) {
            list = mSubjectList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public SubjectResultModel.SubjectListBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // 1.如果convertView为空, 自定义的view对象
            if (convertView == null) {
                // 2.给convertView进行赋值
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.activity_select_subject_item1, null);
                holder.name = (TextView) convertView.findViewById(R.id.tv_select_subject_title1);
                convertView.setTag(holder);
            } else {
                // 3.直接复用即可
                holder = (ViewHolder) convertView.getTag();
            }
            if (subjectId.equals(getItem(position).getSubjectId())) {
                holder.name.setTextColor(getResources().getColor(R.color.blue_bg));
            } else {
                holder.name.setTextColor(getResources().getColor(R.color.text_3E3A3A));
            }
            holder.name.setText(getItem(position).getSubjectName());

            return convertView;
        }

    }

    /**
     * Shared by all three adapters. Question rows use the first five fields, and stage and subject
     * rows use only name.
     */
    class ViewHolder {
        WebView titile;
        WebView analysis;
        TextView info;
        TextView other;
        TextView delete;
        TextView name;
    }

    /**
     * Releases the ButterKnife binding made in initializeView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
