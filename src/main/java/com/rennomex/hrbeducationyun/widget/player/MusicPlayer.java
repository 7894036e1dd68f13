/*
 * Streams a Song from its path through one Android MediaPlayer, and holds a shared instance for
 * the whole app. setSong and seek both go through play, which resets the player, prepares it
 * asynchronously and starts it in onPrepared, seeking to playPosition when it is positive. So a
 * seek reloads the source instead of jumping within the current stream. Buffering callbacks store
 * a percentage that getBufferUpdate reads back. When a track completes, stop runs first and then
 * the registered onstopListener is notified.
 */
package com.rennomex.hrbeducationyun.widget.player;

import android.media.MediaPlayer;

public class MusicPlayer implements MediaPlayer.OnCompletionListener {
    private onstopListener listener;
    /**
     * Created eagerly and returned by getPlayer; setPlayer can replace it, and the public
     * constructor lets other instances exist alongside it.
     */
    private static MusicPlayer player = new MusicPlayer();
    private MediaPlayer mMediaPlayer;
    // 缓冲百分比
    private int percent = 0;
    /**
     * Set only when pause() pauses a playing clip and cleared when pause() restarts it, which lets
     * pause() work as a toggle.
     */
    private boolean pause;
    // prepareAsync 已调用、onPrepared 尚未回调
    private boolean preparing;
    // 播放进度
    private int playPosition = 0;
    // 播放源
    private Song mSong;
    // 播放源时长(音频文件自身长度)
    private int duration;

    /**
     * Registering this object as the completion listener routes the end of every track to
     * onCompletion.
     */
    public MusicPlayer() {
        mMediaPlayer = new ManagerMediaPlayer();
        mMediaPlayer.setOnCompletionListener(this); // play完毕后回调onCompletion
    }

    public static MusicPlayer getPlayer() {
        return player;
    }

    public static void setPlayer(MusicPlayer p) {
        player = p;
    }

    // 播放音频流，进度默认从头开始
    public void setSong(Song song) {
        mSong = song;
        playPosition = 0;
        play(song);
    }

    public Song getSong() {
        return mSong;
    }

    /**
     * reset puts the player back into the idle state, where setDataSource is accepted.
     * prepareAsync returns at once, so playback starts later in onPrepared. A null song or a bad
     * path throws; the exception is only printed, so the caller gets no signal and nothing plays.
     */
    public void play(Song song) {
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(song.getPath());
            mMediaPlayer.prepareAsync();
            // Lets stop() tell a pending asynchronous prepare apart from an idle player and cancel
            // the start that would follow.
            preparing = true;
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    preparing = false;
                    // Playback starts first and then jumps to playPosition when it is positive.
                    // seek sets playPosition; setSong resets it to 0.
                    mMediaPlayer.start();
                    // 若playPosition > 0 跳转到相应的播放进度
                    if (playPosition > 0)
                        mMediaPlayer.seekTo(playPosition);
                }
            });
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int p) {
                    setBufferUpdate(p);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBufferUpdate(int percent) {
        this.percent = percent;
    }

    /**
     * If the clip is playing, it pauses and returns true. If it is not playing but was paused
     * here, it restarts and returns false. Otherwise it does nothing and returns false.
     */
    public boolean pause() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            pause = true;
        } else {
            if (pause) {
                mMediaPlayer.start();
                pause = false;
            }
        }
        return pause;
    }

    public void resume() {
        mMediaPlayer.start();
    }

    /**
     * When the player is neither playing nor preparing, nothing happens. A player stopped here
     * must be prepared again before it can start, which play does.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            } else if (preparing) {
                // A clip still preparing would start in onPrepared; reset drops it.
                mMediaPlayer.reset();
                preparing = false;
            }
        }
    }

    /**
     * Example: seek(30000) stores 30000 ms, then play resets and re-prepares the same song, and
     * onPrepared starts it and calls seekTo(30000).
     */
    public void seek(int p) {
        playPosition = p;
        play(mSong);
    }

    /**
     * Before any song is set this returns 0 without querying a player that has no source.
     */
    public int getCurrentPosition() {
        if (mSong != null) {
            return mMediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public int getBufferUpdate() {
        if (mSong != null) {
            return percent;
        } else {
            return 0;
        }
    }

    public int getDuration() {
        if (mSong != null) {
            return mMediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * 获取当前播放时间，格式化成  分:秒
     *
     * @return 时间字符串
     */
    public String getMusicCurrentTime() {
        String time;
        // A position of zero short-circuits to "0:00", the same text showTime(0) would produce.
        if (mMediaPlayer.getCurrentPosition() == 0) {
            time = "0:00";
        } else {
            int current = (mMediaPlayer.getCurrentPosition());
            time = showTime(current);
        }
        return time;
    }

    /**
     * 将毫秒时长格式化成 分:秒
     *
     * @param time 时长
     * @return 时间字符串
     */
    public String showTime(int time) {
        String times;
        int min, sec;
        time = time / 1000;
        min = time / 60;
        sec = time % 60;
        min = min % 60;
        times = String.format("%01d:%02d", min, sec);
        return times;
    }

    /**
     * 释放播放器
     */
    public void release() {
        // The null check makes a second release call do nothing.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * At completion the player is neither playing nor preparing, so stop() normally has no effect
     * here before the listener fires.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
        if (listener != null) {
            listener.OnclickLis();
        }
    }

    public boolean isPlaying() {
        if (mMediaPlayer.isPlaying()) {
            return true;
        } else {
            return false;
        }

    }

    public void setListener(onstopListener listener) {
        this.listener = listener;
    }

    /**
     * Called from onCompletion after a track finishes playing.
     */
    public interface onstopListener {
        void OnclickLis();
    }
}
