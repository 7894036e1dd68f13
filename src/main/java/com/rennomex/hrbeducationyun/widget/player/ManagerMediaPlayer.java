/*
 * Tracks the player's state in mState, which changes only after a delegated call returns or inside
 * the player's own prepared, completion and error callbacks. Queries and transport calls check
 * that field before reaching the platform player. The constructor installs this object as the one
 * real listener, and the overridden setters only store the caller's listener, so state updates
 * always run before the caller is notified. A caller drives it as reset, setDataSource,
 * prepareAsync, then start after onPrepared; after release the state is END, and no guarded method
 * delegates again.
 */
package com.rennomex.hrbeducationyun.widget.player;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 记录自身状态的 MediaPlayer。MusicPlayer 会在任意时刻（如每秒的进度刷新）查询进度、时长和是否在播，
 * 系统 MediaPlayer 在未准备好或出错时调用这些方法会报状态错误；这里只在合法状态下调用系统实现，
 * 否则返回 0 / false 或忽略。准备、完成、出错的回调先更新状态，再转给外部设置的监听。
 */
public class ManagerMediaPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * ERROR and END are entered only through onError and release; the other values mirror the
     * platform player's lifecycle.
     */
    private enum State {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR, END
    }

    private State mState = State.IDLE;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;

    public ManagerMediaPlayer() {
        super();
        // These go to super because the overrides below only store the listener; calling the
        // overrides here would leave the platform player with no listener, and mState would never
        // reach PREPARED or COMPLETED.
        super.setOnPreparedListener(this);
        super.setOnCompletionListener(this);
        super.setOnErrorListener(this);
    }

    /**
     * 已准备好、可以查询进度和跳转的状态
     */
    private boolean isInPlaybackState() {
        return mState == State.PREPARED || mState == State.STARTED
                || mState == State.PAUSED || mState == State.COMPLETED;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void reset() {
        super.reset();
        mState = State.IDLE;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        super.setDataSource(path);
        // Set only after super returns, so a setDataSource that throws leaves the previous state
        // in place.
        mState = State.INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        super.prepareAsync();
        mState = State.PREPARING;
    }

    @Override
    public void start() {
        // STOPPED is not a playback state, so start after stop is ignored until the player is
        // reset and prepared again. A start during PREPARING is also dropped, so callers must
        // start from onPrepared.
        if (isInPlaybackState()) {
            super.start();
            mState = State.STARTED;
        }
    }

    @Override
    public void pause() {
        // Only a started player pauses; pause while paused, preparing or completed does nothing.
        if (mState == State.STARTED) {
            super.pause();
            mState = State.PAUSED;
        }
    }

    @Override
    public void stop() {
        if (isInPlaybackState()) {
            super.stop();
            mState = State.STOPPED;
        }
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            super.seekTo(msec);
        }
    }

    @Override
    public boolean isPlaying() {
        // The shadow state keeps an unprepared player from being queried, and super confirms that
        // the platform player is actually running.
        return mState == State.STARTED && super.isPlaying();
    }

    @Override
    public int getDuration() {
        // Returns 0 before preparation and after an error, so a periodic progress poll reads 0 of
        // 0 instead of calling into an invalid state.
        return isInPlaybackState() ? super.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? super.getCurrentPosition() : 0;
    }

    @Override
    public void release() {
        super.release();
        // END is outside the playback states, so after this every guarded method does nothing or
        // returns 0/false.
        mState = State.END;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // State is set first, so a listener that calls start() from onPrepared passes the
        // isInPlaybackState check.
        mState = State.PREPARED;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // COMPLETED is still a playback state, so seekTo and start keep working on the finished
        // source.
        mState = State.COMPLETED;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // When a listener is set, its return value decides whether the platform player also
        // reports onCompletion.
        mState = State.ERROR;
        if (mOnErrorListener != null) {
            return mOnErrorListener.onError(mp, what, extra);
        }
        // 已处理，不再触发 onCompletion
        return true;
    }
}
