/*
 * Shows one student's answer to a homework question and lets a teacher grade it. setData supplies
 * the question before the view is created, and onViewCreated renders it into the WebView and
 * builds allList of knowledge points, flagging the wrong ones. Clicking the answer view opens a
 * bottom dialog with the answer time, text, images and audio clips. For types 3 and 4, unless the
 * homework is finished, the score buttons either open a popup to mark wrong points or call
 * reviewWork directly. Audio plays in a second dialog that shares one MediaPlayer and a one-second
 * Timer tick delivered through mHandler.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.ImagePagerActivity;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.FindJobsDetail;
import com.rennomex.hrbeducationyun.db.model.KnowsModel;
import com.rennomex.hrbeducationyun.db.model.ReviewReqModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ImageShowAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringEscapeUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener only for the six score buttons in the answer dialog; onClick
 * tells them apart by view id.
 */
public class ViewPersonJobsStFragment extends BaseFragment2 implements View.OnClickListener {

    @Bind(R.id.tv_view_person_jobs_name)
    TextView tvViewPersonJobsName;
    @Bind(R.id.wb_view_person_jobs_shiti)
    WebView wbViewPersonJobsShiti;
    @Bind(R.id.tv_score_view_person_jobs)
    TextView tvScoreViewPersonJobs;

    /**
     * The question and answer shown. initAnswerDialog and reviewWork use it without a null check,
     * so setData must run before the answer view can be clicked.
     */
    private FindJobsDetail contentModel;
    /**
     * Score label inside the answer dialog. It is reassigned each time initAnswerDialog builds a
     * new dialog and is updated by reviewWork on success.
     */
    private TextView tvScore;
    /**
     * When true, the score buttons in the answer dialog are made unclickable and no review API or
     * loading dialog is created.
     */
    private boolean isFinished;
    /**
     * The answer dialog. showPopwindow(int) hides it while the knowledge-point popup is open and
     * reshows it when that popup is dismissed.
     */
    private Dialog dialog;
    /**
     * Correct knowledge points for the review request, rebuilt by initKnowsData from unSelectList
     * before every request.
     */
    private List<ReviewReqModel.ExactnessKnowsBean> exactnessKnowsList = new ArrayList<>();
    /**
     * Wrong knowledge points for the review request, rebuilt by initKnowsData from selectList
     * before every request.
     */
    private List<ReviewReqModel.WrongKnowsBean> wrongKnowsList = new ArrayList<>();
    /**
     * Every knowledge point of the question, built in onViewCreated. A point's checked flag means
     * it is marked wrong, and the knowledge-point popup toggles it.
     */
    private List<KnowsModel> allList = new ArrayList<>();
    /**
     * Filled as a side effect of popAdapter.getView rendering rows, and cleared before each click.
     * Between renders it can hold only rows drawn since the last clear, or a row more than once, so
     * initKnowsData rebuilds it from allList before each review request.
     */
    private List<KnowsModel> selectList = new ArrayList<>();
    /**
     * Counterpart of selectList for unchecked points, filled by popAdapter rendering and cleared
     * and rebuilt at the same places.
     */
    private List<KnowsModel> unSelectList = new ArrayList<>();
    /**
     * Created only on the grading path of initAnswerDialog, which is also the only way the score
     * buttons reach reviewWork.
     */
    private LoadingDialog loadingDialog;
    private YxApi ywApi4Hrb;
    /**
     * Kept so onDestroyView can unsubscribe a review request that is still in flight.
     */
    private Subscription reviewSubscription;
    private String classId, taskId;
    private Context mContext;
    /**
     * Audio answer URLs, copied from contentModel each time the answer dialog opens. Its positions
     * are the clip indexes used by the player dialog.
     */
    private List<String> videoUrl = new ArrayList<>();
    /**
     * timer and task form the one-second progress tick. Every stop path cancels and nulls both so
     * that a fresh pair can be scheduled later.
     */
    private Timer timer;
    private TimerTask task;
    private MediaPlayer mediaPlayer;
    /**
     * Seconds played so far, counted by ticks and used as the seek bar progress. It is reset to 0
     * on clip change, cancel, completion, error and teardown.
     */
    private int mDuration = 0;
    /**
     * Clip length in whole seconds, set in onPrepared. Ticks stop once mDuration exceeds it.
     */
    private int mLength;
    private SeekBar video_seek;
    private ImageView video_iv_play;
    private String currentVideoUrl = "";//当前播放url
    /**
     * Set by the first play press on a clip. While it is true and a player exists, the play button
     * pauses or resumes instead of starting the clip again.
     */
    private boolean isPlayed = false;
    /**
     * Created in onViewCreated; beginPlay posts to it, so playback cannot start before the view
     * exists.
     */
    public Handler mHandlerVideo;
    /**
     * Per-button timestamps for previous, play and next. A click within 1000 ms of the last
     * accepted click on the same button is ignored.
     */
    private long lastClickTimeLeft = 0L;
    private long lastClickTimeCenter = 0L;
    private long lastClickTimeRight = 0L;
    /**
     * The audio player dialog, separate from the answer dialog. Each lifecycle teardown dismisses
     * it when it releases the player.
     */
    private Dialog dialogs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as the hosting activity because reviewWork's error path casts mContext to Activity.
        mContext = getActivity();
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_person_jobs_st, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler binds to the thread running onViewCreated, which is the thread runnableUi
        // later runs on.
        mHandlerVideo = new Handler();
        //填写个人作业题目
        if (contentModel != null) {
            // Question type codes 0, 1, 3 and 4 get their own labels; any other code, 2 included,
            // takes the default label.
            String perType = "";
            switch (contentModel.getQuestionType()) {
                case "0":
                    perType = "单选题";
                    break;
                case "1":
                    perType = "多选题";
                    break;
                case "3":
                    perType = "填空题";
                    break;
                case "4":
                    perType = "简答题";
                    break;
                default:
                    perType = "其他";
                    break;
            }
            tvViewPersonJobsName.setText(perType);
            String queText = "";
            // The text starts with the order number, so order 3 gives "3. ". The question text and
            // each option follow, each ending in two line breaks.
            queText += contentModel.getOrder()+". ";
            // The score line is filled only for answers already graded; otherwise it keeps the
            // text from the layout.
            if (contentModel.isRead()) {
                tvScoreViewPersonJobs.setText("得分：" + contentModel.getMark() + "分");
            }
            // Types 3 and 4 keep their text in quesQiTa. Every other type reads quesXuanZe, whose
            // options render as label, dot and body, for example "A.text".
            if (contentModel.getQuestionType().equals("3") || contentModel.getQuestionType().equals("4")) {
                FindJobsDetail.QuesQiTaBean quesQiTa = contentModel.getQuesQiTa();
                if (quesQiTa != null) {
                    queText += quesQiTa.getQuesText()+"<br/><br/>";
                }
            } else {
                FindJobsDetail.QuesXuanZeBean quesXuanZe = contentModel.getQuesXuanZe();
                if (quesXuanZe != null) {
                    queText += quesXuanZe.getQuesText()+"<br/><br/>";
                    if (quesXuanZe.getQuesOptions() != null && quesXuanZe.getQuesOptions().size() > 0) {
                        //选项
                        for (int i = 0; i < quesXuanZe.getQuesOptions().size(); i++) {
                            queText += quesXuanZe.getQuesOptions().get(i).getOptions() + "." + quesXuanZe.getQuesOptions().get(i).getBody()+"<br/><br/>";
                        }
                    }

                }
            }

            StringBuilder sb = new StringBuilder();
            // The style caps images at the WebView width while keeping their aspect ratio. The
            // page also links a stylesheet from the app assets.
            String head = "<head><style>img{max-width: 100%; width:auto; height:auto;}</style>"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                    "<link href=\"file:///android_asset/questionglobal.css\" rel=\"stylesheet\" type=\"text/css\" media=\"all\">"
                    +"</head>";

            sb.append("<html>");
            sb.append(head);
            sb.append("<body style=\'color:#546683;font-size: 14dp;\'>");
            sb.append(queText);
            sb.append("</body>");
            sb.append("</html>");

            // The page goes through htmlTrans and then unescapeHtml3, which turns HTML entities
            // back into characters. It is loaded as UTF-8 text/html with no base URL and no
            // history URL.
            wbViewPersonJobsShiti.loadDataWithBaseURL(null, StringEscapeUtils.unescapeHtml3(StringUtils.htmlTrans(sb.toString(), new ArrayList<>())), "text/html; charset=utf-8", "utf-8", null);
            //知识点
            List<Integer> knowIdLst = contentModel.getKnowIdLst();
            List<String> knowNameLst = contentModel.getKnowNameLst();
            // Cleared first so that creating the view again does not duplicate points.
            allList.clear();

            // Ids and names are paired by index up to the shorter list. For example, ids [11, 12,
            // 13] with names [A, B] give two points, 11/A and 12/B.
            if (knowIdLst != null && knowIdLst.size() > 0 && knowNameLst != null && knowNameLst.size() > 0) {
                int knowNum;
                if (knowIdLst.size() > knowNameLst.size()) {
                    knowNum = knowNameLst.size();
                } else {
                    knowNum = knowIdLst.size();
                }
                for (int i = 0; i < knowNum; i++) {
                    KnowsModel knowsModel = new KnowsModel();
                    knowsModel.setId(knowIdLst.get(i));
                    knowsModel.setName(knowNameLst.get(i));
                    // A point is checked when its id equals any id in the wrong list, where the
                    // loop stops at the first match. With wrong ids [12], only point 12 is
                    // checked; an empty or null list leaves every point unchecked.
                    List<Integer> wrongKnowIdLst = contentModel.getWrongKnowIdLst();
                    if (wrongKnowIdLst != null && wrongKnowIdLst.size() > 0) {
                        for (int j = 0; j < wrongKnowIdLst.size(); j++) {
                            knowsModel.setChecked(false);
                            if (knowIdLst.get(i).equals(wrongKnowIdLst.get(j))) {
                                knowsModel.setChecked(true);
                                break;
                            }
                        }
                    } else {
                        knowsModel.setChecked(false);
                    }
                    allList.add(knowsModel);
                }
            }
        }
    }

    /**
     * The ViewBinder wires this handler to the answer view through a debouncing listener.
     */
    @OnClick(R.id.answered_view_person_jobs)
    public void onViewClicked() {

        initAnswerDialog();

    }

    /**
     * Lists knowledge points with a checked or unchecked icon. Rendering also sorts each shown
     * item into selectList or unSelectList, which initKnowsData rebuilds from allList before the
     * wrong and correct sets are sent to the server.
     */
    private class popAdapter extends BaseAdapter {

        /**
         * Holds allList itself, not a copy, so flag changes made by the item click listener show
         * up after notifyDataSetChanged.
         */
        List<KnowsModel> lists;

        public popAdapter(List<KnowsModel> lists) {
            this.lists = lists;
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
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // A recycled row brings its ViewHolder in the tag, so the child lookups happen only
            // once per inflated row.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.fragment_view_jobs_person_item, null);
                holder.perTitle = (TextView) view.findViewById(R.id.tv_view_jobs_per_title);
                holder.perImg = (ImageView) view.findViewById(R.id.iv_view_jobs_per);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.perTitle.setText(getItem(i).getName());
            // Checked points, the ones marked wrong, show the pressed icon; unchecked ones show
            // the unselected icon.
            if (getItem(i).isChecked()) {
                selectList.add(getItem(i));
                holder.perImg.setImageResource(R.drawable.banjitongzhi_pressed);
            } else {
                unSelectList.add(getItem(i));
                holder.perImg.setImageResource(R.drawable.view_jobs_per_unselect);
            }
            return view;
        }

    }

    /**
     * Shared by both adapters: popAdapter fills perTitle and perImg, and VideoAnswerAdapter fills
     * only img_video.
     */
    class ViewHolder {
        TextView perTitle;
        ImageView perImg;
        ImageView img_video;
    }

    /**
     * Builds and shows a new answer dialog on every click, reassigning dialog and tvScore. When
     * grading is allowed, it routes the score buttons to this fragment. contentModel must be set.
     */
    private void initAnswerDialog() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        //作答信息Dialog
        LinearLayout layout = (LinearLayout) inflater
                .inflate(R.layout.view_person_jobs_answer_info, null);

        // The window is placed at the bottom with the menu animation before show(); the layout is
        // then set on the window afterwards.
        dialog = new AlertDialog.Builder(getContext()).create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置显示在底部
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        dialog.onWindowAttributesChanged(params);
        window.setAttributes(params);

        dialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth()); //宽度
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(layout);
        // Back or an outside touch cancels the dialog; the close view wired at the end dismisses
        // it as well.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        LinearLayout ll_score = (LinearLayout) layout.findViewById(R.id.ll_score);
        View three = layout.findViewById(R.id.three);
        tvScore = (TextView) layout.findViewById(R.id.tv_new_your_score_dialog);

        //作答内容Dialog
        TextView tv_answered_dialog_name = (TextView) layout.findViewById(R.id.tv_answer_content_time_name);
        TextView tv_answer_content_time = (TextView) layout.findViewById(R.id.tv_answer_content_time);
        TextView tv_answer_content_dialog = (TextView) layout.findViewById(R.id.tv_answer_content_dialog);
        GrapeGridview gv_answered_picture_dialog = (GrapeGridview) layout.findViewById(R.id.iv_answered_picture_dialog);
        GrapeGridview gv_answered_video_dialog = (GrapeGridview) layout.findViewById(R.id.iv_answered_video_dialog);
        RadioButton rb_score_0 = (RadioButton) layout.findViewById(R.id.rb_score_0);
        RadioButton rb_score_1 = (RadioButton) layout.findViewById(R.id.rb_score_1);
        RadioButton rb_score_2 = (RadioButton) layout.findViewById(R.id.rb_score_2);
        RadioButton rb_score_3 = (RadioButton) layout.findViewById(R.id.rb_score_3);
        RadioButton rb_score_4 = (RadioButton) layout.findViewById(R.id.rb_score_4);
        RadioButton rb_score_5 = (RadioButton) layout.findViewById(R.id.rb_score_5);


        //作答总用时
        tv_answered_dialog_name.setText("作答总用时：");
        // The duration is shown as mm:ss. A negative value leaves the time label as the layout had
        // it.
        int videoTime = contentModel.getDuration();
        if (videoTime >= 0) {
            if (videoTime < 60) {
                tv_answer_content_time.setText("00:" + (videoTime < 10 ? "0" + videoTime : videoTime));
            } else {
                // For example, 125 seconds gives minute 2 and second 5, shown as "02:05", and 7
                // seconds shows "00:07". From 6000 seconds on, minutes take three digits, as in
                // "100:00".
                int minute = videoTime / 60;
                int second = videoTime % 60;
                tv_answer_content_time.setText((minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));
            }
        }
        //语音回答
        if (contentModel.getAudioAnswers() != null && contentModel.getAudioAnswers().size() > 0) {
            // The list is refilled each time the dialog opens, so positions passed to
            // showPopwindows index the current answer's clips.
            videoUrl.clear();
            videoUrl.addAll(contentModel.getAudioAnswers());
            // A transparent selector removes the press highlight on the grid items.
            gv_answered_video_dialog.setSelector(new ColorDrawable(0));
            VideoAnswerAdapter videoAdapter = new VideoAnswerAdapter(videoUrl);
            gv_answered_video_dialog.setAdapter(videoAdapter);
            gv_answered_video_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position becomes the starting clip of the player dialog.
                    showPopwindows(position);
                }
            });
        }
        //按题型显示作答内容
        if (contentModel.getQuestionType().equals("3") || contentModel.getQuestionType().equals("4")) {
            // Only types 3 and 4 show the scoring row and its separator.
            ll_score.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            // getAnswerText must be non-null here; an empty string hides the text view.
            if (!contentModel.getAnswerText().equals("")) {
                tv_answer_content_dialog.setVisibility(View.VISIBLE);
                tv_answer_content_dialog.setText(contentModel.getAnswerText());
            } else {
                tv_answer_content_dialog.setVisibility(View.GONE);
            }
            final List<String> answerImgs = contentModel.getAnswerImgs();
            if (answerImgs != null && answerImgs.size() > 0) {
                ImageShowAdapter answerAdapter = new ImageShowAdapter(getContext(), answerImgs);
                gv_answered_picture_dialog.setAdapter(answerAdapter);
                gv_answered_picture_dialog.setSelector(new ColorDrawable(0));
                gv_answered_picture_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list is converted to an array on each tap, and the pager opens at
                        // the tapped image.
                        String[] arr = answerImgs.toArray(new String[0]);
                        startImagePagerActivity(position, arr);
                    }
                });
            }
            if (contentModel.isRead()) {
                tvScore.setText("得分：" + contentModel.getMark() + "分");
                // Marks 1 to 5 check the matching button. A mark of 0, or any other value, falls
                // to default and checks rb_score_0; for example, a mark of 7 checks rb_score_0.
                switch (contentModel.getMark()) {
                    default:
                        rb_score_0.setChecked(true);
                        break;
                    case 1:
                        rb_score_1.setChecked(true);
                        break;
                    case 2:
                        rb_score_2.setChecked(true);
                        break;
                    case 3:
                        rb_score_3.setChecked(true);
                        break;
                    case 4:
                        rb_score_4.setChecked(true);
                        break;
                    case 5:
                        rb_score_5.setChecked(true);
                        break;
                }
            }
            if (isFinished) {
                //作业已结束，不能再批阅
                rb_score_0.setClickable(false);
                rb_score_1.setClickable(false);
                rb_score_2.setClickable(false);
                rb_score_3.setClickable(false);
                rb_score_4.setClickable(false);
                rb_score_5.setClickable(false);
            } else {
                //老师批阅作业
                ywApi4Hrb = YxService.createYxService4Yw();
                loadingDialog = new LoadingDialog(mContext, getString(R.string.uploading_data), R.style.loadingDialogStyle);
                // The radio buttons report to onClick, which picks the score from the view id.
                rb_score_0.setOnClickListener(this);
                rb_score_1.setOnClickListener(this);
                rb_score_2.setOnClickListener(this);
                rb_score_3.setOnClickListener(this);
                rb_score_4.setOnClickListener(this);
                rb_score_5.setOnClickListener(this);
            }
        } else {
            //填空题和简答题以外的题型不需要手动批阅
            ll_score.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            tv_answer_content_dialog.setVisibility(View.VISIBLE);
            tv_answer_content_dialog.setText(contentModel.getAnswerOfMy());
            tvScore.setText("得分：" + contentModel.getMark() + "分");
        }
        //Dialog取消
        layout.findViewById(R.id.tv_answer_openen_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the audio player dialog at clip pos. Playback does not start until the play button is
     * pressed; then previous, play and next share the current clip index through num.
     */
    private void showPopwindows(int pos) {

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        RelativeLayout parentLayout = (RelativeLayout) inflater.inflate(R.layout.pop_video_play_transparent, null);

        dialogs = new AlertDialog.Builder(getContext()).create();
        Window window = dialogs.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置居中显示
        window.setGravity(Gravity.CENTER);
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        dialogs.onWindowAttributesChanged(params);
        window.setAttributes(params);

        dialogs.show();

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogs.getWindow().getAttributes();
        lp.width = (int) (display.getWidth()); //宽度
        dialogs.getWindow().setAttributes(params);
        dialogs.getWindow().setContentView(parentLayout);
        //点击dialog以外区域可取消
        dialogs.setCanceledOnTouchOutside(true);
        dialogs.setCancelable(true);

        ImageView video_iv_cancel = (ImageView) parentLayout.findViewById(R.id.video_iv_cancel);
        // Cancelling by back or an outside touch performs the cancel icon's click, so both paths
        // stop playback the same way.
        dialogs.setOnCancelListener(d -> video_iv_cancel.performClick());
        video_seek = (SeekBar) parentLayout.findViewById(R.id.video_seek);
        final ImageView video_iv_last = (ImageView) parentLayout.findViewById(R.id.video_iv_last);
        video_iv_play = (ImageView) parentLayout.findViewById(R.id.video_iv_play);
        final ImageView video_iv_next = (ImageView) parentLayout.findViewById(R.id.video_iv_next);
        final TextView video_tv_pos = (TextView) parentLayout.findViewById(R.id.video_tv_pos);
        // The indicator is one-based: pos 0 among three clips shows "1/3".
        video_tv_pos.setText(pos + 1 + "/" + videoUrl.size());

        video_seek.setProgress(0);
        // With one clip, both arrows show disabled. Otherwise the first clip disables previous and
        // the last disables next, while middle clips keep the layout's icons.
        if (videoUrl.size() == 1) {
            video_iv_last.setImageResource(R.drawable.img_video_no_last);
            video_iv_next.setImageResource(R.drawable.img_video_no_next);
        } else {
            if (pos == 0) {
                video_iv_last.setImageResource(R.drawable.img_video_no_last);
                video_iv_next.setImageResource(R.drawable.img_video_next);
            }
            if (pos == videoUrl.size() - 1) {
                video_iv_last.setImageResource(R.drawable.img_video_last);
                video_iv_next.setImageResource(R.drawable.img_video_no_next);
            }
        }

        video_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Shadows the method parameter and tracks the latest progress, which is in seconds.
            int pos;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pos = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback and stops the tick, so the timer does not move the
                // thumb during the drag.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (task != null) {
                        task.cancel();
                        task = null;
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //播放
                if (NetworkUtils.isNetwork(getContext())) {
                    if (mediaPlayer != null) {
                        // Progress is in seconds: dropping the thumb at 30 sets mDuration to 30
                        // and seeks to 30000 ms, so ticks continue counting from 30.
                        mDuration = pos;
                        boolean seeked = true;
                        try {
                            mediaPlayer.pause();
                            mediaPlayer.seekTo(pos * 1000);
                            mediaPlayer.start();
                        } catch (IllegalStateException e) {
                            // Still preparing: onPrepared schedules the ticks.
                            seeked = false;
                        } catch (Exception ex) {

                        }

                        timer = new Timer();
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        };
                        if (seeked) {
                            timer.schedule(task, 1000, 1000);
                        }
                    }
                } else {
                    ToastUtils.show(getContext(), getString(R.string.network_fail));
                }
            }
        });
        //取消
        video_iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a playing player, drops the reference, cancels the tick and resets
                // progress, so the next play press starts the clip from scratch.
                isPlayed = false;
                dialogs.dismiss();
                if (mediaPlayer != null) {
                    boolean isPlaying = false;
                    // If isPlaying throws, isPlaying stays false, so no stop or release is
                    // attempted before the reference is cleared.
                    try {
                        isPlaying = mediaPlayer.isPlaying();
                    } catch (IllegalStateException e) {
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();
                    }
                    if (isPlaying) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    mediaPlayer = null;
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (task != null) {
                    task.cancel();
                    task = null;
                }
                mDuration = 0;

                video_seek.setProgress(0);
            }
        });

        // A one-element array lets the anonymous listeners change the clip index, since captured
        // locals must be effectively final. It starts at pos.
        final int[] num = {pos};
        //上一首
        video_iv_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long mCurrentMills = System.currentTimeMillis();
                if (mCurrentMills - lastClickTimeLeft > 1000) {
                    lastClickTimeLeft = mCurrentMills;

                    // At the first clip, previous does nothing. Otherwise it re-enables next,
                    // resets progress and plays the earlier clip at once; going from "2/3" to
                    // "1/3" also greys out previous.
                    if (num[0] > 0) {
                        video_iv_next.setImageResource(R.drawable.img_video_next);
                        isPlayed = false;
                        --num[0];
                        mDuration = 0;
                        video_seek.setProgress(0);
                        video_tv_pos.setText(num[0] + 1 + "/" + videoUrl.size());

                        if (num[0] == 0) {
                            video_iv_last.setImageResource(R.drawable.img_video_no_last);
                        }
                        currentVideoUrl = videoUrl.get(num[0]);
                        beginPlay();
                    }

                }
            }
        });

        //播放
        video_iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long mCurrentMills = System.currentTimeMillis();
                if (mCurrentMills - lastClickTimeCenter > 1000) {

                    lastClickTimeCenter = mCurrentMills;

                    // With a live player, the button toggles: a playing clip is paused and its
                    // tick cancelled, and a paused one resumes with a new tick.
                    if (isPlayed && mediaPlayer != null) {

                        boolean isPlaying = false;
                        try {
                            isPlaying = mediaPlayer.isPlaying();
                        } catch (IllegalStateException e) {
                            mediaPlayer = null;
                            mediaPlayer = new MediaPlayer();
                        }

                        if (isPlaying) {
                            video_iv_play.setImageResource(R.drawable.img_video_play);
                            mediaPlayer.pause();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            if (task != null) {
                                task.cancel();
                                task = null;
                            }
                        } else {
                            video_iv_play.setImageResource(R.drawable.img_video_pause);
                            mediaPlayer.start();
                            // The resumed tick fires first after 1000 ms and then every 1000 ms,
                            // adding one second to mDuration each time.
                            timer = new Timer();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }
                            };
                            timer.schedule(task, 1000, 1000);
                        }
                    } else {
                        // This runs on the first press, or after completion, error, cancel or a
                        // clip change cleared isPlayed. It plays clip num[0] from the start.
                        isPlayed = true;
                        currentVideoUrl = videoUrl.get(num[0]);
                        beginPlay();
                    }
                }
            }
        });

        //下一首
        video_iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long mCurrentMills = System.currentTimeMillis();
                if (mCurrentMills - lastClickTimeRight > 1000) {
                    lastClickTimeRight = mCurrentMills;

                    // At the last clip, next does nothing. Otherwise it re-enables previous,
                    // resets progress and plays the following clip at once.
                    if (num[0] < videoUrl.size() - 1) {
                        video_iv_last.setImageResource(R.drawable.img_video_last);
                        isPlayed = false;
                        ++num[0];
                        mDuration = 0;
                        video_seek.setProgress(0);
                        video_tv_pos.setText(num[0] + 1 + "/" + videoUrl.size());
                        if (num[0] == videoUrl.size() - 1) {
                            video_iv_next.setImageResource(R.drawable.img_video_no_next);
                        }
                        currentVideoUrl = videoUrl.get(num[0]);
                        beginPlay();
                    }
                }
            }
        });
    }

    /**
     * Receives tick messages from the Timer's background thread and updates the seek bar on this
     * handler's thread; the TimerTask itself never touches views. Each message with what 1 adds
     * one second.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mDuration++;
                    if (video_seek != null) {
                        video_seek.setProgress(mDuration);
                    }

                    // The tick stops one step past the length. With mLength 95, the last tick sets
                    // progress 96, which the seek bar holds at its max of 95.
                    if (mDuration > mLength) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (task != null) {
                            task.cancel();
                            task = null;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Posts runnableUi to mHandlerVideo from a short-lived thread, so the player setup runs on the
     * thread that created mHandlerVideo.
     */
    private void beginPlay() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandlerVideo.post(runnableUi);
            }
        }).start();

    }

    /**
     * Replaces any existing player with a new one for currentVideoUrl and prepares it
     * asynchronously; playback and the tick begin in onPrepared.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {

            //播放
            if (NetworkUtils.isNetwork(getContext())) {
                //更新播放
                if (video_iv_play != null) {
                    video_iv_play.setImageResource(R.drawable.img_video_pause);
                }
                // The old player is released whether or not it was playing; if isPlaying throws,
                // stop is skipped but release still runs.
                if (mediaPlayer != null) {

                    boolean isPlaying = false;
                    try {
                        isPlaying = mediaPlayer.isPlaying();
                    } catch (IllegalStateException e) {

                    }

                    if (isPlaying) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (task != null) {
                    task.cancel();
                    task = null;
                }

                // A timer is created here; onPrepared replaces it with a fresh one and schedules
                // that. If preparation never completes, nothing is scheduled.
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                };

                try {
                    Uri.parse(currentVideoUrl);
                    mediaPlayer = new MediaPlayer();

                    mediaPlayer.setDataSource(currentVideoUrl);
                    // prepareAsync returns at once; the prepared listener set next runs later,
                    // when preparation finishes.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // A player that was replaced by a later beginPlay before it finished
                            // preparing is released here, so only the latest clip plays.
                            if (mp != mediaPlayer) {
                                mp.release();
                                return;
                            }
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // getDuration is in milliseconds and is truncated to whole seconds:
                            // 95400 ms gives 95, which also becomes the seek bar max.
                            mLength = mediaPlayer.getDuration() / 1000;
                            if (video_seek != null) {
                                video_seek.setMax(mLength);
                            }
                            mediaPlayer.start();
                            if (timer != null) {
                                timer.cancel();
                            }
                            if (task != null) {
                                task.cancel();
                            }
                            timer = new Timer();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }
                            };
                            timer.schedule(task, 1000, 1000);
                        }
                    });
                } catch (Exception ex) {
                    // If setup threw, a bare player is kept so that the listener calls below have
                    // a non-null target.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                }

                // On completion, isPlayed is cleared so the next play press restarts the clip; the
                // icon returns to play, the tick is cancelled and progress goes back to 0.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer media) {

                        isPlayed = false;
                        if (mediaPlayer != null) {
                            boolean isPlaying = false;
                            try {
                                isPlaying = mediaPlayer.isPlaying();
                            } catch (IllegalStateException e) {
                                mediaPlayer = null;
                                mediaPlayer = new MediaPlayer();
                            }

                            if (isPlaying) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                            }
                            mediaPlayer = null;
                        }
                        if (video_iv_play != null) {
                            video_iv_play.setImageResource(R.drawable.img_video_play);
                        }

                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (task != null) {
                            task.cancel();
                            task = null;
                        }
                        mDuration = 0;
                        if (video_seek != null) {
                            video_seek.setProgress(0);
                        }
                    }
                });

                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer media, int what, int extra) {
                        // Shows a toast and resets the same state as completion. Returning false
                        // makes MediaPlayer also call the completion listener.
                        ToastUtils.show(getContext(), "音频播放失败");

                        isPlayed = false;
                        if (mediaPlayer != null) {
                            boolean isPlaying = false;
                            try {
                                isPlaying = mediaPlayer.isPlaying();
                            } catch (IllegalStateException e) {
                                mediaPlayer = null;
                                mediaPlayer = new MediaPlayer();
                            }

                            if (isPlaying) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                            }

                            mediaPlayer = null;
                        }

                        if (video_iv_play != null) {
                            video_iv_play.setImageResource(R.drawable.img_video_play);
                        }

                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (task != null) {
                            task.cancel();
                            task = null;
                        }
                        mDuration = 0;
                        if (video_seek != null) {
                            video_seek.setProgress(0);
                        }
                        return false;
                    }
                });
            } else {
                ToastUtils.show(getContext(), getString(R.string.network_fail));
            }
        }
    };

    /**
     * Grid of audio clip icons whose items are clip URLs, with positions matching videoUrl.
     */
    class VideoAnswerAdapter extends BaseAdapter {

        List<String> url = new ArrayList<>();

        public VideoAnswerAdapter(List<String> audioAnswers) {
            url = audioAnswers;
        }

        @Override
        public int getCount() {
            return url.size();
        }

        @Override
        public String getItem(int position) {
            return url.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.item_video_answer, null);
                holder.img_video = (ImageView) view.findViewById(R.id.img_video);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Only positions 0, 1 and 2 set an icon here.
            if (i == 0) {
                holder.img_video.setImageResource(R.drawable.img_video_answer1);
            }
            if (i == 1) {
                holder.img_video.setImageResource(R.drawable.img_video_answer2);
            }
            if (i == 2) {
                holder.img_video.setImageResource(R.drawable.img_video_answer3);
            }
            return view;
        }
    }

    /**
     * Handles the six score buttons. Scores 0 to 4 open the knowledge-point popup when the
     * question has points and otherwise grade at once. Score 5 always grades at once, counting
     * every point as correct.
     */
    @Override
    public void onClick(View v) {
        // Clears the render-built lists; the popup's rendering fills them again as rows are drawn.
        if (selectList != null && selectList.size() > 0) {
            selectList.clear();
        }
        if (unSelectList != null && unSelectList.size() > 0) {
            unSelectList.clear();
        }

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
     * Rebuilds selectList and unSelectList from the checked flags in allList and turns them into
     * request beans: selectList becomes wrongKnows and unSelectList becomes exactnessKnows. For
     * score 5 all points are added as correct.
     */
    private void initKnowsData(int score) {
        selectList.clear();
        unSelectList.clear();
        // For example, with point A checked and B unchecked, score 3 sends A as wrong and B as
        // correct. Score 5 sends both as correct and ignores the checks.
        if (score == 5) {
            unSelectList.addAll(allList);
        } else {
            for (KnowsModel knowsModel : allList) {
                if (knowsModel.isChecked()) {
                    selectList.add(knowsModel);
                } else {
                    unSelectList.add(knowsModel);
                }
            }
        }

        // The request lists are cleared so that each request carries only the current split.
        if (wrongKnowsList != null) {
            wrongKnowsList.clear();
        }
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                ReviewReqModel.WrongKnowsBean wrongKnowsBean = new ReviewReqModel.WrongKnowsBean();
                wrongKnowsBean.setId(selectList.get(i).getId());
                wrongKnowsBean.setName(selectList.get(i).getName());
                wrongKnowsList.add(wrongKnowsBean);
            }
        }
        if (exactnessKnowsList != null) {
            exactnessKnowsList.clear();
        }
        if (unSelectList != null && unSelectList.size() > 0) {
            for (int i = 0; i < unSelectList.size(); i++) {
                ReviewReqModel.ExactnessKnowsBean exactnessKnowsBea = new ReviewReqModel.ExactnessKnowsBean();
                exactnessKnowsBea.setId(unSelectList.get(i).getId());
                exactnessKnowsBea.setName(unSelectList.get(i).getName());
                exactnessKnowsList.add(exactnessKnowsBea);
            }
        }
    }

    /**
     * Sends the score and the knowledge-point split for this answer. It relies on loadingDialog
     * and ywApi4Hrb, which initAnswerDialog creates only when grading is allowed.
     */
    private void reviewWork(final int score) {
        initKnowsData(score);
        loadingDialog.show();
        // Outside touches cannot close the loading dialog while the request runs.
        loadingDialog.setCanceledOnTouchOutside(false);
        ReviewReqModel reviewReqModel = new ReviewReqModel();

        reviewReqModel.setScore(score);
        reviewReqModel.setTaskId(taskId);
        reviewReqModel.setClassId(classId);
        reviewReqModel.setHomeworkTaskReportQuesId(contentModel.getHomeworkTaskReportQuesId());
        reviewReqModel.setQuestionType(contentModel.getQuestionType());
        reviewReqModel.setExactnessKnows(exactnessKnowsList);
        reviewReqModel.setWrongKnows(wrongKnowsList);
        // The call runs on the io scheduler and delivers on the main thread, so both handlers can
        // update views.
        reviewSubscription = ywApi4Hrb.reviewWorkJobs(reviewReqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> {
                    ToastUtils.show(mContext, m.getMessage());
                    // The local model is updated so that reopening the answer dialog shows the new
                    // mark checked.
                    contentModel.setMark(score);
                    contentModel.setRead(true);
                    loadingDialog.dismiss();

                    tvScore.setText("得分：" + contentModel.getMark() + "分");
                    tvScoreViewPersonJobs.setText("得分：" + contentModel.getMark() + "分");

                    // Status 2 closes the answer dialog and asks whether grading of this student
                    // is finished.
                    if (m.getStatusOfFinished() == 2) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        showPopwindow("您是否完成该学生批阅，点击“完成”后将无法修改批阅");
                    }
                }, throwable -> {
                    // On failure, the loading dialog closes and the error goes to
                    // ApiExceptionUtils with the activity.
                    loadingDialog.dismiss();
                    ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable);
                });
    }

    /**
     * Shows a full-screen popup with a message and two buttons. Confirming sets result 1002 on the
     * host activity and finishes it; cancelling only closes the popup.
     */
    private void showPopwindow(String content) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_assignment_set, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        TextView top = (TextView) contentView.findViewById(R.id.pop_tv_assignment_top);
        TextView close = (TextView) contentView.findViewById(R.id.pop_tv_assignment_close);
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.pop_ll_assignment);
        TextView sure = (TextView) contentView.findViewById(R.id.pop_tv_assignment_sure);
        ll.setVisibility(View.VISIBLE);
        sure.setText("完成");
        close.setText("取消");
        top.setEnabled(false);
        top.setText(content);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                getActivity().setResult(1002);
                getActivity().finish();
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
     * Hides the answer dialog and lists allList so the teacher can toggle wrong points, then
     * grades with score on confirm. Any dismissal, confirm included, reshows the answer dialog if
     * it exists and is hidden.
     */
    private void showPopwindow(final int score) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_assignment_set, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        LinearLayout pop_lv_ll = (LinearLayout) contentView.findViewById(R.id.pop_lv_ll);
        final ListView pop_lv = (ListView) contentView.findViewById(R.id.pop_lv);
        TextView top = (TextView) contentView.findViewById(R.id.pop_tv_assignment_top);
        TextView close = (TextView) contentView.findViewById(R.id.pop_tv_assignment_close);
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.pop_ll_assignment);
        TextView sure = (TextView) contentView.findViewById(R.id.pop_tv_assignment_sure);

        // The adapter reads allList directly, so toggles are stored on the points that
        // initKnowsData later splits.
        final popAdapter popAdapter = new popAdapter(allList);
        pop_lv.setAdapter(popAdapter);
        pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap flips the wrong mark on that point, then redraws the list to update its
                // icon.
                if (allList.get(position).isChecked()) {
                    allList.get(position).setChecked(false);
                } else {
                    allList.get(position).setChecked(true);
                }
                if (selectList != null && selectList.size() > 0) {
                    selectList.clear();
                }
                if (unSelectList != null && unSelectList.size() > 0) {
                    unSelectList.clear();
                }
                popAdapter.notifyDataSetChanged();
            }
        });

        pop_lv_ll.setVisibility(View.VISIBLE);
        ll.setVisibility(View.VISIBLE);
        sure.setText("确定");
        close.setText("取消");
        top.setEnabled(false);
        top.setText("请为此题标记错误的知识点");
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first triggers the dismiss listener, which reshows the answer dialog,
                // and then the request goes out.
                popupWindow.dismiss();
                reviewWork(score);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Opens the image pager with every image URL as an array extra and the tapped index as the
     * first image.
     */
    private void startImagePagerActivity(int index, String[] urls) {
        Intent intent = new Intent(getContext(), ImagePagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }

    /**
     * Must run before the view is created, because onViewCreated reads the question only once and
     * builds allList from it.
     */
    public void setData(String classId, String taskId, boolean isFinished, FindJobsDetail findJobsDetail) {
        this.classId = classId;
        this.taskId = taskId;
        this.isFinished = isFinished;
        this.contentModel = findJobsDetail;
    }

    /**
     * Binds the views again against the view returned by the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending review is unsubscribed so its callbacks stop, and its loading dialog is
        // closed.
        if (reviewSubscription != null && !reviewSubscription.isUnsubscribed()) {
            reviewSubscription.unsubscribe();
            loadingDialog.dismiss();
        }
        ButterKnife.unbind(this);

        // The player dialog and tick cleanup sit inside this check, so they run only when a player
        // exists.
        if (mediaPlayer != null) {
            boolean isPlaying = false;
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }

            if (isPlaying) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();

            mediaPlayer = null;
            if (dialogs != null) {
                dialogs.dismiss();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
            mDuration = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the player teardown. If an earlier onPause or onDestroyView already released the
        // player, mediaPlayer is null and nothing happens.
        if (mediaPlayer != null) {

            boolean isPlaying = false;
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }

            if (isPlaying) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();

            mediaPlayer = null;
            if (dialogs != null) {
                dialogs.dismiss();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
            mDuration = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops audio: any player is released and its dialog closed, so the
        // clip has to be started again with a new play press.
        if (mediaPlayer != null) {

            boolean isPlaying = false;
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }

            if (isPlaying) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            if (dialogs != null) {
                dialogs.dismiss();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
            mDuration = 0;

        }
    }
}
