/*
 * Builds its whole view tree in code, drawn in the order added: cover, center start, loading,
 * error, then the top and bottom bars over them. NiceVideoPlayer drives it through
 * onPlayStateChanged and onPlayModeChanged, and clicks call back into the player's start, restart,
 * pause and full-screen methods. Two posted runnables share the view's handler: mProgressRunnable
 * repeats each second while playing, and mHideRunnable hides the bars after HIDE_DELAY. The url
 * reaches the player only through setNiceVideoPlayer, so this controller must be set on the player
 * before it starts.
 */
package com.rennomex.hrbeducationyun.widget.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;

import java.util.Locale;

/**
 * 播放器上层的控制界面：封面图、中间的开始按钮、加载圈、出错重试；底部播放/暂停、进度、时长、全屏切换；
 * 全屏时顶部有返回。播放中每秒刷新进度并回调 OnUpdateProgressListener，点击画面显示/隐藏控制栏，
 * 播放中 5 秒后自动隐藏。
 * vips 为 1（授权课程）时家长身份不能从这里开始播放。
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {

    private static final int PROGRESS_INTERVAL = 1000;
    private static final int HIDE_DELAY = 5000;

    private String mUrl;
    private int mVips;
    private NiceVideoPlayer mNiceVideoPlayer;

    private ImageView mImage;
    private ImageView mCenterStart;
    private ProgressBar mLoading;
    private TextView mError;
    private LinearLayout mTop;
    private TextView mBack;
    private LinearLayout mBottom;
    private ImageView mRestartPause;
    private TextView mPosition;
    private SeekBar mSeek;
    private TextView mDuration;
    private TextView mFullScreen;

    /**
     * Whether the bars should be shown; kept separately because the top bar also depends on
     * full-screen mode.
     */
    private boolean topBottomVisible;
    /**
     * Blocks entering full screen from the button; exiting is still allowed.
     */
    private boolean hideFullscreen;
    /**
     * While the user drags, progress ticks leave the seek bar's thumb alone.
     */
    private boolean mDragging;
    private OnFinishPageClickListener mOnFinishPageClickListener;
    private OnUpdateProgressListener mOnUpdateProgressListener;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reschedules only while playing or buffering-playing, so the loop ends by itself
            // after one last update once playback stops.
            if (mNiceVideoPlayer != null && (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying())) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setTopBottomVisible(false);
        }
    };

    /**
     * @param url  播放地址
     * @param vips 0 公开课程，1 授权课程
     */
    public TxVideoPlayerController(Context context, String url, int vips) {
        super(context);
        mUrl = url;
        mVips = vips;
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;

        // Views are added back to front, so later ones such as the bars and error text draw over
        // the cover image.
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mCenterStart = new ImageView(context);
        mCenterStart.setImageResource(android.R.drawable.ic_media_play);
        mCenterStart.setOnClickListener(this);
        addView(mCenterStart, new LayoutParams((int) (56 * density), (int) (56 * density), Gravity.CENTER));

        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams((int) (40 * density), (int) (40 * density), Gravity.CENTER));

        mError = createText(context, "播放出错，点击重试");
        mError.setVisibility(GONE);
        mError.setOnClickListener(this);
        addView(mError, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mTop = new LinearLayout(context);
        mTop.setOrientation(LinearLayout.HORIZONTAL);
        mTop.setGravity(Gravity.CENTER_VERTICAL);
        mTop.setBackgroundColor(Color.parseColor("#80000000"));
        mTop.setVisibility(GONE);
        mBack = createText(context, "‹ 返回");
        mBack.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        mBack.setOnClickListener(this);
        mTop.addView(mBack, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(mTop, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density), Gravity.TOP));

        mBottom = new LinearLayout(context);
        mBottom.setOrientation(LinearLayout.HORIZONTAL);
        mBottom.setGravity(Gravity.CENTER_VERTICAL);
        mBottom.setBackgroundColor(Color.parseColor("#80000000"));
        mBottom.setVisibility(GONE);
        mRestartPause = new ImageView(context);
        mRestartPause.setImageResource(android.R.drawable.ic_media_play);
        mRestartPause.setOnClickListener(this);
        mBottom.addView(mRestartPause, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        mPosition = createText(context, "00:00");
        mBottom.addView(mPosition);
        mSeek = new SeekBar(context);
        // A range of 0 to 100 lets the progress percent and the buffer percent be set directly.
        mSeek.setMax(100);
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // Auto-hide is suspended during the drag and restarted when the finger lifts.
                removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mNiceVideoPlayer != null) {
                    // Maps the drop point to milliseconds in long arithmetic: progress 25 of 100
                    // on a 120000 ms video seeks to 30000 ms. The player ignores the seek unless
                    // it is prepared.
                    mNiceVideoPlayer.seekTo((int) ((long) mNiceVideoPlayer.getDuration() * seekBar.getProgress() / seekBar.getMax()));
                }
                startHideTimer();
            }
        });
        mBottom.addView(mSeek, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mDuration = createText(context, "00:00");
        mBottom.addView(mDuration);
        mFullScreen = createText(context, "全屏");
        mFullScreen.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        mFullScreen.setOnClickListener(this);
        mBottom.addView(mFullScreen, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(mBottom, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density), Gravity.BOTTOM));

        // Taps on empty areas land on the controller itself and toggle the bars.
        setOnClickListener(this);
    }

    private TextView createText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mNiceVideoPlayer = player;
        // Headers are always null here; the player keeps the url for its next open.
        player.setUp(mUrl, null);
    }

    /**
     * 封面图
     */
    public ImageView imageView() {
        return mImage;
    }

    /**
     * 为 true 时不显示全屏切换按钮（页面本身就是全屏播放）
     */
    public void hideFullscreen(boolean hide) {
        hideFullscreen = hide;
        mFullScreen.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setOnFinishPageClickListener(OnFinishPageClickListener listener) {
        mOnFinishPageClickListener = listener;
    }

    public void setOnUpdateProgressListener(OnUpdateProgressListener listener) {
        mOnUpdateProgressListener = listener;
    }

    void onPlayStateChanged(int state) {
        // PREPARED has no case, so the view set for PREPARING stays until PLAYING follows right
        // after it.
        switch (state) {
            case NiceVideoPlayer.STATE_IDLE:
                reset();
                break;
            case NiceVideoPlayer.STATE_PREPARING:
                mCenterStart.setVisibility(GONE);
                mError.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                break;
            case NiceVideoPlayer.STATE_PLAYING:
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                mImage.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                mLoading.setVisibility(state == NiceVideoPlayer.STATE_PLAYING ? GONE : VISIBLE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_pause);
                removeCallbacks(mProgressRunnable);
                // The runnable is removed before posting, so repeated PLAYING and
                // BUFFERING_PLAYING transitions never run two progress loops.
                post(mProgressRunnable);
                setTopBottomVisible(true);
                break;
            case NiceVideoPlayer.STATE_PAUSED:
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                mLoading.setVisibility(state == NiceVideoPlayer.STATE_PAUSED ? GONE : VISIBLE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_play);
                removeCallbacks(mProgressRunnable);
                // The bars stay visible while paused because the hide timer is cancelled and not
                // restarted.
                removeCallbacks(mHideRunnable);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                removeCallbacks(mProgressRunnable);
                setTopBottomVisible(false);
                mImage.setVisibility(VISIBLE);
                mCenterStart.setVisibility(VISIBLE);
                mLoading.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_ERROR:
                removeCallbacks(mProgressRunnable);
                setTopBottomVisible(false);
                mLoading.setVisibility(GONE);
                mError.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    void onPlayModeChanged(int mode) {
        boolean full = mode == NiceVideoPlayer.MODE_FULL_SCREEN;
        mFullScreen.setText(full ? "退出全屏" : "全屏");
        // The top bar with its back button appears only in full screen, and only while the bars
        // are shown.
        mTop.setVisibility(full && topBottomVisible ? VISIBLE : GONE);
    }

    /**
     * 回到未播放的样子：封面、开始按钮，隐藏控制栏，进度清零
     */
    private void reset() {
        removeCallbacks(mProgressRunnable);
        removeCallbacks(mHideRunnable);
        topBottomVisible = false;
        mTop.setVisibility(GONE);
        mBottom.setVisibility(GONE);
        mImage.setVisibility(VISIBLE);
        mCenterStart.setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mError.setVisibility(GONE);
        mRestartPause.setImageResource(android.R.drawable.ic_media_play);
        mSeek.setProgress(0);
        mSeek.setSecondaryProgress(0);
        mPosition.setText("00:00");
        mDuration.setText("00:00");
    }

    private void setTopBottomVisible(boolean visible) {
        topBottomVisible = visible;
        mBottom.setVisibility(visible ? VISIBLE : GONE);
        // Any earlier hide timer is dropped before a new one starts, so only one is pending at a
        // time.
        mTop.setVisibility(visible && mNiceVideoPlayer != null && mNiceVideoPlayer.isFullScreen() ? VISIBLE : GONE);
        removeCallbacks(mHideRunnable);
        if (visible) {
            startHideTimer();
        }
    }

    private void startHideTimer() {
        removeCallbacks(mHideRunnable);
        // The timer is armed only during playback, so bars shown while paused stay up until
        // tapped.
        if (mNiceVideoPlayer != null && (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying())) {
            postDelayed(mHideRunnable, HIDE_DELAY);
        }
    }

    private void updateProgress() {
        if (mNiceVideoPlayer == null) {
            return;
        }
        int position = mNiceVideoPlayer.getCurrentPosition();
        int duration = mNiceVideoPlayer.getDuration();
        int buffer = mNiceVideoPlayer.getBufferPercentage();
        // For example, position 30000 of 120000 gives 25. A duration of 0 before preparation gives
        // 0 rather than a division by zero, and 100L keeps 100 * position from overflowing int.
        int progress = duration > 0 ? (int) (100L * position / duration) : 0;
        mSeek.setSecondaryProgress(buffer);
        // Skipping setProgress while dragging keeps the thumb under the finger; the time texts
        // still update.
        if (!mDragging) {
            mSeek.setProgress(progress);
        }
        String positionText = formatTime(position);
        String durationText = formatTime(duration);
        mPosition.setText(positionText);
        mDuration.setText(durationText);
        if (mOnUpdateProgressListener != null) {
            // The listener receives the same numbers and strings shown on screen.
            mOnUpdateProgressListener.OnUpdateProgress(buffer, progress, positionText, durationText);
        }
    }

    /**
     * 毫秒格式化为 mm:ss，满一小时为 HH:mm:ss
     */
    private static String formatTime(int millis) {
        // For example, 125000 ms gives 02:05 and 3725000 ms gives 01:02:05; partial seconds are
        // dropped.
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        return hours > 0
                ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 授权课程不对家长开放
     */
    private boolean isForbidden() {
        // The literal is compared first, so a null role id counts as not forbidden.
        return mVips == 1 && "ROLE_PARENTS".equals(Spf4RefreshUtils.getRoleId(getContext()));
    }

    @Override
    public void onClick(View v) {
        if (mNiceVideoPlayer == null) {
            return;
        }
        // The center button starts an idle player and otherwise calls restart: after completion or
        // an error that reloads the source, and while paused it resumes.
        if (v == mCenterStart) {
            if (isForbidden()) {
                ToastUtils.show(getContext(), "本课程为授权课程，暂无观看权限，请联系学校管理员授权后再观看");
            } else if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            } else {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mRestartPause) {
            // Only switches between playing and paused; in other states the button does nothing.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mError) {
            mNiceVideoPlayer.restart();
        } else if (v == mFullScreen) {
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else if (!hideFullscreen) {
                mNiceVideoPlayer.enterFullScreen();
            }
        } else if (v == mBack) {
            // A page-finish listener takes over the back button completely; without one, the
            // button only leaves full screen.
            if (mOnFinishPageClickListener != null) {
                mOnFinishPageClickListener.OnFinishPage();
            } else if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            }
        } else if (v == this) {
            // No bars appear before playback starts or after it ends, while the cover and start
            // button are showing.
            if (!mNiceVideoPlayer.isIdle() && !mNiceVideoPlayer.isCompleted()) {
                setTopBottomVisible(!topBottomVisible);
            }
        }
    }

    public interface OnFinishPageClickListener {
        void OnFinishPage();
    }

    /**
     * Called on every progress tick with the buffer percent, the progress percent from 0 to 100,
     * and the formatted position and duration.
     */
    public interface OnUpdateProgressListener {
        void OnUpdateProgress(int bufferPercentage, int progress, String currentPos, String duration);
    }
}
