/*
 * Records up to three spoken answers while a button is held, uploads the newest one and returns
 * every answer URL to the calling screen. URLs already answered arrive in the "videoUrl" intent
 * extra and fill rows that play back with MediaPlayer. Pressing ivRecord probes microphone access
 * and starts a MediaRecorder on a fixed file, and a Timer posts a tick each second to mHandler,
 * which advances mDuration and the seek bar until the 120-second limit. Submitting uploads the
 * file through YxApi on an IO thread, then finishes with result code 1002 and the extended URL
 * list. The recording state (mDuration, recordsNum, isRecoding, recorder, timer, task) is shared
 * by the touch listener, the handler and the lifecycle methods.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.ScreenUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordingsAct extends BaseActivity{
    @Bind(R.id.tv_record_num)
    TextView tvRecordNum;
    @Bind(R.id.tv_record_already_time1)
    TextView tvRecordAlreadyTime1;
    @Bind(R.id.view_record_already_length1)
    View viewRecordAlreadyLength1;
    @Bind(R.id.rl_record_already1)
    RelativeLayout rlRecordAlready1;
    @Bind(R.id.tv_record_already_time2)
    TextView tvRecordAlreadyTime2;
    @Bind(R.id.rl_record_already2)
    RelativeLayout rlRecordAlready2;
    @Bind(R.id.tv_record_already_time3)
    TextView tvRecordAlreadyTime3;
    @Bind(R.id.view_record_already_length3)
    View viewRecordAlreadyLength3;
    @Bind(R.id.rl_record_already3)
    RelativeLayout rlRecordAlready3;
    @Bind(R.id.view_record_already_length2)
    View viewRecordAlreadyLength2;
    @Bind(R.id.iv_record)
    ImageView ivRecord;
    @Bind(R.id.tv_record_time)
    TextView tvRecordTime;
    @Bind(R.id.img_video_prepare1)
    ImageView imgVideoPrepare1;
    @Bind(R.id.img_video_prepare2)
    ImageView imgVideoPrepare2;
    @Bind(R.id.img_video_prepare3)
    ImageView imgVideoPrepare3;
    @Bind(R.id.img_video_start1)
    ImageView imgVideoStart1;
    @Bind(R.id.img_video_start2)
    ImageView imgVideoStart2;
    @Bind(R.id.img_video_start3)
    ImageView imgVideoStart3;
    @Bind(R.id.recording_seek)
    SeekBar recordingSeek;    //录音进度

    /**
     * Paddings scale a 375-unit design width to the screen using integer division. For example, a
     * screenWidth of 1080 gives length10 = 10800/375 = 28 and length15 = 16200/375 = 43.
     */
    private int length10, length15, screenWidth;
    private LoadingDialog dialog;
    private MediaPlayer mediaPlayer;
    /**
     * 上传的视频链接
     */
    private List<String> videoUrl = new ArrayList<>();
    private YxApi yxApi4Hrb;
    private AnimationDrawable mAnimation1, mAnimation2, mAnimation3;
    /**
     * Seconds counted for the current recording. A value of 0 means nothing is pending, which lets
     * submit refuse and lets back exit without asking.
     */
    private int mDuration = 0;
    /**
     * A cancelled Timer cannot be scheduled again, so every stop path nulls both timer and task,
     * and the next press builds a new pair.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Shown as "n/3". It is bumped when recording starts and rolled back when the press produces
     * nothing.
     */
    private int recordsNum = 0;//已经录了几条
    private boolean isRecoding = false;//是否正在录制音频

    /**
     * Created on the main thread, so the timer thread's ticks reach the views through this handler
     * rather than touching them directly.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each tick adds one second, up to 120. The tick that arrives once mDuration
                    // is already 120 stops the recorder and cancels the timer, so the display ends
                    // at 120″ while the button may still be held.
                    if (mDuration < 120) {
                        mDuration++;

                        tvRecordTime.setText(mDuration + "″");
                        recordingSeek.setProgress(mDuration);
                    } else { //两分钟停止录音
                        stop();
                        isRecoding = false;
                        if (timer != null && task != null) {
                            timer.cancel();
                            task.cancel();
                            timer.purge();
                            timer = null;
                            task = null;
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordings);
        // The views are bound again in initView. A second bind reassigns the same fields.
        ButterKnife.bind(this);

        setTitle("录音作答");
        // The right title button acts as submit and is handled by rightOnClick.
        setbtn_rightTxtRes("提交");
    }


    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        // A kept recording always has mDuration above 0. The file path comes from audioFile, which
        // beginRecod sets.
        if (mDuration == 0) {
            ToastUtils.show(this, "您尚未录制语音作答");
        } else {
            upLoadVideo(audioFile.getAbsolutePath());
        }
    }

    @Override
    protected void initView() {
        super.initView();

        ButterKnife.bind(this);

        // The casts require each start image's background to be an AnimationDrawable. Any other
        // drawable throws ClassCastException here.
        mAnimation1 = (AnimationDrawable) imgVideoStart1.getBackground();
        mAnimation2 = (AnimationDrawable) imgVideoStart2.getBackground();
        mAnimation3 = (AnimationDrawable) imgVideoStart3.getBackground();

        screenWidth = ScreenUtils.getScreenWidth(this);
        yxApi4Hrb = YxService.createYxService4Yx();

        dialog = new LoadingDialog(this,
                getString(R.string.uploading_data), R.style.loadingDialogStyle);
        dialog.setCanceledOnTouchOutside(false);

        initWedgetView();

        // The extra is read as a List<String>, which is an unchecked cast. Restored URLs count
        // toward the three-recording limit through recordsNum.
        List<String> urlModels = (List<String>) getIntent().getSerializableExtra("videoUrl");
        if (urlModels != null && urlModels.size() > 0) {
            videoUrl.addAll(urlModels);
            recordsNum = videoUrl.size();

            // initVideoData does not read its argument, so one call or two both just refresh the
            // button state and counter and reset mDuration.
            if (videoUrl.size() == 1) {
                initVideoData(1);
            } else {
                initVideoData(1);
                initVideoData(2);
            }
        }

        // Prepares the first Timer/TimerTask pair so the first press can schedule it directly.
        // Later presses recreate the pair after a stop has nulled it.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                android.os.Message message = android.os.Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);

            }
        };

        ivRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true for every event keeps this view receiving the UP or CANCEL that
                // ends the gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://手指按下
                        // Any playback is stopped before recording so the player and the recorder
                        // never run together.
                        playerStopAll();
                        ivRecord.setImageResource(R.drawable.img_record_4);
                        if (isHasPermission()) {
                            // Once three recordings exist, a press only changes the icon and
                            // starts nothing.
                            if (recordsNum < 3) {
                                recordsNum++;

                                beginRecod();
                                // Ticks start after a 1 s delay and repeat every 1 s. A press
                                // released in under a second therefore leaves mDuration at 0 and
                                // is treated as a failed recording.
                                if (timer != null && task != null) {
                                    timer.schedule(task, 1000, 1000);
                                } else {
                                    timer = new Timer();
                                    task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            android.os.Message message = android.os.Message.obtain();
                                            message.what = 1;
                                            mHandler.sendMessage(message);
                                        }
                                    };
                                    timer.schedule(task, 1000, 1000);
                                }
                            }
                        } else {
                            // When the microphone probe fails, a dialog offers to open the system
                            // settings screen through the "android.settings.SETTINGS" action.
                            new CustomDialog.Builder(RecordingsAct.this)
                                    .setTitle(R.string.tishi)
                                    .setMessage(R.string.record_permission)
                                    .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(
                                                    "android.settings.SETTINGS");
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }

                        // The network warning appears on every press, whatever the recording
                        // outcome, because the later upload and playback both need a connection.
                        if (!NetworkUtils.isNetwork(RecordingsAct.this)) {
                            ToastUtils.show(RecordingsAct.this,
                                    getString(R.string.network_fail));
                        }
                        break;
                    case MotionEvent.ACTION_UP://手指抬起
                        // A recording of at least one tick is kept, and the button stays disabled
                        // until submit or exit. A zero-length one resets recordsNum to the stored
                        // URL count and deletes the empty file.
                        if (mDuration > 0) {
                            ivRecord.setImageResource(R.drawable.img_record_5);
                            ivRecord.setEnabled(false);
                        } else {
                            ivRecord.setImageResource(R.drawable.img_record_3);
                            ivRecord.setEnabled(true);

                            //录制没有成功，说明录制失败
                            recordsNum = videoUrl.size();

                            if (audioFile != null && audioFile.exists()) {
                                boolean isTrue = audioFile.delete();
                            }
                        }

                        // The mDuration check above runs before the timer is cancelled. A tick
                        // already queued in the handler can still add one more second after the
                        // release.
                        if (isRecoding) {//正在录制，则停止
                            stop();
                            isRecoding = false;
                            if (timer != null && task != null) {
                                timer.cancel();
                                task.cancel();
                                timer.purge();
                                timer = null;
                                task = null;
                            }
                        }
                        break;
                    // CANCEL releases the recorder without calling stop(), rolls back the counter
                    // and clears the duration. Because the timer is already cancelled by the time
                    // mDuration is reset, no queued tick can revive the discarded recording.
                    case MotionEvent.ACTION_CANCEL://手指取消
                        ivRecord.setImageResource(R.drawable.img_record_3);

                        if (isRecoding) {//录制失败
                            recorder.release();
                            recorder = null;
                            recordsNum--;
                            isRecoding = false;
                        }

                        if (timer != null && task != null) {
                            timer.cancel();
                            task.cancel();
                            timer.purge();
                            timer = null;
                            task = null;
                        }
                        mDuration = 0;
                        tvRecordTime.setText("0″");

                        tvRecordNum.setText(recordsNum + "/" + 3);

                        break;
                }
                return true;
            }

        });
    }

    /**
     * Runs only when a network is present. The request is subscribed on an IO thread and observed
     * on the main thread, so both callbacks may update views and the dialog. A failure keeps the
     * local file so submit can be pressed again.
     */
    private void upLoadVideo(String videoPath) {
        if (NetworkUtils.isNetwork(this)) {
            dialog.show();

            yxApi4Hrb.uploadVideo(setUpImageFiles(videoPath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model->{
                        videoUrl.add(model.getUrl());
                        //将文件删除掉
                        if (audioFile != null && audioFile.exists()) {
                            boolean isTrue = audioFile.delete();
                        }

                        tvRecordTime.setText("0″");
                        // The -1 argument is not read. The call resets mDuration to 0 and
                        // refreshes the counter before the screen closes.
                        initVideoData(-1);

                        dialog.dismiss();
                        Intent it = new Intent();
                        // The cast only changes the static type for putExtra. The list is an
                        // ArrayList, which implements Serializable.
                        it.putExtra("videoUrl", (Serializable) videoUrl);
                        setResult(1002, it);
                        finish();
                    }, throwable -> {
                        dialog.dismiss();
                        ToastUtils.show(RecordingsAct.this,
                                "录音上传失败,请重新提交");
                    });
        } else {
            ToastUtils.show(RecordingsAct.this,
                    "网络连接失败,请检查网络后,重新提交");
        }
    }

    /**
     * Disables recording when three URLs are stored, otherwise re-enables it. It then shows
     * recordsNum as "n/3" and sets mDuration to 0, so nothing counts as pending.
     */
    private void initVideoData(int type) {
        if (videoUrl.size() == 3) {
            ivRecord.setImageResource(R.drawable.img_record_5);
            ivRecord.setEnabled(false);
        } else {
            ivRecord.setImageResource(R.drawable.img_record_3);
            ivRecord.setEnabled(true);
        }
        tvRecordNum.setText(recordsNum + "/" + 3);

        mDuration = 0;
    }

    /**
     * Every recording overwrites the same external-storage file, MediaRecorderTest/test.aac, after
     * deleting any old copy. Any failure to create the file or start the recorder is rethrown as a
     * RuntimeException, which propagates out of the touch listener.
     */
    private void beginRecod() {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/MediaRecorderTest";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        try {
            audioFile = new File(dirFile, "test.aac");
            if (audioFile.exists()) {
                boolean isTrue = audioFile.delete();
            }
            audioFile.createNewFile();
        } catch (Exception e) {
            throw new RuntimeException("Couldn't create recording audio file", e);
        }
        // Any recorder left from an earlier press is stopped and released before a new one takes
        // the microphone.
        if (recorder != null) {
            stop();
        }
        recorder = new MediaRecorder();

        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // Both branches encode AAC. One device brand gets an MPEG-4 container, and every other
        // device gets raw AAC ADTS.
        if (android.os.Build.BRAND.equals("vivo")) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        } else {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        }
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 120 * 1000 = 120000 ms, which matches the 120-tick limit in mHandler.
        recorder.setMaxDuration(120 * 1000);
        recorder.setOutputFile(audioFile.getAbsolutePath());

        try {
            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException e) {
            throw new RuntimeException("IllegalStateException on MediaRecorder.prepare", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException on MediaRecorder.prepare", e);
        } catch (Exception e) {
            throw new RuntimeException("IOException on MediaRecorder.prepare", e);
        }

        // Set only after start() succeeds. The UP and CANCEL paths rely on this flag to decide
        // whether a recorder needs stopping.
        isRecoding = true;
    }

    /**
     * Checks microphone access by actually starting an AudioRecord at 44100 Hz, stereo, 16-bit PCM
     * with the minimum buffer. If the recorder does not reach RECORDSTATE_RECORDING, the method
     * reports no permission. Both branches stop and release the probe and swallow errors from
     * doing so. The method is static and touches no activity state.
     */
    public static boolean isHasPermission() {
        // 音频获取源
        int audioSource = MediaRecorder.AudioSource.MIC;
        // 设置音频采样率，44100是目前的标准，但是某些设备仍然支持22050，16000，11025
        int sampleRateInHz = 44100;
        // 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        // 音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // 缓冲区字节大小
        int bufferSizeInBytes = 0;
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                channelConfig, audioFormat, bufferSizeInBytes);
        //开始录制音频
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // 判断是否有录音权限
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (IllegalStateException e) {
            } catch (Exception e) {
            }
            return false;
        } else {
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (IllegalStateException e) {
            } catch (Exception e) {
            }
            return true;
        }
    }


    /**
     * Package-private and shared by beginRecod, stop, the touch listener's CANCEL branch, upload
     * and the lifecycle cleanup. Each is null until the first recording.
     */
    MediaRecorder recorder;
    File audioFile;

    /**
     * If stop() throws, for example when no data was captured yet, the same instance is kept.
     * release() below then frees it, and recorder always ends as null.
     */
    private void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                // release() below frees this same instance
            } catch (Exception e) {
                // release() below frees this same instance
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Wraps the recording in a one-entry map whose key carries a quoted filename segment built
     * from recordsNum. For example, with recordsNum 2 the key is multipartFiles";
     * filename="2pp.aac". If the file does not exist, the map is returned empty.
     */
    private LinkedHashMap<String, RequestBody> setUpImageFiles(String imagePath) {
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        File f = new File(imagePath);
        if (f.exists()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/aac"), f);
            params.put("multipartFiles\"; filename=\"" + recordsNum + "pp.aac\"", requestBody);
        }
        return params;
    }

    /**
     * The seek bar only displays elapsed seconds. It is disabled for touch, and its max of 120
     * matches the tick limit.
     */
    private void initWedgetView() {
        length10 = (screenWidth * 10) / 375;
        length15 = (screenWidth * 15) / 375;

        rlRecordAlready1.setPadding(length15, 0, length15, 0);
        rlRecordAlready2.setPadding(length15, 0, length15, 0);
        rlRecordAlready3.setPadding(length15, 0, length15, 0);

        tvRecordAlreadyTime1.setPadding(0, 0, length10, 0);
        tvRecordAlreadyTime2.setPadding(0, 0, length10, 0);
        tvRecordAlreadyTime3.setPadding(0, 0, length10, 0);

        recordingSeek.setProgress(0);
        recordingSeek.setEnabled(false);
        recordingSeek.setMax(120);
    }

    /**
     * Row n does nothing unless at least n URLs are stored. Otherwise it stops the other rows'
     * animations, swaps that row to its animated image and plays URL n-1.
     */
    @OnClick({R.id.rl_record_already1, R.id.rl_record_already2, R.id.rl_record_already3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_record_already1:
                if (videoUrl.size() < 1) break;
                if (mAnimation2 != null && mAnimation2.isRunning()) {
                    mAnimation2.stop();
                }
                if (mAnimation3 != null && mAnimation3.isRunning()) {
                    mAnimation3.stop();
                }

                // The animation starts from a posted Runnable, so it runs on a later main-loop
                // pass after the visibility changes below have taken effect.
                imgVideoStart1.post(new Runnable() {
                    @Override
                    public void run() {
                        mAnimation1.start();
                    }
                });
                imgVideoPrepare1.setVisibility(View.GONE);
                imgVideoPrepare2.setVisibility(View.VISIBLE);
                imgVideoPrepare3.setVisibility(View.VISIBLE);

                imgVideoStart1.setVisibility(View.VISIBLE);
                imgVideoStart2.setVisibility(View.GONE);
                imgVideoStart3.setVisibility(View.GONE);

                beginPlayer(videoUrl.get(0));
                break;
            case R.id.rl_record_already2:
                if (videoUrl.size() < 2) break;
                if (mAnimation1 != null && mAnimation1.isRunning()) {
                    mAnimation1.stop();
                }
                if (mAnimation3 != null && mAnimation3.isRunning()) {
                    mAnimation3.stop();
                }
                imgVideoStart2.post(new Runnable() {
                    @Override
                    public void run() {
                        mAnimation2.start();
                    }
                });
                imgVideoPrepare1.setVisibility(View.VISIBLE);
                imgVideoPrepare2.setVisibility(View.GONE);
                imgVideoPrepare3.setVisibility(View.VISIBLE);

                imgVideoStart1.setVisibility(View.GONE);
                imgVideoStart2.setVisibility(View.VISIBLE);
                imgVideoStart3.setVisibility(View.GONE);

                beginPlayer(videoUrl.get(1));
                break;
            case R.id.rl_record_already3:
                if (videoUrl.size() < 3) break;
                if (mAnimation1 != null && mAnimation1.isRunning()) {
                    mAnimation1.stop();
                }
                if (mAnimation2 != null && mAnimation2.isRunning()) {
                    mAnimation2.stop();
                }

                imgVideoStart3.post(new Runnable() {
                    @Override
                    public void run() {
                        mAnimation3.start();
                    }
                });

                imgVideoPrepare1.setVisibility(View.VISIBLE);
                imgVideoPrepare2.setVisibility(View.VISIBLE);
                imgVideoPrepare3.setVisibility(View.GONE);

                imgVideoStart1.setVisibility(View.GONE);
                imgVideoStart2.setVisibility(View.GONE);
                imgVideoStart3.setVisibility(View.VISIBLE);

                beginPlayer(videoUrl.get(2));
                break;
        }
    }

    /**
     * Needs a network connection. Any previous player is stopped if it is playing and then dropped
     * before a new one is made from the URL. The completion listener releases the player and
     * resets every row to idle.
     */
    private void beginPlayer(String videoUrl) {
        if (NetworkUtils.isNetwork(this)) {
            if (mediaPlayer != null) {
                boolean isPlaying = false;
                try {
                    isPlaying = mediaPlayer.isPlaying();
                } catch (IllegalStateException e) {
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();
                }

                if (isPlaying) {
                    try {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } catch (Exception e) {
                    }
                }
                mediaPlayer = null;
            }
            Uri uri = Uri.parse(videoUrl);
            // MediaPlayer.create returns an already prepared player, or null if the source cannot
            // be opened. The null case resets the rows and returns.
            mediaPlayer = MediaPlayer.create(this, uri);
            if (mediaPlayer == null) {
                playerStopAll();
                return;
            }
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
            } catch (Exception e) {
            }

            // The listener is attached after start(). On completion it stops and releases this
            // player, and playerStopAll then drops the field's reference.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        try {
                            mp.stop();
                            mp.release();
                        } catch (Exception e) {
                        }
                    }
                    playerStopAll();
                }
            });
        } else {
            ToastUtils.show(this,
                    getString(R.string.network_fail));
        }
    }

    /**
     * Stops every row animation and shows each row's idle image. If the player reports it is
     * playing, the player is stopped and released. The reference is cleared in every case, so this
     * is harmless to call repeatedly from touch, pause, finish and destroy.
     */
    private void playerStopAll() {
        if (mAnimation1 != null && mAnimation1.isRunning()) {
            mAnimation1.stop();
        }
        if (mAnimation2 != null && mAnimation2.isRunning()) {
            mAnimation2.stop();
        }
        if (mAnimation3 != null && mAnimation3.isRunning()) {
            mAnimation3.stop();
        }

        imgVideoPrepare1.setVisibility(View.VISIBLE);
        imgVideoPrepare2.setVisibility(View.VISIBLE);
        imgVideoPrepare3.setVisibility(View.VISIBLE);
        imgVideoStart1.setVisibility(View.GONE);
        imgVideoStart2.setVisibility(View.GONE);
        imgVideoStart3.setVisibility(View.GONE);

        if (mediaPlayer != null) {
            boolean isPlaying = false;
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
            if (isPlaying) {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (Exception e) {
                }
            }
            mediaPlayer = null;
        }
    }

    /**
     * With an unsubmitted recording (mDuration above 0), the title back button asks for
     * confirmation instead of closing.
     */
    @Override
    protected void backOnClick() {
        if (mDuration == 0) {
            finish();
        } else {
            showPopwindow("退出将导致录音数据丢失，现在退出？");
        }
    }

    /**
     * The back key follows the same rule and is consumed by returning true. All other keys go to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFinish = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDuration == 0) {
                finish();
            } else {
                showPopwindow("退出将导致录音数据丢失，现在退出？");
            }
        } else {
            isFinish = super.onKeyDown(keyCode, event);
        }
        return isFinish;
    }

    /**
     * Shows a full-screen popup anchored at the bottom with the given message. Its exit button
     * dismisses the popup and finishes the activity, and its cancel button only dismisses it.
     */
    private void showPopwindow(String content) {
        View popContentView = LayoutInflater.from(this).inflate(
                R.layout.pop_assignment_set, null);
        final PopupWindow popupWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take touches and the back key while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        TextView tvTop = (TextView) popContentView.findViewById(R.id.pop_tv_assignment_top);
        TextView tvClose = (TextView) popContentView.findViewById(R.id.pop_tv_assignment_close);
        popContentView.findViewById(R.id.pop_ll_assignment).setVisibility(View.VISIBLE);

        TextView tvSure = (TextView) popContentView.findViewById(R.id.pop_tv_assignment_sure);
        tvSure.setText("退出");
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });

        tvClose.setText("取消");
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvTop.setText(content);
        popupWindow.showAtLocation(popContentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Runs for every exit, including after a successful upload. It stops playback and deletes the
     * local recording, so an unsubmitted answer is discarded.
     */
    @Override
    public void finish() {
        super.finish();

        playerStopAll();
        if (audioFile != null && audioFile.exists()) {
            boolean isTrue = audioFile.delete();
        }
    }

    /**
     * Playback stops whenever the screen loses the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        playerStopAll();
    }

    /**
     * Timer.cancel also discards the scheduled task, so no more ticks reach mHandler after
     * destruction. The local recording is deleted as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerStopAll();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (audioFile != null && audioFile.exists()) {
            boolean isTrue = audioFile.delete();
        }
    }
}
