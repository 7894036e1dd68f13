/*
 * Audio player screen that drives a NiceVideoPlayer through a TxVideoPlayerController while
 * showing its own controls. These are a seek bar, current and total time labels, a spinning disc
 * image, and a needle image that swings to 0° when playing and -40° when paused. The controller's
 * progress callback feeds the seek bar and labels, and rewinds everything to the start near the
 * end of the track. The seek bar listener turns a dragged position into a seek. The isPlaying
 * field is the screen's own play state; the play button, the progress callback and onPause keep
 * it, the needle, the icon and the disc animation in step.
 */
package com.rennomex.hrbeducationyun.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.utils.ScreenUtils;
import com.rennomex.hrbeducationyun.widget.videoplayer.NiceVideoPlayer;
import com.rennomex.hrbeducationyun.widget.videoplayer.NiceVideoPlayerManager;
import com.rennomex.hrbeducationyun.widget.videoplayer.TxVideoPlayerController;

/**
 * @描述： @音频播放
 */
public class MedioPlayerAct extends BaseActivity {

    @Bind(R.id.video_player)
    NiceVideoPlayer mNiceVideoPlayer;
    @Bind(R.id.img_aud)
    ImageView imgAud;
    @Bind(R.id.seek_aud)
    SeekBar seekAud;
    @Bind(R.id.tv_aud_cur)
    TextView tvAudCur;
    @Bind(R.id.tv_aud_total)
    TextView tvAudTotal;
    @Bind(R.id.img_aud_zhen)
    ImageView imgAudZhen;
    @Bind(R.id.img_aud_play)
    ImageView imgAudPlay;

    private String audioUrl = "";
    /**
     * Tracks whether this screen considers audio to be playing. It is kept separately from the
     * player's own state queries used in onViewClicked.
     */
    private boolean isPlaying;
    private ObjectAnimator mCircleAnimator;
    /**
     * Last progress reported by the seek bar, read when the user lets go of the thumb.
     */
    private int mProgress;
    private TxVideoPlayerController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        ButterKnife.bind(this);

        audioUrl = getIntent().getStringExtra("audioUrl");
        // The needle rotates around a point 48dp right and 13dp down from its top-left corner, and
        // starts in the lifted -40° position.
        imgAudZhen.setPivotX(ScreenUtils.dp2px(this, 48f));
        imgAudZhen.setPivotY(ScreenUtils.dp2px(this, 13f));
        imgAudZhen.setRotation(-40);
        // One full turn every 6000 ms at constant speed, repeating forever. This class only ever
        // starts and pauses it.
        mCircleAnimator = ObjectAnimator.ofFloat(imgAud, "rotation", 0, 360);
        mCircleAnimator.setDuration(6000);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatCount(Animation.INFINITE);
        mCircleAnimator.setRepeatMode(Animation.RESTART);
        controller = new TxVideoPlayerController(this, audioUrl, 0);
        mNiceVideoPlayer.setController(controller);
        controller.setOnUpdateProgressListener(new TxVideoPlayerController.OnUpdateProgressListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void OnUpdateProgress(int bufferPercentage, int progress, String currentPos, String duration) {
                seekAud.setSecondaryProgress(bufferPercentage);
                seekAud.setProgress(progress);
                tvAudCur.setText(currentPos);
                tvAudTotal.setText(duration);

                // Strips the colons and compares the labels as numbers. For example, current
                // "02:14" and total "02:15" become 214 and 215, a gap of 1, so playback is stopped
                // and rewound to 00:00. Text other than digits and colons makes Integer.valueOf
                // throw.
                int currentTime = Integer.valueOf(currentPos.replace(":", ""));
                int totalTime = Integer.valueOf(duration.replace(":", ""));
                if (totalTime - currentTime <= 1) {
                    mNiceVideoPlayer.pause();
                    isPlaying = false;
                    imgAudPlay.setImageResource(R.drawable.aud_play);
                    imgAudZhen.setRotation(-40);
                    mCircleAnimator.pause();
                    tvAudCur.setText("00:00");
                    mNiceVideoPlayer.seekTo(0);
                    seekAud.setProgress((int) 0);
                }
            }
        });
        seekAud.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the thumb position to a time. With progress 50, max 100 and duration
                // 200000, it seeks to 50 × 200000 / 100 = 100000. Multiplying first keeps integer
                // division from rounding small progress values down to zero.
                mNiceVideoPlayer.seekTo(mProgress * mNiceVideoPlayer.getDuration() / seekBar.getMax());
            }
        });
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    /**
     * Animator.pause needs API 19, hence the KitKat target on each method that calls it.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.tv_aud_title_left, R.id.img_aud_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_aud_title_left:
                finish();
                break;
            case R.id.img_aud_play:
                // When the screen considers itself playing, a pause is sent only if the player is
                // actually playing or buffering. The UI is reset to paused either way.
                if (isPlaying) {
                    isPlaying = false;
                    if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                        mNiceVideoPlayer.pause();
                    }
                    imgAudPlay.setImageResource(R.drawable.aud_play);
                    imgAudZhen.setRotation(-40);
                    mCircleAnimator.pause();
                } else {
                    // A paused player resumes through restart and an idle one begins through
                    // start. In any other player state the click does nothing and isPlaying stays
                    // false.
                    if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
                        isPlaying = true;
                        mNiceVideoPlayer.restart();
                        imgAudPlay.setImageResource(R.drawable.aud_pause);
                        imgAudZhen.setRotation(0);
                        mCircleAnimator.start();
                    } else if (mNiceVideoPlayer.isIdle()) {
                        isPlaying = true;
                        mNiceVideoPlayer.start();
                        imgAudPlay.setImageResource(R.drawable.aud_pause);
                        imgAudZhen.setRotation(0);
                        mCircleAnimator.start();
                    }
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground always shows the paused UI, so the next play click goes through
        // the resume branch of onViewClicked.
        isPlaying = false;
        if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
            mNiceVideoPlayer.pause();
        }
        imgAudPlay.setImageResource(R.drawable.aud_play);
        imgAudZhen.setRotation(-40);
        mCircleAnimator.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player held by the shared manager once the screen is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // The manager gets the first chance at the back press. The activity handles it only when
        // the manager returns false.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here by releasing the player and finishing. Returning true
        // consumes the key instead of passing it to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mNiceVideoPlayer != null) {
                mNiceVideoPlayer.releasePlayer();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
