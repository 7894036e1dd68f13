/*
 * Shows a reviewer one homework notice question for a single student: the question text and images
 * on the page, and the student's text, image and audio answers in a bottom dialog with score
 * buttons that send a review request. Callers use setData before the view is created;
 * onViewCreated fills the page and builds allList of knowledge points, and tapping the answered
 * row opens initAnswerDialog. For scores 0 to 4 with knowledge points, a popup first lets the
 * reviewer check the wrong points, and initKnowsData turns checked points into wrong knowledge and
 * the rest into correct knowledge. Audio answers play through one shared MediaPlayer whose
 * progress bar is advanced by a one-second Timer posting to mHandler, and playback end, errors,
 * onPause, onDestroyView and onDestroy tear that player and timer down.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ImageShowAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewPersonJobsTzFragment extends BaseFragment2 implements View.OnClickListener {

    @Bind(R.id.tv_view_jobs_tongzhi)
    TextView tvViewJobsTongzhi;
    @Bind(R.id.tv_view_jobs_tongzhi_content)
    TextView tvViewJobsTongzhiContent;
    @Bind(R.id.gv_jobs_tongzhi)
    GrapeGridview gvJobsTongzhi;
    @Bind(R.id.tv_answer_open_view_person_jobs)
    TextView tvAnswerOpenViewPersonJobs;
    @Bind(R.id.tv_score_view_person_jobs)
    TextView tvScoreViewPersonJobs;
    @Bind(R.id.answered_view_person_jobs)
    LinearLayout answeredViewPersonJobs;
    /**
     * Answer dialog built anew by each initAnswerDialog call; the knowledge-point popup hides it
     * and shows it again when the popup is dismissed.
     */
    private Dialog dialog;
    /**
     * Question image URLs, filled in onViewCreated and handed to ImagePagerActivity when a grid
     * cell is tapped.
     */
    private List<String> urlList;
    private Context mContext;
    private String taskId;
    private FindJobsDetail contentModel;
    /**
     * When true the score radio buttons are made unclickable, and ywApi4Hrb and loadingDialog are
     * never created.
     */
    private boolean isFinished;
    private LoadingDialog loadingDialog;
    /**
     * Created only in the unfinished branch of initAnswerDialog; reviewWork relies on it being
     * set.
     */
    private YxApi ywApi4Hrb;
    private Subscription reviewSubscription;
    /**
     * Request payload lists; initKnowsData clears and refills both before each review request.
     */
    private List<ReviewReqModel.ExactnessKnowsBean> exactnessKnowsList = new ArrayList<>();
    private List<ReviewReqModel.WrongKnowsBean> wrongKnowsList = new ArrayList<>();
    /**
     * One KnowsModel per id/name pair of the question; a checked flag marks a point the student
     * got wrong, and the flags persist for the life of this list.
     */
    private List<KnowsModel> allList = new ArrayList<>();
    /**
     * Checked and unchecked parts of allList. popAdapter.getView also appends to these on every
     * row draw, so initKnowsData rebuilds them from the flags before use.
     */
    private List<KnowsModel> selectList = new ArrayList<>();
    private List<KnowsModel> unSelectList = new ArrayList<>();
    /**
     * Score label inside the current answer dialog, refreshed after a successful review.
     */
    private TextView tvScore;
    /**
     * Audio answer URLs for the dialog grid; the playback dialog indexes into it.
     */
    private List<String> videoUrl = new ArrayList<>();
    private SeekBar video_seek;
    /**
     * Seconds played so far, raised by one per timer tick and used as the seek bar progress.
     */
    private int mDuration = 0;
    private ImageView video_iv_play;
    /**
     * Audio playback dialog created by showPopwindows.
     */
    private Dialog dialogs;
    /**
     * Timer and task always travel together: every cleanup path cancels and nulls both, and every
     * restart creates a new pair.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Track length in whole seconds, set when the player is prepared; ticks stop once mDuration
     * passes it.
     */
    private int mLength;
    private MediaPlayer mediaPlayer;
    /**
     * URL that runnableUi loads, so it must be set before beginPlay is called.
     */
    private String currentVideoUrl = "";
    /**
     * True once the play button has started a track; the play button only toggles pause and resume
     * while this is true, otherwise it loads the track from scratch.
     */
    private boolean isPlayed = false;
    /**
     * Per-button times of the last accepted tap, used to ignore taps on the same button within one
     * second.
     */
    private long lastClickTimeLeft = 0;
    private long lastClickTimeCenter = 0;
    private long lastClickTimeRight = 0;
    /**
     * Created in onViewCreated; beginPlay posts runnableUi through it, so the view must exist
     * before playback starts.
     */
    public Handler mHandlerVideo;
    /**
     * TimerTask runs on the timer's own thread, so ticks are sent here as what == 1 messages and
     * the seek bar is moved from this handler.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For a 3-second track (mLength 3) ticks move progress to 1, 2, 3 and 4; at the fourth
            // tick 4 > 3, so the timer and task are cancelled.
            if (msg.what == 1) {
                mDuration++;
                if (video_seek != null) {
                    video_seek.setProgress(mDuration);
                }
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
            }
        }
    };
    /**
     * Sent as the class id in the review request.
     */
    private String classId;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity; reviewWork's error path casts it to Activity, and the loading dialog
        // and popups are built from it.
        mContext = getActivity();
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_person_jobs_tz, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHandlerVideo = new Handler();
        // Without setData the page is left with the layout's default contents.
        if (contentModel != null) {
            tvViewJobsTongzhi.setText(contentModel.getOrder() + ". 这是一个作业通知，请同学们好好阅读");
            // The score header is filled only for answers that needed submission and have already
            // been reviewed.
            if (contentModel.isRead() && contentModel.isIfNeedSumbit()) {
                tvScoreViewPersonJobs.setText("得分：" + contentModel.getMark() + "分");
            }
            // With article images the text is followed by an image label and the grid shows every
            // image URL; otherwise only the question text is shown.
            if (contentModel.getQuesArticle() != null && contentModel.getQuesArticle().size() > 0) {
                tvViewJobsTongzhiContent.setText(contentModel.getQuesContent() + "\n\n图片：");
                urlList = new ArrayList<>();
                for (int i = 0; i < contentModel.getQuesArticle().size(); i++) {
                    urlList.add(contentModel.getQuesArticle().get(i).getUrl());
                }
                ImageShowAdapter imgAdapter = new ImageShowAdapter(getContext(), urlList);
                gvJobsTongzhi.setAdapter(imgAdapter);
                gvJobsTongzhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The whole list plus the tapped index is passed so the pager can open on
                        // that image and swipe through the rest.
                        String[] arr = urlList.toArray(new String[0]);
                        startImagePagerActivity(position, arr);
                    }
                });

            } else {
                tvViewJobsTongzhiContent.setText(contentModel.getQuesContent());
            }
            List<Integer> knowIdLst = contentModel.getKnowIdLst();
            List<String> knowNameLst = contentModel.getKnowNameLst();
            // Cleared first so a recreated view does not append a second copy of the points.
            allList.clear();
            if (knowIdLst != null && knowIdLst.size() > 0 && knowNameLst != null && knowNameLst.size() > 0) {
                // Ids and names are paired by index up to the shorter list: four ids and three
                // names give three points, and the fourth id is dropped.
                int knowCount = knowIdLst.size() > knowNameLst.size() ? knowNameLst.size() : knowIdLst.size();
                for (int i = 0; i < knowCount; i++) {
                    KnowsModel knowsModel = new KnowsModel();
                    knowsModel.setId(knowIdLst.get(i));
                    knowsModel.setName(knowNameLst.get(i));
                    allList.add(knowsModel);
                }
            }
        }
    }

    /**
     * Must be called before onViewCreated and before any click, since both read contentModel
     * without waiting for it.
     */
    public void setData(String classId, String taskId, boolean isFinished, FindJobsDetail contentModel) {
        this.classId = classId;
        this.taskId = taskId;
        this.isFinished = isFinished;
        this.contentModel = contentModel;
    }


    /**
     * Reached through the ViewBinder's debounced listener on the answered row.
     */
    @OnClick(R.id.answered_view_person_jobs)
    public void onViewClicked() {
        initAnswerDialog();
    }

    /**
     * Builds a bottom-anchored dialog for the student's answer and wires its controls to the
     * player and review methods; contentModel is read without a null check, so setData must have
     * run.
     */
    private void initAnswerDialog() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_person_jobs_answer_info, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialog = dialogBuilder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        dialog.onWindowAttributesChanged(lp);
        window.setAttributes(lp);
        dialog.show();
        WindowManager manager = getActivity().getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);

        // The content is set after show() because AlertDialog installs its own layout when first
        // shown, which would replace a layout set earlier.
        dialog.getWindow().setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        LinearLayout ll_score = (LinearLayout) layout.findViewById(R.id.ll_score);
        View three = layout.findViewById(R.id.three);
        tvScore = (TextView) layout.findViewById(R.id.tv_new_your_score_dialog);
        TextView timeName = (TextView) layout.findViewById(R.id.tv_answer_content_time_name);
        TextView contentTime = (TextView) layout.findViewById(R.id.tv_answer_content_time);
        TextView contentDialog = (TextView) layout.findViewById(R.id.tv_answer_content_dialog);
        GrapeGridview videoDialog = (GrapeGridview) layout.findViewById(R.id.iv_answered_video_dialog);
        GrapeGridview pictureDialog = (GrapeGridview) layout.findViewById(R.id.iv_answered_picture_dialog);
        RadioButton rbScore0 = (RadioButton) layout.findViewById(R.id.rb_score_0);
        RadioButton rbScore1 = (RadioButton) layout.findViewById(R.id.rb_score_1);
        RadioButton rbScore2 = (RadioButton) layout.findViewById(R.id.rb_score_2);
        RadioButton rbScore3 = (RadioButton) layout.findViewById(R.id.rb_score_3);
        RadioButton rbScore4 = (RadioButton) layout.findViewById(R.id.rb_score_4);
        RadioButton rbScore5 = (RadioButton) layout.findViewById(R.id.rb_score_5);

        // Answers that needed submission show the score area, answer text, images, duration and
        // audio; others show only the sign time.
        if (contentModel.isIfNeedSumbit()) {
            ll_score.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            // getAnswerText must not be null here; an empty answer hides the text view.
            if (!contentModel.getAnswerText().equals("")) {
                contentDialog.setVisibility(View.VISIBLE);
                contentDialog.setText(contentModel.getAnswerText());
            } else {
                contentDialog.setVisibility(View.GONE);
            }
            final List<String> answerImgs = contentModel.getAnswerImgs();
            if (answerImgs != null && answerImgs.size() > 0) {
                ImageShowAdapter answerAdapter = new ImageShowAdapter(getContext(), answerImgs);
                pictureDialog.setAdapter(answerAdapter);
                pictureDialog.setSelector(new ColorDrawable(Color.TRANSPARENT));
                pictureDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String[] arr = answerImgs.toArray(new String[0]);
                        startImagePagerActivity(position, arr);
                    }
                });
            }
            timeName.setText("作答总用时：");
            int duration = contentModel.getDuration();
            // Seconds become mm:ss: 7 gives "00:07", 75 gives 1 and 15 and so "01:15", and 3600
            // gives "60:00" since minutes are not wrapped. A negative duration leaves the layout's
            // text.
            if (duration >= 0) {
                if (duration < 60) {
                    contentTime.setText("00:" + (duration < 10 ? "0" + duration : duration));

                } else {
                    int min = duration / 60;
                    int sec = duration % 60;
                    contentTime.setText((min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec));
                }
            }
            // For a reviewed answer the mark is shown and its radio button checked; a mark outside
            // 1 to 5 falls through to rbScore0.
            if (contentModel.isRead()) {
                tvScore.setText("得分：" + contentModel.getMark() + "分");
                switch (contentModel.getMark()) {
                    case 1:
                        rbScore1.setChecked(true);
                        break;
                    case 2:
                        rbScore2.setChecked(true);
                        break;
                    case 3:
                        rbScore3.setChecked(true);
                        break;
                    case 4:
                        rbScore4.setChecked(true);
                        break;
                    case 5:
                        rbScore5.setChecked(true);
                        break;
                    case 0:
                    default:
                        rbScore0.setChecked(true);
                        break;
                }
            }
            // A finished task only displays the score; otherwise the API client and loading dialog
            // are created here and every score button routes to onClick.
            if (isFinished) {
                rbScore0.setClickable(false);
                rbScore1.setClickable(false);
                rbScore2.setClickable(false);
                rbScore3.setClickable(false);
                rbScore4.setClickable(false);
                rbScore5.setClickable(false);
            } else {
                ywApi4Hrb = YxService.createYxService4Yw();
                loadingDialog = new LoadingDialog(mContext, getString(R.string.uploading_data), R.style.loadingDialogStyle);
                rbScore0.setOnClickListener(this);
                rbScore1.setOnClickListener(this);
                rbScore2.setOnClickListener(this);
                rbScore3.setOnClickListener(this);
                rbScore4.setOnClickListener(this);
                rbScore5.setOnClickListener(this);
            }

            // The audio URLs are copied into videoUrl, which the playback dialog reads by index.
            if (contentModel.getAudioAnswers() != null && contentModel.getAudioAnswers().size() > 0) {
                videoUrl.clear();
                videoUrl.addAll(contentModel.getAudioAnswers());
                videoDialog.setSelector(new ColorDrawable(Color.TRANSPARENT));
                VideoAnswerAdapter videoAdapter = new VideoAnswerAdapter(videoUrl);
                videoDialog.setAdapter(videoAdapter);
                videoDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        showPopwindows(i);
                    }
                });
            }
        } else {
            // Sign-in-only notices show the begin date in the time row and hide the score area.
            timeName.setText("签收时间：");
            contentTime.setText(contentModel.getBeginDate());
            ll_score.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
        }
        layout.findViewById(R.id.tv_answer_openen_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the playback dialog for the audio at index pos and wires its seek bar and buttons to
     * the shared player fields; playback starts only when the play button is pressed.
     */
    private void showPopwindows(int pos) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        RelativeLayout contentView = (RelativeLayout) inflater.inflate(R.layout.pop_video_play_transparent, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogs = dialogBuilder.create();
        Window window = dialogs.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        dialogs.onWindowAttributesChanged(lp);
        window.setAttributes(lp);
        dialogs.show();
        WindowManager manager = getActivity().getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialogs.getWindow().getAttributes();
        params.width = display.getWidth();
        dialogs.getWindow().setAttributes(lp);
        dialogs.getWindow().setContentView(contentView);
        dialogs.setCanceledOnTouchOutside(true);
        dialogs.setCancelable(true);

        ImageView video_iv_cancel = (ImageView) contentView.findViewById(R.id.video_iv_cancel);
        // Back or an outside tap cancels the dialog, and this routes that through the cancel
        // button so the player and timer are stopped as well.
        dialogs.setOnCancelListener(d -> video_iv_cancel.performClick());
        video_seek = (SeekBar) contentView.findViewById(R.id.video_seek);
        ImageView video_iv_last = (ImageView) contentView.findViewById(R.id.video_iv_last);
        video_iv_play = (ImageView) contentView.findViewById(R.id.video_iv_play);
        ImageView video_iv_next = (ImageView) contentView.findViewById(R.id.video_iv_next);
        TextView video_tv_pos = (TextView) contentView.findViewById(R.id.video_tv_pos);
        // The label is one-based: pos 1 of three answers reads "2/3".
        video_tv_pos.setText((pos + 1) + "/" + videoUrl.size());
        video_seek.setProgress(0);
        // One answer disables both arrows; at the first index only the back arrow is disabled and
        // at the last only the forward one. Middle positions keep the layout's icons.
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
            // Latest bar position in seconds, read when the drag ends.
            int pos;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pos = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback and ticking pause during the drag so the timer does not move the bar
                // under the finger.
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
                // The bar is in seconds and the player in milliseconds: releasing at 42 seeks to
                // 42000 ms, and mDuration restarts from 42 with a new one-second timer.
                if (NetworkUtils.isNetwork(getContext())) {
                    if (mediaPlayer != null) {
                        mDuration = pos;
                        try {
                            mediaPlayer.pause();
                            mediaPlayer.seekTo(pos * 1000);
                            mediaPlayer.start();
                        } catch (IllegalStateException e) {
                        } catch (Exception e) {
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
                } else {
                    ToastUtils.show(getContext(), getString(R.string.network_fail));
                }
            }
        });

        video_iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops a playing player, drops the reference, cancels ticking and rewinds the
                // bar, so reopening starts clean.
                isPlayed = false;
                dialogs.dismiss();
                if (mediaPlayer != null) {
                    boolean isPlay = false;
                    try {
                        isPlay = mediaPlayer.isPlaying();
                    } catch (IllegalStateException e) {
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();
                    }
                    if (isPlay) {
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
        // A one-element array lets all three arrow and play listeners read and change the same
        // current index.
        final int[] num = {pos};
        video_iv_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within one second of the last accepted tap on this button are ignored.
                if (System.currentTimeMillis() - lastClickTimeLeft > 1000) {
                    lastClickTimeLeft = System.currentTimeMillis();
                    // Steps back only when not at the first answer: re-enables the forward arrow,
                    // rewinds the bar, updates the label, disables the back arrow at index 0 and
                    // starts the new track.
                    if (num[0] > 0) {
                        video_iv_next.setImageResource(R.drawable.img_video_next);
                        isPlayed = false;
                        num[0]--;
                        mDuration = 0;
                        video_seek.setProgress(0);
                        video_tv_pos.setText((num[0] + 1) + "/" + videoUrl.size());
                        if (num[0] == 0) {
                            video_iv_last.setImageResource(R.drawable.img_video_no_last);
                        }
                        currentVideoUrl = videoUrl.get(num[0]);
                        beginPlay();
                    }
                }
            }
        });

        video_iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - lastClickTimeCenter > 1000) {
                    lastClickTimeCenter = System.currentTimeMillis();
                    // While a track is loaded the button pauses or resumes it, stopping or
                    // restarting the tick timer to match; the first press, or a press after reset,
                    // loads the current track.
                    if (isPlayed && mediaPlayer != null) {
                        boolean isPlay = false;
                        try {
                            isPlay = mediaPlayer.isPlaying();
                        } catch (IllegalStateException e) {
                            mediaPlayer = null;
                            mediaPlayer = new MediaPlayer();
                        }
                        if (isPlay) {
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
                        isPlayed = true;
                        currentVideoUrl = videoUrl.get(num[0]);
                        beginPlay();
                    }
                }
            }
        });
        video_iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - lastClickTimeRight > 1000) {
                    lastClickTimeRight = System.currentTimeMillis();
                    // Mirror of the back arrow: steps forward only before the last answer and
                    // disables the forward arrow on reaching it.
                    if (num[0] < videoUrl.size() - 1) {
                        video_iv_last.setImageResource(R.drawable.img_video_last);
                        isPlayed = false;
                        num[0]++;
                        mDuration = 0;
                        video_seek.setProgress(0);
                        video_tv_pos.setText((num[0] + 1) + "/" + videoUrl.size());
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
     * The thread only posts runnableUi to mHandlerVideo, so the player set-up itself runs on the
     * thread that owns that handler.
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
     * Without a network it only shows a toast. Otherwise it releases any previous player, cancels
     * the tick timer and prepares a new player for currentVideoUrl asynchronously; playback and
     * ticking begin in onPrepared.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            if (NetworkUtils.isNetwork(getContext())) {
                if (video_iv_play != null) {
                    video_iv_play.setImageResource(R.drawable.img_video_pause);
                }
                if (mediaPlayer != null) {
                    boolean isPlay = false;
                    try {
                        isPlay = mediaPlayer.isPlaying();
                    } catch (IllegalStateException e) {

                    }
                    if (isPlay) {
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
                    Uri uri = Uri.parse(currentVideoUrl);
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(currentVideoUrl);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // If the user switched tracks before this player finished preparing,
                            // mediaPlayer already points to a newer instance, so this stale one is
                            // released and ignored.
                            if (mp != mediaPlayer) {
                                mp.release();
                                return;
                            }
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // getDuration is in milliseconds and is cut to whole seconds: 95400 ms
                            // gives mLength 95, which also becomes the seek bar maximum.
                            mLength = mediaPlayer.getDuration() / 1000;
                            if (video_seek != null) {
                                video_seek.setMax(mLength);
                            }
                            mediaPlayer.start();//播放音频
                            // Any timer left from earlier is cancelled before a new one starts
                            // ticking after one second.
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
                } catch (Exception e) {
                    // On a set-up failure a fresh player is kept so the listener calls below still
                    // have an object to attach to.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                }
                // At the end of a track the player is dropped, the icon returns to play, ticking
                // stops and the bar rewinds, and isPlayed is cleared so the next press reloads.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer media) {
                        isPlayed = false;
                        if (mediaPlayer != null) {
                            boolean isPlay = false;
                            try {
                                isPlay = mediaPlayer.isPlaying();
                            } catch (IllegalStateException e) {
                                mediaPlayer = null;
                                mediaPlayer = new MediaPlayer();
                            }
                            if (isPlay) {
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
                // Shows a failure toast and resets the same state as completion. Returning false
                // tells MediaPlayer the error was not handled, which makes it call the completion
                // listener.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer media, int i, int i1) {
                        ToastUtils.show(getContext(), "音频播放失败");
                        isPlayed = false;
                        if (mediaPlayer != null) {
                            boolean isPlay = false;
                            try {
                                isPlay = mediaPlayer.isPlaying();
                            } catch (IllegalStateException e) {
                                mediaPlayer = null;
                                mediaPlayer = new MediaPlayer();
                            }
                            if (isPlay) {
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
     * The split lists are cleared before each choice. Scores 0 to 4 open the knowledge-point popup
     * when the question has points, otherwise the score is sent at once; score 5 is always sent at
     * once since all points count as correct.
     */
    @Override
    public void onClick(View view) {
        if (selectList != null && selectList.size() > 0) {
            selectList.clear();
        }
        if (unSelectList != null && unSelectList.size() > 0) {
            unSelectList.clear();
        }
        switch (view.getId()) {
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
     * Converts the checked and unchecked knowledge points into request beans. For score 5, all
     * points count as correct. Both lists are rebuilt here from the checked flags in allList.
     */
    private void initKnowsData(int score) {
        selectList.clear();
        unSelectList.clear();
        for (KnowsModel knowsModel : allList) {
            // With points A, B, C and only B checked, score 3 gives wrong [B] and correct [A, C],
            // while score 5 gives wrong [] and correct [A, B, C].
            if (score != 5 && knowsModel.isChecked()) {
                selectList.add(knowsModel);
            } else {
                unSelectList.add(knowsModel);
            }
        }
        wrongKnowsList.clear();
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                ReviewReqModel.WrongKnowsBean wrongBean = new ReviewReqModel.WrongKnowsBean();
                wrongBean.setId(selectList.get(i).getId());
                wrongBean.setName(selectList.get(i).getName());
                wrongKnowsList.add(wrongBean);
            }
        }
        exactnessKnowsList.clear();
        if (unSelectList != null && unSelectList.size() > 0) {
            for (int i = 0; i < unSelectList.size(); i++) {
                ReviewReqModel.ExactnessKnowsBean exactBean = new ReviewReqModel.ExactnessKnowsBean();
                exactBean.setId(unSelectList.get(i).getId());
                exactBean.setName(unSelectList.get(i).getName());
                exactnessKnowsList.add(exactBean);
            }
        }
    }

    /**
     * Sends the score and knowledge lists for this answer. It needs ywApi4Hrb and loadingDialog,
     * which exist only after initAnswerDialog ran for an unfinished task.
     */
    private void reviewWork(final int score) {
        initKnowsData(score);
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        ReviewReqModel reviewReqModel = new ReviewReqModel();
        reviewReqModel.setScore(score);
        reviewReqModel.setTaskId(taskId);
        reviewReqModel.setClassId(classId);
        reviewReqModel.setHomeworkTaskReportQuesId(contentModel.getHomeworkTaskReportQuesId());
        reviewReqModel.setQuestionType(contentModel.getQuestionType());
        reviewReqModel.setExactnessKnows(exactnessKnowsList);
        reviewReqModel.setWrongKnows(wrongKnowsList);
        // The request runs on the io scheduler and delivers to the main thread; the subscription
        // is kept so onDestroyView can cancel it.
        reviewSubscription = ywApi4Hrb.reviewWorkJobs(reviewReqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> {
                    ToastUtils.show(mContext, m.getMessage());
                    // The local model is updated so the page header, the dialog and a reopened
                    // dialog all show the new mark.
                    contentModel.setMark(score);
                    contentModel.setRead(true);
                    loadingDialog.dismiss();
                    tvScore.setText("得分：" + contentModel.getMark() + "分");
                    tvScoreViewPersonJobs.setText("得分：" + contentModel.getMark() + "分");
                    // A finished-status value of 2 closes the answer dialog and asks whether to
                    // complete this student's review.
                    if (m.getStatusOfFinished() == 2){
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        showPopwindow("您是否完成该学生批阅，点击“完成”后将无法修改批阅");
                    }
                }, throwable -> {
                    // On failure the loading dialog closes and the error is handed to
                    // ApiExceptionUtils with the host activity.
                    loadingDialog.dismiss();
                    ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable);
                });
    }

    /**
     * Full-screen confirmation popup: confirming sets result code 1002 on the host activity and
     * finishes it, cancelling only closes the popup.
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
            public void onClick(View view) {
                popupWindow.dismiss();
                getActivity().setResult(1002);
                getActivity().finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Hides the answer dialog and lists allList so the reviewer can check wrong points; confirming
     * sends reviewWork(score), and either button brings the answer dialog back through the dismiss
     * listener.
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
        ListView pop_lv = (ListView) contentView.findViewById(R.id.pop_lv);
        TextView top = (TextView) contentView.findViewById(R.id.pop_tv_assignment_top);
        TextView close = (TextView) contentView.findViewById(R.id.pop_tv_assignment_close);
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.pop_ll_assignment);
        TextView sure = (TextView) contentView.findViewById(R.id.pop_tv_assignment_sure);
        final popAdapter popAdapter = new popAdapter(allList);
        pop_lv.setAdapter(popAdapter);
        pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Tapping a row flips its flag; flags stay in allList, so a later popup opens with
                // the same points checked.
                if (allList.get(pos).isChecked()) {
                    allList.get(pos).setChecked(false);
                } else {
                    allList.get(pos).setChecked(true);
                }
                // Cleared before the redraw because each redrawn row is appended to these lists
                // again.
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
            public void onClick(View view) {
                popupWindow.dismiss();
                reviewWork(score);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Runs on every dismissal, so the answer dialog reappears before a confirmed review
        // request goes out.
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
     * Shows allList itself, so flag changes made in the item listener appear on the next redraw.
     */
    private class popAdapter extends BaseAdapter {
        List<KnowsModel> lists;

        public popAdapter(List<KnowsModel> allList) {
            this.lists = allList;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public KnowsModel getItem(int i) {
            return lists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.fragment_view_jobs_person_item, null);
                viewHolder.perTitle = (TextView) view.findViewById(R.id.tv_view_jobs_per_title);
                viewHolder.perImg = (ImageView) view.findViewById(R.id.iv_view_jobs_per);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.perTitle.setText(getItem(position).getName());
            // Besides choosing the icon, each draw appends the item to selectList or unSelectList,
            // so those lists can hold repeats until initKnowsData rebuilds them.
            if (getItem(position).isChecked()) {
                selectList.add(getItem(position));
                viewHolder.perImg.setImageResource(R.drawable.view_jobs_per_select);
            } else {
                unSelectList.add(getItem(position));
                viewHolder.perImg.setImageResource(R.drawable.view_jobs_per_unselect);
            }
            return view;
        }
    }

    /**
     * Opens the image pager with all URLs under "image_urls" and the start index under
     * "image_index", in a new task.
     */
    private void startImagePagerActivity(int position, String[] arr) {
        Intent intent = new Intent(getContext(), ImagePagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image_urls", arr);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are bound to whatever root the base class returns, after which the ViewBinder has
        // set every view field.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending review request is cancelled and its loading dialog closed so no result arrives
        // after the views are unbound.
        if (reviewSubscription != null && !reviewSubscription.isUnsubscribed()) {
            reviewSubscription.unsubscribe();
            loadingDialog.dismiss();
        }
        ButterKnife.unbind(this);
        // The dialog, timer and progress cleanup sits inside the player check, so it runs only
        // while a player reference exists.
        if (mediaPlayer != null) {
            boolean isPlay = false;
            try {
                isPlay = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
            if (isPlay) {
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
        // Same player teardown as onDestroyView, for when the fragment is destroyed.
        if (mediaPlayer != null) {
            boolean isPlay = false;
            try {
                isPlay = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
            if (isPlay) {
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
        // Leaving the screen stops audio completely and closes the playback dialog instead of
        // pausing it.
        if (mediaPlayer != null) {
            boolean isPlay = false;
            try {
                isPlay = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
            if (isPlay) {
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

    /**
     * Shared holder: popAdapter fills perTitle and perImg, VideoAnswerAdapter fills only
     * img_video.
     */
    class ViewHolder {
        TextView perTitle;
        ImageView perImg;
        ImageView img_video;
    }

    /**
     * One cell per audio answer URL; the URL itself is not drawn, only an icon chosen by position.
     */
    class VideoAnswerAdapter extends BaseAdapter {

        List<String> url = new ArrayList<>();

        public VideoAnswerAdapter(List<String> url) {
            this.url = url;
        }

        @Override
        public int getCount() {
            return url.size();
        }

        @Override
        public String getItem(int i) {
            return url.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.item_video_answer, null);
                viewHolder.img_video = (ImageView) view.findViewById(R.id.img_video);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Only the first three positions get an icon here; later cells keep the layout's image
            // or the one from a recycled view.
            if (position == 0) {
                viewHolder.img_video.setImageResource(R.drawable.img_video_answer1);
            } else if (position == 1) {
                viewHolder.img_video.setImageResource(R.drawable.img_video_answer2);
            } else if (position == 2) {
                viewHolder.img_video.setImageResource(R.drawable.img_video_answer3);
            }
            return view;
        }
    }
}
