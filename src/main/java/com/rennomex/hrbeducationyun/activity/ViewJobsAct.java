/*
 * Shows the content of one assignment, loaded by taskId, as a series of pages, and lets the user
 * withdraw it. initView reads taskId and classId from the intent, shows the loading dialog and
 * starts initNetData. The response is flattened into mDataList, one entry per notice, reading
 * group and individual question. initData numbers the entries, builds one fragment per entry and
 * fills the pager. onViewClicked moves currentPager and keeps the previous/next buttons in step,
 * while the right title button opens a popup that checks whether withdrawal is allowed before
 * deleting and finishing with result 1001.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.OnLineWorkFragAdapter;
import com.rennomex.hrbeducationyun.base.Base1Activity;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.JobContentSimpleModel;
import com.rennomex.hrbeducationyun.db.model.WorkDetailResModel;
import com.rennomex.hrbeducationyun.fragment.onlinework.ViewJobsStFragment;
import com.rennomex.hrbeducationyun.fragment.onlinework.ViewJobsTzFragment;
import com.rennomex.hrbeducationyun.fragment.onlinework.ViewJobsWdFragment;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.widget.CustomViewPager;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewJobsAct extends Base1Activity {

    @Bind(R.id.tv_jobs_name)
    TextView tvJobsName;
    @Bind(R.id.jobs_viewPager)
    CustomViewPager jobsViewPager;
    @Bind(R.id.tv_jobs_last_work)
    TextView tvJobsLastWork;
    @Bind(R.id.line_jobs_bg)
    LinearLayout lineJobsBg;
    @Bind(R.id.tv_jobs_next_work)
    TextView tvJobsNextWork;
    @Bind(R.id.jobs_last_next)
    LinearLayout jobsLastNext;

    /**
     * taskId keys the content load and both withdrawal calls, while classId is only sent with the
     * withdrawal calls; both come from intent extras.
     */
    private String taskId;
    private String classId;
    /**
     * Flattened entries in display order: notice, reading, single choice, multiple choice,
     * fill-in, then answer questions. Entry i becomes page i and gets the label "i+1.".
     */
    private List<JobContentSimpleModel> mDataList = new ArrayList<>();
    private ViewJobsTzFragment viewJobsTzFragment;
    private ViewJobsStFragment viewJobsStFragment;
    private ViewJobsWdFragment viewJobsWdFragment;
    /**
     * One fragment per mDataList entry, in the same order; initData builds a new list each time it
     * runs.
     */
    private List<BaseFragment2> fragments;
    /**
     * Index of the page shown. It starts at 0 and is changed in this class only by onViewClicked.
     */
    private int currentPager;
    /**
     * Time in milliseconds of the last accepted right-button tap. It starts at 0, so the first tap
     * always passes the throttle.
     */
    private long lastClickTime;
    /**
     * Shared by the content load and the withdrawal flow; each success and error path of those
     * requests dismisses it.
     */
    private LoadingDialog dialog;
    private YxApi ywApi4Hrb;
    /**
     * Kept only so onDestroy can cancel the content load.
     */
    private Subscription workSubscription;

    /**
     * Sets the layout, binds the views and sets the title, and labels the right title button as
     * the withdrawal action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_jobs);
        ButterKnife.bind(this);
        setTitle("作业内容");
        setbtn_rightTxtRes("撤回作业");
    }

    /**
     * The loading dialog is shown before the request starts, and every outcome of initNetData and
     * initData dismisses it.
     */
    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        taskId = getIntent().getStringExtra("taskId");
        classId = getIntent().getStringExtra("classId");
        ywApi4Hrb = YxService.createYxService4Yw();
        dialog = new LoadingDialog(this, getString(R.string.loading),R.style.loadingDialogStyle);
        dialog.show();
        initNetData();
    }

    /**
     * The request runs on the io scheduler, and its result arrives on the main thread so the
     * callback can touch views and the pager. On error only the dialog is closed, and the pager
     * stays empty.
     */
    private void initNetData() {
        workSubscription = ywApi4Hrb.getWork(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    tvJobsName.setText(String.valueOf(model.getTitle()));
                    // A notice entry is added whenever the notice exists, even with no articles;
                    // in that case its article list is simply never set.
                    if (model.getNotifyQues() != null) {
                        JobContentSimpleModel simpleModel = new JobContentSimpleModel();
                        simpleModel.setQuesType("通知");
                        simpleModel.setQuesText(model.getNotifyQues().getQuestionText());
                        List<WorkDetailResModel.NotifyQuesBean.QuesArticleBean> article
                                = model.getNotifyQues().getQuesArticle();
                        if (article != null && article.size() > 0) {
                            List<JobContentSimpleModel.QuesArticleBean> quesArticle = new ArrayList<>();
                            for (int i = 0; i < article.size(); i++) {
                                JobContentSimpleModel.QuesArticleBean bean
                                        = new JobContentSimpleModel.QuesArticleBean();
                                bean.setArticle_name(article.get(i).getArticle_name());
                                bean.setUrl(article.get(i).getUrl());
                                quesArticle.add(bean);
                            }
                            simpleModel.setQuesArticle(quesArticle);
                        }
                        mDataList.add(simpleModel);
                    }
                    // Unlike the notice, a reading entry is added only when it has at least one
                    // article, and it carries no question text.
                    if (model.getYuedu() != null) {
                        List<WorkDetailResModel.YueduBean.QuesArticleBeanX> article
                                = model.getYuedu().getQuesArticle();
                        if (article != null && article.size() > 0) {
                            JobContentSimpleModel simpleModel = new JobContentSimpleModel();
                            simpleModel.setQuesType("阅读");
                            List<JobContentSimpleModel.QuesArticleBean> quesArticle = new ArrayList<>();
                            for (int i = 0; i < article.size(); i++) {
                                JobContentSimpleModel.QuesArticleBean bean
                                        = new JobContentSimpleModel.QuesArticleBean();
                                bean.setArticle_name(article.get(i).getArticle_name());
                                bean.setUrl(article.get(i).getUrl());
                                quesArticle.add(bean);
                            }
                            simpleModel.setQuesArticle(quesArticle);
                            mDataList.add(simpleModel);
                        }
                    }
                    // A section counts only when its total is positive and its question list is
                    // non-empty; the same double gate guards the next three sections.
                    if (model.getSingleQues() != null && model.getSingleQues().getTotal() > 0) {
                        List<WorkDetailResModel.SingleQuesBean.QuestionsBeanXXX> questions
                                = model.getSingleQues().getQuestions();
                        if (questions != null && questions.size() > 0) {
                            for (int i = 0; i < questions.size(); i++) {
                                // Each question is built inside its own try, and the entry is
                                // added only as the last step. A question whose nested data
                                // throws, such as a missing ques or option list, is dropped whole
                                // and the loop goes on to the next one.
                                try {
                                    JobContentSimpleModel simpleModel = new JobContentSimpleModel();
                                    simpleModel.setQuesType("单选");
                                    simpleModel.setQuesText(questions.get(i).getQues().getQuesText());
                                    simpleModel.setAnalysis(questions.get(i).getQues().getAnalysis());
                                    // The correct answer is copied as a body plus an options
                                    // value, separate from the list of choices built below.
                                    JobContentSimpleModel.QuesAnswersBean quesAnswer
                                            = new JobContentSimpleModel.QuesAnswersBean();
                                    quesAnswer.setBody(questions.get(i).getQues().getQuesAnswer().getBody());
                                    quesAnswer.setOptions(questions.get(i).getQues().getQuesAnswer().getOptions());
                                    simpleModel.setQuesAnswer(quesAnswer);
                                    List<JobContentSimpleModel.QuesOptionesBean> options = new ArrayList<>();
                                    // Each choice is copied body and options into a new bean,
                                    // keeping the server's order.
                                    for (int j = 0; j < questions.get(i).getQues().getQuesOptions().size(); j++) {
                                        JobContentSimpleModel.QuesOptionesBean optionsBean
                                                = new JobContentSimpleModel.QuesOptionesBean();
                                        optionsBean.setBody(questions.get(i).getQues().getQuesOptions().get(j).getBody());
                                        optionsBean.setOptions(questions.get(i).getQues().getQuesOptions().get(j).getOptions());
                                        options.add(optionsBean);
                                    }
                                    simpleModel.setQuesOptions(options);
                                    mDataList.add(simpleModel);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    if (model.getMultiQues() != null && model.getMultiQues().getTotal() > 0) {
                        List<WorkDetailResModel.MultiQuesBean.QuestionsBeanX> questions
                                = model.getMultiQues().getQuestions();
                        if (questions != null && questions.size() > 0) {
                            for (int i = 0; i < questions.size(); i++) {
                                try {
                                    JobContentSimpleModel simpleModel = new JobContentSimpleModel();
                                    simpleModel.setQuesType("多选");
                                    simpleModel.setQuesText(questions.get(i).getQues().getQuesText());
                                    simpleModel.setAnalysis(questions.get(i).getQues().getAnalysis());
                                    JobContentSimpleModel.QuesAnswersBean quesAnswer
                                            = new JobContentSimpleModel.QuesAnswersBean();
                                    quesAnswer.setBody(questions.get(i).getQues().getQuesAnswer().getBody());
                                    quesAnswer.setOptions(questions.get(i).getQues().getQuesAnswer().getOptions());
                                    simpleModel.setQuesAnswer(quesAnswer);
                                    List<JobContentSimpleModel.QuesOptionesBean> options = new ArrayList<>();
                                    for (int j = 0; j < questions.get(i).getQues().getQuesOptions().size(); j++) {
                                        JobContentSimpleModel.QuesOptionesBean optionsBean
                                                = new JobContentSimpleModel.QuesOptionesBean();
                                        optionsBean.setBody(questions.get(i).getQues().getQuesOptions().get(j).getBody());
                                        optionsBean.setOptions(questions.get(i).getQues().getQuesOptions().get(j).getOptions());
                                        options.add(optionsBean);
                                    }
                                    simpleModel.setQuesOptions(options);
                                    mDataList.add(simpleModel);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }

                    // Fill-in questions, like the answer questions below, carry their answer as a
                    // plain string through setQuesAnswerStr and get no option list.
                    if (model.getBlankFillsQues() != null && model.getBlankFillsQues().getTotal() > 0) {
                        List<WorkDetailResModel.BlankFillsQuesBean.QuestionsBean> questions
                                = model.getBlankFillsQues().getQuestions();
                        if (questions != null && questions.size() > 0) {
                            for (int i = 0; i < questions.size(); i++) {
                                try {
                                    JobContentSimpleModel simpleModel = new JobContentSimpleModel();
                                    simpleModel.setQuesType("填空");
                                    simpleModel.setQuesText(questions.get(i).getQues().getQuesText());
                                    simpleModel.setAnalysis(questions.get(i).getQues().getAnalysis());
                                    simpleModel.setQuesAnswerStr(questions.get(i).getQues().getQuesAnswer());
                                    mDataList.add(simpleModel);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }

                    if (model.getShortQues() != null && model.getShortQues().getTotal() > 0) {
                        List<WorkDetailResModel.ShortQuesBean.QuestionsBeanXX> questions
                                = model.getShortQues().getQuestions();
                        if (questions != null && questions.size() > 0) {
                            for (int i = 0; i < questions.size(); i++) {
                                try {
                                    JobContentSimpleModel simpleModel = new JobContentSimpleModel();
                                    simpleModel.setQuesType("解答");
                                    simpleModel.setQuesText(questions.get(i).getQues().getQuesText());
                                    simpleModel.setAnalysis(questions.get(i).getQues().getAnalysis());
                                    simpleModel.setQuesAnswerStr(questions.get(i).getQues().getQuesAnswer());
                                    mDataList.add(simpleModel);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }

                    // Runs only after every section has been appended, so the order of the blocks
                    // above fixes the page order.
                    initData();
                }, throwable -> dialog.dismiss());
    }

    /**
     * Example: a response with a notice, two single-choice questions and one fill-in gives four
     * entries labelled "1." to "4.". They become one notice fragment followed by three question
     * fragments, on pages 0 to 3.
     */
    private void initData() {
        fragments = new ArrayList<>();
        if (mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setQuesOrder((i + 1) + ".");
                // Notice and reading entries get their own fragment types. Every question type,
                // whether single, multiple, fill-in or answer, falls to the default branch and
                // shares ViewJobsStFragment.
                switch (mDataList.get(i).getQuesType()) {
                    case "通知":
                        viewJobsTzFragment = new ViewJobsTzFragment();
                        viewJobsTzFragment.setData(mDataList.get(i));
                        fragments.add(viewJobsTzFragment);
                        break;
                    case "阅读":
                        viewJobsWdFragment = new ViewJobsWdFragment();
                        viewJobsWdFragment.setData(mDataList.get(i));
                        fragments.add(viewJobsWdFragment);
                        break;
                    default:
                        viewJobsStFragment = new ViewJobsStFragment();
                        viewJobsStFragment.setData(mDataList.get(i));
                        fragments.add(viewJobsStFragment);
                        break;
                }

                // The dialog closes once the last entry has a fragment, and the else branch closes
                // it for an empty list, so the load path always closes it.
                if (i == mDataList.size() - 1) {
                    dialog.dismiss();
                }
            }
        } else {
            dialog.dismiss();
        }

        OnLineWorkFragAdapter fragAdapter = new OnLineWorkFragAdapter(
                getSupportFragmentManager(), fragments);
        // Setting the offscreen limit to the page count keeps every fragment alive while the user
        // moves between pages.
        jobsViewPager.setOffscreenPageLimit(fragments.size());
        jobsViewPager.setAdapter(fragAdapter);
        jobsViewPager.setCurrentItem(currentPager);

        // With zero or one page the previous/next bar is hidden. Otherwise the user starts on page
        // 0 with previous disabled and the divider hidden.
        if (fragments.size() <= 1) {
            jobsLastNext.setVisibility(View.GONE);
        } else {
            tvJobsLastWork.setEnabled(false);
            tvJobsNextWork.setEnabled(true);
            lineJobsBg.setVisibility(View.GONE);
            jobsLastNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example with three pages, starting at 0. Next moves to 1, and since 1 < 2 both buttons are
     * enabled and the divider shows. Next again moves to 2, where next is disabled and the divider
     * hides. Previous moves back to 1 with both enabled, and previous again reaches 0, where
     * previous is disabled. Disabling the button at each end keeps currentPager within 0 to
     * size-1.
     */
    @OnClick({R.id.tv_jobs_last_work, R.id.tv_jobs_next_work})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jobs_last_work:
                currentPager--;
                if (currentPager > 0) {
                    lineJobsBg.setVisibility(View.VISIBLE);
                    lineJobsBg.setBackgroundResource(R.color.blue_595e);
                    tvJobsLastWork.setEnabled(true);
                    tvJobsNextWork.setEnabled(true);
                } else {
                    lineJobsBg.setVisibility(View.GONE);
                    tvJobsLastWork.setEnabled(false);
                    tvJobsNextWork.setEnabled(true);
                }
                jobsViewPager.setCurrentItem(currentPager);
                break;
            case R.id.tv_jobs_next_work:
                currentPager++;
                if (currentPager < fragments.size() - 1) {
                    lineJobsBg.setVisibility(View.VISIBLE);
                    lineJobsBg.setBackgroundResource(R.color.blue_595e);
                    tvJobsLastWork.setEnabled(true);
                    tvJobsNextWork.setEnabled(true);
                } else {
                    lineJobsBg.setVisibility(View.GONE);
                    tvJobsLastWork.setEnabled(true);
                    tvJobsNextWork.setEnabled(false);
                }
                jobsViewPager.setCurrentItem(currentPager);
                break;
        }
    }

    /**
     * Throttles the withdrawal popup to one per second. If a tap is accepted at 5000 ms, a tap at
     * 5800 is ignored and one at 6001 opens it again. lastClickTime moves only on accepted taps.
     */
    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            showPopwindow("您是否要撤回此次作业");
        }
    }

    /**
     * The message picks the mode. The withdrawal question shows the confirm row with a
     * confirm-withdraw label and disables the message text, so only close or confirm act. Any
     * other message, such as the cannot-withdraw notice, leaves the text enabled, so tapping it
     * closes the popup.
     */
    private void showPopwindow(String content) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_assignment_set, null);
        // Full-screen in both directions and focusable, so the popup takes input while it is open.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        TextView top = (TextView) contentView.findViewById(R.id.pop_tv_assignment_top);
        TextView close = (TextView) contentView.findViewById(R.id.pop_tv_assignment_close);
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.pop_ll_assignment);
        TextView sure = (TextView) contentView.findViewById(R.id.pop_tv_assignment_sure);
        top.setEnabled(true);
        if (content.equals("您是否要撤回此次作业")) {
            ll.setVisibility(View.VISIBLE);
            sure.setText("确定撤回");
            top.setEnabled(false);
        }
        top.setText(content);
        popupWindow.showAtLocation(contentView,
                Gravity.BOTTOM, 0, 0);
        // Confirm closes the popup, shows the loading dialog, logs an analytics event and asks
        // canDeleteWork first. deleteWork is requested only inside the isOk branch, so deletion
        // never starts until the check allows it. A refusal reopens the popup with the
        // cannot-withdraw message.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                dialog.show();
                MobclickAgent.onEvent(ViewJobsAct.this, "teClassTask_revokeTask");
                ywApi4Hrb.canDeleteWork(taskId, classId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            if (model.isIsOk()) {
                                ywApi4Hrb.deleteWork(taskId, classId)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(m -> {
                                            dialog.dismiss();
                                            // Reports 1001 to the activity that started this one,
                                            // then closes this screen.
                                            setResult(1001);
                                            finish();
                                        }, throwable -> dialog.dismiss());
                            } else {
                                showPopwindow("本次作业学生已开始作答无法撤回");
                                dialog.dismiss();
                            }
                        }, throwable -> dialog.dismiss());
            }
        });
        // The message text can close the popup only in the other-message mode, because the
        // withdrawal question disables it.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The load is cancelled before the activity is torn down, so a late response cannot run
     * initData against released views; unbind then nulls the bound fields.
     */
    @Override
    protected void onDestroy() {
        if (workSubscription != null) {
            workSubscription.unsubscribe();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
