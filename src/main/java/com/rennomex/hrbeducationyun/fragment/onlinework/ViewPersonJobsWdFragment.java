/*
 * Shows one student's reading-article answer for a homework question and lets the teacher score
 * it. setData must run before the view is created, because onViewCreated reads the stored
 * FindJobsDetail to fill the article list, the score label and the knowledge-point list allList.
 * Tapping the answered area opens a bottom dialog with six score buttons. Unless the task is
 * finished, a button either opens a popup for marking wrong knowledge points or goes straight to
 * reviewWork, which splits allList into wrong and exact lists and posts the review. The checked
 * flags on allList entries carry the teacher's marks between the popup, the click handlers and the
 * request.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.FindJobsDetail;
import com.rennomex.hrbeducationyun.db.model.KnowsModel;
import com.rennomex.hrbeducationyun.db.model.ReviewReqModel;
import com.rennomex.hrbeducationyun.db.model.ReviewRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.ImageUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ViewPersonJobsWdFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Score dialog; it is rebuilt on every tap of the answered area, and the popups and the review
     * callback dismiss and reshow it.
     */
    private Dialog dialog;
    private Context mContext;
    /**
     * Created in initAnswerDialog only when the task is not finished. reviewWork is only reachable
     * through the score listeners set in that same branch.
     */
    private YxApi ywApi4Hrb;
    /**
     * Score label inside the current dialog; it is reassigned each time the dialog is built and
     * rewritten after a successful review.
     */
    private TextView tvScore;
    private String classId;
    private String taskId;
    /**
     * Request payload lists; initKnowsData clears and refills both before every review.
     */
    private List<ReviewReqModel.ExactnessKnowsBean> exactnessKnowsList = new ArrayList<>();
    private List<ReviewReqModel.WrongKnowsBean> wrongKnowsList = new ArrayList<>();
    private FindJobsDetail contentModel;
    /**
     * Knowledge points paired from the model's id and name lists. The checked flag on each entry
     * marks it as wrong and survives across popups while the fragment lives.
     */
    private List<KnowsModel> allList = new ArrayList<>();
    /**
     * popAdapter.getView appends drawn rows to these two lists, and onClick and the popup's item
     * click clear them. initKnowsData clears them again before use, so only allList's flags shape
     * the request.
     */
    private List<KnowsModel> selectList = new ArrayList<>();
    private List<KnowsModel> unSelectList = new ArrayList<>();
    /**
     * When true, the score buttons are made unclickable and no network client or loading dialog is
     * created.
     */
    private boolean isFinished;
    private MyAdapter myAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Kept so onDestroyView can unsubscribe a review that is still pending.
     */
    private Subscription reviewSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is the host Activity; the review error path casts it back to Activity.
        mContext = getActivity();
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_person_jobs_wd, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a model or article list the screen stays unfilled and allList stays empty, so
        // later score clicks skip the knowledge-point popup.
        if (contentModel != null && contentModel.getQuesArticle() != null) {
            tvViewJobsYuedu.setText(contentModel.getOrder() + ". " + "阅读文档");
            myAdapter = new MyAdapter(contentModel.getQuesArticle());
            lvViewJobsYuedu.setAdapter(myAdapter);
            // The score label is shown only once the answer has been marked as read.
            if (contentModel.isRead()) {
                tvScoreViewPersonJobs.setText("得分：" + contentModel.getMark() + "分");
            }
            List<Integer> knowIdLst = contentModel.getKnowIdLst();
            List<String> knowNameLst = contentModel.getKnowNameLst();
            // Cleared first so a recreated view does not append the same knowledge points twice.
            allList.clear();
            if (knowIdLst != null && knowIdLst.size() > 0 && knowNameLst != null && knowNameLst.size() > 0) {
                int size = knowIdLst.size();
                // Pairs ids and names by index up to the shorter list: 3 ids and 2 names give 2
                // knowledge points, and the third id is dropped.
                if (knowIdLst.size() > knowNameLst.size()) {
                    size = knowNameLst.size();
                } else {
                    size = knowIdLst.size();
                }
                for (int i = 0; i < size; i++) {
                    KnowsModel knowsModel = new KnowsModel();
                    knowsModel.setId(knowIdLst.get(i));
                    knowsModel.setName(knowNameLst.get(i));
                    allList.add(knowsModel);
                }
            }
        }
    }

    /**
     * Only stores values; nothing here refreshes views, so it must be called before the view is
     * created.
     */
    public void setData(String classId, String taskId, boolean isFinished, FindJobsDetail findJobsDetail) {
        this.classId = classId;
        this.taskId = taskId;
        this.isFinished = isFinished;
        this.contentModel = findJobsDetail;
    }

    @Bind(R.id.lv_view_person_jobs_yuedu)
    ListView lvViewJobsYuedu;
    @Bind(R.id.tv_view_person_jobs_yuedu)
    TextView tvViewJobsYuedu;
    @Bind(R.id.tv_answer_open_view_person_jobs)
    TextView tvAnswerOpenViewPersonJobs;
    @Bind(R.id.tv_score_view_person_jobs)
    TextView tvScoreViewPersonJobs;
    @Bind(R.id.answered_view_person_jobs)
    LinearLayout answeredViewPersonJobs;

    @OnClick(R.id.answered_view_person_jobs)
    public void onViewClicked() {
        initAnswerDialog();
    }

    //初始化答题dialog
    private void initAnswerDialog() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_person_jobs_answer_info, null);
        // The dialog is created without content; the inflated layout is set on its window after
        // show.
        dialog = new AlertDialog.Builder(getContext()).create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        dialog.onWindowAttributesChanged(lp);
        window.setAttributes(lp);
        dialog.show();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(layout);
        // Tapping outside or pressing back closes the dialog; a score already posted stays posted.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        TextView timeName = (TextView) layout.findViewById(R.id.tv_answer_content_time_name);
        TextView contentTime = (TextView) layout.findViewById(R.id.tv_answer_content_time);
        tvScore = (TextView) layout.findViewById(R.id.tv_new_your_score_dialog);
        RadioButton score0rb = (RadioButton) layout.findViewById(R.id.rb_score_0);
        RadioButton score1rb = (RadioButton) layout.findViewById(R.id.rb_score_1);
        RadioButton score2rb = (RadioButton) layout.findViewById(R.id.rb_score_2);
        RadioButton score3rb = (RadioButton) layout.findViewById(R.id.rb_score_3);
        RadioButton score4rb = (RadioButton) layout.findViewById(R.id.rb_score_4);
        RadioButton score5rb = (RadioButton) layout.findViewById(R.id.rb_score_5);
        timeName.setText("阅读总用时：");
        // Example: 7 seconds shows "00:07", and 125 gives minute 2 and second 5, shown as "02:05".
        // Minutes are not wrapped into hours, so 3725 shows "62:05". A negative duration leaves
        // the time text as laid out.
        int duration = contentModel.getDuration();
        if (duration >= 0) {
            if (duration < 60) {
                contentTime.setText("00:" + (duration < 10 ? "0" + duration : duration));
            } else {
                int minute = duration / 60;
                int second = duration % 60;
                contentTime.setText((minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));
            }
        }
        // Marks 1 to 5 preselect the matching button; any other mark, including 0, preselects the
        // zero button.
        if (contentModel.isRead()) {
            tvScore.setText("得分：" + contentModel.getMark() + "分");
            switch (contentModel.getMark()) {
                case 1:
                    score1rb.setChecked(true);
                    break;
                case 2:
                    score2rb.setChecked(true);
                    break;
                case 3:
                    score3rb.setChecked(true);
                    break;
                case 4:
                    score4rb.setChecked(true);
                    break;
                case 5:
                    score5rb.setChecked(true);
                    break;
                default:
                    score0rb.setChecked(true);
                    break;
            }
        }
        // A finished task gets no listeners, client or loading dialog, so the buttons only display
        // the mark.
        if (isFinished) {
            score0rb.setClickable(false);
            score1rb.setClickable(false);
            score2rb.setClickable(false);
            score3rb.setClickable(false);
            score4rb.setClickable(false);
            score5rb.setClickable(false);
        } else {
            // The client and loading dialog are created anew each time the dialog is built.
            ywApi4Hrb = YxService.createYxService4Yw();
            loadingDialog = new LoadingDialog(mContext, getString(R.string.uploading_data), R.style.loadingDialogStyle);
            score0rb.setOnClickListener(this);
            score1rb.setOnClickListener(this);
            score2rb.setOnClickListener(this);
            score3rb.setOnClickListener(this);
            score4rb.setOnClickListener(this);
            score5rb.setOnClickListener(this);
        }
        // This closing text only dismisses the dialog and posts nothing.
        layout.findViewById(R.id.tv_answer_openen_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both lists are emptied before choosing a path, whatever score was tapped.
        if (selectList != null && selectList.size() > 0) {
            selectList.clear();
        }
        if (unSelectList != null && unSelectList.size() > 0) {
            unSelectList.clear();
        }
        // For scores 0 to 4 with knowledge points present, the popup opens first and its confirm
        // button posts the review; with none, the score posts at once. Score 5 always posts
        // directly, because initKnowsData treats every point as correct for full marks.
        switch (v.getId()) {
            case R.id.rb_score_0:
                if (allList != null && allList.size() > 0) {
                    showPopwindow(0);
                } else {
                    reviewWork(0);
                }
                break;
            case R.id.rb_score_1:
                if (allList != null && allList.size() > 0) {
                    showPopwindow(1);
                } else {
                    reviewWork(1);
                }
                break;
            case R.id.rb_score_2:
                if (allList != null && allList.size() > 0) {
                    showPopwindow(2);
                } else {
                    reviewWork(2);
                }
                break;
            case R.id.rb_score_3:
                if (allList != null && allList.size() > 0) {
                    showPopwindow(3);
                } else {
                    reviewWork(3);
                }
                break;
            case R.id.rb_score_4:
                if (allList != null && allList.size() > 0) {
                    showPopwindow(4);
                } else {
                    reviewWork(4);
                }
                break;
            case R.id.rb_score_5:
                reviewWork(5);
                break;
        }
    }

    /**
     * Builds the request lists from allList's checked flags. Example: points A (checked), B and C
     * with score 3 give wrongKnows [A] and exactnessKnows [B, C]. The same points with score 5
     * give an empty wrong list and [A, B, C] as exact.
     */
    private void initKnowsData(int score) {
        selectList.clear();
        unSelectList.clear();
        if (score == 5) {
            // Both lists are cleared above, so for a score of 5 unSelectList holds exactly allList.
            unSelectList.addAll(allList);
        } else {
            for (KnowsModel know : allList) {
                if (know.isChecked()) {
                    selectList.add(know);
                } else {
                    unSelectList.add(know);
                }
            }
        }
        // Each wrong point is copied into a new request bean holding just its id and name.
        wrongKnowsList.clear();
        if (selectList != null && selectList.size() > 0) {
            for (int j = 0; j < selectList.size(); j++) {
                ReviewReqModel.WrongKnowsBean wrongBean = new ReviewReqModel.WrongKnowsBean();
                wrongBean.setId(selectList.get(j).getId());
                wrongBean.setName(selectList.get(j).getName());
                wrongKnowsList.add(wrongBean);
            }
        }
        exactnessKnowsList.clear();
        if (unSelectList != null && unSelectList.size() > 0) {
            for (int n = 0; n < unSelectList.size(); n++) {
                ReviewReqModel.ExactnessKnowsBean exactBean = new ReviewReqModel.ExactnessKnowsBean();
                exactBean.setId(unSelectList.get(n).getId());
                exactBean.setName(unSelectList.get(n).getName());
                exactnessKnowsList.add(exactBean);
            }
        }
    }

    //批阅作业接口
    private void reviewWork(final int score) {
        // Lists are built before the request object, because the request takes references to them.
        initKnowsData(score);
        loadingDialog.show();
        // While the request runs, outside touches do not close the loading dialog.
        loadingDialog.setCanceledOnTouchOutside(false);
        ReviewReqModel reviewReqModel = new ReviewReqModel();
        reviewReqModel.setScore(score);
        reviewReqModel.setTaskId(taskId);
        reviewReqModel.setClassId(classId);
        reviewReqModel.setHomeworkTaskReportQuesId(contentModel.getHomeworkTaskReportQuesId());
        reviewReqModel.setQuestionType(contentModel.getQuestionType());
        reviewReqModel.setExactnessKnows(exactnessKnowsList);
        reviewReqModel.setWrongKnows(wrongKnowsList);
        // The call runs on the io scheduler and both callbacks run on the Android main thread,
        // since they update views and dialogs.
        reviewSubscription = ywApi4Hrb.reviewWorkJobs(reviewReqModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReviewRespModel>() {
                    @Override
                    public void call(ReviewRespModel model) {
                        ToastUtils.show(mContext, model.getMessage());
                        // The local model takes the posted score and is marked read, so reopening
                        // the dialog preselects it and shows the new score.
                        contentModel.setMark(score);
                        contentModel.setRead(true);
                        loadingDialog.dismiss();
                        tvScore.setText("得分：" + contentModel.getMark() + "分");
                        tvScoreViewPersonJobs.setText("得分：" + contentModel.getMark() + "分");
                        // When the response's finished status equals 2, the score dialog is closed
                        // and the completion confirmation appears; confirming it finishes the
                        // activity.
                        if (model.getStatusOfFinished() == 2) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            showPopwindow("您是否完成该学生批阅，点击“完成”后将无法修改批阅");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the mark stays unchanged and ApiExceptionUtils handles the
                        // error with the host activity.
                        loadingDialog.dismiss();
                        ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable);
                    }
                });
    }

    /**
     * Row holder shared by both adapters: MyAdapter fills img_yuedu and the two yuedu texts, and
     * popAdapter fills perImg and perTitle.
     */
    class ViewHolder {
        ImageView img_yuedu;
        ImageView perImg;
        TextView perTitle;
        TextView tv_yuedu_title;
        TextView tv_yuedu_time;
    }

    /**
     * Lists the question's articles with an icon, name and reading time; the row count follows the
     * list passed in.
     */
    private class MyAdapter extends BaseAdapter {
        List<FindJobsDetail.QuesArticleBean> modelLists;

        public MyAdapter(List<FindJobsDetail.QuesArticleBean> modelList) {
            this.modelLists = modelList;
        }

        @Override
        public int getCount() {
            return modelLists.size();
        }

        @Override
        public FindJobsDetail.QuesArticleBean getItem(int position) {
            return modelLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Rows are inflated only when no recycled view is given; recycled rows reuse the
            // holder stored in the view's tag.
            if (convertView == null) {
                view = View.inflate(getContext(), R.layout.fragment_online_work_third_item, null);
                holder = new ViewHolder();
                holder.img_yuedu = (ImageView) view.findViewById(R.id.img_yuedu);
                holder.tv_yuedu_title = (TextView) view.findViewById(R.id.tv_yuedu_title);
                holder.tv_yuedu_time = (TextView) view.findViewById(R.id.tv_yuedu_time);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // ImageUtils.getSuffix picks the icon from the article name.
            holder.img_yuedu.setImageResource(ImageUtils.getSuffix(getItem(position).getArticle_name()));
            holder.tv_yuedu_title.setText(getItem(position).getArticle_name());
            // Uses the same minute and second formatting as the dialog, with a label line above; a
            // negative duration shows " 00:00".
            int duration = getItem(position).getDuration();
            if (duration >= 0) {
                if (duration < 60) {
                    holder.tv_yuedu_time.setText("阅读用时" + "\n" + "00:" + (duration < 10 ? "0" + duration : duration));
                } else {
                    int minute = duration / 60;
                    int second = duration % 60;
                    holder.tv_yuedu_time.setText("阅读用时" + "\n" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));
                }
            } else {
                holder.tv_yuedu_time.setText("阅读用时" + "\n" + " 00:00");
            }
            return view;
        }
    }

    //知识点选项
    private class popAdapter extends BaseAdapter {

        List<KnowsModel> lists;

        public popAdapter(List<KnowsModel> modelList) {
            lists = modelList;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public KnowsModel getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.fragment_view_jobs_person_item, null);
                holder.perTitle = (TextView) view.findViewById(R.id.tv_view_jobs_per_title);
                holder.perImg = (ImageView) view.findViewById(R.id.iv_view_jobs_per);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.perTitle.setText(getItem(position).getName());
            // Drawing a row also appends its item to selectList or unSelectList. initKnowsData
            // clears both before building the request, so only the flags reach the server.
            if (getItem(position).isChecked()) {
                //选中
                selectList.add(getItem(position));
                holder.perImg.setImageResource(R.drawable.view_jobs_per_select);
            } else {
                unSelectList.add(getItem(position));
                holder.perImg.setImageResource(R.drawable.view_jobs_per_unselect);
            }
            return view;
        }
    }

    /**
     * Full-screen confirmation popup. The "完成" button finishes the host activity with result 1002,
     * and cancel only closes the popup.
     */
    private void showPopwindow(final String content) {
        //引入窗口配置文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_assignment_set, null);
        //创建PopupWindow对象
        final PopupWindow pop_check = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop_check.setFocusable(true);
        pop_check.setTouchable(true);
        TextView top = (TextView) view.findViewById(R.id.pop_tv_assignment_top);
        TextView close = (TextView) view.findViewById(R.id.pop_tv_assignment_close);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.pop_ll_assignment);
        TextView sure = (TextView) view.findViewById(R.id.pop_tv_assignment_sure);
        ll.setVisibility(View.VISIBLE);
        sure.setText("完成");
        close.setText("取消");
        // The top text is disabled so it works as a plain message rather than a control.
        top.setEnabled(false);
        top.setText(content);
        //显示窗口 设置布局的位置
        pop_check.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //处理窗口下面的点击事件
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_check.dismiss();
                // Result 1002 is set before finish so the calling screen receives it.
                getActivity().setResult(1002);
                getActivity().finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_check.dismiss();
            }
        });
    }

    /**
     * The score dialog is hidden while this popup is up, and the dismiss listener below brings it
     * back.
     */
    private void showPopwindow(final int score) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        //引入窗口配置文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_assignment_set, null);
        //创建PopupWindow对象
        final PopupWindow pop_check = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop_check.setFocusable(true);
        pop_check.setTouchable(true);
        LinearLayout pop_lv_ll = (LinearLayout) view.findViewById(R.id.pop_lv_ll);
        ListView pop_lv = (ListView) view.findViewById(R.id.pop_lv);
        TextView top = (TextView) view.findViewById(R.id.pop_tv_assignment_top);
        TextView close = (TextView) view.findViewById(R.id.pop_tv_assignment_close);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.pop_ll_assignment);
        TextView sure = (TextView) view.findViewById(R.id.pop_tv_assignment_sure);
        //选项内容
        popAdapter popAdapter = new popAdapter(allList);
        pop_lv.setAdapter(popAdapter);
        pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap flips the flag: a checked point becomes unchecked and the reverse.
                if (allList.get(position).isChecked()) {
                    allList.get(position).setChecked(false);
                } else {
                    allList.get(position).setChecked(true);
                }
                if ((selectList != null && selectList.size() > 0)) {
                    selectList.clear();
                }
                if ((unSelectList != null && unSelectList.size() > 0)) {
                    unSelectList.clear();
                }
                // The list is redrawn so the row icons show the new flags.
                popAdapter.notifyDataSetChanged();
            }
        });
        pop_lv_ll.setVisibility(View.VISIBLE);
        ll.setVisibility(View.VISIBLE);
        sure.setText("确定");
        close.setText("取消");
        top.setEnabled(false);
        top.setText("请为此题标记错误的知识点");
        //显示窗口 设置布局的位置
        pop_check.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //处理窗口下面的点击事件
        sure.setOnClickListener(new View.OnClickListener() {
            // The popup is dismissed first, which reshows the score dialog, and then the review
            // posts with the chosen score.
            @Override
            public void onClick(View v) {
                pop_check.dismiss();
                reviewWork(score);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_check.dismiss();
            }
        });

        // Runs on every dismissal, whether by confirm, cancel or focus loss, so the score dialog
        // always returns.
        pop_check.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the root view, and the bound fields are set against it before
        // returning.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing drops a pending response, so its callbacks do not touch views after
        // teardown.
        if (reviewSubscription != null && !reviewSubscription.isUnsubscribed()) {
            reviewSubscription.unsubscribe();
        }
        super.onDestroyView();
        // Unbinding nulls the bound view fields through the generated ViewBinder.
        ButterKnife.unbind(this);
    }

}
