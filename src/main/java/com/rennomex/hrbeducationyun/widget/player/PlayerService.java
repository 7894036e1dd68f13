/*
 * Subscribes to PlayEvent from onCreate to onDestroy and maps each action onto the shared
 * MusicPlayer fetched once in onCreate. For PLAY and SEEK it compares the event's song with the
 * player's current song by path. That comparison decides whether to load the source again or act
 * on the one already loaded. onBind returns null, so the service only runs as a started service.
 */
package com.rennomex.hrbeducationyun.widget.player;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 后台播放服务：注册在 EventBus 上，按页面发来的 PlayEvent 操作共用的 MusicPlayer。
 * 服务停止时停止播放（MusicPlayer 是全局共用的，不释放）。
 */
public class PlayerService extends Service {

    private MusicPlayer mPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched before registering, so an event delivered right after register already finds
        // mPlayer set.
        mPlayer = MusicPlayer.getPlayer();
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe
    public void onEvent(PlayEvent playEvent) {
        if (playEvent.getAction() == null) {
            return;
        }
        switch (playEvent.getAction()) {
            case PLAY:
                // 已在播放同一音频时不重新开始
                if (!mPlayer.isPlaying() || !isCurrentSong(playEvent.getSong())) {
                    mPlayer.setSong(playEvent.getSong());
                }
                break;
            case PAUSE:
                // 暂停与继续之间切换
                mPlayer.pause();
                break;
            case STOP:
                mPlayer.stop();
                break;
            case SEEK:
                // A SEEK for a different or null source loads that source instead of seeking, and
                // the target position is not applied.
                if (isCurrentSong(playEvent.getSong())) {
                    mPlayer.seek(playEvent.getSeekTo());
                } else {
                    mPlayer.setSong(playEvent.getSong());
                }
                break;
            default:
                break;
        }
    }

    private boolean isCurrentSong(Song song) {
        Song current = mPlayer.getSong();
        // A null song, a null current song or a null current path all count as different, so two
        // songs that both have null paths never match.
        return current != null && song != null && current.getPath() != null
                && current.getPath().equals(song.getPath());
    }

    @Override
    public void onDestroy() {
        // Balances the register in onCreate; without it EventBus keeps a reference to the
        // destroyed service and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
        mPlayer.stop();
        super.onDestroy();
    }
}
