/*
 * Owns one MediaPlayer, one TextureView and the controller inside mContainer, and keeps its state
 * in mCurrentState; every change goes through setState, which forwards it to the controller. start
 * creates the player and the texture view, then calls openMediaPlayer, which sets the data source
 * and prepares asynchronously. onPrepared then starts playback, and the info, completion and error
 * callbacks move the state on from there. The Surface reaches the player from whichever is ready
 * second, the texture or the player. NiceVideoPlayerManager records this instance in start and
 * drops it in release, so starting another player releases this one.
 */
package com.rennomex.hrbeducationyun.widget.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

/**
 * 视频/音频播放器：系统 MediaPlayer 播放，画面画在 TextureView 上，上面叠一层 TxVideoPlayerController。
 * 播放地址由控制器带来（setController）。start() 后异步准备，准备好自动开始播放；状态变化通知控制器。
 * 全屏时把播放区域移到 Activity 的 content 根布局并横屏，退出时移回。
 * 全屏会改屏幕方向，所在 Activity 需在清单里声明 configChanges="orientation|screenSize|keyboardHidden"。
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * These values are shared with the controller's onPlayStateChanged; the two BUFFERING states
     * remember whether the user wants playback or a pause while data loads.
     */
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_BUFFERING_PLAYING = 5;
    static final int STATE_BUFFERING_PAUSED = 6;
    static final int STATE_COMPLETED = 7;

    /**
     * Passed to the controller's onPlayModeChanged, which changes its layout only for
     * MODE_FULL_SCREEN.
     */
    static final int MODE_NORMAL = 10;
    static final int MODE_FULL_SCREEN = 11;

    private int mCurrentState = STATE_IDLE;
    private int mCurrentMode = MODE_NORMAL;

    /**
     * Holds the texture view at index 0 and the controller above it; it is the view moved into the
     * Activity content for full screen, so picture and controls move together.
     */
    private FrameLayout mContainer;
    private VideoTextureView mTextureView;
    /**
     * Kept across detaching of the texture view so the picture survives the full-screen move; it
     * is released only in releasePlayer.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private TxVideoPlayerController mController;
    private String mUrl;
    private Map<String, String> mHeaders;
    /**
     * The last percent from onBufferingUpdate, 0 to 100, which the controller's progress tick
     * shows as secondary progress.
     */
    private int mBufferPercentage;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(Color.BLACK);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 播放内核类型。这里只有系统 MediaPlayer 一种内核，传入的类型都用它播放。
     */
    public void setPlayerType(int playerType) {
    }

    /**
     * Called by the controller when it is attached. It only stores the values for openMediaPlayer,
     * so a new url takes effect on the next start, or on a restart after completion or error.
     */
    void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        // The old controller is removed before the new one is added, so only one overlay is ever
        // shown.
        if (mController != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        // The controller gets this player before any state callback, so its handlers can query it.
        // It is then told the current mode and state, so it draws the right view at once, for
        // example the cover and start button for IDLE.
        mController.setNiceVideoPlayer(this);
        mController.onPlayModeChanged(mCurrentMode);
        mController.onPlayStateChanged(mCurrentState);
        mContainer.addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        // Only an idle player starts; from preparing onward, restart handles both resume and
        // reload.
        if (mCurrentState != STATE_IDLE) {
            return;
        }
        // Registering first lets the manager release a different current player before this one
        // opens its own.
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mTextureView = new VideoTextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        // Index 0 puts the video under the controller, which was added earlier and would otherwise
        // be covered.
        mContainer.addView(mTextureView, 0, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The texture is usually not available yet; onSurfaceTextureAvailable attaches the surface
        // later if openMediaPlayer finds mSurface null.
        openMediaPlayer();
    }

    /**
     * 暂停后继续；播放完或出错后从头重新加载
     */
    public void restart() {
        // Paused states resume in place. COMPLETED and ERROR reset the same MediaPlayer and
        // prepare it again from mUrl, back through PREPARING and onPrepared. IDLE goes to start.
        // PREPARING, PREPARED and PLAYING are ignored.
        if (mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            // reset returns the player to idle so setDataSource can be called again, and
            // openMediaPlayer reattaches the existing surface.
            mMediaPlayer.reset();
            openMediaPlayer();
        } else if (mCurrentState == STATE_IDLE) {
            start();
        }
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            // Pausing while buffering gives BUFFERING_PAUSED, so the end of buffering lands in
            // PAUSED rather than PLAYING.
            mMediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    public void seekTo(int pos) {
        // Seeks are dropped while idle, preparing or after an error.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(pos);
        }
    }

    private void openMediaPlayer() {
        // The screen stays on from here until setState reaches COMPLETED, ERROR or IDLE; pausing
        // does not clear it.
        mContainer.setKeepScreenOn(true);
        try {
            // An empty or null url takes the same error path as a failed setDataSource, so the
            // controller shows its retry text.
            if (TextUtils.isEmpty(mUrl)) {
                throw new IOException("no url");
            }
            mMediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(mUrl), mHeaders);
            // Null on a first start when the texture is not ready yet; the surface is then set in
            // onSurfaceTextureAvailable.
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            // Only synchronous failures end here; asynchronous ones arrive through onError.
            setState(STATE_ERROR);
        }
    }

    private void setState(int state) {
        mCurrentState = state;
        if (state == STATE_COMPLETED || state == STATE_ERROR || state == STATE_IDLE) {
            mContainer.setKeepScreenOn(false);
        }
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    /**
     * 已准备好、可以查询进度和跳转的状态
     */
    private boolean isInPlaybackState() {
        // The null check covers calls after releasePlayer. COMPLETED is included so a finished
        // video still reports its duration and accepts seeks.
        return mMediaPlayer != null && (mCurrentState == STATE_PREPARED || mCurrentState == STATE_PLAYING
                || mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PLAYING
                || mCurrentState == STATE_BUFFERING_PAUSED || mCurrentState == STATE_COMPLETED);
    }

    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isFullScreen() {
        return mCurrentMode == MODE_FULL_SCREEN;
    }

    public int getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    int getBufferPercentage() {
        return mBufferPercentage;
    }

    /**
     * 全屏：横屏、隐藏状态栏，把播放区域放到 Activity 的 content 根布局里铺满
     */
    public void enterFullScreen() {
        Activity activity = scanForActivity(getContext());
        // Needs an Activity among the context's base contexts; without one, or when already in
        // full screen, nothing changes.
        if (mCurrentMode == MODE_FULL_SCREEN || activity == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Moving the container detaches the texture view, which fires onSurfaceTextureDestroyed;
        // that callback keeps the SurfaceTexture, so playback continues after the view is attached
        // again.
        removeView(mContainer);
        contentView.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCurrentMode = MODE_FULL_SCREEN;
        if (mController != null) {
            mController.onPlayModeChanged(mCurrentMode);
        }
    }

    /**
     * 退出全屏，回到竖屏和原来的位置
     *
     * @return 原来是全屏并已退出时为 true
     */
    public boolean exitFullScreen() {
        Activity activity = scanForActivity(getContext());
        // Returns false when not in full screen, so release can call it unconditionally.
        if (mCurrentMode != MODE_FULL_SCREEN || activity == null) {
            return false;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // The container goes back into this view with the same MATCH_PARENT params the constructor
        // used.
        contentView.removeView(mContainer);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCurrentMode = MODE_NORMAL;
        if (mController != null) {
            mController.onPlayModeChanged(mCurrentMode);
        }
        return true;
    }

    /**
     * 释放 MediaPlayer 和画面，回到未播放状态（控制器显示封面和开始按钮）
     */
    public void releasePlayer() {
        // Each resource is released and nulled, so a second call does nothing and
        // isInPlaybackState sees no player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            mContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            // Released here because onSurfaceTextureDestroyed returns false while this field is
            // set.
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        // Clears the buffer figure so the next start does not show old secondary progress;
        // setState(IDLE) then makes the controller reset.
        mBufferPercentage = 0;
        setState(STATE_IDLE);
    }

    /**
     * 完全释放：先退出全屏，再释放播放器，并不再作为当前播放器
     */
    public void release() {
        // Full screen is left first, so the container is back inside this view before the player
        // is torn down.
        exitFullScreen();
        releasePlayer();
        // Clears the manager's record only if it still points at this player.
        NiceVideoPlayerManager.instance().clearCurrent(this);
    }

    private static Activity scanForActivity(Context context) {
        // Walks base contexts because a view can be created with a wrapper around the Activity; an
        // application context yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // On first availability this creates the Surface and hands it to a player that already
        // exists; otherwise openMediaPlayer picks it up.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surfaceTexture;
            mSurface = new Surface(surfaceTexture);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            }
        } else {
            // 全屏切换后重新挂上原来的画面
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // 由 releasePlayer 释放，切换全屏时保留
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // PREPARED is reported before PLAYING, so the controller sees both; playback always starts
        // on its own once prepared.
        setState(STATE_PREPARED);
        mp.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The MediaPlayer stays alive in COMPLETED so restart can reset and reuse it.
        setState(STATE_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setState(STATE_ERROR);
        // Returning true marks the error as handled, so the platform does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // BUFFERING_START keeps the user's intent: PAUSED or BUFFERING_PAUSED becomes
        // BUFFERING_PAUSED, and any other state, such as PLAYING or PREPARED, becomes
        // BUFFERING_PLAYING. BUFFERING_END maps the two buffering states back and leaves the
        // others alone.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED) {
                setState(STATE_BUFFERING_PAUSED);
            } else {
                setState(STATE_BUFFERING_PLAYING);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (mCurrentState == STATE_BUFFERING_PLAYING) {
                setState(STATE_PLAYING);
            } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
                setState(STATE_PAUSED);
            }
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mBufferPercentage = percent;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mTextureView != null) {
            // Each new size triggers a fresh measure that fits the video's aspect ratio.
            mTextureView.adaptVideoSize(width, height);
        }
    }

    /**
     * 按视频宽高比缩放、在容器里居中的 TextureView
     */
    private static class VideoTextureView extends TextureView {

        private int videoWidth;
        private int videoHeight;

        VideoTextureView(Context context) {
            super(context);
        }

        void adaptVideoSize(int width, int height) {
            // Only a real change requests layout, so repeated reports of the same size cause no
            // extra measure pass.
            if (videoWidth != width || videoHeight != height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Fits the video inside the given box and keeps its ratio. For example, a 1080x1920
            // box with a 1280x720 video compares 1280*1920 with 1080*720; the video is wider, so
            // height becomes 1080*720/1280 = 607 and width stays 1080. The long products keep the
            // comparison from overflowing int. Until the size is known, the whole box is used.
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = height * videoWidth / videoHeight;
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
