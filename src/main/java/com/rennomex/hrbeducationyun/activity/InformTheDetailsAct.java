/*
 * Shows one notice in detail. initView reads the notice type, id, read and unread counts, unread
 * names, student ids and teacher from the launching intent and fills the read-status header. It
 * then calls netdate, which picks the service call for that type and the user's role. The response
 * arrives on the main thread and fills the sender, time, title, content, class name, image grid
 * and attachment link. Tapping the attachment opens a document preview, video player, audio
 * player, image pager or notice dialog, depending on the attachment type. Video on a connection
 * other than type 1 first asks for confirmation, at most once per day.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.NoticeDetailsReqModel;
import com.rennomex.hrbeducationyun.db.model.NoticeDetailsRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ImageShowAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InformTheDetailsAct extends BaseActivity {

    @Bind(R.id.issued_num_details)
    TextView issued_num_details;
    @Bind(R.id.unread_num_details)
    TextView unread_num_details;
    @Bind(R.id.issued_chakan_tv_details)
    TextView issued_chakan_tv_details;
    @Bind(R.id.issued_down_img_details)
    ImageView issued_down_img_details;
    @Bind(R.id.issued_unRed_name_details)
    TextView issued_unRed_name_details;
    @Bind(R.id.notice_details_lin)
    LinearLayout notice_details_lin;
    @Bind(R.id.inform_item_name)
    TextView inform_item_name;
    @Bind(R.id.inform_item_time)
    TextView inform_item_time;
    @Bind(R.id.inform_item_title)
    TextView inform_item_title;
    @Bind(R.id.inform_fujian_img)
    TextView inform_fujian_img;
    @Bind(R.id.inform_item_grid)
    GrapeGridview inform_item_grid;
    @Bind(R.id.inform_item_content)
    TextView informItemContent;
    @Bind(R.id.tv_sendclass)
    TextView tv_sendclass;
    @Bind(R.id.lin_sendclass)
    LinearLayout lin_sendclass;
    /**
     * A new adapter is built for each response. The grid's click handler reads the image list from
     * the response, not from this adapter.
     */
    private ImageShowAdapter imgAdapter;
    /**
     * Shared by all attachment branches, each of which assigns a fresh Intent to it just before
     * starting an activity.
     */
    Intent intent;


    /**
     * Created in initView; netdate uses it, so netdate must run after that assignment.
     */
    private YxApi yxService;
    private String type; //通知类型 school:校内通知  class:班级通知
    private String msgid; //通知id
    /**
     * The counts arrive as text. An empty isreadnum hides the whole read-status row, and unreadnum
     * is compared with the string "0".
     */
    private String isreadnum;
    private String unreadnum;
    private String unreadname;
    /**
     * Replaced by the intent's list, so the empty list made in initView does not survive. It is
     * sent as the student ids in a parent's class-notice request.
     */
    private List<String> students;
    private String teacher;//发送老师

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout has to be set here because initView binds its fields from this content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform_the_details);

    }

    @Override
    public void initView() {
        // Binding comes first; every view access below and in the response callback relies on
        // these fields being set.
        ButterKnife.bind(this);
        yxService = YxService.createYxService4Yw();
        students = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        msgid = getIntent().getStringExtra("msgid");
        setTitle(getIntent().getStringExtra("title"));
        isreadnum = getIntent().getStringExtra("isreadnum");
        unreadnum = getIntent().getStringExtra("unreadnum");
        unreadname = getIntent().getStringExtra("unreadname");
        students = getIntent().getStringArrayListExtra("students");
        teacher = getIntent().getStringExtra("teacher");
        // The class row changes visibility only when a teacher name came with the intent: hidden
        // for parents, shown for everyone else. With no teacher, the row keeps its layout default.
        if (!StringUtils.isEmpty(teacher)) {
            if (SpfUtils.isParents(InformTheDetailsAct.this)) {
                lin_sendclass.setVisibility(View.GONE);
            } else {
                lin_sendclass.setVisibility(View.VISIBLE);
            }
        }
        if (!StringUtils.isEmpty(isreadnum)) {
            notice_details_lin.setVisibility(View.VISIBLE);
            // For example, isreadnum "30" and unreadnum "5" give the texts 已发至30人,  and 未读人数5人.
            issued_num_details.setText("已发至" + isreadnum + "人, ");
            unread_num_details.setText("未读人数" + unreadnum + "人");
            // With no unread readers, the toggle text and arrow are hidden and the unread-name
            // text is never filled. Otherwise both are shown and the names are set, ready for the
            // toggle.
            if (StringUtils.isEquals(unreadnum, "0")) {
                issued_chakan_tv_details.setVisibility(View.GONE);
                issued_down_img_details.setVisibility(View.GONE);
            } else {
                issued_down_img_details.setVisibility(View.VISIBLE);
                issued_chakan_tv_details.setVisibility(View.VISIBLE);
                issued_unRed_name_details.setText(unreadname);
            }
        } else {
            notice_details_lin.setVisibility(View.GONE);
        }
        // Logs an analytics event only for school and class notices, then flips the unread-name
        // list. Hiding the list sets the up_orage arrow; showing it sets down_orage.
        issued_chakan_tv_details.setOnClickListener(v -> {
            if (StringUtils.isEquals(type, "school")) {
                MobclickAgent.onEvent(InformTheDetailsAct.this, "new_school_notification_readDetal_examine");
            } else if (StringUtils.isEquals(type, "class")) {
                MobclickAgent.onEvent(InformTheDetailsAct.this, "new_class_notification_readDetal_examine");
            }
            if (issued_unRed_name_details.getVisibility() == View.VISIBLE) {
                issued_unRed_name_details.setVisibility(View.GONE);
                issued_down_img_details.setBackgroundResource(R.drawable.up_orage);
            } else {
                issued_down_img_details.setBackgroundResource(R.drawable.down_orage);
                issued_unRed_name_details.setVisibility(View.VISIBLE);
            }

        });
        // Runs last, after the header is filled, so the response only touches the detail views.
        netdate();
    }

    private void netdate() {

        // Stays null for any type other than edu, school or class, and in that case no request is
        // sent.
        Observable<NoticeDetailsRespModel> observable = null;
        switch (type) {
            case "edu":
                observable = yxService.getEducationNoticeDetails(msgid);
                break;
            case "school":
                observable = yxService.getIssuerNoticeDetails(msgid);
                break;
            case "class":
                // A parent sends a request body with the notice id and their students' ids. A
                // teacher asks by notice id alone.
                if (SpfUtils.isParents(InformTheDetailsAct.this)) {
                    NoticeDetailsReqModel reqModel = new NoticeDetailsReqModel();
                    reqModel.setMsgid(msgid);
                    reqModel.setStudentId(students);
                    observable = yxService.getClassNoticeDetails4Parent(reqModel);
                    Log.e("TTT_msgid", "1111111111111111111  " + msgid);
                } else {
                    observable = yxService.getClassNoticeDetails4Teacher(msgid);
                }
                break;
        }
        if (observable != null) {
            // The request runs on the io scheduler. Both the result and any error are delivered on
            // the main thread because both of them update views.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(schoolNoticeDetailsRespModel -> {
                        Log.e("TTT_msgid", schoolNoticeDetailsRespModel.toString());
                        inform_item_name.setText(schoolNoticeDetailsRespModel.getUserNick());
                        inform_item_time.setText(schoolNoticeDetailsRespModel.getDate());
                        inform_item_title.setText(schoolNoticeDetailsRespModel.getTitle());
                        // The grid is shown only for a non-null, non-empty image list; otherwise
                        // it is hidden.
                        if (schoolNoticeDetailsRespModel.getImageList() != null
                                && schoolNoticeDetailsRespModel.getImageList().size() > 0) {
                            inform_item_grid.setVisibility(View.VISIBLE);

                            imgAdapter = new ImageShowAdapter(InformTheDetailsAct.this, schoolNoticeDetailsRespModel.getImageList());
                            inform_item_grid.setAdapter(imgAdapter);
                            inform_item_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The list is turned into an array at tap time. The tapped
                                    // cell's position becomes the start index, so tapping the
                                    // third of four images opens the pager at index 2.
                                    String[] arr = schoolNoticeDetailsRespModel.getImageList().toArray(new String[0]);
                                    startImagePagerActivity(position, arr);
                                }
                            });
                        } else {
                            inform_item_grid.setVisibility(View.GONE);
                        }

                        // The attachment line is shown, with the attachment name as its text, only
                        // when that name is not blank. Otherwise it is hidden and gets no click
                        // handler.
                        if (!StringUtils.isBlank(schoolNoticeDetailsRespModel.getAppendix())) {
                            inform_fujian_img.setVisibility(View.VISIBLE);
                            inform_fujian_img.setText(schoolNoticeDetailsRespModel.getAppendix());
                            inform_fujian_img.setOnClickListener(view -> {
                                // A blank attachment URL makes the tap do nothing at all.
                                if (!StringUtils.isBlank(schoolNoticeDetailsRespModel.getAppendixUrl())) {
                                    if (schoolNoticeDetailsRespModel.getAppendixType() == 1) {
                                        //文档在线预览
                                        intent = new Intent(InformTheDetailsAct.this, WorkDetailWwwAct.class);
                                        // Type 1 opens the document in WorkDetailWwwAct, which
                                        // receives two boolean flags and the full preview address
                                        // as contentUrl.
                                        String url = schoolNoticeDetailsRespModel.getAppendixUrl();
                                        intent.putExtra("isIfSubmit", true);
                                        intent.putExtra("isFromTongZhi", true);
                                        // The URL is encoded as the dfile value, and the whole
                                        // download address is encoded again as the furl value; a
                                        // plain address keeps its ':' and '/' and so stays as it is.
                                        String furl = "https://res.schoolcloud.example/res/downloadRemote?dfile=" + Uri.encode(url, ":/");
                                        intent.putExtra("contentUrl", "https://ow365.cn/?ssl=1&i=OW365_APP_ID&n=0&furl=" + Uri.encode(furl, ":/?="));
                                        startActivity(intent);
                                    } else if (schoolNoticeDetailsRespModel.getAppendixType() == 2) {
                                        //视频播放，非wifi环境下每天提示一次
                                        if (NetworkUtils.isNetwork(getApplicationContext())) {
                                            // Any connection type other than 1 goes through the
                                            // once-a-day prompt; type 1 plays at once.
                                            if (NetworkUtils.getAPNType(getApplicationContext()) != 1) {

                                                // The formatted date acts as a per-day marker. If
                                                // the stored value equals today's text, the prompt
                                                // was already accepted today, and playback starts
                                                // without asking until the calendar date changes.
                                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                                                Date curDate = new Date(System.currentTimeMillis());
                                                final String currentDate = formatter.format(curDate);
                                                final String noWifiVideo = Spf4RefreshUtils.getNoWifiVideo(getApplicationContext());
                                                if (!noWifiVideo.equals(currentDate)) {
                                                    new CustomDialog.Builder(InformTheDetailsAct.this).setTitle("播放视频非wifi下播放提示：").setMessage("您将要在非wifi环境下播放视频，这将使用大量流量。").setNegativeButton("继续", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogs, int which) {
                                                            // Today's date is stored only when the user
                                                            // continues, so choosing settings leaves the prompt
                                                            // to appear again on the next tap.
                                                            Spf4RefreshUtils.putNoWifiVideo(getApplicationContext(), currentDate);
                                                            dialogs.dismiss();
                                                            intent = new Intent(InformTheDetailsAct.this, VideoPlayerAct.class);
                                                            intent.putExtra("videoUrl", schoolNoticeDetailsRespModel.getAppendixUrl());
                                                            startActivity(intent);
                                                        }
                                                    }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogs, int which) {
                                                            // Opens the system wifi settings and does not start
                                                            // playback.
                                                            dialogs.dismiss();
                                                            Intent wifiSettingsIntent = new Intent(
                                                                    Settings.ACTION_WIFI_SETTINGS);
                                                            startActivity(wifiSettingsIntent);
                                                        }
                                                    }).show();
                                                } else {
                                                    intent = new Intent(InformTheDetailsAct.this, VideoPlayerAct.class);
                                                    intent.putExtra("videoUrl", schoolNoticeDetailsRespModel.getAppendixUrl());
                                                    startActivity(intent);
                                                }
                                            } else {
                                                intent = new Intent(InformTheDetailsAct.this, VideoPlayerAct.class);
                                                intent.putExtra("videoUrl", schoolNoticeDetailsRespModel.getAppendixUrl());
                                                startActivity(intent);
                                            }
                                        } else {
                                            // With no network at all, only a failure toast is
                                            // shown, whatever the connection type.
                                            ToastUtils.show(InformTheDetailsAct.this, getString(R.string.network_fail));
                                        }

                                    } else if (schoolNoticeDetailsRespModel.getAppendixType() == 3) {
                                        //音频播放
                                        intent = new Intent(InformTheDetailsAct.this, MedioPlayerAct.class);
                                        // Type 3 passes the URL to the audio player under
                                        // audioUrl; there is no network check in this branch.
                                        intent.putExtra("audioUrl", schoolNoticeDetailsRespModel.getAppendixUrl());
                                        startActivity(intent);
                                    } else if (schoolNoticeDetailsRespModel.getAppendixType() == 4) {
                                        //图片显示
                                        String[] arr = {schoolNoticeDetailsRespModel.getAppendixUrl()};
                                        // Type 4 reuses the image pager with a one-element array,
                                        // starting at index 0.
                                        startImagePagerActivity(0, arr);
                                    } else {
                                        // Every other attachment type shows a dialog telling the
                                        // user to view the attachment on the web, with a single
                                        // button that closes it.
                                        new CustomDialog.Builder(InformTheDetailsAct.this).setTitle("提示").setMessage("请到网页查看").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                                    }
                                }

                            });
                        } else {
                            inform_fujian_img.setVisibility(View.GONE);
                        }
                        // The class name is set on every response, even when the class row is
                        // hidden.
                        tv_sendclass.setText("发送班级: " + schoolNoticeDetailsRespModel.getClassName());
                        informItemContent.setText(schoolNoticeDetailsRespModel.getContent());
                    }, throwable -> {
                        // Errors go to ApiExceptionUtils with this activity as context. The detail
                        // views then keep their layout defaults.
                        ApiExceptionUtils.exceptionHandler(InformTheDetailsAct.this, throwable);
                    });
        }
    }


    /**
     * Shared by grid taps and image attachments. It passes the URL array as image_urls and the
     * start index as image_index.
     */
    private void startImagePagerActivity(int position, String[] arr) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image_urls", arr);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
