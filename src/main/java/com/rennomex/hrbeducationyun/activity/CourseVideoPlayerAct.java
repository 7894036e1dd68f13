/*
 * Plays one lesson video of a course, lists the course's chapters and their lesson items so the
 * user can switch between them, and lets the user read and submit a one-to-five star rating.
 * onCreate reads the launch extras and, when online, does three things: it fetches the chapter
 * list if the list was not passed in, asks the server for the current item's play URL, and loads
 * the current score. The flag isClicked gates taps on items: a tap clears it, and it is set again
 * only when the URL request succeeds or fails, so only one such request runs at a time. The
 * playing item is tracked by clickParentPos (chapter index) and clickPos (item index), which the
 * nested adapters read to highlight that row.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.CourseScoreModel;
import com.rennomex.hrbeducationyun.db.model.KeChengUrlReqModel;
import com.rennomex.hrbeducationyun.db.model.KeChengXiangQingReqModel;
import com.rennomex.hrbeducationyun.db.model.KeChengXiangQingRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.GrapeListview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.videoplayer.NiceVideoPlayer;
import com.rennomex.hrbeducationyun.widget.videoplayer.NiceVideoPlayerManager;
import com.rennomex.hrbeducationyun.widget.videoplayer.TxVideoPlayerController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseVideoPlayerAct extends BaseActivity {

    @Bind(R.id.nice_video_player)
    NiceVideoPlayer mNiceVideoPlayer;

    /**
     * Play URL from the last successful URL request. Every new player controller is built with it.
     */
    String videoUrl = "";
    private String defUrl = "";
    private String courseTitle = "";
    private String lessonItemId = "";
    private String lessonId = "";
    /**
     * The -1 starting values are overwritten in onCreate whenever an intent is present, and the
     * intent fallback is 0. So by default the first item of the first chapter is highlighted.
     */
    private int clickParentPos = -1;
    private int clickPos = -1;
    private int vips = 0;//0.默认公开；1.授权课程
    /**
     * Starts false, so item taps are ignored until the first URL request finishes. If onCreate
     * finds no network, that request never starts and taps stay ignored.
     */
    private boolean isClicked = false;
    @Bind(R.id.course_bottom_pre)
    TextView tvCourseBottomPre;
    @Bind(R.id.tv_course_pingjia)
    TextView tvCoursePingjia;
    @Bind(R.id.tv_course_title)
    TextView tvCourseTitle;
    @Bind(R.id.lv_course)
    GrapeListview lvCourse;
    private List<KeChengXiangQingRespModel.ChapterListBean> mChapterList;
    private YxApi yxApi;
    private LoadingDialog dialog;
    private CourseDetailsAdapter mDetailsAdapter;
    @Bind(R.id.img_star1)
    ImageView imgStar1;
    @Bind(R.id.img_star2)
    ImageView imgStar2;
    @Bind(R.id.img_star3)
    ImageView imgStar3;
    @Bind(R.id.img_star4)
    ImageView imgStar4;
    @Bind(R.id.img_star5)
    ImageView imgStar5;
    private String courseNum;
    private String currentDate = "";

    private String courseType;
    /**
     * When true, the chapter list comes from the server instead of the intent, and the selected
     * position is found by matching lessonItemId.
     */
    private boolean isComeFromList = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video_player);
        ButterKnife.bind(this);

        yxApi = YxService.createYxService4Yw();
        dialog = new LoadingDialog(this, getResources().getString(R.string.loading), R.style.loadingDialogStyle);
        if (getIntent() != null) {
            isComeFromList = getIntent().getBooleanExtra("isComeFromList", false);
            vips = getIntent().getIntExtra("vips", 0);
            clickParentPos = getIntent().getIntExtra("clickParentPos", 0);
            clickPos = getIntent().getIntExtra("clickPos", 0);
            defUrl = getIntent().getStringExtra("cover");
            courseTitle = getIntent().getStringExtra("kechengName");
            courseType = getIntent().getStringExtra("type");
            mChapterList = (List<KeChengXiangQingRespModel.ChapterListBean>) getIntent().getSerializableExtra("list");
            lessonItemId = getIntent().getStringExtra("lessonItemId");
            lessonId = getIntent().getStringExtra("lessonId");
            courseNum = getIntent().getStringExtra("pingjiaNum");

        }
        setTitle(courseTitle);
        setbtn_rightTxtRes("分享");
        // Type "3" never shows the share button. Any other type shows it only for ROLE_TEACHER,
        // and only when the type is not "4".
        if (courseType.equals("3")){
            hidebtn_right();
        }else {
            if (Spf4RefreshUtils.getRoleId(this).equals("ROLE_TEACHER")  && !courseType.equals("4")) {
                showbtn_right();
            } else {
                hidebtn_right();
            }
        }
        tvCourseTitle.setText(courseTitle);
        // Shows the count passed in the intent. initStar replaces it with the server's count when
        // its response arrives.
        tvCoursePingjia.setText(courseNum + " 人已评价");
        // With a passed list the adapter is built at once. When coming from the list,
        // initDetailData builds it after its fetch instead.
        if (!isComeFromList) {
            if (mChapterList != null && mChapterList.size() > 0) {
                initWidgetView();
            }
        }

        // Parents viewing an authorised course (vips 1) get all stars disabled, so they cannot
        // rate it.
        if (Spf4RefreshUtils.getRoleId(getApplicationContext()).equals("ROLE_PARENTS")) {
            if (vips == 1) {
                imgStar1.setEnabled(false);
                imgStar2.setEnabled(false);
                imgStar3.setEnabled(false);
                imgStar4.setEnabled(false);
                imgStar5.setEnabled(false);
            }
        }
        // Without network no request starts at all; the user only sees a toast.
        if (NetworkUtils.isNetwork(this)) {
            if (isComeFromList) {
                initDetailData();
            }
            initData(0);
            initStar();
            // For any connection type other than 1, the data-usage warning appears at most once
            // per calendar day. Choosing to continue stores today's formatted date, and the dialog
            // is skipped while the stored value equals today's date.
            if (NetworkUtils.getAPNType(getApplicationContext()) != 1) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                currentDate = formatter.format(curDate);
                String noWifiVideo = Spf4RefreshUtils.getNoWifiVideo(getApplicationContext());
                if (!noWifiVideo.equals(currentDate)) {
                    showDialog4ConnectWIFI();
                }
            }
        } else {
            ToastUtils.show(this, getString(R.string.network_fail));
        }
    }

    /**
     * Fetches the chapter list for lessonId and courseType and locates the chapter and item whose
     * lessonItem equals lessonItemId. It then builds the adapter, so the highlight starts on the
     * right row.
     */
    private void initDetailData() {
        dialog.show();
        KeChengXiangQingReqModel keChengXiangQingReqModel = new KeChengXiangQingReqModel();
        keChengXiangQingReqModel.setLessonId(lessonId);
        keChengXiangQingReqModel.setType(courseType);
        yxApi.postKeChengXiangQing(keChengXiangQingReqModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keChengXiangQingRespModel -> {
                    dialog.dismiss();
                    if (keChengXiangQingRespModel != null) {
                        mChapterList = keChengXiangQingRespModel.getChapterList();
                        if (mChapterList != null && mChapterList.size() > 0) {
                            for (int i = 0; i < mChapterList.size(); i++) {

                                if (mChapterList.get(i).getLessonItemList() != null &&
                                        mChapterList.get(i).getLessonItemList().size() > 0) {
                                    for (int j = 0; j < mChapterList.get(i).getLessonItemList().size(); j++) {
                                        // break leaves only the inner loop. If the id occurs in
                                        // several chapters, the last match wins; with no match,
                                        // the positions from the intent remain.
                                        if (lessonItemId.equals(mChapterList.get(i).getLessonItemList().get(j).getLessonItem())) {
                                            clickParentPos = i;
                                            clickPos = j;
                                            break;
                                        }
                                    }
                                }
                            }
                            initWidgetView();
                        }
                    }
                }, throwable -> {
                    // On failure no adapter is set, so the chapter list stays empty on screen.
                    dialog.dismiss();
                });
    }

    @Override
    protected void rightOnClick() {
        Bundle bundle = new Bundle();
        bundle.putString("lessonId", lessonId);
        bundle.putString("courseType", courseType);
        bundle.putString("kechengName", courseTitle);
        bundle.putString("cover", defUrl);
        goToActivity(SendCourseToClassMomentsAct.class, bundle);
    }

    private void showDialog4ConnectWIFI() {
        new CustomDialog.Builder(this).setTitle("播放视频非wifi下播放提示：")
                .setMessage("您将要在非wifi环境下播放视频，这将使用大量流量。")
                .setNegativeButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Storing today's date makes onCreate skip the warning until the date
                        // changes.
                        Spf4RefreshUtils.putNoWifiVideo(getApplicationContext(), currentDate);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The settings choice stores nothing, so the warning appears again on the
                        // next launch.
                        dialog.dismiss();
                        //jump to Settings
                        Intent wifiSettingsIntent = new Intent(
                                "android.settings.WIFI_SETTINGS"
                        );
                        startActivity(wifiSettingsIntent);
                    }
                })
                .show();
    }

    /**
     * 查询
     */
    private void initStar() {

        // Loads the current score and the number of raters. It also dismisses the loading dialog
        // that postStar left open on success.
        yxApi.getKeChengScore(lessonId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(courseScoreReqModel -> {
                    dialog.dismiss();
                    // Passing the score to setStar fills and locks the stars once a score above
                    // zero exists.
                    setStar(courseScoreReqModel.getScore());
                    tvCoursePingjia.setText(courseScoreReqModel.getEpTimes() + " 人已评价");
                }, throwable -> {
                    dialog.dismiss();
                });
    }

    /**
     * 提交评分
     */
    private void postStar(int num) {
        // Sets the result code returned to the caller when this screen finishes. Each setResult
        // call replaces the previous one.
        setResult(1003);
        setResult(1004);
        dialog.show();
        CourseScoreModel courseScoreModel = new CourseScoreModel();
        courseScoreModel.setLessonsId(lessonId);
        courseScoreModel.setScore(num);
        yxApi.postKeChengScore(courseScoreModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Code 1 means the rating was accepted: the message is shown and the score is
                    // reloaded, and initStar's callback closes the dialog. Any other code just
                    // closes it.
                    if (s.getCode() == 1) {
                        ToastUtils.show(this, s.getMessage());
                        initStar();
                    } else {
                        dialog.dismiss();
                    }

                }, throwable -> {
                    dialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });

    }

    /**
     * Requests the play URL for the current lesson item. With type 0 (used by onCreate) the
     * controller only shows the cover image, so playback waits for the user. With type 1 (used
     * after a tap on an item) playback starts at once.
     */
    private void initData(int type) {
        dialog.show();
        KeChengUrlReqModel keChengUrlReqModel = new KeChengUrlReqModel();
        keChengUrlReqModel.setLessonId(lessonId);
        keChengUrlReqModel.setLessonItemId(lessonItemId);
        keChengUrlReqModel.setType(courseType);
        yxApi.postKeChengUrl(keChengUrlReqModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keChengUrlRespModel -> {
                    dialog.dismiss();
                    // Re-enables item taps. The error branch below does the same, so a failed
                    // request never leaves taps blocked.
                    isClicked = true;
                    videoUrl = keChengUrlRespModel.getPlayUrl();
                    //播放器配置
                    mNiceVideoPlayer.setPlayerType(222);
                    if (type == 1) {
                        // The branch for ROLE_PARENTS with vips 1 is empty, so only other users
                        // set result 1004 here.
                        if (Spf4RefreshUtils.getRoleId(getApplicationContext()).equals("ROLE_PARENTS") && vips == 1) {
                        } else {
                            setResult(1004);
                        }
                        TxVideoPlayerController controller = new TxVideoPlayerController(this, videoUrl, vips);
                        mNiceVideoPlayer.setController(controller);
                        mNiceVideoPlayer.start();
                    } else {
                        TxVideoPlayerController controller = new TxVideoPlayerController(this, videoUrl, vips);
                        ImageView imageView = controller.imageView();
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Shows the cover URL from the intent in the controller's image until
                        // playback starts.
                        GlideUtils.showImageViewToHeader(defUrl, imageView);
                        mNiceVideoPlayer.setController(controller);
                    }
                }, throwable -> {
                    isClicked = true;
                    dialog.dismiss();
                });
    }

    /**
     * Builds a new adapter over the current mChapterList. The inner rows read the selection fields
     * each time they are drawn.
     */
    private void initWidgetView() {
        mDetailsAdapter = new CourseDetailsAdapter(this, mChapterList);
        lvCourse.setAdapter(mDetailsAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player through its manager whenever the screen is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the manager reports that it handled the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every back key press. Full screen is exited first; otherwise the player is
        // released and the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else {
                if (mNiceVideoPlayer != null) {
                    mNiceVideoPlayer.releasePlayer();
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.img_star1, R.id.img_star2, R.id.img_star3, R.id.img_star4, R.id.img_star5})
    public void onViewClicked(View view) {
        // Each star submits its own position as the score: for example, star 4 posts 4. Without
        // network only a toast is shown.
        switch (view.getId()) {
            case R.id.img_star1:
                if (NetworkUtils.isNetwork(this)) {
                    postStar(1);
                } else {
                    ToastUtils.show(this, getString(R.string.network_fail));
                }
                break;
            case R.id.img_star2:
                if (NetworkUtils.isNetwork(this)) {
                    postStar(2);
                } else {
                    ToastUtils.show(this, getString(R.string.network_fail));
                }
                break;
            case R.id.img_star3:
                if (NetworkUtils.isNetwork(this)) {
                    postStar(3);
                } else {
                    ToastUtils.show(this, getString(R.string.network_fail));
                }
                break;
            case R.id.img_star4:
                if (NetworkUtils.isNetwork(this)) {
                    postStar(4);
                } else {
                    ToastUtils.show(this, getString(R.string.network_fail));
                }
                break;
            case R.id.img_star5:
                if (NetworkUtils.isNetwork(this)) {
                    postStar(5);
                } else {
                    ToastUtils.show(this, getString(R.string.network_fail));
                }
                break;
        }
    }

    /**
     * Fills the first num stars with the pressed image: for example, 3 fills stars one to three
     * and leaves four and five unchanged. Any positive value then disables all five stars, so a
     * rated course cannot be rated again. A value of 0 or below changes nothing. A value above 5
     * changes no images but still disables the stars.
     */
    public void setStar(int num) {
        switch (num) {
            case 1:
                imgStar1.setImageResource(R.drawable.rate_small_press);
                break;
            case 2:
                imgStar1.setImageResource(R.drawable.rate_small_press);
                imgStar2.setImageResource(R.drawable.rate_small_press);
                break;
            case 3:
                imgStar1.setImageResource(R.drawable.rate_small_press);
                imgStar2.setImageResource(R.drawable.rate_small_press);
                imgStar3.setImageResource(R.drawable.rate_small_press);
                break;
            case 4:
                imgStar1.setImageResource(R.drawable.rate_small_press);
                imgStar2.setImageResource(R.drawable.rate_small_press);
                imgStar3.setImageResource(R.drawable.rate_small_press);
                imgStar4.setImageResource(R.drawable.rate_small_press);
                break;
            case 5:
                imgStar1.setImageResource(R.drawable.rate_small_press);
                imgStar2.setImageResource(R.drawable.rate_small_press);
                imgStar3.setImageResource(R.drawable.rate_small_press);
                imgStar4.setImageResource(R.drawable.rate_small_press);
                imgStar5.setImageResource(R.drawable.rate_small_press);
                break;
        }
        if (num > 0) {
            imgStar1.setEnabled(false);
            imgStar2.setEnabled(false);
            imgStar3.setEnabled(false);
            imgStar4.setEnabled(false);
            imgStar5.setEnabled(false);
        }
    }

    /**
     * Outer list with one row per chapter. Each row hides the chapter title when it is blank and
     * hosts an inner list of that chapter's lesson items.
     */
    public class CourseDetailsAdapter extends MyAdapter {
        Context mcontext;
        List<KeChengXiangQingRespModel.ChapterListBean> mlist;

        public CourseDetailsAdapter(Context context, List<KeChengXiangQingRespModel.ChapterListBean> list) {
            super(context, list);
            mcontext = context;
            mlist = list;
        }

        @Override
        public int getContentView() {
            return R.layout.coursedetailsa_item;
        }

        @Override
        public void onInitView(View view, int position) {
            TextView tv_jieshao_item = (TextView) view.findViewById(R.id.tv_jieshao_item);
            GrapeListview lv_item = (GrapeListview) view.findViewById(R.id.lv_item);
            if (StringUtils.isBlank(mlist.get(position).getChapterTitle())) {
                tv_jieshao_item.setVisibility(View.GONE);
            } else {
                tv_jieshao_item.setVisibility(View.VISIBLE);
                tv_jieshao_item.setText(mlist.get(position).getChapterTitle());
            }
            // Each row binding creates a fresh inner adapter carrying the chapter index, so inner
            // rows can compare themselves with clickParentPos.
            lv_item.setAdapter(new CourseDetailsAdapterItem(mcontext, position, mlist.get(position).getLessonItemList()));
        }

        public class CourseDetailsAdapterItem extends MyAdapter {
            Context mmcontext;
            List<KeChengXiangQingRespModel.ChapterListBean.LessonItemListBean> mmlist;
            /**
             * Index of the enclosing chapter, matched against clickParentPos.
             */
            int pos;

            public CourseDetailsAdapterItem(Context context, int position, List<KeChengXiangQingRespModel.ChapterListBean.LessonItemListBean> list) {
                super(context, list);
                mmcontext = context;
                mmlist = list;
                pos = position;
            }

            @Override
            public int getContentView() {
                return R.layout.coursedetailsa_item_item;
            }

            @Override
            public void onInitView(View view, int position) {
                ImageView image_player = (ImageView) view.findViewById(R.id.image_player);
                TextView tv_keshi = (TextView) view.findViewById(R.id.tv_keshi);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                LinearLayout itemitem_lin = (LinearLayout) view.findViewById(R.id.itemitem_lin);
                // For example, order number 3 shows "课时 3", and a title "Intro" with duration
                // "05:00" shows "Intro(05:00)".
                tv_keshi.setText("课时 " + mmlist.get(position).getOrderNum());
                tv_title.setText(mmlist.get(position).getLessonItemTitle() + "(" + mmlist.get(position).getTvDuration() + ")");
                // Only the row whose chapter and item indices both match the selection shows the
                // play icon and the highlight colour.
                if (clickParentPos == pos && clickPos == position) {
                    image_player.setVisibility(View.VISIBLE);
                    tv_keshi.setTextColor(getResources().getColor(R.color.text_4ba0f8));
                    tv_title.setTextColor(getResources().getColor(R.color.text_4ba0f8));
                } else {
                    image_player.setVisibility(View.INVISIBLE);
                    tv_keshi.setTextColor(getResources().getColor(R.color.black_475669));
                    tv_title.setTextColor(getResources().getColor(R.color.black_475669));
                }
                itemitem_lin.setOnClickListener(v -> {
                    // Taps are ignored while a URL request is pending.
                    if (isClicked) {
                        isClicked = false;
                        if (mNiceVideoPlayer != null) {
                            // Releases the current playback before switching to another item.
                            mNiceVideoPlayer.release();
                        }
                        lessonItemId = mmlist.get(position).getLessonItem();
                        clickParentPos = pos;
                        clickPos = position;
                        // Redraws the outer list so the highlight moves to the tapped row before
                        // the URL request.
                        mDetailsAdapter.notifyDataSetChanged();
                        // Parents on an authorised course get a message instead of a URL request.
                        if (Spf4RefreshUtils.getRoleId(getApplicationContext()).equals("ROLE_PARENTS") && vips == 1) {
                            ToastUtils.show(mmcontext, "本课程为授权课程，暂无观看权限，请联系学校管理员授权后再观看");
                        } else {
                            if (NetworkUtils.isNetwork(CourseVideoPlayerAct.this)) {
                                initData(1);
                            } else {
                                // Restores the gate here, because no request will run to reset it.
                                isClicked = true;
                                ToastUtils.show(CourseVideoPlayerAct.this, getString(R.string.network_fail));
                            }
                        }
                    }

                });
            }
        }
    }

}
