/*
 * Plays a single video full screen, taking its URL from the videoUrl intent extra. After views are
 * bound, the player is given a controller for that URL, started and switched to full screen. The
 * controller's finish-page callback and the back key both route to one exit path that pauses,
 * releases the player and closes the activity. Pausing the activity pauses a playing video or
 * releases an idle one, and stopping it releases the player through the shared manager.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.widget.videoplayer.NiceVideoPlayer;
import com.rennomex.hrbeducationyun.widget.videoplayer.NiceVideoPlayerManager;
import com.rennomex.hrbeducationyun.widget.videoplayer.TxVideoPlayerController;

public class VideoPlayerAct extends BaseActivity {

    @Bind(R.id.video_player)
    NiceVideoPlayer mNiceVideoPlayer;
    String videoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Binding must come before initData, which dereferences the bound player field.
        ButterKnife.bind(this);
        videoUrl = getIntent().getStringExtra("videoUrl");
        initData();

    }

    private void initData() {
        mNiceVideoPlayer.setPlayerType(222);
        TxVideoPlayerController controller = new TxVideoPlayerController(this, videoUrl, 0);
        // The fullscreen toggle is hidden while playback is forced into full screen just below.
        controller.hideFullscreen(true);
        mNiceVideoPlayer.setController(controller);
        mNiceVideoPlayer.start();
        mNiceVideoPlayer.enterFullScreen();

        controller.setOnFinishPageClickListener(new TxVideoPlayerController.OnFinishPageClickListener() {
            @Override
            public void OnFinishPage() {
                finishPage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The manager gets the first chance to consume back, returning true when it handled it.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNiceVideoPlayer != null) {
            if (mNiceVideoPlayer.isPlaying()) {
                mNiceVideoPlayer.pause();
            } else {
                mNiceVideoPlayer.release();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key is consumed here by returning true, closing the page through finishPage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void finishPage(){
        if (mNiceVideoPlayer != null) {
            // Exceptions from pausing or releasing are swallowed, so finish is still reached.
            try {
                if (mNiceVideoPlayer.isPlaying()) {
                    mNiceVideoPlayer.pause();
                }
                mNiceVideoPlayer.releasePlayer();
            } catch (Exception e) {
            }
        }
        finish();
    }

}
