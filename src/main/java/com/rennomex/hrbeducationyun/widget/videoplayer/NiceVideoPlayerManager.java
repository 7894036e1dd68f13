/*
 * A lazily created singleton that holds at most one NiceVideoPlayer. A player registers itself
 * when it starts and clears itself on release; the public methods release the current player or
 * route a back press to it.
 */
package com.rennomex.hrbeducationyun.widget.videoplayer;

/**
 * 记录当前正在使用的播放器，保证同一时刻只有一个在播；页面退出时释放，返回键先退出全屏。
 */
public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;
    private NiceVideoPlayer mVideoPlayer;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    /**
     * 换成另一个播放器时先释放原来的
     */
    void setCurrentNiceVideoPlayer(NiceVideoPlayer videoPlayer) {
        // Registering the same player again keeps it; registering a different one releases the old
        // one first.
        if (mVideoPlayer != videoPlayer) {
            releaseNiceVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    void clearCurrent(NiceVideoPlayer videoPlayer) {
        if (mVideoPlayer == videoPlayer) {
            mVideoPlayer = null;
        }
    }

    public void releaseNiceVideoPlayer() {
        if (mVideoPlayer != null) {
            NiceVideoPlayer player = mVideoPlayer;
            // The field is cleared before release runs, so release's own clearCurrent call finds
            // nothing left to clear.
            mVideoPlayer = null;
            player.release();
        }
    }

    /**
     * @return 全屏时退出全屏并返回 true（页面不关闭），否则 false
     */
    public boolean onBackPressd() {
        // Returns true only when the current player was in full screen and has left it.
        if (mVideoPlayer != null && mVideoPlayer.isFullScreen()) {
            return mVideoPlayer.exitFullScreen();
        }
        return false;
    }
}
