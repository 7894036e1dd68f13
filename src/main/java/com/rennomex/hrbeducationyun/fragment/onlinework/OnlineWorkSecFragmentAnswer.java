/*
 * Shows one graded homework question together with the student's answer, and plays the answer's
 * audio clips. onViewCreated runs initWidgetView, which sizes and hides both content views, then
 * initData, which fills them from the model given to setModeData. Question type "2" shows a title
 * and an image grid inside a scroll view; any other type renders HTML in a WebView. Tapping the
 * open-answer text builds a bottom dialog with score, answer text, thumbnails and audio items, and
 * an audio item opens a player dialog. The player, its Timer and TimerTask, the seconds counter
 * and the seek bar are shared fields that the button handlers, the player callbacks and the
 * lifecycle methods all start and reset.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.ImagePagerActivity;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.HomeworkAnswerControllerRespModel;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.TextUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ImageShowAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringEscapeUtils;

@SuppressWarnings("deprecation")
public class OnlineWorkSecFragmentAnswer extends BaseFragment2 {

	/**
	 * Filled by the generated ViewBinder; these views are null before binding and again after
	 * onDestroyView unbinds.
	 */
	@Bind(R.id.tv_onlinework_title)
	TextView tvOnlineworkTitle;
	@Bind(R.id.grid_onlinework_image)
	GrapeGridview gridOnlineworkImage;
	@Bind(R.id.child_scrollview)
	ScrollView childScrollview;
	@Bind(R.id.tv_onlinework_content)
	WebView wbOnlineworkContent;
	@Bind(R.id.line_one)
	View lineOne;
	/**
	 * Full answer image paths, at most six, used to open the image pager from the answer dialog.
	 */
	private ArrayList<String> mSelectPath;
	/**
	 * Same count as mSelectPath; shown in the answer dialog's picture grid, with index i matching
	 * mSelectPath index i.
	 */
	private ArrayList<String> thumbnails;
	/**
	 * A third copy of the answer image paths, filled in the same loop in initData.
	 */
	private ArrayList<String> strings;
	@Bind(R.id.tv_answer_openen)
    TextView tvAnswerOpenen;

	/**
	 * Rebuilt each time the answer dialog opens.
	 */
	private ImageShowAdapter answerAdapter;
	@Bind(R.id.tv_new_your_score)
    TextView tvNewYourScore;
	/**
	 * Must be called before the view is created, because initData dereferences modelBean without a
	 * null check.
	 */
	public void setModeData(HomeworkAnswerControllerRespModel modelList) {
		this.modelBean = modelList;
	}

	private HomeworkAnswerControllerRespModel modelBean;

	/**
	 * Answer dialog; the audio player dialog is held separately in dialogs.
	 */
	private Dialog dialog;
	/**
	 * Every file in setUpImageFiles is sent with this type, whatever its extension.
	 */
	private static final MediaType MEDIA_TYPE_PNG = MediaType
			.parse("image/png");
	/**
	 * Request bodies keyed by multipart name, rebuilt from mSelectPath in initData.
	 */
	private HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
	
	//播放视频
    private SeekBar video_seek;
    /**
     * Set in showPopwindow; the player code swaps its icon between play and pause.
     */
    private ImageView video_iv_play;
    /**
     * Audio answer URLs copied in initAnswerDialog; the player dialog's index num[0] points into
     * this list.
     */
    private List<String> videoUrl = new ArrayList<String>();
    
    
    /**
     * Created in initData on the main thread; beginPlay posts runnableUi to it.
     */
    public Handler mHandlerVideo;
    /**
     * Elapsed playback in whole seconds, advanced by one per timer tick and mirrored as seek bar
     * progress.
     */
    private int mDuration = 0;
    private MediaPlayer mediaPlayer;
    private TimerTask task;
    private Timer timer;
    /**
     * Track length in whole seconds, set in onPrepared; for example, 95,400 ms gives 95.
     */
    private int mLength;
    private Dialog dialogs;
    /**
     * Set immediately before every beginPlay; runnableUi reads it as the data source.
     */
    private String currentVideoUrl = "";
    /**
     * When true, the centre button pauses or resumes the current player; when false, it starts a
     * fresh playback.
     */
    private boolean isPlayed = false;
    /**
     * Per-button timestamps: a tap within 1000 ms of the last accepted tap on the same button is
     * ignored.
     */
    private long lastClickTimeLeft = 0;
    private long lastClickTimeCenter = 0;
    private long lastClickTimeRight = 0;
	/**
	 * Inflates without attaching to container and binds the fields to the new view.
	 */
	@Override
	protected View initializeView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_online_work_sec_answer,
				container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	/**
	 * The order matters: initWidgetView hides both content views first, and initData then makes
	 * exactly one of them visible.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initWidgetView();
		initData();

	}

	/**
	 * Builds the answer image lists and the upload map, then shows the question either as title
	 * plus image grid or as HTML.
	 */
	private void initData() {
	    // The handler attaches to the main thread's looper, so runnableUi posted here runs on the
	    // UI thread.
	    mHandlerVideo = new Handler();
		mSelectPath = new ArrayList<String>();
		thumbnails = new ArrayList<String>();
		// With null or empty answer images, strings stays null and map keeps its previous
		// contents.
		if (modelBean.getAnswerImgs() != null && modelBean.getAnswerImgs().size() > 0) {
		    strings = new ArrayList<String>();
		    // The loop bound is min(size, 6); for example, 8 images give 6 iterations and 4 images
		    // give 4.
		    for(int i = 0; i < (modelBean.getAnswerImgs().size() < 6 ? modelBean.getAnswerImgs().size() : 6); i++) {
		        mSelectPath.add(modelBean.getAnswerImgs().get(i));
		        // A non-empty thumbnail list is indexed by i, so it needs at least as many entries
		        // as the images used; otherwise the full image path also serves as its thumbnail.
		        if(modelBean.getThumbNails() != null && modelBean.getThumbNails().size() > 0) {
                    thumbnails.add(modelBean.getThumbNails().get(i));
		        }else {
		            thumbnails.add(modelBean.getAnswerImgs().get(i));
		        }
		        strings.add(modelBean.getAnswerImgs().get(i));
		    }
			// Cleared before being replaced, so stale bodies never mix with the new set.
			if(map != null) {
				map.clear();
			}
			if (mSelectPath != null && mSelectPath.size() != 0) {
				// Only paths that exist as local files become request bodies.
				map = setUpImageFiles(mSelectPath);
			}
		}
		// getQuesType is called with equals and must not be null; any value other than "2" takes
		// the HTML branch.
		if (modelBean.getQuesType().equals("2")) {
            tvNewYourScore.setText("得分：" + modelBean.getMark()
                    + "分");
			//配图文
			wbOnlineworkContent.setVisibility(View.GONE);
			childScrollview.setVisibility(View.VISIBLE);
			// The title is the order number, a dot and the question text; for example, order 3
			// gives "3. " followed by the content.
			tvOnlineworkTitle.setText(modelBean.getOrder()+". "+modelBean.getQuesContent());
			// URLs are collected in grid order, so the tapped grid position is also the pager's
			// start index.
			if (modelBean.getQuesArticle() != null && modelBean.getQuesArticle().size() > 0) {
				final List<String> quesImageList = new ArrayList<String>();
				for (int i = 0; i < modelBean.getQuesArticle().size(); i++) {
					quesImageList.add(modelBean.getQuesArticle().get(i).getUrl());
				}
				imgeAdapter = new ImageShowAdapter(getContext(), quesImageList);
				gridOnlineworkImage.setAdapter(imgeAdapter);
				gridOnlineworkImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The list is converted on each tap; the pager receives the same order as
						// the grid.
						String[] arr = quesImageList.toArray(new String[0]);
						startImagePagerActivity(position, arr);
					}
				});
			}
		} else {
            tvNewYourScore.setText("得分：" + modelBean.getMark()
                    + "分");
			//纯文字
			childScrollview.setVisibility(View.GONE);
			wbOnlineworkContent.setVisibility(View.VISIBLE);
			// Returning false lets the WebView still handle the touch; the listener only stops the
			// parent from intercepting it.
			wbOnlineworkContent.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					//当手指触到WebView就不允许父类进行拦截
					((WebView) v).requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
			String tigan = "";
			// When the answer is published, the code builds a full HTML document with a viewport
			// meta tag and appends the analysis below the stem. Otherwise it builds a fragment
			// with the style and stylesheet link placed around the stem.
			if(modelBean.getPublishAnswer()) {
				String head = "<head>" +
						"<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
						"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
						"<link href=\"file:///android_asset/questionglobal.css\" rel=\"stylesheet\" type=\"text/css\" media=\"all\">" +
						"</head>";
				String s = modelBean.getOrder()+". "+ modelBean.getTigan();
				String answer = "<br><br>解析:<br>" + modelBean.getAnalysis();
				tigan = "<html>" + head + "<body>" + s + answer + "</body></html>";
			}else {
				tigan = "<style>img{max-width: 100%; width:auto; height:auto;}</style>" + modelBean.getOrder()+". "+  modelBean.getTigan() + "<link href=\"file:///android_asset/questionglobal.css\" rel=\"stylesheet\" type=\"text/css\" media=\"all\">";
			}
			// HTML entities in the assembled string are unescaped with unescapeHtml3 before
			// loading, so escaped markup from the model renders as tags.
			wbOnlineworkContent.loadDataWithBaseURL(null, StringEscapeUtils.unescapeHtml3(tigan), "text/html; charset=utf-8", "utf-8", null);
		}
	}
    /**
     * Adapter for the question's article images in the type-2 branch.
     */
    private ImageShowAdapter imgeAdapter;
	// 点击图查看
	private void startImagePagerActivity(int position, String[] urls) {
		Intent intent = new Intent(getContext(), ImagePagerActivity.class);
		// NEW_TASK is set, so the activity can start even from a non-activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	
	/**
	 * Builds the audio player dialog for item pos of videoUrl. The dialog's listeners share the
	 * current index through num and drive playback through beginPlay and the shared player fields.
	 */
	private void showPopwindow(int pos){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        RelativeLayout contentView = (RelativeLayout) inflater.inflate(
                R.layout.pop_video_play_transparent, null);
        
        dialogs = new AlertDialog.Builder(getContext()).create();
        Window window1 = dialogs.getWindow();
        WindowManager.LayoutParams lp1 = window1.getAttributes();
        window1.setGravity(Gravity.CENTER);
        window1.setWindowAnimations(R.style.main_menu_animstyle);
        dialogs.onWindowAttributesChanged(lp1);
        window1.setAttributes(lp1);
        // The content view is set after show(), because showing the AlertDialog installs its own
        // layout, which setContentView then replaces.
        dialogs.show();
        WindowManager windowManager1 = getActivity().getWindowManager();
        Display display1 = windowManager1.getDefaultDisplay();
        WindowManager.LayoutParams l21 = dialogs.getWindow().getAttributes();
        l21.width = (int) (display1.getWidth());
        dialogs.getWindow().setAttributes(lp1);
        dialogs.getWindow().setContentView(contentView);
        // Cancelling by an outside tap or back press reaches the onCancel listener below, which
        // runs the close button's cleanup.
        dialogs.setCanceledOnTouchOutside(true);
        dialogs.setCancelable(true);
        
        final ImageView video_iv_cancel = (ImageView) contentView.findViewById(R.id.video_iv_cancel);
        video_seek = (SeekBar) contentView.findViewById(R.id.video_seek);
        final ImageView video_iv_last = (ImageView) contentView.findViewById(R.id.video_iv_last);
        video_iv_play = (ImageView) contentView.findViewById(R.id.video_iv_play);
        final ImageView video_iv_next = (ImageView) contentView.findViewById(R.id.video_iv_next);
        final TextView video_tv_pos = (TextView) contentView.findViewById(R.id.video_tv_pos);
        
        // The label is one-based; for example, pos 0 of three clips shows "1/3".
        video_tv_pos.setText((pos+1)+"/"+videoUrl.size());
        
        video_seek.setProgress(0);
        
        // With one clip both arrows are disabled; otherwise the first position disables previous
        // and the last disables next. Middle positions keep the layout's icons.
        if(videoUrl.size() == 1){
            video_iv_last.setImageResource(R.drawable.img_video_no_last);
            video_iv_next.setImageResource(R.drawable.img_video_no_next);
        }else{
            if(pos ==0){
                video_iv_last.setImageResource(R.drawable.img_video_no_last);
                video_iv_next.setImageResource(R.drawable.img_video_next);
            }
            if(pos == videoUrl.size()-1){
                video_iv_last.setImageResource(R.drawable.img_video_last);
                video_iv_next.setImageResource(R.drawable.img_video_no_next);
            }
        }
        
        
        // The field pos shadows the method parameter and records the latest progress so that
        // onStopTrackingTouch can seek to it.
        video_seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            int pos;
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // When offline the seek is dropped, and ticks stay stopped because
                // onStartTrackingTouch already cancelled the timer.
                if (!NetworkUtils.isNetwork(getContext())) {
                    ToastUtils.show(getContext(),
                            getString(R.string.network_fail));
                    return;
                }

                if (mediaPlayer != null) {
                    // Ticks continue from the drop point: dragging to 42 calls seekTo(42000), and
                    // the next tick shows 43.
                    mDuration = pos;
                    try {
                        mediaPlayer.pause();
                        // Exceptions from pause, seek or start are swallowed, and a new tick timer
                        // is still scheduled.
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
            }

            // Pausing and stopping the ticks while dragging keeps the handler from overwriting the
            // thumb position.
            public void onStartTrackingTouch(SeekBar seekBar) {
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

            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
                pos = progress;
            }
        });
        
        // Close: stops and releases the player, cancels the ticks and resets progress. The
        // dialog's onCancel also runs this through performClick.
        video_iv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reset so that the next centre tap in a newly opened dialog starts a fresh
                // playback.
                isPlayed = false;
                dialogs.dismiss();
                if (mediaPlayer != null) {
                    boolean isPlaying = false;
                    try {
                        isPlaying = mediaPlayer.isPlaying();
                    } catch (IllegalStateException e) {
                        mediaPlayer = null;
                        // A player in an illegal state is replaced with a new one, which is then
                        // released before the field is nulled.
                        mediaPlayer = new MediaPlayer();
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
                mDuration = 0;
                video_seek.setProgress(0);
            }
        });
        dialogs.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Reuses the close handler so that back presses and outside taps release the
                // player in the same way.
                video_iv_cancel.performClick();
            }
        });
        // A one-element array lets the anonymous listeners change the current index; each dialog
        // opening gets its own.
        final int[] num = {pos};
        
        
        video_iv_last.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Previous moves back one clip, re-enables next, disables previous at index 0 and
                // starts the new clip at once.
                if (System.currentTimeMillis() - lastClickTimeLeft > 1000) {
                    lastClickTimeLeft = System.currentTimeMillis();
                    if(num[0] > 0){
                        video_iv_next.setImageResource(R.drawable.img_video_next);
                        isPlayed = false;
                        num[0] -- ;
                        mDuration = 0;
                        video_seek.setProgress(0);
                        video_tv_pos.setText((num[0]+1)+"/"+videoUrl.size());
                        if(num[0] == 0){
                            video_iv_last.setImageResource(R.drawable.img_video_no_last);
                        }
                        currentVideoUrl = videoUrl.get(num[0]);
                        beginPlay();
                    }
                }
            }
        });
        
        video_iv_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this dialog is already playing, the button toggles pause and resume;
                // otherwise it starts the clip at num[0].
                if (System.currentTimeMillis() - lastClickTimeCenter > 1000) {
                    lastClickTimeCenter = System.currentTimeMillis();
                    if (isPlayed && mediaPlayer != null) {
                        boolean isPlaying = false;
                        try {
                            isPlaying = mediaPlayer.isPlaying();
                        } catch (IllegalStateException e) {
                            mediaPlayer = null;
                            mediaPlayer = new MediaPlayer();
                        }
                        if (isPlaying) {
                            video_iv_play
                                    .setImageResource(R.drawable.img_video_play);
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
                            video_iv_play
                                    .setImageResource(R.drawable.img_video_pause);
                            mediaPlayer.start();
                            // Resume schedules a fresh timer, so the seconds count continues from
                            // the current mDuration.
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
                        // Also reached right after previous or next has started a clip, because
                        // they reset isPlayed; the tap then restarts the current clip from the
                        // beginning.
                        isPlayed = true;
                        currentVideoUrl = videoUrl.get(num[0]);
                        beginPlay();
                    }
                }
            }
        });
        
        video_iv_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (System.currentTimeMillis() - lastClickTimeRight > 1000) {
                    lastClickTimeRight = System.currentTimeMillis();
                    // Next is the mirror of previous: it advances while num[0] is below the last
                    // index and disables next on reaching it.
                    if(num[0] < videoUrl.size()-1){
                        video_iv_last.setImageResource(R.drawable.img_video_last);
                        isPlayed = false;
                        num[0] ++ ;
                        mDuration = 0;
                        video_seek.setProgress(0);
                        video_tv_pos.setText((num[0]+1)+"/"+videoUrl.size());
                        if(num[0] == videoUrl.size()-1){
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
	 * The new thread only posts runnableUi to mHandlerVideo, so the player setup itself runs on
	 * the main thread. initData must have created mHandlerVideo first.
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
	 * Receives what == 1 once per second from the TimerTask threads and applies the tick on the
	 * handler's thread. Once mDuration exceeds mLength the timer stops; for example, with mLength
	 * 95 the tick that reaches 96 cancels it.
	 */
	public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
     * Tears down any previous player and timer, then creates a player for currentVideoUrl and
     * prepares it asynchronously. onPrepared starts playback and the tick timer.
     */
    Runnable runnableUi = new Runnable() {
        public void run() {

            // When offline it returns before touching the existing player, so a clip that is
            // already playing continues.
            if (!NetworkUtils.isNetwork(getContext())) {
                ToastUtils.show(getContext(),
                        getString(R.string.network_fail));
                return;
            }

            if (video_iv_play != null) {
                video_iv_play.setImageResource(R.drawable.img_video_pause);
            }

            // The previous player is released first, so only one instance holds the data source at
            // a time.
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
            // A timer is created now; onPrepared replaces it with a fresh one and schedules that,
            // since a seek or tap while preparing may have cancelled or scheduled this one.
            timer = new Timer();
            task = new TimerTask() {

                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            };
            Uri uri;
            try {
                uri = Uri.parse(currentVideoUrl);

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(currentVideoUrl);
                mediaPlayer.prepareAsync();
                mediaPlayer
                        .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(
                                    MediaPlayer arg0) {
                                // A player that finished preparing after being replaced, for
                                // example when next was tapped during preparation, is released and
                                // ignored.
                                if (arg0 != mediaPlayer) {
                                    arg0.release();
                                    return;
                                }
                                mediaPlayer
                                        .setAudioStreamType(AudioManager.STREAM_MUSIC);
                                // Integer division truncates to whole seconds, and this becomes
                                // the seek bar maximum so that progress counts seconds.
                                mLength = mediaPlayer
                                        .getDuration() / 1000;
                                if (video_seek != null) {
                                    video_seek.setMax(mLength);
                                }
                                mediaPlayer.start();
                                // Any earlier timer is cancelled before the new one is scheduled;
                                // two live timers would each add one and advance mDuration by 2
                                // per second.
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
                                timer.schedule(task, 1000,
                                        1000);
                            }
                        });
            } catch (Exception e) {
                // If setDataSource or preparation throws, a player is still guaranteed so that the
                // listener calls below do not hit null.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
            }


            // Completion and error listeners are attached to whatever player the field holds at
            // this point.
            mediaPlayer
            .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(
                        MediaPlayer arg0) {
                    // Completion returns the UI to idle: play icon, zero progress, no ticks, and
                    // isPlayed false for a fresh start.
                    isPlayed = false;
                    if (mediaPlayer != null) {
                        boolean isPlaying = false;
                        try {
                            isPlaying = mediaPlayer
                                    .isPlaying();
                        } catch (IllegalStateException e) {
                            mediaPlayer = null;
                            mediaPlayer = new MediaPlayer();
                        }
                        // Stop and release run only while it still reports playing; the field is
                        // nulled either way.
                        if (isPlaying) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                        mediaPlayer = null;
                    }
                    if (video_iv_play != null) {
                        video_iv_play
                                .setImageResource(R.drawable.img_video_play);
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

            mediaPlayer
                    .setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer arg0,
                                int arg1, int arg2) {
                            // Shows a failure toast and resets in the same way as completion.
                            ToastUtils.show(getContext(),"音频播放失败");
                            isPlayed = false;
                            if (mediaPlayer != null) {
                                boolean isPlaying = false;
                                try {
                                    isPlaying = mediaPlayer
                                            .isPlaying();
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
                                video_iv_play
                                        .setImageResource(R.drawable.img_video_play);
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
                            // Returning false makes MediaPlayer also call the completion listener
                            // afterwards.
                            return false;
                        }
                    });
        }
    };
    
    
	/**
	 * Binds the fields again, this time to the root view returned by the superclass.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);

		ButterKnife.bind(this, rootView);

		return rootView;
	}

	/**
	 * Sets margins, spacing and text size from TextUtils.adapterSize values, and installs the
	 * touch and click listeners.
	 */
	private void initWidgetView() {

		int size30px = (int) TextUtils.adapterSize(getContext(),
				(float) 30);
		int size15px = (int) TextUtils.adapterSize(getContext(),
				(float) 15);
		int size10px = (int) TextUtils.adapterSize(getContext(),
				(float) 10);

		tvOnlineworkTitle.setTextSize(TextUtils.adapterSizeType(0),
		        TextUtils.adapterSize(getContext(), (float) 28));
		// These casts require lineOne to sit in a RelativeLayout and the title and grid in a
		// LinearLayout; other parents would throw ClassCastException.
		RelativeLayout.LayoutParams layoutParams1s = (RelativeLayout.LayoutParams) lineOne
				.getLayoutParams();
		layoutParams1s.height = (int) TextUtils.adapterSize(getContext(),
				(float) 2);
		lineOne.setLayoutParams(layoutParams1s);

		LinearLayout.LayoutParams layoutParams2s = (LinearLayout.LayoutParams) tvOnlineworkTitle
				.getLayoutParams();
		// The bottom margin is twice size10px, for example 2 × 10 adapted units.
		layoutParams2s.setMargins(size30px, size10px, size15px, size10px * 2);
		tvOnlineworkTitle.setLayoutParams(layoutParams2s);

		LinearLayout.LayoutParams layoutParams2se = (LinearLayout.LayoutParams) gridOnlineworkImage
				.getLayoutParams();
		layoutParams2se.setMargins(size30px, 0, size30px, size10px * 2);
		gridOnlineworkImage.setLayoutParams(layoutParams2se);

		gridOnlineworkImage.setHorizontalSpacing(size30px);
		gridOnlineworkImage.setVerticalSpacing(size15px);


		// One params object is shared by the WebView and the ScrollView, so both must be
		// RelativeLayout children; only one is ever visible.
		RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) wbOnlineworkContent
				.getLayoutParams();
		layoutParams6.setMargins(size30px, size10px, size30px, 0);
		wbOnlineworkContent.setLayoutParams(layoutParams6);
		childScrollview.setLayoutParams(layoutParams6);
		
		// A transparent selector removes the pressed highlight on grid items.
		gridOnlineworkImage.setSelector(new ColorDrawable(0));
		
		wbOnlineworkContent.setVisibility(View.GONE);
		childScrollview.setVisibility(View.GONE);
		// Keeps the parent from taking the gesture so the inner scroll view can scroll; returning
		// false lets it scroll normally.
		childScrollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//当手指触到ScrollView就不允许父类进行拦截
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});


		tvAnswerOpenen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initAnswerDialog();
			}
		});
	}

	/**
	 * Builds a new bottom dialog on every tap, showing score, answer text, thumbnails and audio
	 * items.
	 */
	private void initAnswerDialog() {
		LinearLayout layout1 = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.answerinfo, null);
			dialog = (new AlertDialog.Builder(getContext())).create();

			Window window1 = dialog.getWindow();
			WindowManager.LayoutParams lp1 = window1.getAttributes();
			window1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			window1.setWindowAnimations(R.style.main_menu_animstyle);
			dialog.onWindowAttributesChanged(lp1);
			window1.setAttributes(lp1);

			dialog.show();

			WindowManager windowManager1 = getActivity().getWindowManager();
			Display display1 = windowManager1.getDefaultDisplay();
			WindowManager.LayoutParams l21 = dialog.getWindow().getAttributes();
			l21.width = (int) (display1.getWidth());
			dialog.getWindow().setAttributes(lp1);

			dialog.getWindow().setContentView(layout1);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);

			TextView scoreDialog = (TextView) layout1.findViewById(R.id.tv_new_your_score_dialog);
			TextView contentDialog = (TextView) layout1.findViewById(R.id.tv_answer_content_dialog);
			GrapeGridview pictureDialog = (GrapeGridview) layout1.findViewById(R.id.iv_answered_picture_dialog);
			GrapeGridview videoDialog = (GrapeGridview) layout1.findViewById(R.id.iv_answered_video_dialog);
			scoreDialog.setText("得分：" + modelBean.getMark() + "分");
			// getAnswerText must not be null; an empty string hides the text view.
			if(! modelBean.getAnswerText().equals("")){
				contentDialog.setVisibility(View.VISIBLE);
				contentDialog.setText(modelBean.getAnswerText());
			} else {
				contentDialog.setVisibility(View.GONE);
			}

			// The picture grid gets an adapter only when thumbnails exist. A tap then opens the
			// full-size mSelectPath entry at the same index.
			if (thumbnails != null && thumbnails.size() > 0) {
				answerAdapter = new ImageShowAdapter(getContext(), thumbnails);
				pictureDialog.setAdapter(answerAdapter);
			}

            if (modelBean.getAudioAnswers() != null && modelBean.getAudioAnswers().size() > 0) {

                // Replaced on each opening so that player indexes match this grid's positions.
                videoUrl.clear();
                videoUrl.addAll(modelBean.getAudioAnswers());
                videoDialog.setSelector(new ColorDrawable(0));
                VideoAnswerAdapter videoAdapter = new VideoAnswerAdapter(videoUrl);
                videoDialog.setAdapter(videoAdapter);

                videoDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                            View view, int position, long id) {
                       showPopwindow(position);
                    }
                });
            }
			pictureDialog.setSelector(new ColorDrawable(0));

			pictureDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String[] arr = mSelectPath.toArray(new String[0]);
					startImagePagerActivity(position, arr);
				}
			});

			// The dialog's own close text only dismisses it.
			layout1.findViewById(R.id.tv_answer_openen_dialog).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
	}
	
	 /**
	  * Caches the row's image view so that recycled rows skip findViewById.
	  */
	 class ViewHolder{
        ImageView img_video;
    }
    
    /**
     * Wraps the given list itself, so the later clear and addAll on videoUrl also change what this
     * adapter shows.
     */
    class VideoAnswerAdapter extends BaseAdapter {
        List<String> url = new ArrayList<>();;
        
        public  VideoAnswerAdapter(List<String> audioAnswers){
            this.url = audioAnswers;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            
            ViewHolder holder;
            View view;

            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.item_video_answer, null);
                holder.img_video = (ImageView) view.findViewById(R.id.img_video);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Only positions 0 to 2 get distinct icons; from position 3 on, a row keeps whatever
            // image its layout or recycled view had.
            if(position == 0){
                holder.img_video.setImageResource(R.drawable.img_video_answer1);
            }else if(position == 1){
                holder.img_video.setImageResource(R.drawable.img_video_answer2);
            }else if(position == 2){
                holder.img_video.setImageResource(R.drawable.img_video_answer3);
            }
            return view;
        }
    }
    
    
	/**
	 * Makes one PNG request body for each path that exists as a file and skips the rest. Keys keep
	 * the original index: if only paths 0 and 2 exist, the filenames are "0pp.png" and "2pp.png".
	 */
	private HashMap<String, RequestBody> setUpImageFiles(
			ArrayList<String> imagePath) {
		HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
		for (int i = 0; i < imagePath.size(); i++) {
			File f = new File(imagePath.get(i));
			if (f.exists()) {
				RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, f);
				// The key text carries a quoted filename segment built from the index, following
				// the multipart name.
				map.put("multipartFiles\"; filename=\"" + i + "pp.png\"",
						requestBody);
			}
		}
		return map;
	}
	/**
	 * Unbinds the views first. All player cleanup, including dismissing the player dialog and
	 * cancelling the timer, sits inside the player null check.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);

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
            if(dialogs != null){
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
	 * Repeats the player teardown; when onDestroyView or onPause has already released the player,
	 * the null check skips all of it.
	 */
	@Override
    public void onDestroy() {
        super.onDestroy();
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
            if(dialogs != null){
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
	 * Leaving the screen stops and releases the player and closes its dialog. Playback does not
	 * resume on return; the user must open the clip again.
	 */
	@Override
    public void onPause() {
        super.onPause();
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
            if(dialogs != null){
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
