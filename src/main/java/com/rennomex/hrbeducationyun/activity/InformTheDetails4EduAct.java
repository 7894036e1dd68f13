/*
 * Shows one notice. It reads the notice id, the kind and the read/unread counts from the launching
 * Intent, fetches the details over the network, and fills in the header, the attachment link and
 * an HTML body. initView sets up a WebView created in code, the receiver summary and its expand
 * toggle, then calls netdate. netdate picks the request from the kind string and subscribes on an
 * IO thread, with results handled on the main thread. Tapping the attachment routes by its type to
 * a web page, a video, audio or an image viewer. onDestroy cancels the pending request before
 * destroying the WebView, because the result callback writes into it.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.MyApplication;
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
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通知详情页面
 * 
 */
public class InformTheDetails4EduAct extends BaseActivity {

	@Bind(R.id.issued_num_details_edu)
	TextView issued_num_details;
	@Bind(R.id.unread_num_details_edu)
	TextView unread_num_details;
	@Bind(R.id.issued_chakan_tv_details_edu)
	TextView issued_chakan_tv_details;
	@Bind(R.id.issued_down_img_details_edu)
	ImageView issued_down_img_details;
	@Bind(R.id.issued_unRed_name_details_edu)
	TextView issued_unRed_name_details;
	@Bind(R.id.notice_details_lin_edu)
	LinearLayout notice_details_lin;
	@Bind(R.id.inform_item_name_edu)
	TextView inform_item_name;
	@Bind(R.id.inform_item_time_edu)
	TextView inform_item_time;
	@Bind(R.id.inform_item_title_edu)
	TextView inform_item_title;
	@Bind(R.id.inform_fujian_img_edu)
	TextView inform_fujian_img;
	@Bind(R.id.inform_item_grid_edu)
	GrapeGridview inform_item_grid;
	@Bind(R.id.web_view_container_item_content_edu)
	LinearLayout webViewContainerItemContentEdu;
	/**
	 * Shared by all attachment click handlers; each launch overwrites it before use, so no extras
	 * carry over between taps.
	 */
	private Intent intent;
	private WebView web_view;
	private YxApi yxService;
	private String msgid;
	private String type;
	private String isreadnum;
	private String unreadnum;
	private String unreadname;
	/**
	 * Student ids sent only in the parent-side class notice request; getStringArrayListExtra gives
	 * null when the Intent has no such list.
	 */
	private List<String> students;
	/**
	 * Kept so onDestroy can cancel a request that is still in flight.
	 */
	private Subscription subscription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inform_the_details_edu);
		ButterKnife.bind(this);
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		// Built in code with the application context and added to the container, so that
		// clearWebViewResource can detach and destroy it itself.
		web_view = new WebView(MyApplication.getInstance());
		web_view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webViewContainerItemContentEdu.addView(web_view);

		yxService = YxService.createYxService4Yw();
		students = new ArrayList<>();
		type = getIntent().getStringExtra("type");
		msgid = getIntent().getStringExtra("msgid");
		setTitle(getIntent().getStringExtra("title"));
		isreadnum = getIntent().getStringExtra("isreadnum");
		unreadnum = getIntent().getStringExtra("unreadnum");
		unreadname = getIntent().getStringExtra("unreadname");
		// Replaces the empty list created a few lines above.
		students = getIntent().getStringArrayListExtra("students");

		// 是否显示接收者信息
		if (!StringUtils.isEmpty(isreadnum)) {
			// The summary row appears only when a read count was passed. For example, isreadnum
			// "30" and unreadnum "5" give "已发至30人, " and "未读人数5人".
			notice_details_lin.setVisibility(View.VISIBLE);
			issued_num_details.setText("已发至" + isreadnum + "人, ");
			unread_num_details.setText("未读人数" + unreadnum + "人");
			// 未读人数是否大于0
			if (StringUtils.isEquals(unreadnum, "0")) {
				// With exactly "0" unread, the toggle and the arrow are hidden and the name list
				// is never filled. Any other value shows them.
				issued_chakan_tv_details.setVisibility(View.GONE);
				issued_down_img_details.setVisibility(View.GONE);
			} else {
				// 未读人名称是否显示
				issued_down_img_details.setVisibility(View.VISIBLE);
				issued_chakan_tv_details.setVisibility(View.VISIBLE);
				issued_unRed_name_details.setText(unreadname);
			}
		} else {
			notice_details_lin.setVisibility(View.GONE);
		}

		// 展开/收起未读人名单
		issued_chakan_tv_details.setOnClickListener(v -> {
			// Only the school and class kinds log an analytics event; for other kinds the tap just
			// toggles.
			if (StringUtils.isEquals(type, "school")) {
				MobclickAgent.onEvent(InformTheDetails4EduAct.this,"new_school_notification_readDetal_examine");
			} else if (StringUtils.isEquals(type, "class")) {
				MobclickAgent.onEvent(InformTheDetails4EduAct.this, "new_class_notification_readDetal_examine");
			}
			// A visible name list is hidden and the arrow set to up; a hidden one is shown and the
			// arrow set to down.
			if (issued_unRed_name_details.getVisibility() == View.VISIBLE) {
				issued_unRed_name_details.setVisibility(View.GONE);
				issued_down_img_details.setBackgroundResource(R.drawable.up_orage);
			} else {
				issued_down_img_details.setBackgroundResource(R.drawable.down_orage);
				issued_unRed_name_details.setVisibility(View.VISIBLE);
			}
		});
		// Runs after yxService, type, msgid and students are set, since netdate reads all of them.
		netdate();
	}

	private void netdate() {

		Observable<NoticeDetailsRespModel> observable = null;
		// Any type other than edu, school or class leaves observable null, so no request is made
		// and the page keeps its empty fields.
		switch (type) {
		// 教育局的通知详情
		case "edu":
			observable = yxService.getEducationNoticeDetails(msgid);
			break;
		// 发布者的通知详情
		case "school":
			observable = yxService.getIssuerNoticeDetails(msgid);
			break;
		// 班级的通知详情
		case "class":
			// Parents send a request model carrying the student ids; teachers send only the
			// message id.
			if (SpfUtils.isParents(this)) {
				NoticeDetailsReqModel reqModel = new NoticeDetailsReqModel();
				reqModel.setMsgid(msgid);
				reqModel.setStudentId(students);
				observable = yxService.getClassNoticeDetails4Parent(reqModel);
			} else {
				observable = yxService.getClassNoticeDetails4Teacher(msgid);
			}
			break;
		}

		if (observable != null) {
			// The network call runs on the IO scheduler and the callback runs on the main thread,
			// since the callback updates views.
			subscription = observable.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(schoolNoticeDetailsRespModel -> {
						inform_item_name
								.setText(schoolNoticeDetailsRespModel.getUserNick());
						inform_item_time
								.setText(schoolNoticeDetailsRespModel.getDate());
						inform_item_title.setText(schoolNoticeDetailsRespModel
								.getTitle());

						// 是否有附件
						if (schoolNoticeDetailsRespModel.getAppendix() != null
								&& (schoolNoticeDetailsRespModel.getAppendix()
										.length()) > 0) {
							// The attachment label shows only for a non-empty appendix name, and
							// its click handler captures this response for later taps.
							inform_fujian_img.setVisibility(View.VISIBLE);
							inform_fujian_img
									.setText(schoolNoticeDetailsRespModel
											.getAppendix());
							inform_fujian_img
									.setOnClickListener(v -> {

										// 没有附件地址时提示到网页查看
										if (StringUtils
												.isBlank(schoolNoticeDetailsRespModel
														.getAppendixUrl())) {
											// A blank attachment URL ends the tap here with a
											// dialog, so none of the type branches below run.
											new CustomDialog.Builder(this)
													.setTitle("提示")
													.setMessage("请到网页查看")
													.setPositiveButton(
															"确定",
															new DialogInterface.OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	dialog.dismiss();
																}
															}).show();
											return;
										}
										// Appendix types outside 1 to 4 do nothing when tapped.
										if (schoolNoticeDetailsRespModel
												.getAppendixType() == 1) {
											String url = schoolNoticeDetailsRespModel
													.getAppendixUrl();
											intent = new Intent(
													InformTheDetails4EduAct.this,
													WorkDetailWwwAct.class);
											intent.putExtra("isIfSubmit", true);
											intent.putExtra(
													"isFromTongZhi",
													true);
											// The attachment URL is first encoded as the dfile
											// value, keeping ':' and '/'. The whole download
											// address is then encoded again, keeping ':/?='. So a
											// space becomes %20 in the inner step and %2520 in the
											// final contentUrl.
											intent.putExtra("contentUrl",
													"https://ow365.cn/?ssl=1&i=OW365_APP_ID&n=0&furl="
															+ Uri.encode("https://res.notice-files.example/res/downloadRemote?dfile="
																	+ Uri.encode(url, ":/"), ":/?="));
											startActivity(intent);
										}
										// 视频
										else if (schoolNoticeDetailsRespModel
												.getAppendixType() == 2) {
											// Without a connection, only a toast is shown and
											// nothing is launched.
											if (NetworkUtils
													.isNetwork(getApplicationContext())) {
												// APN type 1 plays at once; any other value goes
												// through the non-wifi warning check below.
												if (NetworkUtils
														.getAPNType(getApplicationContext()) != 1) {
													SimpleDateFormat formatter = new SimpleDateFormat(
															"yyyy年MM月dd日");
													Date curDate = new Date(
															System.currentTimeMillis());
													String currentDate = formatter
															.format(curDate);
													String noWifiVideo = Spf4RefreshUtils
															.getNoWifiVideo(getApplicationContext());

													// The stored value is the date string of the last
													// day the user chose to continue. If it matches
													// today's string the warning is skipped, so once
													// accepted it appears at most once per day.
													if (noWifiVideo
															.equals(currentDate)) {
														intent = new Intent(
																InformTheDetails4EduAct.this,
																VideoPlayerAct.class);
														intent.putExtra(
																"videoUrl",
																schoolNoticeDetailsRespModel
																		.getAppendixUrl());
														startActivity(intent);
													} else {
														new CustomDialog.Builder(
																InformTheDetails4EduAct.this)
																.setTitle(
																		"播放视频非wifi下播放提示：")
																.setMessage(
																		"您将要在非wifi环境下播放视频，这将使用大量流量。")
																.setNegativeButton(
																		"继续",
																		new DialogInterface.OnClickListener() {

																			@Override
																			public void onClick(
																					DialogInterface dialogs,
																					int which) {
																				// Saving today's date before playing is what
																				// suppresses the warning for the rest of the day.
																				Spf4RefreshUtils
																						.putNoWifiVideo(
																								InformTheDetails4EduAct.this.getApplicationContext(),
																								currentDate);
																				dialogs.dismiss();
																				intent = new Intent(
																						InformTheDetails4EduAct.this,
																						VideoPlayerAct.class);
																				intent.putExtra(
																						"videoUrl",
																						schoolNoticeDetailsRespModel
																								.getAppendixUrl());
																				startActivity(intent);
																			}
																		})
																.setPositiveButton(
																		"设置",
																		new DialogInterface.OnClickListener() {

																			@Override
																			public void onClick(
																					DialogInterface dialogs,
																					int which) {
																				dialogs.dismiss();
																				// This button only opens the Wi-Fi settings; the
																				// video is not started.
																				Intent wifiSettingsIntent = new Intent(
																						android.provider.Settings.ACTION_WIFI_SETTINGS);
																				startActivity(wifiSettingsIntent);
																			}
																		})
																.show();
													}

												} else {
													intent = new Intent(
															InformTheDetails4EduAct.this,
															VideoPlayerAct.class);
													intent.putExtra(
															"videoUrl",
															schoolNoticeDetailsRespModel
																	.getAppendixUrl());
													startActivity(intent);
												}
											} else {
												ToastUtils.show(
														InformTheDetails4EduAct.this,
														getString(R.string.network_fail));
											}
										}
										// 音频
										else if (schoolNoticeDetailsRespModel
												.getAppendixType() == 3) {
											intent = new Intent(
													InformTheDetails4EduAct.this,
													MedioPlayerAct.class);
											intent.putExtra("audioUrl",
													schoolNoticeDetailsRespModel
															.getAppendixUrl());
											startActivity(intent);
										}
										// 图片
										else if (schoolNoticeDetailsRespModel
												.getAppendixType() == 4) {
											// An image attachment opens the pager with a
											// single-element array, starting at index 0.
											String[] arr2 = {
													schoolNoticeDetailsRespModel
															.getAppendixUrl()

											};
											startImagePagerActivity(0, arr2);

										}
									});
						} else {
							inform_fujian_img.setVisibility(View.GONE);
						}

						// WebView加载页面内容
						web_view.getSettings().setJavaScriptEnabled(true);
						web_view.getSettings().setLayoutAlgorithm(
								WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						// The HTML body is loaded with a null base URL. JavaScript and
						// single-column layout are set before the load so that they apply to this
						// page.
						web_view.loadDataWithBaseURL(null, schoolNoticeDetailsRespModel.getContent(), "text/html", "utf-8", null);
					}, throwable -> ApiExceptionUtils.exceptionHandler(this, throwable));
		}

	}

	/**
	 * Passes the URLs and the start index as the image_urls and image_index extras. The new-task
	 * flag starts the viewer in a new task, as when launching from outside an activity.
	 */
	private void startImagePagerActivity(int position, String[] imageUrls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling first keeps a late response from writing to the views and to web_view after
		// it is set to null below.
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		clearWebViewResource();
	}

	// 清除WebView加载的资源、包括js线程
	public void clearWebViewResource() {
		// The null check makes repeated calls harmless, since web_view is set to null at the end.
		if (web_view != null) {
			web_view.removeAllViews();
			// The WebView is detached from its container before destroy is called on it.
			webViewContainerItemContentEdu.removeView(web_view);
			web_view.setTag(null);
			web_view.clearHistory();
			web_view.destroy();
			web_view = null;
		}
	}

}
