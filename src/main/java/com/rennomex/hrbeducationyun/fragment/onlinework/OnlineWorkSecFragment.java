/*
 * Shows one homework question and collects the student's answer as text capped at 500 characters,
 * images and audio recordings. The host passes the question and any saved answer through
 * setModeData, and a listener through setCallBack2, before the view is created. onViewCreated then
 * sizes the views in initWidgetView and fills them from that model in initData. Every answer
 * change (a text edit, picked or deleted images, a recording result, a removed recording) splits
 * mSelectPath into remote URLs and local files, rebuilds the multipart parts in map from the local
 * files, and sends a fresh OnlineWorkAnswerModel with map to the listener. Recordings play in a
 * popup through one shared MediaPlayer, while a Timer posts a tick each second to mHandler to move
 * the seek bar.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.ImagePagerActivity;
import com.rennomex.hrbeducationyun.activity.OnLineWorkScanActNew;
import com.rennomex.hrbeducationyun.activity.RecordingsAct;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.HomeworkAnswerControllerRespModel;
import com.rennomex.hrbeducationyun.db.model.OnlineWorkAnswerModel;
import com.rennomex.hrbeducationyun.utils.CompressImageUtils;
import com.rennomex.hrbeducationyun.utils.FileUtils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.PhotoUtil;
import com.rennomex.hrbeducationyun.utils.ScreenUtils;
import com.rennomex.hrbeducationyun.utils.TextUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ImageAdapter;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ImageShowAdapter;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ShowImageActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringEscapeUtils;

public class OnlineWorkSecFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Request code for the multi-image selector started in pickImage. onActivityResult matches on
     * it, and it is also handed to ImageAdapter.
     */
    private static final int REQUEST_IMAGE = 6;
    /**
     * Request code for ShowImageActivity, which returns the remaining image list with isDel set
     * when images were deleted there.
     */
    protected static final int REQUEST_SHOW_IMAGE = 4;
    /**
     * Request code for the storage permission; onRequestPermissionsResult retries pickImage when
     * it comes back granted.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 7;
    @Bind(R.id.tv_onlinework_title)
    TextView tvOnlineworkTitle;//题干标题
    @Bind(R.id.grid_onlinework_image)
    GrapeGridview gridOnlineworkImage;//题干中其他图片的列表
    @Bind(R.id.tv_onlinework_content)
    WebView wbOnlineworkContent;
    @Bind(R.id.line_one)
    View lineOne;
    @Bind(R.id.tv_fill_answer)
    TextView tvFillAnswer;
    @Bind(R.id.tv_take_photo)
    TextView tvTakePhoto;//上传图片
    /**
     * Adapter of the answer image grid ivAnswer, built over thumbnails; each change to that list
     * is followed by notifyDataSetChanged.
     */
    private ImageAdapter imgAdapter;
    /**
     * Adapter of the question's own image grid, built only for question type "2" from the article
     * image URLs.
     */
    private ImageShowAdapter imgeAdapter;
    private ImageShowAdapter answerAdapter;


    @Bind(R.id.edt_answer)
    EditText edtAnswer;//填空
    @Bind(R.id.iv_answer)
    GrapeGridview ivAnswer;//回答中的图片列表
    /**
     * Full paths of the answer images, mixing http or https URLs of images already on the server
     * with local paths of newly compressed picks. Its size marks the grid cell that opens the
     * picker, and every report splits it by URL scheme.
     */
    private ArrayList<String> mSelectPath;
    /**
     * What the answer grid shows, kept the same length as mSelectPath. Server thumbnails are used
     * here when the model has them; otherwise the full paths are used.
     */
    private ArrayList<String> thumbnails;
    /**
     * Server image URLs, set from the model in initData and replaced by the remaining list after a
     * delete in ShowImageActivity. A new pick keeps only the http or https entries of this list.
     */
    private ArrayList<String> strings;

    /**
     * Every local image part is sent with this type.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Multipart parts for local answer images only, built by setUpImageFiles. A report clears and
     * rebuilds it from the current paths before passing it to the callback.
     */
    private LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
    /**
     * Set to 1 right before each callback call and back to 0 right after, so the listener always
     * receives 1 and the field is 0 between reports.
     */
    private int isEditor = 0;//0网络没动，1：网络动了
    @Bind(R.id.rl_fill)
    RelativeLayout rlFill;
    @Bind(R.id.child_scrollview)
    ScrollView childScrollview;
    @Bind(R.id.rl_edit_content)
    RelativeLayout rlEditContent;//输入框容器
    @Bind(R.id.tv_size)
    TextView tvSize;//输入字数限制
    private HomeworkAnswerControllerRespModel modelBean;
    /**
     * True when the edit text differs from the server answer; only then is the 500-character cap
     * applied. A change is reported when the text differs from the server answer before or after
     * the edit; the initial setText runs before the watcher is added, so it does not count.
     */
    private boolean isBack = true;
    @Bind(R.id.view_line)
    View view_line;
    /**
     * Popup of the audio player opened by showPopwindow(int); the lifecycle methods dismiss it.
     * The photo/recording chooser uses a separate local popup.
     */
    private PopupWindow popupWindow;
    /**
     * URLs of the audio answers, loaded from the model and replaced by RecordingsAct's result.
     * VideoAnswerAdapter reads this list directly, so every change to it needs a following
     * notifyDataSetChanged.
     */
    private List<String> videoUrl = new ArrayList<>();
    private VideoAnswerAdapter videoAdapter;
    /**
     * Timer and task that post one tick per second while audio plays. Stop paths cancel both and
     * set them to null. Start paths build new ones, since a cancelled Timer cannot be scheduled
     * again.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds of playback counted by timer ticks. It is reset to 0 when playback stops or the
     * track changes, and set to the drag position after a seek.
     */
    private int mDuration = 0;
    /**
     * Receives the what == 1 ticks that TimerTask threads send and handles them on the thread that
     * created the fragment, so the seek bar is only touched there.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 1) {
                mDuration++;
                if (null != video_seek) {
                    video_seek.setProgress(mDuration);
                }
                // mLength is the track length in whole seconds. For a 5-second clip, the sixth
                // tick makes mDuration 6 and stops the timer.
                if (mDuration > mLength) {
                    if (null != timer) {
                        timer.cancel();
                        timer = null;
                    }
                    if (null != task) {
                        task.cancel();
                        task = null;
                    }
                }
            }
        }
    };
    /**
     * Seek bar of the open audio popup. Its max is set to mLength in seconds once a track is
     * prepared, and it is null until the first popup opens.
     */
    private SeekBar video_seek;
    /**
     * Created in initData; beginPlay posts runnableUi to it, so player setup runs on the thread
     * that created it.
     */
    public Handler mHandlerVideo;

    @Bind(R.id.iv_video_answer)
    GrapeGridview videoAnswer;
    /**
     * Play/pause button of the open popup, switched between the play and pause images as playback
     * starts and stops.
     */
    private ImageView video_iv_play;
    /**
     * URL of the track runnableUi will load; the arrow and play buttons set it from videoUrl just
     * before calling beginPlay.
     */
    private String currentVideoUrl = "";// 播放路径
    /**
     * The single player shared by the popup controls and the lifecycle methods; runnableUi
     * releases any previous player before creating the next.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Track length in seconds from onPrepared; 65400 ms gives 65.
     */
    private int mLength;
    /**
     * True once the play button has started the current track. While it is true, the button
     * toggles pause and resume instead of starting over. Arrow moves, closing, completion and
     * errors clear it.
     */
    private boolean isPlayed = false;
    /**
     * Times of the last accepted press of the left, play and right buttons. A press within 1000 ms
     * of the previous accepted press on the same button is ignored.
     */
    private long lastClickTimeLeft = 0;
    private long lastClickTimeCenter = 0;
    private long lastClickTimeRight = 0;
    @Bind(R.id.scroll_photo_video)
    ScrollView scroll_photo_video;

    /**
     * Must be called before the view is created, because initData reads modelBean once. A null
     * model leaves the answer views empty and without text, photo or recording listeners.
     */
    public void setModeData(HomeworkAnswerControllerRespModel modelList) {
        this.modelBean = modelList;
    }

    /**
     * Receives every answer report. It must be set before any edit, pick or recording result
     * arrives, since each report calls it without a null check.
     */
    private OnLineWorkScanActNew.ContactInterface callBack;

    public void setCallBack2(OnLineWorkScanActNew.ContactInterface callBack) {
        this.callBack = callBack;
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_work_sec, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * initWidgetView runs first, so sizes and the hidden state of both stem views are set before
     * initData chooses which stem view to show.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidgetView();
        initData();
    }


    /**
     * Fills the views from modelBean and installs the listeners that turn answer changes into
     * reports. The lists and adapters it creates are used later by onActivityResult, so results
     * can only be handled after the view exists.
     */
    private void initData() {
        mHandlerVideo = new Handler();
        mSelectPath = new ArrayList<>();
        thumbnails = new ArrayList<>();
        imgAdapter = new ImageAdapter(getContext(), thumbnails, REQUEST_IMAGE, true);
        ivAnswer.setAdapter(imgAdapter);
        imgAdapter.notifyDataSetChanged();
        ivAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Image cells sit at positions 0 to size minus 1, so a tap at index size picks
                // more images. With 2 images, position 2 opens the picker, while 0 or 1 opens
                // ShowImageActivity at that image with the full list.
                if (position == mSelectPath.size()) {
                    pickImage();
                } else {
                    Intent intent = new Intent(getContext(), ShowImageActivity.class);
                    intent.putStringArrayListExtra("imgList", mSelectPath);
                    intent.putExtra("ID", position);
                    startActivityForResult(intent, REQUEST_SHOW_IMAGE);
                }
            }
        });

        videoAdapter = new VideoAnswerAdapter();
        videoAnswer.setAdapter(videoAdapter);
        // Tapping a recording opens the player popup at that recording's index.
        videoAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //播放音频
                showPopwindow(position);
            }
        });
        if (modelBean != null) {
            // Recordings saved on the server are shown only when there is at least one.
            if (modelBean.getAudioAnswers() != null && modelBean.getAudioAnswers().size() > 0) {
                videoUrl.addAll(modelBean.getAudioAnswers());
                videoAdapter.notifyDataSetChanged();
                videoAnswer.setVisibility(View.VISIBLE);
                scroll_photo_video.setVisibility(View.VISIBLE);
            }
            edtAnswer.setText(modelBean.getAnswerText());
            // getAnswerText must not be null here or in the watcher below. A saved answer of 12
            // characters shows 12/500.
            tvSize.setText(modelBean.getAnswerText().length() + "/500");
            // 服务器返回数据
            if (modelBean.getAnswerImgs() != null && modelBean.getAnswerImgs().size() > 0) {
                strings = new ArrayList<String>();
                // At most the first 6 server images are loaded, so 8 saved images give 6 entries.
                int showNum = modelBean.getAnswerImgs().size() < 6 ? modelBean.getAnswerImgs().size() : 6;
                for (int i = 0; i < showNum; i++) {
                    mSelectPath.add(modelBean.getAnswerImgs().get(i));
                    // When thumbnails are given, they are read by the same index as the full
                    // images, so the model needs at least as many thumbnails as images taken.
                    if (modelBean.getThumbNails() != null && modelBean.getThumbNails().size() > 0) {
                        thumbnails.add(modelBean.getThumbNails().get(i));
                    } else {
                        thumbnails.add(modelBean.getAnswerImgs().get(i));
                    }
                    strings.add(modelBean.getAnswerImgs().get(i));
                }
                answerAdapter = new ImageShowAdapter(getContext(), mSelectPath);
                // With images, the shared section is visible and the separator view_line is
                // hidden. Without images, the section stays only when recordings exist and the
                // separator returns. The same rule is repeated after each image change.
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    ivAnswer.setVisibility(View.VISIBLE);
                    scroll_photo_video.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.GONE);
                } else {
                    ivAnswer.setVisibility(View.GONE);
                    if (videoUrl.size() == 0) {
                        scroll_photo_video.setVisibility(View.GONE);
                    } else {
                        scroll_photo_video.setVisibility(View.VISIBLE);
                    }
                    view_line.setVisibility(View.VISIBLE);
                }
            }
            if (mSelectPath != null && mSelectPath.size() != 0) {
                // setUpImageFiles turns only paths that exist as local files into parts.
                map = setUpImageFiles(mSelectPath);
            }
            // getQuesType must not be null. Type "2" shows a plain text title with the question's
            // images in a grid; any other type renders the HTML stem in the WebView.
            if (modelBean.getQuesType().equals("2")) {
                wbOnlineworkContent.setVisibility(View.GONE);
                childScrollview.setVisibility(View.VISIBLE);
                tvOnlineworkTitle.setText(modelBean.getOrder() + ". " + modelBean.getQuesContent());
                if (modelBean.getQuesArticle() != null && modelBean.getQuesArticle().size() > 0) {
                    final List<String> quesImageList = new ArrayList<>();
                    for (int i = 0; i < modelBean.getQuesArticle().size(); i++) {
                        quesImageList.add(modelBean.getQuesArticle().get(i).getUrl());
                    }
                    imgeAdapter = new ImageShowAdapter(getContext(), quesImageList);
                    gridOnlineworkImage.setAdapter(imgeAdapter);
                    gridOnlineworkImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // ImagePagerActivity takes the URLs as an array together with the
                            // tapped index.
                            String[] arr = quesImageList.toArray(new String[0]);
                            startImagePagerActivity(position, arr);
                        }
                    });
                }
            } else {
                childScrollview.setVisibility(View.GONE);
                wbOnlineworkContent.setVisibility(View.VISIBLE);
                // Asking the parents not to intercept lets the WebView scroll its own content
                // inside the scrolling page. Returning false leaves the event to the WebView's
                // normal handling.
                wbOnlineworkContent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        WebView webView = (WebView) v;
                        webView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                // The style rule shrinks wide images to the view width. The order number and stem
                // follow, then a link to the question stylesheet in the app's assets.
                String loadUrl = "<style>img{max-width: 100%; width:auto; height:auto;}</style>" + modelBean.getOrder() + ". " + modelBean.getTigan() + "<link href=\"file:///android_asset/questionglobal.css\" rel=\"stylesheet\" type=\"text/css\" media=\"all\">";
                // unescapeHtml3 turns escaped entities in the stem back into markup before it is
                // loaded as UTF-8 HTML with no base URL.
                wbOnlineworkContent.loadDataWithBaseURL(null, StringEscapeUtils.unescapeHtml3(loadUrl), "text/html; charset=utf-8", "utf-8", null);
            }
            tvTakePhoto.setOnClickListener(OnlineWorkSecFragment.this);
            // Each accepted change sends a full answer report, so typing produces one report per
            // keystroke.
            edtAnswer.addTextChangedListener(new TextWatcher() {
                private CharSequence temp;
                private boolean wasEdited;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    temp = s;
                    // Records whether the text differed from the saved answer before this change,
                    // so an edit that brings the text back to the saved answer is still reported.
                    wasEdited = !modelBean.getAnswerText().equals(s.toString());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (modelBean.getAnswerText().equals(s.toString())) {
                        isBack = false;
                    } else {
                        isBack = true;
                    }
                    tvSize.setText(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Over 500 characters, the text is cut to its first 500 and the cursor moved
                    // to the end. That setText fires this watcher again with 500 characters, which
                    // passes the check and makes the report, while this pass returns without one.
                    // Pasting up to 520 characters thus ends as a report of 500.
                    if (isBack) {
                        if (temp.length() > 500) {
                            ToastUtils.show(getContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_LONG);
                            edtAnswer.setText(s.toString().substring(0, 500));
                            edtAnswer.setSelection(500);
                            return;
                        }
                    }
                    // The counter follows the field's length; 37 characters show 37/500.
                    tvSize.setText(edtAnswer.length() + "/500");
                    // Only a change whose text equals the saved answer both before and after is
                    // skipped.
                    if (edtAnswer.getText() != null && (isBack || wasEdited)) {
                        isEditor = 1;
                        ArrayList<String> mHttpUrl = new ArrayList<>();
                        ArrayList<String> mLocalFile = new ArrayList<>();
                        // With no images, map keeps its previous contents and the image URL list
                        // sent is empty.
                        if (mSelectPath != null && mSelectPath.size() != 0) {
                            if ((map) != null) {
                                (map).clear();
                            }
                            for (int i = 0; i < mSelectPath.size(); i++) {
                                // Entries with an http or https scheme are already on the server
                                // and are sent as URLs. Anything else is a local file uploaded as
                                // a part.
                                if (mSelectPath.get(i).startsWith("http://") || mSelectPath.get(i).startsWith("https://")) {
                                    mHttpUrl.add(mSelectPath.get(i));
                                } else {
                                    mLocalFile.add(mSelectPath.get(i));
                                }
                            }
                            map = setUpImageFiles(mLocalFile);
                        }
                        OnlineWorkAnswerModel answerModel = new OnlineWorkAnswerModel();
                        answerModel.setAnswerText(edtAnswer.getText().toString());
                        answerModel.setQuesId(modelBean.getQuesId());
                        answerModel.setImages(mHttpUrl);
                        answerModel.setAudioAnswers(videoUrl);
                        // The model carries the text, the question id, the remote image URLs and
                        // all recording URLs; local images travel only in map.
                        callBack.callBackByWork(answerModel, map, isEditor);
                        isEditor = 0;
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Only the photo/recording button is routed here.
        switch (v.getId()) {
            case R.id.tv_take_photo:
                showPopwindow();
                break;
        }
    }

    /**
     * 拍照上传
     */
    private void showPopwindow() {
        // Opens a full-screen chooser at the bottom with picture, recording and cancel options. It
        // uses its own local popup, not the popupWindow field, so the lifecycle methods do not
        // dismiss it.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_photo_set, null);
        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);// 设置允许在外点击消失
        popupWindow.setTouchable(true);
        TextView tv_photo = (TextView) contentView.findViewById(R.id.tv_photo);
        TextView tv_video = (TextView) contentView.findViewById(R.id.tv_video);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        tv_photo.setOnClickListener(new View.OnClickListener() {//拍照
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Picking is refused at 6 images, the same count the picker allows.
                if (mSelectPath != null && mSelectPath.size() == 6) {
                    ToastUtils.show(getContext(), "已达到最高选择数量", Toast.LENGTH_LONG);
                    return;
                } else {
                    pickImage();
                }
            }
        });
        tv_video.setOnClickListener(new View.OnClickListener() {//语音
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Recording is refused at 3 recordings, and the recorder also needs a network
                // connection.
                if (videoUrl.size() >= 3) {
                    ToastUtils.show(getContext(), "已达到最高选择数量", Toast.LENGTH_LONG);
                    return;
                } else {
                    if (NetworkUtils.isNetwork(getContext())) {
                        Intent intent = new Intent(getActivity(), RecordingsAct.class);
                        // The current list is passed only when it has entries. RecordingsAct's
                        // answer comes back with request and result code 1002.
                        if (videoUrl.size() > 0) {
                            intent.putExtra("videoUrl", (Serializable) videoUrl);
                        }
                        startActivityForResult(intent, 1002);
                    } else {
                        ToastUtils.show(getContext(), getString(R.string.network_fail));
                    }
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the multi-image picker with the camera allowed and up to 6 images. On API 16 and later
     * it first asks for storage read access when that is not granted, and a grant calls this
     * method again.
     */
    private void pickImage() {
        /**
         * 判断是否获取权限
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // Pick images
            MultiImageSelector selector = MultiImageSelector.create(getContext());
            selector.showCamera(true);
            selector.count(6);
            selector.multi();
            // Passes thumbnails to the selector as its initial selection.
            selector.origin(thumbnails);
            selector.start(this, REQUEST_IMAGE);
        }


    }

    /**
     * Only a grant retries the pick; a denial or an empty result does nothing, and other codes go
     * to the parent class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale should be shown, the request waits for OK in the dialog
        // and Cancel drops it. Otherwise the request is made at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(
                                    getActivity(), new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
        }
    }

    private void startImagePagerActivity(int position, String[] arr) {
        // The viewer receives the URL array and the index of the tapped image.
        Intent intent = new Intent(getContext(), ImagePagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image_urls", arr); // 图片url
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SHOW_IMAGE:
                // Only a result with isDel true changes anything. The remaining paths replace
                // mSelectPath, thumbnails and strings, so server thumbnails give way to the full
                // image URLs.
                if (null != data && data.getBooleanExtra("isDel", false)) {
                    strings = new ArrayList<>();
                    strings.addAll(data.getStringArrayListExtra("imgList"));
                    mSelectPath.clear();
                    mSelectPath.addAll(strings);
                    thumbnails.clear();
                    thumbnails.addAll(strings);
                    imgAdapter.notifyDataSetChanged();
                    if (thumbnails == null || thumbnails.size() <= 0) {
                        ivAnswer.setVisibility(View.GONE);
                        if (videoUrl.size() == 0) {
                            scroll_photo_video.setVisibility(View.GONE);
                        } else {
                            scroll_photo_video.setVisibility(View.VISIBLE);
                        }
                        view_line.setVisibility(View.VISIBLE);
                    } else {
                        ivAnswer.setVisibility(View.VISIBLE);
                        scroll_photo_video.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.GONE);
                    }
                    isEditor = 1;
                    ArrayList<String> mHttpUrl = new ArrayList<>();
                    ArrayList<String> mLocalFile = new ArrayList<>();
                    // There is no size check here, so deleting the last image still clears map and
                    // reports an empty image list.
                    if (mSelectPath != null) {
                        if ((map) != null) {
                            (map).clear();
                        }
                        for (int i = 0; i < mSelectPath.size(); i++) {
                            if (mSelectPath.get(i).startsWith("http://") || mSelectPath.get(i).startsWith("https://")) {
                                mHttpUrl.add(mSelectPath.get(i));
                            } else {
                                mLocalFile.add(mSelectPath.get(i));
                            }
                        }
                        map = setUpImageFiles(mLocalFile);
                    }
                    OnlineWorkAnswerModel answerModel = new OnlineWorkAnswerModel();
                    answerModel.setAnswerText(edtAnswer.getText().toString());
                    answerModel.setQuesId(modelBean.getQuesId());
                    answerModel.setImages(mHttpUrl);
                    answerModel.setAudioAnswers(videoUrl);
                    callBack.callBackByWork(answerModel, map, isEditor);
                    isEditor = 0;
                }
                break;
            case REQUEST_IMAGE:
                // A cancelled pick without data, or without select_result, changes nothing.
                if (data == null) {
                    return;
                }
                if (data.getStringArrayListExtra("select_result") == null) {
                    return;
                }
                // Before the new pick is added, the lists are cut back to the server entries kept
                // in strings, and local paths from earlier picks are dropped. Two server URLs plus
                // 2 new picks end as the two URLs followed by 2 compressed files. When mSelectPath
                // is empty, the server entries are not re-added.
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    mSelectPath.clear();
                    thumbnails.clear();
                    if (null != strings && strings.size() > 0) {
                        for (int i = 0; i < strings.size(); i++) {
                            if (strings.get(i).startsWith("http://") || strings.get(i).startsWith("https://")) {
                                mSelectPath.add(strings.get(i));
                                thumbnails.add(strings.get(i));
                            }
                        }
                    }
                }
                // compressImages runs once for each list, so mSelectPath and thumbnails get
                // separate compressed copies of each pick; a pick whose compression fails is
                // skipped.
                mSelectPath.addAll(compressImages(data.getStringArrayListExtra("select_result")));//压缩图片
                thumbnails.addAll(compressImages(data.getStringArrayListExtra("select_result")));
                imgAdapter.notifyDataSetChanged();
                if (thumbnails == null || thumbnails.size() <= 0) {
                    ivAnswer.setVisibility(View.GONE);
                    if (videoUrl.size() == 0) {
                        scroll_photo_video.setVisibility(View.GONE);
                    } else {
                        scroll_photo_video.setVisibility(View.VISIBLE);
                    }
                    view_line.setVisibility(View.VISIBLE);
                } else {
                    ivAnswer.setVisibility(View.VISIBLE);
                    scroll_photo_video.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.GONE);
                }
                isEditor = 1;
                ArrayList<String> mHttpUrl = new ArrayList<>();
                ArrayList<String> mLocalFile = new ArrayList<>();
                if (mSelectPath != null) {
                    if ((map) != null) {
                        (map).clear();
                    }
                    for (int i = 0; i < mSelectPath.size(); i++) {
                        if (mSelectPath.get(i).startsWith("http://") || mSelectPath.get(i).startsWith("https://")) {
                            mHttpUrl.add(mSelectPath.get(i));
                        } else {
                            mLocalFile.add(mSelectPath.get(i));
                        }
                    }
                    map = setUpImageFiles(mLocalFile);
                }
                OnlineWorkAnswerModel answerModel = new OnlineWorkAnswerModel();
                answerModel.setAnswerText(edtAnswer.getText().toString());
                answerModel.setQuesId(modelBean.getQuesId());
                answerModel.setImages(mHttpUrl);
                answerModel.setAudioAnswers(videoUrl);
                callBack.callBackByWork(answerModel, map, isEditor);
                isEditor = 0;
                break;
            case 1002:
                // Only result code 1002 from RecordingsAct counts. The returned list replaces
                // videoUrl, and a report is sent only when it is not empty.
                if (resultCode == 1002) {
                    videoUrl.clear();
                    videoUrl.addAll((List<String>) data.getSerializableExtra("videoUrl"));
                    videoAnswer.setVisibility(View.VISIBLE);
                    scroll_photo_video.setVisibility(View.VISIBLE);
                    videoAdapter.notifyDataSetChanged();
                    if (videoUrl.size() > 0) {
                        isEditor = 1;
                        ArrayList<String> mHttpUrl1 = new ArrayList<>();
                        ArrayList<String> mLocalFile1 = new ArrayList<>();
                        if (mSelectPath != null && mSelectPath.size() != 0) {
                            if ((map) != null) {
                                (map).clear();
                            }
                            for (int i = 0; i < mSelectPath.size(); i++) {
                                if (mSelectPath.get(i).startsWith("http://") || mSelectPath.get(i).startsWith("https://")) {
                                    mHttpUrl1.add(mSelectPath.get(i));
                                } else {
                                    mLocalFile1.add(mSelectPath.get(i));
                                }
                            }
                            map = setUpImageFiles(mLocalFile1);
                        }
                        OnlineWorkAnswerModel answerModel2 = new OnlineWorkAnswerModel();
                        answerModel2.setAnswerText(edtAnswer.getText().toString());
                        answerModel2.setQuesId(modelBean.getQuesId());
                        answerModel2.setImages(mHttpUrl1);
                        answerModel2.setAudioAnswers(videoUrl);
                        callBack.callBackByWork(answerModel2, map, isEditor);
                        isEditor = 0;
                    }
                }
                break;
        }
    }

    /**
     * Makes a compressed, upright copy of each picked image. A thumbnail bitmap is rotated by its
     * EXIF angle when that angle is not 0, then written to a new .jpg file named from the current
     * time under the app's image folder. Paths that throw are logged and skipped, so the result
     * can be shorter than the input.
     */
    private ArrayList<String> compressImages(ArrayList<String> paths) {
        ArrayList<String> list = new ArrayList<>();
        for (String path : paths) {
            try {
                Bitmap source = CompressImageUtils.createImageThumbnail(path);
                int angle = PhotoUtil.getExifOrientation(path);
                if (angle != 0) {
                    Matrix m = new Matrix();
                    m.postRotate(angle);
                    // An angle of 90 rotates the whole bitmap by 90 degrees; the filter flag
                    // smooths the rotated pixels.
                    source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
                }
                File file = FileUtils.createNewFile(FileUtils.SDPATH + "image/yx" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                String s = file.getPath();
                PhotoUtil.saveMyBitmap(s, source);
                list.add(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private void initWidgetView() {
        int margen30px = (int) TextUtils.adapterSize(getContext(), 30);
        int margen15px = (int) TextUtils.adapterSize(getContext(), 15);
        int margen10px = (int) TextUtils.adapterSize(getContext(), 10);
        tvOnlineworkTitle.setTextSize(TextUtils.adapterSizeType(TypedValue.COMPLEX_UNIT_PX), TextUtils.adapterSize(getContext(), 28));
        tvFillAnswer.setTextSize(TextUtils.adapterSizeType(TypedValue.COMPLEX_UNIT_PX), TextUtils.adapterSize(getContext(), 28));
        tvTakePhoto.setTextSize(TextUtils.adapterSizeType(TypedValue.COMPLEX_UNIT_PX), TextUtils.adapterSize(getContext(), 26));
        edtAnswer.setTextSize(TextUtils.adapterSizeType(TypedValue.COMPLEX_UNIT_PX), TextUtils.adapterSize(getContext(), 26));
        tvSize.setTextSize(TextUtils.adapterSizeType(TypedValue.COMPLEX_UNIT_PX), TextUtils.adapterSize(getContext(), 24));

        RelativeLayout.LayoutParams layoutParams1s = (RelativeLayout.LayoutParams) lineOne.getLayoutParams();
        layoutParams1s.height = (int) TextUtils.adapterSize(getContext(), 2);
        lineOne.setLayoutParams(layoutParams1s);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) rlFill.getLayoutParams();
        layoutParams2.setMargins(margen30px, 0, margen30px, 0);
        layoutParams2.height = (int) TextUtils.adapterSize(getContext(), 82);
        rlFill.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams2s = (LinearLayout.LayoutParams) tvOnlineworkTitle.getLayoutParams();
        layoutParams2s.setMargins(margen30px, margen10px, margen15px, margen10px * 2);
        tvOnlineworkTitle.setLayoutParams(layoutParams2s);
        LinearLayout.LayoutParams layoutParams2se = (LinearLayout.LayoutParams) gridOnlineworkImage.getLayoutParams();
        layoutParams2se.setMargins(margen30px, 0, margen30px, 0);
        gridOnlineworkImage.setLayoutParams(layoutParams2se);
        gridOnlineworkImage.setHorizontalSpacing(margen30px);
        gridOnlineworkImage.setVerticalSpacing(margen15px);
        ivAnswer.setPadding(margen30px, margen10px, margen30px, margen10px);
        videoAnswer.setPadding(margen30px, margen10px, margen30px, margen10px);
        edtAnswer.setPadding(margen10px, margen10px, margen10px, margen30px);
        ivAnswer.setHorizontalSpacing(margen10px);
        ivAnswer.setVerticalSpacing(margen10px);
        videoAnswer.setHorizontalSpacing(margen10px);
        videoAnswer.setVerticalSpacing(margen10px);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) rlEditContent.getLayoutParams();
        layoutParams5.setMargins(margen30px, margen15px, margen30px, 0);
        // The input box is the screen width minus 60 units (the two 30-unit margins) wide, and one
        // seventh of the screen width tall; a 1080-pixel screen gives a height of 154.
        layoutParams5.width = (int) (ScreenUtils.getScreenWidth(getContext()) - TextUtils.adapterSize(getContext(), 60));
        layoutParams5.height = ScreenUtils.getScreenWidth(getContext()) / 7;
        rlEditContent.setLayoutParams(layoutParams5);
        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) wbOnlineworkContent.getLayoutParams();
        layoutParams6.setMargins(margen30px, margen10px, margen30px, 0);
        wbOnlineworkContent.setLayoutParams(layoutParams6);
        // The same params object is given to the scroll view, so both stem views get identical
        // margins and the scroll view's parent must also be a RelativeLayout.
        childScrollview.setLayoutParams(layoutParams6);
        gridOnlineworkImage.setSelector(new ColorDrawable(Color.TRANSPARENT));
        ivAnswer.setSelector(new ColorDrawable(Color.TRANSPARENT));
        videoAnswer.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Both stem views start hidden; initData shows exactly one of them when a model is set.
        wbOnlineworkContent.setVisibility(View.GONE);
        childScrollview.setVisibility(View.GONE);
    }

    /**
     * Turns the paths that exist as files into PNG request bodies keyed for a multipart upload;
     * missing files are skipped.
     */
    private LinkedHashMap<String, RequestBody> setUpImageFiles(ArrayList<String> imagePath) {
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        for (int i = 0; i < imagePath.size(); i++) {
            File f = new File(imagePath.get(i));
            if (f.exists()) {
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, f);
                // The key carries the field name multipartFiles followed by a filename clause, so
                // the part header gets both. The number is the path's index in the input, so with
                // a missing file first and b second, b becomes 1pp.png.
                map.put("multipartFiles\"; filename=\"" + i + "pp.png\"", requestBody);
            }
        }
        return map;
    }


    // 删除item
    private void removeGridViewItem(View rootView, final int position) {
        // Slides the tapped item down by its own height while fading it out over 500 ms. Only when
        // the animation ends is the recording removed, the sections updated and the change
        // reported.
        final String url = videoUrl.get(position);
        AnimationSet set = new AnimationSet(true);

        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(500);
        set.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);// 第一个参数为动画开始的透明度，第二个参数为动画结束的透明度,1为完全不透明，0为完全透明
        alphaAnimation.setDuration(500);
        set.addAnimation(alphaAnimation);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The entry is looked up when the delete is tapped and removed by value here.
                if (!videoUrl.remove(url)) {
                    // If the URL is no longer in the list, the end handler stops without a report.
                    return;
                }
                videoAdapter.notifyDataSetChanged();
                // The recordings grid hides when the last recording goes, and the shared section
                // then stays only if the image grid is visible.
                if (videoUrl.size() == 0) {
                    videoAnswer.setVisibility(View.GONE);
                    if (ivAnswer.getVisibility() == View.GONE) {
                        scroll_photo_video.setVisibility(View.GONE);
                    } else {
                        scroll_photo_video.setVisibility(View.VISIBLE);
                    }
                }
                reportAudioChange();
            }
        });
        rootView.startAnimation(set);
    }

    /**
     * Sends the same report as the other change paths after a recording is removed. With no
     * images, map keeps its previous contents.
     */
    private void reportAudioChange() {
        isEditor = 1;
        ArrayList<String> mHttpUrl1 = new ArrayList<>();
        ArrayList<String> mLocalFile1 = new ArrayList<>();
        if (mSelectPath != null && mSelectPath.size() != 0) {
            if ((map) != null) {
                (map).clear();
            }
            for (int i = 0; i < mSelectPath.size(); i++) {
                if (mSelectPath.get(i).startsWith("http://") || mSelectPath.get(i).startsWith("https://")) {
                    mHttpUrl1.add(mSelectPath.get(i));
                } else {
                    mLocalFile1.add(mSelectPath.get(i));
                }
            }
            map = setUpImageFiles(mLocalFile1);
        }
        OnlineWorkAnswerModel answerModel = new OnlineWorkAnswerModel();
        answerModel.setAnswerText(edtAnswer.getText().toString());
        answerModel.setQuesId(modelBean.getQuesId());
        answerModel.setImages(mHttpUrl1);
        answerModel.setAudioAnswers(videoUrl);
        callBack.callBackByWork(answerModel, map, isEditor);
        isEditor = 0;
    }

    /**
     * @param pos 播放语音
     */
    private void showPopwindow(int pos) {
        // Opens the full-screen audio player at the tapped index and stores it in popupWindow. The
        // label starts as the index plus one over the count, so the first of three shows 1/3.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_video_play, null);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);// 设置允许在外点击消失
        popupWindow.setTouchable(true);
        ImageView video_iv_cancel = (ImageView) contentView.findViewById(R.id.video_iv_cancel);
        video_seek = (SeekBar) contentView.findViewById(R.id.video_seek);
        final ImageView video_iv_last = (ImageView) contentView.findViewById(R.id.video_iv_last);
        video_iv_play = (ImageView) contentView.findViewById(R.id.video_iv_play);
        final ImageView video_iv_next = (ImageView) contentView.findViewById(R.id.video_iv_next);
        final TextView video_tv_pos = (TextView) contentView.findViewById(R.id.video_tv_pos);
        video_tv_pos.setText(pos + 1 + "/" + videoUrl.size());
        video_seek.setProgress(0);
        // A single recording dims both arrows; otherwise the first index dims the left arrow and
        // the last dims the right, and a middle index keeps the layout's images.
        if (videoUrl.size() == 1) {
            video_iv_last.setImageResource(R.drawable.img_video_no_last);
            video_iv_next.setImageResource(R.drawable.img_video_no_next);
        } else {
            if (pos == 0) {
                video_iv_last.setImageResource(R.drawable.img_video_no_last);
                video_iv_next.setImageResource(R.drawable.img_video_next);
            }
            if (pos == videoUrl.size() - 1) {
                video_iv_last.setImageResource(R.drawable.img_video_last);
                video_iv_next.setImageResource(R.drawable.img_video_no_next);
            }
        }
        video_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This pos hides the method's parameter and holds the seek bar's latest progress in
            // seconds.
            int pos = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pos = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback and stops the ticks so the handler does not move the
                // thumb during the drag.
                if (null != mediaPlayer) {
                    mediaPlayer.pause();
                    if (null != timer) {
                        timer.cancel();// 关闭计时器
                        timer = null;
                    }
                    if (null != task) {
                        task.cancel();// 关闭计时器
                        task = null;
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb seeks to its position, resumes and restarts the ticks; a
                // release at 12 sets mDuration to 12 and seeks to 12000 ms. Without a network it
                // only shows a message.
                if (NetworkUtils.isNetwork(getContext())) {
                    if (null != mediaPlayer) {
                        mDuration = pos;
                        try {
                            mediaPlayer.pause();
                            mediaPlayer.seekTo(pos * 1000);
                            mediaPlayer.start();
                        } catch (IllegalStateException e) {
                        } catch (Exception e) {
                        }
                        timer = new Timer();
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        };
                        timer.schedule(task, 1000, 1000);
                    }
                } else {
                    ToastUtils.show(getContext(), getString(R.string.network_fail));
                }
            }
        });
        // Closing stops and releases the player, stops the ticks and clears the progress, so the
        // next popup starts fresh.
        video_iv_cancel.setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View v) {
                isPlayed = false;
                popupWindow.dismiss();
                if (null != mediaPlayer) {
                    boolean isPlaying = false;
                    try {
                        isPlaying = mediaPlayer.isPlaying();
                    } catch (IllegalStateException e) {
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();
                    }
                    if (isPlaying) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (null != timer) {
                    timer.cancel();// 关闭计时器
                    timer = null;
                }
                if (null != task) {
                    task.cancel();// 关闭计时器
                    task = null;
                }
                mDuration = 0;
                video_seek.setProgress(0);
            }
        });
        // Dismissing by touching outside runs the same cleanup as the close button.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                video_iv_cancel.performClick();
            }
        });
        // A one-element array lets the listeners below move the current index.
        final int[] num = {pos};
        video_iv_last.setOnClickListener(new View.OnClickListener() {// 向左
            @Override
            public void onClick(View v) {
                // Moves back one recording when not at the first, resets the progress and starts
                // that recording; reaching index 0 dims the left arrow.
                if (System.currentTimeMillis() - lastClickTimeLeft > 1000) {
                    lastClickTimeLeft = System.currentTimeMillis();
                    if (num[0] > 0) {
                        video_iv_next.setImageResource(R.drawable.img_video_next);
                        isPlayed = false;
                        num[0] = num[0] - 1;
                        mDuration = 0;
                        video_seek.setProgress(0);
                        video_tv_pos.setText(num[0] + 1 + "/" + videoUrl.size());
                        if (num[0] == 0) {
                            video_iv_last.setImageResource(R.drawable.img_video_no_last);
                        }
                        currentVideoUrl = videoUrl.get(num[0]);// 播放路径
                        beginPlay();
                    }
                }
            }
        });
        video_iv_play.setOnClickListener(new View.OnClickListener() {// 播放
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTimeCenter > 1000) {
                    lastClickTimeCenter = System.currentTimeMillis();
                    // Once the current track has been started, this button pauses and stops the
                    // ticks, or resumes and restarts them. Otherwise it starts the current
                    // recording from the beginning.
                    if (isPlayed && null != mediaPlayer) {
                        boolean isPlaying = false;
                        try {
                            isPlaying = mediaPlayer.isPlaying();
                        } catch (IllegalStateException e) {
                            mediaPlayer = null;
                            mediaPlayer = new MediaPlayer();
                        }
                        if (isPlaying) {
                            video_iv_play.setImageResource(R.drawable.img_video_play);
                            mediaPlayer.pause();
                            if (null != timer) {
                                timer.cancel();// 关闭计时器
                                timer = null;
                            }
                            if (null != task) {
                                task.cancel();// 关闭计时器
                                task = null;
                            }
                        } else {
                            video_iv_play.setImageResource(R.drawable.img_video_pause);
                            mediaPlayer.start();
                            timer = new Timer();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }
                            };
                            timer.schedule(task, 1000, 1000);
                        }
                    } else {
                        isPlayed = true;
                        currentVideoUrl = videoUrl.get(num[0]);// 播放路径
                        beginPlay();
                    }
                }
            }
        });
        video_iv_next.setOnClickListener(new View.OnClickListener() {// 向右
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTimeRight > 1000) {
                    lastClickTimeRight = System.currentTimeMillis();
                    // Moves forward one recording when not at the last; reaching the last index
                    // dims the right arrow.
                    if (num[0] < videoUrl.size() - 1) {
                        video_iv_last.setImageResource(R.drawable.img_video_last);
                        isPlayed = false;
                        num[0] = num[0] + 1;
                        mDuration = 0;
                        video_seek.setProgress(0);
                        video_tv_pos.setText(num[0] + 1 + "/" + videoUrl.size());
                        if (num[0] == videoUrl.size() - 1) {
                            video_iv_next.setImageResource(R.drawable.img_video_no_next);
                        }
                        currentVideoUrl = videoUrl.get(num[0]);// 播放路径
                        beginPlay();
                    }
                }
            }
        });

        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts runnableUi to mHandlerVideo from a short-lived thread, so player setup runs on
     * mHandlerVideo's thread. initData must already have created mHandlerVideo.
     */
    private void beginPlay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandlerVideo.post(runnableUi);
            }
        }).start();

    }

    /**
     * Starts currentVideoUrl from the beginning. It releases any old player, stops the ticks,
     * creates a new player and prepares it asynchronously; onPrepared then sets the seek bar max
     * and starts playback and ticks. Without a network it only shows a message.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            if (NetworkUtils.isNetwork(getContext())) {
                if (null != video_iv_play) {
                    video_iv_play.setImageResource(R.drawable.img_video_pause);
                }
                if (null != mediaPlayer) {
                    boolean isPlaying = false;
                    try {
                        isPlaying = mediaPlayer.isPlaying();
                    } catch (IllegalStateException e) {
                    }
                    if (isPlaying) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (null != timer) {
                    timer.cancel();// 关闭计时器
                    timer = null;
                }
                if (null != task) {
                    task.cancel();// 关闭计时器
                    task = null;
                }
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                };
                try {
                    Uri myUri = Uri.parse(currentVideoUrl);
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(currentVideoUrl);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // If another track was started before this one finished preparing,
                            // mediaPlayer already points to the newer player, so this one is
                            // released and nothing starts.
                            if (mp != mediaPlayer) {
                                mp.release();
                                return;
                            }
                            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // Duration arrives in milliseconds and is kept in whole seconds to
                            // match the one-second ticks.
                            mLength = mp.getDuration() / 1000;
                            if (null != video_seek) {
                                video_seek.setMax(mLength);
                            }
                            mp.start();
                            if (null != timer) {
                                timer.cancel();// 关闭计时器
                            }
                            if (null != task) {
                                task.cancel();// 关闭计时器
                            }
                            timer = new Timer();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }
                            };
                            timer.schedule(task, 1000, 1000);
                        }
                    });
                } catch (Exception e) {
                    // After a setup failure, mediaPlayer is kept non-null so the listeners below
                    // can still be attached.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                }
                // Completion and error both reset the play button, the ticks and the progress, and
                // clear isPlayed so the next press starts over.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        isPlayed = false;
                        if (null != mediaPlayer) {
                            boolean isPlaying = false;
                            try {
                                isPlaying = mediaPlayer.isPlaying();
                            } catch (IllegalStateException e) {
                                mediaPlayer = null;
                                mediaPlayer = new MediaPlayer();
                            }
                            if (isPlaying) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                            }
                            mediaPlayer = null;
                        }
                        if (null != video_iv_play) {
                            video_iv_play.setImageResource(R.drawable.img_video_play);
                        }
                        if (null != timer) {
                            timer.cancel();// 关闭计时器
                            timer = null;
                        }
                        if (null != task) {
                            task.cancel();// 关闭计时器
                            task = null;
                        }
                        mDuration = 0;
                        if (null != video_seek) {
                            video_seek.setProgress(0);
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                        ToastUtils.show(getContext(), "音频播放失败");
                        isPlayed = false;
                        if (null != mediaPlayer) {
                            boolean isPlaying = false;
                            try {
                                isPlaying = mediaPlayer.isPlaying();
                            } catch (IllegalStateException e) {
                                mediaPlayer = null;
                                mediaPlayer = new MediaPlayer();
                            }
                            if (isPlaying) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                            }
                            mediaPlayer = null;
                        }
                        if (null != video_iv_play) {
                            video_iv_play.setImageResource(R.drawable.img_video_play);
                        }
                        if (null != timer) {
                            timer.cancel();// 关闭计时器
                            timer = null;
                        }
                        if (null != task) {
                            task.cancel();// 关闭计时器
                            task = null;
                        }
                        mDuration = 0;
                        if (null != video_seek) {
                            video_seek.setProgress(0);
                        }
                        // Returning false makes MediaPlayer also call the completion listener,
                        // which finds mediaPlayer null and only resets the views again.
                        return false;
                    }
                });
            } else {
                ToastUtils.show(getContext(), getString(R.string.network_fail));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Also binds the root view returned by the parent class, so the fields point into that
        // view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, then the player is stopped. The popup and timer are closed in
        // the same block, which runs only while a player exists.
        ButterKnife.unbind(this);
        if (null != mediaPlayer) {
            boolean isPlaying = false;
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
            if (isPlaying) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
            if (null != timer) {
                timer.cancel();// 关闭计时器
                timer = null;
            }
            if (null != task) {
                task.cancel();// 关闭计时器
                task = null;
            }
            mDuration = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same teardown runs when the fragment is destroyed, again only while a player exists.
        if (null != mediaPlayer) {
            boolean isPlaying = false;
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
            if (isPlaying) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
            if (null != timer) {
                timer.cancel();// 关闭计时器
                timer = null;
            }
            if (null != task) {
                task.cancel();// 关闭计时器
                task = null;
            }
            mDuration = 0;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback and closes the player popup, under the same
        // player-present condition.
        if (null != mediaPlayer) {
            boolean isPlaying = false;
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
            if (isPlaying) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
            if (null != timer) {
                timer.cancel();// 关闭计时器
                timer = null;
            }
            if (null != task) {
                task.cancel();// 关闭计时器
                task = null;
            }
            mDuration = 0;
        }
    }
    /**
     * Holds the views of one recording cell so recycled cells skip the lookups.
     */
    class ViewHolder {
        ImageView img_del, img_video;
        RelativeLayout root;
    }

    /**
     * Lists videoUrl directly, using the position as the item id.
     */
    class VideoAnswerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return videoUrl.size();
        }

        @Override
        public String getItem(int position) {
            return videoUrl.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.item_video_answer, null);
                holder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
                holder.img_video = (ImageView) convertView.findViewById(R.id.img_video);
                holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only positions 0 to 2 get an icon, matching the refusal of a fourth recording.
            if (position == 0) {
                holder.img_video.setImageResource(R.drawable.img_video_answer1);
            } else if (position == 1) {
                holder.img_video.setImageResource(R.drawable.img_video_answer2);
            } else if (position == 2) {
                holder.img_video.setImageResource(R.drawable.img_video_answer3);
            }
            holder.img_del.setVisibility(View.VISIBLE);
            // The position is captured when the cell is drawn; a recycled cell gets a new listener
            // with its new position on the next getView.
            holder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a root view, removal and the report both happen after the animation.
                    if (holder.root != null) {
                        removeGridViewItem(holder.root, position);
                        return;
                    } else {

                        // Without the root view, the recording is removed at once by index and the
                        // report follows below.
                        videoUrl.remove(position);
                        notifyDataSetChanged();
                        if (videoUrl.size() == 0) {
                            videoAnswer.setVisibility(View.GONE);
                            if (ivAnswer.getVisibility() == View.GONE) {
                                scroll_photo_video.setVisibility(View.GONE);
                            } else {
                                scroll_photo_video.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    reportAudioChange();
                }
            });
            return convertView;
        }
    }
}
