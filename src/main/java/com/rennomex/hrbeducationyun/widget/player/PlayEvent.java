/*
 * Carries one command from a page to the player service. The service ignores events whose action
 * is null, uses the song only for PLAY and SEEK, and reads seekTo only for SEEK.
 */
package com.rennomex.hrbeducationyun.widget.player;

/**
 * 发给 PlayerService 的播放指令（EventBus 事件）：动作、播放源和 SEEK 时的目标位置（毫秒）。
 */
public class PlayEvent {

    public enum Action {
        PLAY, PAUSE, STOP, SEEK
    }

    private Action mAction;
    private Song mSong;
    /**
     * Stays 0 unless set, so a SEEK without it passes 0 to the player.
     */
    private int seekTo;

    public Action getAction() {
        return mAction;
    }

    public void setAction(Action action) {
        mAction = action;
    }

    public Song getSong() {
        return mSong;
    }

    public void setSong(Song song) {
        mSong = song;
    }

    public int getSeekTo() {
        return seekTo;
    }

    public void setSeekTo(int seekTo) {
        this.seekTo = seekTo;
    }
}
