/*
 * Shows a class's monthly homework analysis: a subject grid, a header with the chosen subject's
 * homework count and knowledge-point names, and three tabs (zhangwo, cuoti, yuqi) whose rows all
 * go into one ListView adapter. After onCreate reads classId from the arguments, onViewCreated
 * binds the pinned tab row and the list adapter, and onActivityCreated adds the list header, sets
 * querytime to the first day of the current month and calls netSubject. netSubject loads the
 * subjects and chains into netHeader for the first one. Subject taps, tab taps and the wheel date
 * picker clear the three shared row lists and refetch through netHeader, netCuoti or netYuQi. The
 * cuoti and yuqi tabs load further pages as the list is scrolled to its end, guarded by per-tab
 * page counters and flags that each response updates.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.CuotiAdapter;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.adapter.jobFragmentAdapter;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.CuoTiRespModel;
import com.rennomex.hrbeducationyun.db.model.JobBean;
import com.rennomex.hrbeducationyun.db.model.YuQiListRespModel;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.TimeUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.wheelview.OnWheelScrollListener;
import com.rennomex.hrbeducationyun.widget.wheelview.WheelView;
import com.rennomex.hrbeducationyun.widget.wheelview.adapter.NumericWheelAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 功课分析
 *
 */
public class JobanalysisFragment extends BaseFragment2 implements OnClickListener {
    /**
     * Set in onActivityCreated just before getDataPick runs, and used only there to inflate the
     * date picker, so it must be assigned before that call.
     */
    private LayoutInflater inflater = null;
    /**
     * The host activity, stored in onAttach; the loading dialog, both adapters and the inflated
     * header all depend on it being set first.
     */
    private Context mContext;
    /**
     * Wheels built in getDataPick; the year wheel's item index is the year minus 2018 and the
     * month wheel's index is the month minus 1.
     */
    private WheelView year;
    private WheelView month;
    private WheelView day;
    /**
     * Frame around the date picker; onClick shows it and the picker's confirm and cancel buttons
     * hide it again.
     */
    LinearLayout farmae_date;
    LinearLayout ll_date;
    /**
     * One ListView serves all three tabs; the header view added in onActivityCreated sits at
     * position 0.
     */
    ListView job_lv;
    /**
     * Holds the picker view that getDataPick inflates and returns; the parameters and locals named
     * view in other methods shadow it.
     */
    View view = null;
    /**
     * Built once in onViewCreated with the three row lists below; every change the fragment makes
     * to those lists is followed by notifyDataSetChanged on this adapter.
     */
    private jobFragmentAdapter myAdapter;
    TextView empty_tv;
    /**
     * zhangwo rows, appended by netHeader; when the response has no knowledge points it holds one
     * placeholder entry instead.
     */
    private List<JobBean.KnowsBean> mList = new ArrayList<>();
    /**
     * cuoti rows, accumulated page after page by netCuoti; a single placeholder with
     * difficultyLevel "110" stands in when the first page brings nothing.
     */
    private List<JobBean.CuoTiRespModel> mList1 = new ArrayList<>();
    /**
     * yuqi rows, accumulated page after page by netYuQi.
     */
    private List<JobBean.YuQiListRespModel> mList2 = new ArrayList<>();
    TextView tv_job_time;
    RelativeLayout rel_job_change_time;
    /**
     * Index of the last tapped subject cell; the tab clicks reapply it to the grid selection and
     * the date picker's confirm resets it to 0.
     */
    private int pressPos;
    /**
     * Pinned copy of the tab row in the fragment layout; onScroll shows it only once the list
     * header has scrolled out of view.
     */
    LinearLayout lin_job_zcy;
    RelativeLayout relJobZhangwo;
    TextView tvZhangwoJob;
    TextView tvZhangwoJobOrange;
    RelativeLayout relJobCuoti;
    TextView tvCuotiJob;
    TextView tvCuotiJobOrange;
    RelativeLayout relJobYuqi;
    TextView tvJobYuqi;
    TextView tvJobYuqiOrange;
    private TextView empty_tv_bottom;
    GrapeGridview gridview_job_subject;
    /**
     * Created in onActivityCreated before the first netSubject call, which clears it; the same
     * list object is handed to gridviewAdapter as its data.
     */
    List<String> subjectList;
    GridviewAdapter gridviewAdapter;
    /**
     * First day of the selected month as year, two-digit month and "-01", sent with every request
     * and passed to the list adapter through getMouth.
     */
    String querytime;
    LoadingDialog loadingDialog;

    /**
     * Name of the selected subject sent with the header, cuoti and yuqi requests; written by
     * netSubject, by subject taps and by GridviewAdapter.onInitView when it draws the selected
     * cell.
     */
    String subject;
    /**
     * Zero-based page numbers for the two paged requests; every tab, subject or month change
     * resets them to 0 and onScroll raises them by one per extra page.
     */
    int yuqiPage = 0;
    int cuotiPage = 0;
    /**
     * Page sizes for the paged requests: two cuoti items or ten yuqi items per page.
     */
    int cuotiSize = 2;
    int yuqiSize = 10;
    LinearLayout job_buzhi_lin;
    LinearLayout job_buzhi_lin_ling;
    TextView empty_tv_middle;
    /**
     * True while more yuqi pages remain; onScroll clears it before each extra request so only one
     * is in flight, and the response's doOnNext sets it again.
     */
    private boolean isFinishedYuqi;
    /**
     * Same role as isFinishedYuqi for the cuoti pages.
     */
    private boolean isFinishedCuoti;
    TextView tv_job_zhishidian;
    TextView tv_job_num;
    /**
     * True when the subject request came back empty or failed; onScroll then hides both tab rows
     * whatever the scroll position.
     */
    boolean flag = false;
    /**
     * Marks the cuoti tab as active so onScroll may load more cuoti pages; the tab clicks set at
     * most one of cuotiFlag and yuqiFlag.
     */
    boolean cuotiFlag = false;
    /**
     * Marks the yuqi tab as active for load-more in onScroll.
     */
    boolean yuqiFlag = false;
    boolean ifCheakZS = false;
    /**
     * Read from the "classId" argument in onCreate and sent with every request; it stays null when
     * the fragment has no arguments.
     */
    String classId;
    CuotiAdapter cuotiAdapter;
    /**
     * Inflated in onActivityCreated and added as the list header, so it is item 0 and a
     * firstVisibleItem above 0 means it has scrolled away.
     */
    View headerView;
    /**
     * Copy of the tab row inside the list header, visible while the header is on screen; the
     * pinned lin_job_zcy takes over once it scrolls off.
     */
    LinearLayout lin_job_zcy_header;
    TextView tv_zhangwo_job_header;
    TextView tv_zhangwo_job_orange_header;
    TextView tv_cuoti_job_header;
    TextView tv_cuoti_job_orange_header;
    TextView tv_job_yuqi_header;
    TextView tv_job_yuqi_orange_header;
    /**
     * Created in onViewCreated; the subject, header, cuoti and yuqi requests all go through it.
     */
    YxApi yxService4Hrb;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        yxService4Hrb = YxService.createYxService4Yw();
        farmae_date = (LinearLayout) view.findViewById(R.id.farmae_date_job);
        // Needs mContext, which onAttach has already set by the time the view is created.
        loadingDialog = new LoadingDialog(mContext, this.getResources().getString(R.string.loading), R.style.loadingDialogStyle);
        ll_date = (LinearLayout) view.findViewById(R.id.ll_date_job);
        job_lv = (ListView) view.findViewById(R.id.job_lv);
        lin_job_zcy = (LinearLayout) view.findViewById(R.id.lin_job_zcy);
        tvZhangwoJob = (TextView) view.findViewById(R.id.tv_zhangwo_job);
        tvZhangwoJobOrange = (TextView) view.findViewById(R.id.tv_zhangwo_job_orange);
        relJobZhangwo = (RelativeLayout) view.findViewById(R.id.rel_job_zhangwo);
        tvCuotiJob = (TextView) view.findViewById(R.id.tv_cuoti_job);
        tvCuotiJobOrange = (TextView) view.findViewById(R.id.tv_cuoti_job_orange);
        relJobCuoti = (RelativeLayout) view.findViewById(R.id.rel_job_cuoti);
        tvJobYuqi = (TextView) view.findViewById(R.id.tv_job_yuqi);
        tvJobYuqiOrange = (TextView) view.findViewById(R.id.tv_job_yuqi_orange);
        relJobYuqi = (RelativeLayout) view.findViewById(R.id.rel_job_yuqi);
        // The pinned tab cells share their onClick cases with the header copies, so either row
        // switches tabs the same way.
        relJobZhangwo.setOnClickListener(this);
        relJobCuoti.setOnClickListener(this);
        relJobYuqi.setOnClickListener(this);
        // classId is already known here because onCreate runs before onViewCreated.
        myAdapter = new jobFragmentAdapter(mContext, mList, mList1, mList2, classId);
        job_lv.setAdapter(myAdapter);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, subjects are reloaded for the stored querytime.
        if (!hidden) {
            netSubject();
        }
    }

    private void netSubject() {
        // Clears the subject list, the data lists and the header counters before the request, so
        // a failed call leaves them empty rather than stale.
        subjectList.clear();
        mList.clear();
        mList1.clear();
        mList2.clear();
        myAdapter.notifyDataSetChanged();
        tv_job_zhishidian.setText("");
        tv_job_num.setText("0");
        // subscribeOn runs the call on an IO thread and observeOn hands the result back to the
        // main thread, so the lambdas below may touch views.
        yxService4Hrb.getsubject(querytime, classId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringList -> {
                    loadingDialog.dismiss();
                    // A non-empty subject list brings back the header sections, makes the first
                    // subject the current one and chains into netHeader for it.
                    if (stringList != null && stringList.getList().size() > 0) {
                        job_buzhi_lin.setVisibility(View.VISIBLE);
                        gridview_job_subject.setVisibility(View.VISIBLE);
                        // Clearing flag lets onScroll show the tab rows again.
                        flag = false;
                        lin_job_zcy_header.setVisibility(View.VISIBLE);
                        empty_tv.setVisibility(View.GONE);
                        subjectList.addAll(stringList.getList());
                        gridviewAdapter.notifyDataSetChanged();
                        subject = stringList.getList().get(0);
                        ifCheakZS = false;
                        // The dialog was dismissed on entry to this callback, so it is shown again
                        // for the header request, which dismisses it when it ends.
                        loadingDialog.show();
                        netHeader();
                    } else {
                        // No subjects: the grid and header sections are hidden, the empty text is
                        // shown and flag keeps both tab rows hidden during scrolling.
                        gridview_job_subject.setVisibility(View.GONE);
                        empty_tv.setVisibility(View.VISIBLE);
                        job_buzhi_lin.setVisibility(View.GONE);
                        lin_job_zcy_header.setVisibility(View.GONE);
                        mList.clear();
                        mList1.clear();
                        mList2.clear();
                        myAdapter.notifyDataSetChanged();
                        flag = true;
                        loadingDialog.dismiss();
                    }
                }, throwable -> {
                    // On failure the empty text is shown and flag is set, the same as for an empty
                    // list, but the grid keeps its visibility.
                    loadingDialog.dismiss();
                    empty_tv.setVisibility(View.VISIBLE);
                    job_buzhi_lin.setVisibility(View.GONE);
                    lin_job_zcy_header.setVisibility(View.GONE);
                    flag = true;
                });
    }

    /**
     * 获取功课分析头部数据
     */
    private void netHeader() {
        // Appends to mList without clearing it; every caller clears mList first, otherwise
        // knowledge points would repeat in the list.
        yxService4Hrb.getFenXiHeader(querytime, subject, classId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeWorkFenXirespModel -> {
                    if (homeWorkFenXirespModel.getHomeworkClassForMonthReport() != null&&homeWorkFenXirespModel.getHomeworkClassForMonthReport().getKnows()!=null&&
                            homeWorkFenXirespModel.getHomeworkClassForMonthReport().getKnows().size()>0){
                        // Each knowledge point is copied into a JobBean.KnowsBean, keeping only
                        // its id, name and rate.
                        for (int i = 0; i < homeWorkFenXirespModel.getHomeworkClassForMonthReport().getKnows().size(); i++) {
                            JobBean.KnowsBean knowsBean = new JobBean.KnowsBean();
                            knowsBean.setKnowId(homeWorkFenXirespModel.getHomeworkClassForMonthReport().getKnows().get(i).getKnowId());
                            knowsBean.setKnowName(homeWorkFenXirespModel.getHomeworkClassForMonthReport().getKnows().get(i).getKnowName());
                            knowsBean.setRate(homeWorkFenXirespModel.getHomeworkClassForMonthReport().getKnows().get(i).getRate());
                            mList.add(knowsBean);
                        }
                    }

                    // When no knowledge point arrived, one placeholder entry with fixed values is
                    // added so the zhangwo list is never empty after a response.
                    if (mList.size() < 1) {
                        JobBean.KnowsBean ll = new JobBean.KnowsBean();
                        ll.setKnowId(111);
                        ll.setKnowName("暂无数据");
                        ll.setRate(111);
                        List<JobBean.KnowsBean> zhangwoList = new ArrayList<>();
                        zhangwoList.add(ll);
                        mList.addAll(zhangwoList);
                    }
                    myAdapter.notifyDataSetChanged();
                    // Shows the month's homework count for the current subject in the header.
                    tv_job_num.setText(String.valueOf(homeWorkFenXirespModel.getHomeworkClassForMonthReport().getHomeworkCount()));
                    if (homeWorkFenXirespModel.getHomeworkClassForMonthReport().getKnows() != null && homeWorkFenXirespModel.getHomeworkClassForMonthReport().getKnows().size() > 0) {
                        // Joins the knowledge-point names with commas, adding no comma after the
                        // last; names A, B and C give "A,B,C".
                        String str = "";
                        for (int i = 0; i < homeWorkFenXirespModel.getHomeworkClassForMonthReport().getKnows().size(); i++) {
                            String end = ",";
                            if (i == homeWorkFenXirespModel.getHomeworkClassForMonthReport().getKnows().size() - 1) {
                                end = "";

                            }

                            str += homeWorkFenXirespModel.getHomeworkClassForMonthReport().getKnows().get(i).getKnowName() + end;
                        }

                        // The substring spans the whole joined string, so the text shows every
                        // name.
                        tv_job_zhishidian.setText(str.substring(0, str.length()));
                        // With knowledge points the list section is shown; without them the middle
                        // empty text replaces it.
                        job_buzhi_lin_ling.setVisibility(View.VISIBLE);
                        empty_tv_middle.setVisibility(View.GONE);
                    } else {
                        job_buzhi_lin_ling.setVisibility(View.GONE);
                        empty_tv_middle.setVisibility(View.VISIBLE);
                    }


                    loadingDialog.dismiss();
                }, throwable -> {
                    loadingDialog.dismiss();

                });

    }


    /**
     * 获取功课分析错题数据数据
     */
    private void netCuoti() {
        // doOnNext runs after observeOn, so the paging flag is written on the main thread, ahead of
        // the subscriber.
        yxService4Hrb.getCuoTiList(querytime, subject, classId, cuotiPage, cuotiSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::isRecyclerLoadMoresCuoti)
                .subscribe(cuotiModel -> {
                    // Each page item is copied into a JobBean.CuoTiRespModel; its QiTa and XuanZe
                    // bodies are copied only when present, and stay unset on the copy otherwise.
                    if (cuotiModel != null && cuotiModel.getSize() > 0) {
                        List<JobBean.CuoTiRespModel> cuotiList = new ArrayList<>();
                        for (int i = 0; i < cuotiModel.getContent().size(); i++) {

                            JobBean.CuoTiRespModel cuoTiRespModel = new JobBean.CuoTiRespModel();
                            cuoTiRespModel.setDifficultyLevel(cuotiModel.getContent().get(i).getDifficultyLevel());
                            cuoTiRespModel.setKnowIds(cuotiModel.getContent().get(i).getKnowIds());
                            cuoTiRespModel.setKnowledgeTexts(cuotiModel.getContent().get(i).getKnowledgeTexts());
                            cuoTiRespModel.setMisstakeRate(cuotiModel.getContent().get(i).getMisstakeRate());
                            cuoTiRespModel.setQuesId(cuotiModel.getContent().get(i).getQuesId());
                            cuoTiRespModel.setQuesType(cuotiModel.getContent().get(i).getQuesType());
                            if (cuotiModel.getContent().get(i).getQuesQiTa() != null){
                                JobBean.CuoTiRespModel.QuesBodyQiTa quesQiTa = new JobBean.CuoTiRespModel.QuesBodyQiTa();
                                quesQiTa.setAnalysis(cuotiModel.getContent().get(i).getQuesQiTa().getAnalysis());
                                quesQiTa.setChildQuestion(cuotiModel.getContent().get(i).getQuesQiTa().getChildQuestion());
                                quesQiTa.setComment(cuotiModel.getContent().get(i).getQuesQiTa().getComment());
                                quesQiTa.setHasChild(cuotiModel.getContent().get(i).getQuesQiTa().getHasChild());
                                quesQiTa.setId(cuotiModel.getContent().get(i).getQuesQiTa().getId());
                                quesQiTa.setQuesAnswer(cuotiModel.getContent().get(i).getQuesQiTa().getQuesAnswer());
                                quesQiTa.setQuesExplanation(cuotiModel.getContent().get(i).getQuesQiTa().getQuesExplanation());
                                quesQiTa.setQuesPicAnswer(cuotiModel.getContent().get(i).getQuesQiTa().getQuesPicAnswer());
                                quesQiTa.setQuesPicExplanation(cuotiModel.getContent().get(i).getQuesQiTa().getQuesPicExplanation());
                                quesQiTa.setQuesTags(cuotiModel.getContent().get(i).getQuesQiTa().getQuesTags());
                                quesQiTa.setQuesText(cuotiModel.getContent().get(i).getQuesQiTa().getQuesText());
                                quesQiTa.setQuestionType(cuotiModel.getContent().get(i).getQuesQiTa().getQuestionType());
                                quesQiTa.setQuesTitle(cuotiModel.getContent().get(i).getQuesQiTa().getQuesTitle());
                                quesQiTa.setSolution(cuotiModel.getContent().get(i).getQuesQiTa().getSolution());
                                quesQiTa.setTiankongAnswer(cuotiModel.getContent().get(i).getQuesQiTa().getTiankongAnswer());
                                cuoTiRespModel.setQuesQiTa(quesQiTa);
                            }

                            if (cuotiModel.getContent().get(i).getQuesXuanZe() != null) {

                                JobBean.CuoTiRespModel.QuesBodyXuanZe xuanZe = new JobBean.CuoTiRespModel.QuesBodyXuanZe();
                                xuanZe.setAnalysis(cuotiModel.getContent().get(i).getQuesXuanZe().getAnalysis());
                                xuanZe.setChildQuestion(cuotiModel.getContent().get(i).getQuesXuanZe().getChildQuestion());
                                xuanZe.setComment(cuotiModel.getContent().get(i).getQuesXuanZe().getComment());
                                xuanZe.setHasChild(cuotiModel.getContent().get(i).getQuesXuanZe().getHasChild());
                                xuanZe.setId(cuotiModel.getContent().get(i).getQuesXuanZe().getId());
                                // The answer bean is copied only when present; otherwise the copy
                                // keeps no answer.
                                if (cuotiModel.getContent().get(i).getQuesXuanZe().getQuesAnswer() != null) {
                                    JobBean.CuoTiRespModel.QuesBodyXuanZe.QuesAnswerBean ll = new JobBean.CuoTiRespModel.QuesBodyXuanZe.QuesAnswerBean();
                                    ll.setBody(cuotiModel.getContent().get(i).getQuesXuanZe().getQuesAnswer().getBody());
                                    ll.setNo(cuotiModel.getContent().get(i).getQuesXuanZe().getQuesAnswer().getNo());
                                    ll.setOptions(cuotiModel.getContent().get(i).getQuesXuanZe().getQuesAnswer().getOptions());
                                    xuanZe.setQuesAnswer(ll);
                                }
                                xuanZe.setQuesExplanation(cuotiModel.getContent().get(i).getQuesXuanZe().getQuesExplanation());
                                xuanZe.setQuesPicAnswer(cuotiModel.getContent().get(i).getQuesXuanZe().getQuesPicAnswer());
                                xuanZe.setQuesPicExplanation(cuotiModel.getContent().get(i).getQuesXuanZe().getQuesPicExplanation());
                                xuanZe.setQuesTags(cuotiModel.getContent().get(i).getQuesXuanZe().getQuesTags());
                                xuanZe.setQuesText(cuotiModel.getContent().get(i).getQuesXuanZe().getQuesText());
                                xuanZe.setQuestionType(cuotiModel.getContent().get(i).getQuesXuanZe().getQuestionType());
                                xuanZe.setQuesTitle(cuotiModel.getContent().get(i).getQuesXuanZe().getQuesTitle());
                                xuanZe.setSolution(cuotiModel.getContent().get(i).getQuesXuanZe().getSolution());
                                xuanZe.setOptionsMap(cuotiModel.getContent().get(i).getQuesXuanZe().getOptionsMap());
                                List<JobBean.CuoTiRespModel.QuesBodyXuanZe.QuesOptionsBean> quesOptions = new ArrayList<>();
                                // Options are copied one by one; a null or empty option list
                                // leaves an empty list on the copy rather than none.
                                List<CuoTiRespModel.QuesBodyXuanZe.QuesOptionsBean> quesOptions1 = cuotiModel.getContent().get(i).getQuesXuanZe().getQuesOptions();
                                if (quesOptions1 != null && quesOptions1.size() > 0) {
                                    for (int j = 0; j < quesOptions1.size(); j++) {
                                        JobBean.CuoTiRespModel.QuesBodyXuanZe.QuesOptionsBean llT = new JobBean.CuoTiRespModel.QuesBodyXuanZe.QuesOptionsBean();
                                        llT.setBody(quesOptions1.get(j).getBody());
                                        llT.setNo(quesOptions1.get(j).getNo());
                                        llT.setOptions(quesOptions1.get(j).getOptions());
                                        quesOptions.add(llT);
                                    }
                                }

                                xuanZe.setQuesOptions(quesOptions);
                                cuoTiRespModel.setQuesXuanZe(xuanZe);
                            }
                            cuotiList.add(cuoTiRespModel);
                        }
                        // Appended rather than replaced, so each further page lands below the
                        // pages already shown.
                        mList1.addAll(cuotiList);
                    }

                    // The placeholder is added only for the first page, so an empty later page
                    // leaves the rows already loaded unchanged.
                    if (mList1.size() < 1 && cuotiPage == 0){
                        JobBean.CuoTiRespModel cuoTiRespModel = new JobBean.CuoTiRespModel();
                        cuoTiRespModel.setDifficultyLevel("110");
                        mList1.add(cuoTiRespModel);
                    }
                    myAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();

                }, throwable -> {
                    // On failure only the dialog is dismissed; rows already loaded stay as they
                    // were.
                    loadingDialog.dismiss();
                });

    }


    /**
     * 获取功课分析逾期数据数据
     */

    private void netYuQi() {
        // doOnNext reads the page count from the whole page before flatResultPage passes its items
        // on as the list the subscriber works through.
        yxService4Hrb.getYuQiList(querytime, subject, classId, yuqiPage, yuqiSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::isRecyclerLoadMoresYuqi)
                .flatMap(YxService::flatResultPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(yuqimodel -> {
                    // The dialog is dismissed before the rows are built, whatever the page holds.
                    loadingDialog.dismiss();
                    if (yuqimodel != null && yuqimodel.size() > 0) {
                        List<JobBean.YuQiListRespModel> yuQiList = new ArrayList<>();
                        // Each overdue entry is reduced to its not-done count, student id and
                        // student name.
                        for (int i = 0; i < yuqimodel.size(); i++) {
                            JobBean.YuQiListRespModel yuQiListRespModel = new JobBean.YuQiListRespModel();
                            yuQiListRespModel.setNotDoneCount(yuqimodel.get(i).getNotDoneCount());
                            yuQiListRespModel.setStudentid(yuqimodel.get(i).getStudentid());
                            yuQiListRespModel.setStudentName(yuqimodel.get(i).getStudentName());
                            yuQiList.add(yuQiListRespModel);
                        }
                        // Appended, so a further page adds its students below the ones already
                        // listed.
                        mList2.addAll(yuQiList);


                        if (mList2.size() < 1 && yuqiPage == 0){
                            JobBean.YuQiListRespModel yuQiLists = new JobBean.YuQiListRespModel();
                            yuQiLists.setStudentName("21");
                            mList2.add(yuQiLists);
                        }

                    }
                    myAdapter.notifyDataSetChanged();

                }, throwable -> {
                    loadingDialog.dismiss();
                });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host activity rather than the context passed in.
        mContext = getActivity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments classId stays null and is sent that way with every request.
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
        }
    }

    /**
     * Puts classId into the fragment's arguments, which onCreate reads back; arguments survive the
     * system recreating the fragment.
     */
    public static JobanalysisFragment getInstance(String classId) {
        JobanalysisFragment fragment = new JobanalysisFragment();
        Bundle args = new Bundle();
        args.putString("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated with attachToRoot false, so the layout root itself is returned as the
        // fragment's view.
        View view = inflater.inflate(R.layout.jobanalysisfragmenthou, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated without a parent because the ListView takes it in through addHeaderView below.
        headerView = View.inflate(mContext, R.layout.jobanalysisfragmentheader, null);
        job_buzhi_lin = (LinearLayout) headerView.findViewById(R.id.job_buzhi_lin);
        empty_tv_middle = (TextView) headerView.findViewById(R.id.empty_tv_middle);
        job_buzhi_lin_ling = (LinearLayout) headerView.findViewById(R.id.job_buzhi_lin_ling);
        empty_tv = (TextView) headerView.findViewById(R.id.empty_tv);
        tv_job_zhishidian = (TextView) headerView.findViewById(R.id.tv_job_zhishidian);
        tv_job_num = (TextView) headerView.findViewById(R.id.tv_job_num);
        gridview_job_subject = (GrapeGridview) headerView.findViewById(R.id.gridview_job_subject);
        gridview_job_subject.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lin_job_zcy_header = (LinearLayout) headerView.findViewById(R.id.lin_job_zcy_header);
        rel_job_change_time = (RelativeLayout) headerView.findViewById(R.id.rel_job_change_time);
        rel_job_change_time.setOnClickListener(this);
        tv_job_time = (TextView) headerView.findViewById(R.id.tv_job_time);
        RelativeLayout rel_job_zhangwo_header = (RelativeLayout) headerView.findViewById(R.id.rel_job_zhangwo_header);
        rel_job_zhangwo_header.setOnClickListener(this);
        RelativeLayout rel_job_cuoti_header = (RelativeLayout) headerView.findViewById(R.id.rel_job_cuoti_header);
        rel_job_cuoti_header.setOnClickListener(this);
        RelativeLayout rel_job_yuqi_header = (RelativeLayout) headerView.findViewById(R.id.rel_job_yuqi_header);
        rel_job_yuqi_header.setOnClickListener(this);
        tv_zhangwo_job_header = (TextView) headerView.findViewById(R.id.tv_zhangwo_job_header);
        tv_zhangwo_job_orange_header = (TextView) headerView.findViewById(R.id.tv_zhangwo_job_orange_header);
        tv_cuoti_job_header = (TextView) headerView.findViewById(R.id.tv_cuoti_job_header);
        tv_cuoti_job_orange_header = (TextView) headerView.findViewById(R.id.tv_cuoti_job_orange_header);
        tv_job_yuqi_header = (TextView) headerView.findViewById(R.id.tv_job_yuqi_header);
        tv_job_yuqi_orange_header = (TextView) headerView.findViewById(R.id.tv_job_yuqi_orange_header);

        // Added as the only header, so it is list position 0, which the scroll listener's
        // firstVisibleItem check relies on.
        job_lv.addHeaderView(headerView, null, true);
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so 1 is added and the number padded to two digits; the fifth
        // month gives "05".
        String created = calendar.get(Calendar.YEAR) + "-"
                + String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        // Assigned before getDataPick, which inflates the picker with it.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The picker starts on the current month, the same month as querytime.
        ll_date.addView(getDataPick(created));
        tv_job_time.setText(created);
        querytime = created + "-01";
        myAdapter.getMouth(querytime);
        // A subject tap selects that cell, empties all three row lists, resets both page counters
        // and tab flags, marks zhangwo as the active tab on both tab rows and reloads the header
        // for the tapped subject.
        gridview_job_subject.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                pressPos = position;
                gridviewAdapter.changeState(position);
                // The subject is taken from the tapped cell before the grid redraws.
                subject = gridviewAdapter.getItem(position);
                gridviewAdapter.notifyDataSetChanged();
                mList.clear();
                mList1.clear();
                mList2.clear();
                myAdapter.notifyDataSetChanged();
                cuotiPage = 0;
                yuqiPage = 0;
                ifCheakZS = false;
                cuotiFlag = false;
                yuqiFlag = false;
                loadingDialog.show();
                tvZhangwoJob.setTextColor(getResources().getColor(R.color.blue_595e));
                tvZhangwoJobOrange.setVisibility(View.VISIBLE);
                tvCuotiJob.setTextColor(getResources().getColor(R.color.black));
                tvCuotiJobOrange.setVisibility(View.INVISIBLE);
                tvJobYuqi.setTextColor(getResources().getColor(R.color.black));
                tvJobYuqiOrange.setVisibility(View.INVISIBLE);
                tv_zhangwo_job_header.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_zhangwo_job_orange_header.setVisibility(View.VISIBLE);
                tv_cuoti_job_header.setTextColor(getResources().getColor(R.color.black));
                tv_cuoti_job_orange_header.setVisibility(View.INVISIBLE);
                tv_job_yuqi_header.setTextColor(getResources().getColor(R.color.black));
                tv_job_yuqi_orange_header.setVisibility(View.INVISIBLE);
                netHeader();


            }
        });

        // Must exist before netSubject runs, since netSubject starts by clearing it.
        subjectList = new ArrayList<>();
        gridviewAdapter = new GridviewAdapter(mContext, subjectList);
        gridview_job_subject.setAdapter(gridviewAdapter);
        ifCheakZS = false;
        // Shown before the first request; netSubject dismisses it whatever the outcome.
        loadingDialog.show();
        netSubject();

        job_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: //滚动做出了抛的动作
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        int scrollY = job_lv.getFirstVisiblePosition();
                        break;

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // With no subjects both tab rows stay hidden during scrolling.
                if (flag) {
                    lin_job_zcy_header.setVisibility(View.GONE);
                    lin_job_zcy.setVisibility(View.GONE);
                } else {
                    // Once the header is out of view the pinned tab row replaces the header's
                    // copy, and the reverse when it scrolls back.
                    if (firstVisibleItem > 0) {
                        lin_job_zcy_header.setVisibility(View.GONE);
                        lin_job_zcy.setVisibility(View.VISIBLE);
                    } else {
                        lin_job_zcy_header.setVisibility(View.VISIBLE);
                        lin_job_zcy.setVisibility(View.GONE);
                    }
                    // The last item is visible when the first visible index plus the visible count
                    // reaches the total; with 12 items and 5 visible from index 7, 7 + 5 = 12
                    // triggers loading.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        if (cuotiFlag && isFinishedCuoti) {
                            // The more-pages flag is cleared before the request, so further scroll
                            // events cannot send the same page twice before the response sets it
                            // again.
                            isFinishedCuoti = false;
                            cuotiPage++;
                            netCuoti();
                        }
                        // Same paging rule for the yuqi tab; only the tab whose flag the tab
                        // clicks set is extended.
                        if (yuqiFlag && isFinishedYuqi) {
                            isFinishedYuqi = false;
                            yuqiPage++;
                            netYuQi();
                        }

                    }
                }


            }
        });

    }

    /**
     * Sets the cuoti paging flag from the server page count. Despite its name, true means more
     * pages remain. For example, with totalPages 3, page 0 or 1 gives true and page 2 gives false.
     * It runs in doOnNext on the main thread, so the flag is updated before the subscriber on the
     * main thread sees the page.
     */
    private void isRecyclerLoadMoresCuoti(ResultPageEntity<List<CuoTiRespModel>> listResult) {
        if (cuotiPage >= (listResult.getTotalPages() - 1))
            isFinishedCuoti = false;
        else if (cuotiPage < (listResult.getTotalPages() - 1))
            isFinishedCuoti = true;

    }

    /**
     * Same rule as the cuoti version, applied to yuqiPage; with totalPages 1, page 0 meets 0 >= 0,
     * so no further yuqi page is requested.
     */
    private void isRecyclerLoadMoresYuqi(ResultPageEntity<List<YuQiListRespModel>> listResult) {
        if (yuqiPage >= (listResult.getTotalPages() - 1))
            isFinishedYuqi = false;
        else if (yuqiPage < (listResult.getTotalPages() - 1))
            isFinishedYuqi = true;

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the date picker overlay.
            case R.id.rel_job_change_time:
                if (ll_date != null) {
                    ll_date.setVisibility(View.VISIBLE);
                }
                if (farmae_date != null) {
                    farmae_date.setVisibility(View.VISIBLE);
                    // A clickable frame with a no-op listener consumes the taps it receives, so
                    // they do not reach the views behind it while the picker is open.
                    farmae_date.setClickable(true);
                    farmae_date.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                break;
            // Both zhangwo cells clear all rows, reapply the stored subject selection, reset
            // paging and both tab flags, and reload the header rows.
            case R.id.rel_job_zhangwo_header:
            case R.id.rel_job_zhangwo:
                mList.clear();
                mList1.clear();
                mList2.clear();
                myAdapter.notifyDataSetChanged();
                gridviewAdapter.changeState(pressPos);
                gridviewAdapter.notifyDataSetChanged();

                cuotiFlag = false;
                yuqiFlag = false;
                ifCheakZS = true;
                cuotiPage = 0;
                yuqiPage = 0;
                loadingDialog.show();
                netHeader();
                // The tab highlight is set on both tab rows so whichever one is visible shows the
                // same tab.
                tvZhangwoJob.setTextColor(getResources().getColor(R.color.blue_595e));
                tvZhangwoJobOrange.setVisibility(View.VISIBLE);
                tvCuotiJob.setTextColor(getResources().getColor(R.color.black));
                tvCuotiJobOrange.setVisibility(View.INVISIBLE);
                tvJobYuqi.setTextColor(getResources().getColor(R.color.black));
                tvJobYuqiOrange.setVisibility(View.INVISIBLE);
                tv_zhangwo_job_header.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_zhangwo_job_orange_header.setVisibility(View.VISIBLE);
                tv_cuoti_job_header.setTextColor(getResources().getColor(R.color.black));
                tv_cuoti_job_orange_header.setVisibility(View.INVISIBLE);
                tv_job_yuqi_header.setTextColor(getResources().getColor(R.color.black));
                tv_job_yuqi_orange_header.setVisibility(View.INVISIBLE);
                break;
            // Both cuoti cells clear all rows and request the first cuoti page for the current
            // subject.
            case R.id.rel_job_cuoti_header:
            case R.id.rel_job_cuoti:

                mList.clear();
                mList1.clear();
                mList2.clear();
                myAdapter.notifyDataSetChanged();

                cuotiPage = 0;
                yuqiPage = 0;
                loadingDialog.show();
                netCuoti();
                gridviewAdapter.changeState(pressPos);
                gridviewAdapter.notifyDataSetChanged();
                tvCuotiJob.setTextColor(getResources().getColor(R.color.blue_595e));
                tvCuotiJobOrange.setVisibility(View.VISIBLE);
                tvJobYuqi.setTextColor(getResources().getColor(R.color.black));
                tvJobYuqiOrange.setVisibility(View.INVISIBLE);
                tvZhangwoJob.setTextColor(getResources().getColor(R.color.black));
                tvZhangwoJobOrange.setVisibility(View.INVISIBLE);
                ifCheakZS = false;
                // Only the cuoti tab may load further pages from onScroll.
                cuotiFlag = true;
                yuqiFlag = false;
                tv_zhangwo_job_header.setTextColor(getResources().getColor(R.color.black));
                tv_zhangwo_job_orange_header.setVisibility(View.INVISIBLE);
                tv_cuoti_job_header.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_cuoti_job_orange_header.setVisibility(View.VISIBLE);
                tv_job_yuqi_header.setTextColor(getResources().getColor(R.color.black));
                tv_job_yuqi_orange_header.setVisibility(View.INVISIBLE);

                break;
            // Both yuqi cells clear all rows and request the first yuqi page; setting yuqiFlag
            // lets onScroll load further yuqi pages.
            case R.id.rel_job_yuqi_header:
            case R.id.rel_job_yuqi:

                mList.clear();
                mList1.clear();
                mList2.clear();
                myAdapter.notifyDataSetChanged();

                gridviewAdapter.changeState(pressPos);
                gridviewAdapter.notifyDataSetChanged();

                ifCheakZS = false;
                cuotiFlag = false;
                yuqiFlag = true;
                cuotiPage = 0;
                yuqiPage = 0;
                loadingDialog.dismiss();
                netYuQi();
                tvJobYuqi.setTextColor(getResources().getColor(R.color.blue_595e));
                tvJobYuqiOrange.setVisibility(View.VISIBLE);
                tvCuotiJob.setTextColor(getResources().getColor(R.color.black));
                tvCuotiJobOrange.setVisibility(View.INVISIBLE);
                tvZhangwoJob.setTextColor(getResources().getColor(R.color.black));
                tvZhangwoJobOrange.setVisibility(View.INVISIBLE);
                tv_zhangwo_job_header.setTextColor(getResources().getColor(R.color.black));
                tv_zhangwo_job_orange_header.setVisibility(View.INVISIBLE);
                tv_cuoti_job_header.setTextColor(getResources().getColor(R.color.black));
                tv_cuoti_job_orange_header.setVisibility(View.INVISIBLE);
                tv_job_yuqi_header.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_job_yuqi_orange_header.setVisibility(View.VISIBLE);

                break;

        }
    }


    /**
     * 底部的滚轮选择框
     */
    @SuppressWarnings("deprecation")
    private View getDataPick(String birthday) {
        // The current year and month serve as defaults when the passed string does not parse.
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        try {
            // Parsed with the app's shared date format; on success the wheels start on the parsed
            // year and month.
            Date date = TimeUtils.DATE_FORMAT_DATE.parse(birthday);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            curYear = cal.get(Calendar.YEAR);
            curMonth = cal.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Upper end of the year wheel, which runs from 2018 up to this year.
        final int norYear = Calendar.getInstance().get(Calendar.YEAR);
        view = inflater.inflate(R.layout.wheel_date_picker_home, null);

        year = (WheelView) view.findViewById(R.id.year_homework);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(mContext, 2018, norYear);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(false);// 是否可循环滑动
        // scrollListener is a field initializer, so it is already set when the picker is built.
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.month_homework);
        // Months 1 to 12, displayed as two digits.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(false);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(R.id.day_homework);
        day.setCyclic(false);

        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);

        // Wheel positions are offsets: year index = year minus 2018, month index = month minus 1.
        year.setCurrentItem(curYear - 2018);
        month.setCurrentItem(curMonth - 1);
        Button bt = (Button) view.findViewById(R.id.set_homework);
        bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the wheel positions back into year and month; year index 3 with month
                // index 4 gives 2018 + 3 and "05", since months below 10 get a leading zero.
                String birthday = String.valueOf(year.getCurrentItem() + 2018) + "-"
                        + (month.getCurrentItem() + 1 < 10 ? "0" + (month.getCurrentItem() + 1) : month.getCurrentItem() + 1);
                ll_date.setVisibility(View.GONE);
                farmae_date.setVisibility(View.GONE);
                // The new month becomes the query month for all later requests and is passed to
                // the list adapter.
                querytime = birthday + "-01";
                tv_job_time.setText(birthday);
                mList.clear();
                mList1.clear();
                mList2.clear();
                myAdapter.getMouth(querytime);
                myAdapter.notifyDataSetChanged();
                // Selection is reset to index 0 because netSubject makes the first subject of the
                // new list the current one.
                pressPos = 0;
                gridviewAdapter.changeState(0);
                gridviewAdapter.notifyDataSetChanged();
                ifCheakZS = false;
                netSubject();
                tvZhangwoJob.setTextColor(getResources().getColor(R.color.blue_595e));
                tvZhangwoJobOrange.setVisibility(View.VISIBLE);
                tvCuotiJob.setTextColor(getResources().getColor(R.color.black));
                tvCuotiJobOrange.setVisibility(View.INVISIBLE);
                tvJobYuqi.setTextColor(getResources().getColor(R.color.black));
                tvJobYuqiOrange.setVisibility(View.INVISIBLE);
                tv_zhangwo_job_header.setTextColor(getResources().getColor(R.color.blue_595e));
                tv_zhangwo_job_orange_header.setVisibility(View.VISIBLE);
                tv_cuoti_job_header.setTextColor(getResources().getColor(R.color.black));
                tv_cuoti_job_orange_header.setVisibility(View.INVISIBLE);
                tv_job_yuqi_header.setTextColor(getResources().getColor(R.color.black));
                tv_job_yuqi_orange_header.setVisibility(View.INVISIBLE);
            }
        });
        Button cancel = (Button) view.findViewById(R.id.cancel_homework);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only hides the picker; querytime and the rows stay unchanged.
                ll_date.setVisibility(View.GONE);
                farmae_date.setVisibility(View.GONE);
            }
        });

        return view;
    }


    // Wheel changed listener
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int year_num = year.getCurrentItem() + 2018;
            int month_num = month.getCurrentItem() + 1;

        }

    };


    class ViewHolder {
        TextView img;
    }

    public class GridviewAdapter extends MyAdapter<String> {


        /**
         * Set to the list passed in, which the fragment passes as subjectList, so subjects added
         * there appear on the next notifyDataSetChanged.
         */
        private List<String> mDataList;

        public GridviewAdapter(Context context, List<String> list) {
            super(context, list);
            mDataList = list;
        }

        /**
         * Starts at 0, matching netSubject choosing the first subject as current.
         */
        private int selectorPosition = 0;

        /**
         * Only records the position; the caller has to call notifyDataSetChanged for the grid to
         * redraw.
         */
        public void changeState(int pos) {
            selectorPosition = pos;
        }

        @Override
        public String getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public int getContentView() {
            return R.layout.jov_item_adapter;
        }

        @Override
        public void onInitView(View view, int position) {
            TextView t = (TextView) get(view, R.id.tv_job_subject);
            t.setText(mDataList.get(position));
            // Drawing the selected cell also writes its name into the fragment's subject field, so
            // a redraw keeps subject in step with the highlight.
            if (selectorPosition == position) {
                subject = mDataList.get(position);
                t.setBackgroundResource(R.drawable.btn_red_normal_shape_cde1ff);
                t.setTextColor(getResources().getColor(R.color.round_red));
            } else {

                // Both branches use the same text colour; only the background marks the selected
                // cell.
                t.setTextColor(getResources().getColor(R.color.round_red));
                t.setBackgroundResource(R.drawable.btn_red_normal_shape2);
            }

        }
    }


}
