/*
 * Shows an online homework as a pager of question pages, times the student, and posts edited
 * answers before moving between pages or leaving. onCreate reads the task, student, title and
 * start page from the intent, then fetches the questions. initNetData builds one fragment per
 * usable question, plus per-type order lists that are passed to OnlineWorkSpecialAct. Fragments
 * report edits through ContactInterface into workAnswerModel, map and isEditor; while isEditor is
 * above zero, each page move, jump or confirmed exit first runs answerSubmit. fragmentSize holds
 * the current page index and sets the state and colour of the previous and next buttons.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.OnLineWorkFragAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.HomeworkAnswerControllerRespModel;
import com.rennomex.hrbeducationyun.db.model.OnlineWorkAnswerModel;
import com.rennomex.hrbeducationyun.db.model.OnlineWorkTypeModel;
import com.rennomex.hrbeducationyun.fragment.onlinework.OnlineWorkFirstFragment;
import com.rennomex.hrbeducationyun.fragment.onlinework.OnlineWorkFourFragment;
import com.rennomex.hrbeducationyun.fragment.onlinework.OnlineWorkSecFragment;
import com.rennomex.hrbeducationyun.fragment.onlinework.OnlineWorkSecFragmentAnswer;
import com.rennomex.hrbeducationyun.fragment.onlinework.OnlineWorkThreeFragment;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.TextUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.CustomViewPager;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnLineWorkScanActNew extends BaseActivity implements
		View.OnClickListener {
    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in onCreate, so these fields
     * are null before that call.
     */
    @Bind(R.id.root_layout)
    RelativeLayout  activityRootView;
    @Bind(R.id.tv_work_name)
	TextView tvWorkName;
    @Bind(R.id.onlinework_viewPager)
	CustomViewPager onlineworkViewPager;
    @Bind(R.id.tv_last_work)
	TextView tvLastWork;
    @Bind(R.id.tv_next_work)
	TextView tvNextWork;
    @Bind(R.id.line_bg)
	LinearLayout lineBg;
    @Bind(R.id.ll_last_next)
	LinearLayout llLastNext;
	private LoadingDialog loadingDialog;
	/**
	 * The button bar's own LayoutParams, shared by onCreate and the layout listener in onResume.
	 * Both change its height and reapply it.
	 */
	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * Request codes for OnlineWorkSpecialAct: the _EXIT code is used when paging past the last
	 * question, the other by the jump button. ONLINEWORK_SPECIAL_RESULT is the result code
	 * onActivityResult expects for the jump request.
	 */
	private int ONLINEWORK_SPECIAL_REQUEST_EXIT = 1001;
	private int ONLINEWORK_SPECIAL_REQUEST = 1002;
	private int ONLINEWORK_SPECIAL_RESULT = 1003;
	/**
	 * Question fragments call this when an answer changes. They pass the answer model, the
	 * multipart parts and an edit flag, which the activity stores for answerSubmit.
	 */
	public interface ContactInterface {
		public void callBackByWork(OnlineWorkAnswerModel answerModel,
				LinkedHashMap<String, RequestBody> map, int isEditor);
	}

	/**
	 * Index of the current page. It starts at the intent's position and moves by one in
	 * goToLastPager and goToNextPager. It can reach fragments.size() when the student pages past
	 * the last question.
	 */
	private int fragmentSize = 0;
	/**
	 * A third of the display height, set in onCreate. The layout listener treats a change of the
	 * root's bottom edge larger than this as the cue to hide or restore the button bar.
	 */
	private int keyHeight = 0;
	private OnlineWorkAnswerModel workAnswerModel = new OnlineWorkAnswerModel();
	private LinkedHashMap<String, RequestBody> map = new LinkedHashMap<String, RequestBody>();

	/**
	 * Above zero when a fragment has reported unsent answer changes. It is reset to 0 only after a
	 * successful answerSubmit.
	 */
	private int isEditor = 0;
	private List<HomeworkAnswerControllerRespModel> mDataLists;
	private String taskId = "";
	private String studentId = "";
	private String title = "";
	OnlineWorkFirstFragment firstFragment;
	OnlineWorkSecFragment secFragment;
	OnlineWorkThreeFragment threeFragment;
	private YxApi yxApi4Hrb;
	private List<BaseFragment2> fragments;
	/**
	 * Page shown first. It is read once from the intent and used only for the initial
	 * setCurrentItem.
	 */
	private int currentPos = 0;
	/**
	 * Seconds spent on the current question. It starts at 2, is reset to 2 on each forward move,
	 * and is sent as the answer duration. mAllDurations counts seconds for the whole session and
	 * is passed to OnlineWorkSpecialAct.
	 */
	private int mDuration = 2;
	private int mAllDurations = 0;
	private Timer timer;
	private TimerTask task;
	/**
	 * Receives the timer's what == 1 ticks on the main thread, where the activity was constructed,
	 * so both counters change there rather than on the Timer thread. Other message codes are
	 * ignored.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mDuration++;
				mAllDurations++;
			}
		}

	};
	/**
	 * Handed to OnlineWorkSpecialAct as a Serializable, together with the page index and total
	 * time.
	 */
	private ArrayList<OnlineWorkTypeModel> typeModel;
	private List<OnlineWorkTypeModel.xuanZeBean> xuanZeList;
	private List<OnlineWorkTypeModel.TongZhiBean> tongZhiList;
	private List<OnlineWorkTypeModel.JiannDaBean> jiannDaList;
	private List<OnlineWorkTypeModel.YueDuBean> yueDuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_on_line_work_scan_act_new);
		ButterKnife.bind(this);
		// Sets the previous/next bar to a scaled height of 85 units. The layout listener later
		// switches it between 0 and this value.
		layoutParams = (RelativeLayout.LayoutParams) llLastNext
				.getLayoutParams();
		layoutParams.height = (int) TextUtils.adapterSize(this, 85);
		llLastNext.setLayoutParams(layoutParams);
		// Example: on a display 1920 pixels tall, keyHeight is 640. The bar then collapses only
		// when the root view's bottom drops by more than 640 pixels.
		keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;
		Intent intent = getIntent();
		if (intent != null) {
			taskId = intent.getStringExtra("taskId");
			studentId = intent.getStringExtra("studentId");
			title = intent.getStringExtra("title");
			// fragmentSize and currentPos start at the same page, which is 0 when the extra is
			// missing.
			fragmentSize = currentPos = intent.getIntExtra("position", 0);
		}
		// Created here but scheduled only in netData, and only for work still open. Once scheduled
		// it ticks every second after a one-second delay.
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = Message.obtain();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		};
		loadingDialog = new LoadingDialog(this, getResources().getString(
				R.string.loading), R.style.loadingDialogStyle);
		// Stays visible until initNetData finishes its loop, the list comes back empty, or the
		// request fails.
		loadingDialog.show();
		yxApi4Hrb = YxService.createYxService4Yw();
		typeModel = new ArrayList<OnlineWorkTypeModel>();
		xuanZeList = new ArrayList<OnlineWorkTypeModel.xuanZeBean>();
		tongZhiList = new ArrayList<OnlineWorkTypeModel.TongZhiBean>();
		jiannDaList = new ArrayList<OnlineWorkTypeModel.JiannDaBean>();
		yueDuList = new ArrayList<OnlineWorkTypeModel.YueDuBean>();
		tvWorkName.setText(title);
		tvWorkName.setTextSize(TextUtils.adapterSizeType(0),
				TextUtils.adapterSize(this, 32));
		tvWorkName.setPadding((int) TextUtils.adapterSize(this, 30),
				(int) TextUtils.adapterSize(this, 25), 0,
				(int) TextUtils.adapterSize(this, 25));
		signInWork();
		netData();
	}

	private void signInWork() {
		// Registers the student on the task; both the result and any error are ignored.
		yxApi4Hrb.signInWorkJobs(taskId, studentId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(model -> {
				}, throwable -> {
				});
	}

	/**
	 * 获取网络数据
	 */
	private void netData() {
		// With a null or empty task id, nothing is requested.
		if (taskId != null && !"".equals(taskId)) {
			yxApi4Hrb.getOnlineWorkAnswerListV02(taskId, studentId)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(homeworkAnswerControllerRespModel -> {
						if (homeworkAnswerControllerRespModel != null
								&& homeworkAnswerControllerRespModel.size() > 0) {
							mDataLists = new ArrayList<HomeworkAnswerControllerRespModel>();
							mDataLists.addAll(homeworkAnswerControllerRespModel);
							if (mDataLists != null) {
								// The first item's submit flag decides whether the whole work is
								// read-only. Submitted work hides the jump button and never starts
								// the timer.
								if (mDataLists.get(0).isIfSubmit()) {
									setTitle("作业详情");
									hidebtn_right();
								} else {
									// A single question of type "2" that needs no submission is
									// marked submitted locally. From then on, exitWork and the
									// button checks treat the work as finished.
									if (mDataLists.size() == 1
											&& mDataLists.get(0).getQuesType()
													.equals("2")
											&& !mDataLists.get(0)
													.isIfNeedSumbit()) {
										mDataLists.get(0).setIfSubmit(true);
										setTitle("作业详情");
										hidebtn_right();
									} else {
										// Timing starts only for editable work. The right button
										// becomes the jump button that opens OnlineWorkSpecialAct.
										if (timer != null && task != null) {
											timer.schedule(task, 1000, 1000);
										}
										setbtn_rightTxtRes("跳转");
									}
								}
								initNetData();
							} else {
								loadingDialog.dismiss();
							}
						} else {
							loadingDialog.dismiss();
						}
					}, throwable -> {
						loadingDialog.dismiss();
						ApiExceptionUtils.exceptionHandler(
								OnLineWorkScanActNew.this, throwable);
					});
		}
	}

	private void initNetData() {
		initPagerTitle();
		fragments = new ArrayList<BaseFragment2>();
		// Each question type maps to one page kind and one order list. "0"/"1" go to the first
		// fragment and xuanZeList; "3"/"4" and submittable "2" go to the answer or editing
		// fragment with jiannDaList or tongZhiList. "5" with an article goes to the reading
		// fragment and yueDuList; non-submittable "2" goes to the fourth fragment. Items with a
		// null or other type get no page, so fragments can be shorter than mDataLists.
		for (int i = 0; i < mDataLists.size(); i++) {
			HomeworkAnswerControllerRespModel respModel = mDataLists.get(i);
			if (respModel != null && respModel.getQuesType() != null) {
				if (respModel.getQuesType().equals("0")
						|| respModel.getQuesType().equals("1")) {
					firstFragment = new OnlineWorkFirstFragment();
					firstFragment.setModeData(respModel);
					fragments.add(firstFragment);
					OnlineWorkTypeModel.xuanZeBean xuanZeBean = new OnlineWorkTypeModel.xuanZeBean();
					xuanZeBean.setOrder(respModel.getOrder());
					xuanZeBean.setQuesType("1");
					xuanZeList.add(xuanZeBean);
				} else if (respModel.getQuesType().equals("3")
						|| respModel.getQuesType().equals("4")
						|| (respModel.getQuesType().equals("2") && respModel
								.isIfNeedSumbit())) {
					// Questions already submitted get the answer view instead of the editable one.
					if (respModel.isIfSubmit()) {
						OnlineWorkSecFragmentAnswer secFragmentAnswer = new OnlineWorkSecFragmentAnswer();
						secFragmentAnswer.setModeData(respModel);
						fragments.add(secFragmentAnswer);
					} else {
						secFragment = new OnlineWorkSecFragment();
						secFragment.setModeData(respModel);
						fragments.add(secFragment);
					}
					if (respModel.getQuesType().equals("2")) {
						OnlineWorkTypeModel.TongZhiBean tongZhiBean = new OnlineWorkTypeModel.TongZhiBean();
						tongZhiBean.setOrder(respModel.getOrder());
						tongZhiBean.setQuesType("2");
						tongZhiList.add(tongZhiBean);
					} else {
						OnlineWorkTypeModel.JiannDaBean jiannDaBean = new OnlineWorkTypeModel.JiannDaBean();
						jiannDaBean.setOrder(respModel.getOrder());
						jiannDaBean.setQuesType("3");
						jiannDaList.add(jiannDaBean);
					}
				} else if (respModel.getQuesType().equals("5")) {
					// A type "5" item without an article gets no page and no order entry.
					if (respModel.getQuesArticle() != null) {
						threeFragment = new OnlineWorkThreeFragment();
						threeFragment.setModeData(respModel, studentId, taskId);
						fragments.add(threeFragment);
						OnlineWorkTypeModel.YueDuBean yueDuBean = new OnlineWorkTypeModel.YueDuBean();
						yueDuBean.setOrder(respModel.getOrder());
						yueDuBean.setQuesType("4");
						yueDuList.add(yueDuBean);
					}
				} else if (respModel.getQuesType().equals("2")
						&& !respModel.isIfNeedSumbit()) {
					OnlineWorkFourFragment fourFragment = new OnlineWorkFourFragment();
					fourFragment.setModeData(respModel);
					fragments.add(fourFragment);
					OnlineWorkTypeModel.TongZhiBean tongZhiBean = new OnlineWorkTypeModel.TongZhiBean();
					tongZhiBean.setOrder(respModel.getOrder());
					tongZhiBean.setQuesType("2");
					tongZhiList.add(tongZhiBean);
				}

			}
			// The dialog is dismissed after the last item, whether or not that item produced a
			// page.
			if (i == mDataLists.size() - 1) {
				loadingDialog.dismiss();
			}
			// firstFragment and secFragment hold the most recently created fragment of each kind,
			// and each pass sets the callback on them again. By the end of the loop, every created
			// fragment of these two kinds has a callback.
			if (firstFragment != null) {
				firstFragment
						.setCallBack(new OnLineWorkScanActNew.ContactInterface() {
							@Override
							public void callBackByWork(
									OnlineWorkAnswerModel answerModel,
									LinkedHashMap<String, RequestBody> maps,
									int iseditor) {
								workAnswerModel = answerModel;
								isEditor = iseditor;
								// The maps argument is ignored here, so edits from this fragment
								// are sent with an empty part map.
								map = new LinkedHashMap<String, RequestBody>();
							}
						});
			}
			if (secFragment != null) {
				secFragment
						.setCallBack2(new OnLineWorkScanActNew.ContactInterface() {
							@Override
							public void callBackByWork(
									OnlineWorkAnswerModel answerModel,
									LinkedHashMap<String, RequestBody> maps,
									int iseditor) {
								workAnswerModel = answerModel;
								isEditor = iseditor;
								// Edits from this fragment keep its part map, which answerSubmit
								// sends along with the answer model.
								map = maps;
							}
						});
			}
			// A new wrapper is added on every pass, but all wrappers share the same four lists.
			// After the loop, each wrapper therefore holds every collected order.
			OnlineWorkTypeModel onlineWorkTypeModel = new OnlineWorkTypeModel();
			onlineWorkTypeModel.setJiannDaList(jiannDaList);
			onlineWorkTypeModel.setTongZhiList(tongZhiList);
			onlineWorkTypeModel.setXuanZeList(xuanZeList);
			onlineWorkTypeModel.setYueDuList(yueDuList);
			typeModel.add(onlineWorkTypeModel);
		}

		OnLineWorkFragAdapter fragAdapter = new OnLineWorkFragAdapter(
				getSupportFragmentManager(), fragments);
		// The offscreen limit equals the page count, so no question fragment is destroyed while
		// paging.
		onlineworkViewPager.setOffscreenPageLimit(fragments.size());
		onlineworkViewPager.setAdapter(fragAdapter);
		onlineworkViewPager.setCurrentItem(currentPos);

		if (fragments != null) {
			if (fragments.size() > 0) {
				// Button state for the start page: the first page disables previous, the last
				// index disables next, and anything else enables both and shows the divider. With
				// one page and fragmentSize 0 the first branch wins, so next stays enabled.
				if (fragmentSize == 0) {
					tvLastWork.setEnabled(false);
					tvNextWork.setEnabled(true);
					lineBg.setVisibility(View.GONE);
					tvLastWork
							.setBackgroundResource(R.color.last_next_grey);
					tvNextWork.setBackgroundResource(R.color.blue_595e);
				} else if (fragmentSize == fragments.size() - 1) {
					tvLastWork.setEnabled(true);
					tvNextWork.setEnabled(false);
					lineBg.setVisibility(View.GONE);
					tvLastWork.setBackgroundResource(R.color.blue_595e);
					tvNextWork
							.setBackgroundResource(R.color.last_next_grey);
				} else {
					lineBg.setVisibility(View.VISIBLE);
					lineBg.setBackgroundResource(R.color.blue_595e);
					tvNextWork.setBackgroundResource(R.color.blue_595e);
					tvNextWork.setEnabled(true);
					tvLastWork.setBackgroundResource(R.color.blue_595e);
					tvLastWork.setEnabled(true);
				}
				// A single page of submitted work overrides the above and disables both buttons.
				if (fragments.size() == 1 && mDataLists.get(0).isIfSubmit()) {
					tvLastWork.setEnabled(false);
					tvNextWork.setEnabled(false);
					lineBg.setVisibility(View.VISIBLE);
					lineBg.setBackgroundResource(R.color.last_next_grey);
					tvLastWork.setBackgroundResource(R.color.last_next_grey);
					tvNextWork.setBackgroundResource(R.color.last_next_grey);
				}
				tvLastWork.setOnClickListener(this);
				tvNextWork.setOnClickListener(this);
			} else {

				// With no pages, no click listeners are attached.
				lineBg.setBackgroundResource(R.color.last_next_grey);
			}
		}
	}

	@Override
	protected void rightOnClick() {
		// Unsent edits are posted first. answerSubmit(4) opens OnlineWorkSpecialAct only after the
		// server accepts them.
		if (isEditor > 0) {
			loadingDialog.show();
			answerSubmit(4);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("typeModel", typeModel);
			bundle.putInt("pageSize", fragmentSize);
			bundle.putInt("mAllDurations", mAllDurations);
			bundle.putString("title", title);
			bundle.putString("taskId", taskId);
			bundle.putString("studentId", studentId);
			intent.putExtras(bundle);
			intent.setClass(OnLineWorkScanActNew.this,OnlineWorkSpecialAct.class);
			startActivityForResult(intent, ONLINEWORK_SPECIAL_REQUEST);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An "exit" extra from the returned activity finishes this screen, whatever the request
		// code was.
		if (data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				if (extras.getString("exit") != null
						&& extras.getString("exit").equals("exit")) {
					finish();
				}
			}
			// Jump result: pageNum is the page chosen in OnlineWorkSpecialAct and defaults to 0.
			// initViewAgain then redraws the buttons and moves the pager.
			if (requestCode == ONLINEWORK_SPECIAL_REQUEST
					&& resultCode == ONLINEWORK_SPECIAL_RESULT) {
				if (extras != null) {
					fragmentSize = extras.getInt("pageNum", 0);
				}
                initViewAgain();
			} else if (requestCode == ONLINEWORK_SPECIAL_REQUEST_EXIT) {
				if (extras != null) {
					fragmentSize = extras.getInt("pageNum", 0);
				}
				// Return from the screen opened past the last page. If pageNum equals the page
				// count, the index steps back to the last page; the pager is not moved because
				// goToNextPager never moved it. With several pages both buttons are enabled, so
				// next opens that screen again; with one page only next is enabled.
				if (fragmentSize == fragments.size()) {
					fragmentSize = fragmentSize - 1;
					if (fragments.size() > 1) {
						tvLastWork.setEnabled(true);
						tvNextWork.setEnabled(true);
						lineBg.setVisibility(View.VISIBLE);
						lineBg.setBackgroundResource(R.color.blue_595e);
						tvLastWork.setBackgroundResource(R.color.blue_595e);
						tvNextWork.setBackgroundResource(R.color.blue_595e);
					} else {
						tvLastWork.setEnabled(false);
						tvNextWork.setEnabled(true);
						lineBg.setVisibility(View.GONE);
						tvLastWork
								.setBackgroundResource(R.color.last_next_grey);
						tvNextWork.setBackgroundResource(R.color.blue_595e);
					}
				} else {
                    initViewAgain();
				}
			}
		}
	}
	/**
	 * Redraws the buttons and pager for the fragmentSize set by onActivityResult. Here an index
	 * equal to fragments.size() gets the last-position look, with previous enabled and next
	 * disabled. That index is still passed to setCurrentItem.
	 */
	private void initViewAgain() {
		initPagerTitle();
		if (fragments.size() == 0) {
			tvLastWork.setEnabled(false);
			tvNextWork.setEnabled(false);
			lineBg.setVisibility(View.VISIBLE);
			tvLastWork.setBackgroundResource(R.color.last_next_grey);
			tvNextWork.setBackgroundResource(R.color.last_next_grey);
			lineBg.setBackgroundResource(R.color.last_next_grey);
		} else {
			lineBg.setBackgroundResource(R.color.blue_595e);
			if (fragmentSize == 0) {
				tvLastWork.setEnabled(false);
				tvNextWork.setEnabled(true);
				lineBg.setVisibility(View.GONE);
				tvLastWork.setBackgroundResource(R.color.last_next_grey);
				tvNextWork.setBackgroundResource(R.color.blue_595e);
			} else if (fragmentSize == fragments.size()) {
				tvLastWork.setEnabled(true);
				tvNextWork.setEnabled(false);
				lineBg.setVisibility(View.GONE);
				tvLastWork.setBackgroundResource(R.color.blue_595e);
				tvNextWork.setBackgroundResource(R.color.last_next_grey);
			} else {
				tvLastWork.setEnabled(true);
				tvNextWork.setEnabled(true);
				lineBg.setVisibility(View.VISIBLE);
				lineBg.setBackgroundResource(R.color.blue_595e);
				tvLastWork.setBackgroundResource(R.color.blue_595e);
				tvNextWork.setBackgroundResource(R.color.blue_595e);
			}
		}
		onlineworkViewPager.setCurrentItem(fragmentSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_last_work:
			// With edits pending, answerSubmit posts them and moves only on success (1 = previous,
			// 2 = next). Without pending edits the move happens at once.
			if (isEditor > 0) {
				loadingDialog.show();
				answerSubmit(1);
			} else {
				goToLastPager();
			}
			break;
		case R.id.tv_next_work:
			if (isEditor > 0) {
				loadingDialog.show();

				answerSubmit(2);
			} else {
				goToNextPager();
			}
			break;

		default:
			break;
		}
	}

	private void initPagerTitle() {
		// Runs only once data has loaded and while the index is inside the question list. The
		// title is the same either way; only the jump button depends on whether the work was
		// submitted.
		if (mDataLists != null && fragmentSize < mDataLists.size()) {
			if (mDataLists.get(0).isIfSubmit()) {
				setTitle("作业详情");
				hidebtn_right();
			} else {
				setTitle("作业详情");
				setbtn_rightTxtRes("跳转");
			}
		}
	}

	/**
	 * 提交答案
	 * 
	 * @param type
	 */
	private void answerSubmit(int type) {
		// Touches outside the loading dialog no longer close it during the request.
		loadingDialog.setCanceledOnTouchOutside(false);
		workAnswerModel.setStudnetId(studentId);
		workAnswerModel.setTaskId(taskId);
		// Sends the seconds counted for the current question. For example, 15 ticks after a reset
		// gives 2 + 15 = 17.
		workAnswerModel.setDuration(mDuration);
		try {
			yxApi4Hrb.answerSubmitV02(workAnswerModel,map)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(s -> {
						// Success clears the pending-edit flag, then type picks the follow-up: 1
						// previous page, 2 next page, 3 finish, 4 open OnlineWorkSpecialAct with
						// the jump request code. On failure isEditor stays above zero, so the next
						// navigation submits again.
						isEditor = 0;
						loadingDialog.dismiss();
						if (type == 1) {
							goToLastPager();
						} else if (type == 2) {
							goToNextPager();
						} else if (type == 3) {
							finish();
						} else if (type==4) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("typeModel", typeModel);
                            bundle.putInt("pageSize", fragmentSize);
                            bundle.putInt("mAllDurations", mAllDurations);
                            bundle.putString("title", title);
                            bundle.putString("taskId", taskId);
                            bundle.putString("studentId", studentId);
                            intent.putExtras(bundle);
                            intent.setClass(OnLineWorkScanActNew.this,OnlineWorkSpecialAct.class);
                            startActivityForResult(intent, ONLINEWORK_SPECIAL_REQUEST);
                        }
					}, throwable -> {
						loadingDialog.dismiss();
						ApiExceptionUtils.exceptionHandler(
								OnLineWorkScanActNew.this, throwable);
					});
		} catch (Exception e) {
			// Reached only by exceptions thrown while building or subscribing to the call. Request
			// errors arrive in the error callback above.
			loadingDialog.dismiss();
		}

	}

	private void goToLastPager() {
		// Reached only through the previous button, which is disabled at index 0. Landing on 0
		// disables it again.
		fragmentSize = fragmentSize - 1;
		if (fragmentSize == 0) {
			tvLastWork.setEnabled(false);
			tvNextWork.setEnabled(true);
			lineBg.setVisibility(View.GONE);
			tvLastWork.setBackgroundResource(R.color.last_next_grey);
			tvNextWork.setBackgroundResource(R.color.blue_595e);
		} else if (fragmentSize > 0) {
			tvLastWork.setEnabled(true);
			tvNextWork.setEnabled(true);
			lineBg.setVisibility(View.VISIBLE);
			lineBg.setBackgroundResource(R.color.blue_595e);
			tvLastWork.setBackgroundResource(R.color.blue_595e);
			tvNextWork.setBackgroundResource(R.color.blue_595e);
		}
		onlineworkViewPager.setCurrentItem(fragmentSize);
		initPagerTitle();
	}

	private void goToNextPager() {
		// Entering a new question restarts its duration at 2 and drops the answer model. The next
		// fragment callback supplies a fresh model.
		mDuration = 2;
		loadingDialog.dismiss();
		workAnswerModel = null;
		fragmentSize = fragmentSize + 1;
		initPagerTitle();
		// Paging past the last question stops the timer and opens OnlineWorkSpecialAct with the
		// exit request code. The pager stays where it is; onActivityResult pulls the index back
		// when pageNum equals the page count.
		if (fragmentSize == fragments.size()) {

			tvNextWork.setEnabled(false);
			if (timer != null && task != null) {
				timer.cancel();
				task.cancel();
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("typeModel", typeModel);
			bundle.putInt("pageSize", fragmentSize);
			bundle.putInt("mAllDurations", mAllDurations);
			bundle.putString("title", title);
			bundle.putString("taskId", taskId);
			bundle.putString("studentId", studentId);
			intent.putExtras(bundle);
			intent.setClass(OnLineWorkScanActNew.this,OnlineWorkSpecialAct.class);
			startActivityForResult(intent, ONLINEWORK_SPECIAL_REQUEST_EXIT);
		} else {
			onlineworkViewPager.setCurrentItem(fragmentSize);
			tvLastWork.setEnabled(true);
			tvNextWork.setEnabled(true);
			lineBg.setVisibility(View.VISIBLE);
			lineBg.setBackgroundResource(R.color.blue_595e);
			tvLastWork.setBackgroundResource(R.color.blue_595e);
			tvNextWork.setBackgroundResource(R.color.blue_595e);
			if (mDataLists != null) {
				// On submitted work, the last page disables next, so the student cannot page past
				// the end.
				if (fragmentSize == fragments.size() - 1
						&& mDataLists.get(0).isIfSubmit()) {
					tvLastWork.setEnabled(true);
					tvNextWork.setEnabled(false);
					lineBg.setVisibility(View.GONE);
					tvLastWork.setBackgroundResource(R.color.blue_595e);
					tvNextWork.setBackgroundResource(R.color.last_next_grey);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityRootView
				.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

					@Override
					public void onLayoutChange(View v, int left, int top,
							int right, int bottom, int oldLeft, int oldTop,
							int oldRight, int oldBottom) {
						// A drop of the root's bottom edge by more than keyHeight collapses the
						// button bar to a scaled height of 0, and a rise by more than keyHeight
						// restores 85. Zero bottoms, as on the first layout, are ignored. Example
						// with keyHeight 640: bottom 1920 to 1100 is a drop of 820, so the bar
						// hides.
						if (oldBottom != 0 && bottom != 0
								&& (oldBottom - bottom > keyHeight)) {
							layoutParams.height = (int) TextUtils
									.adapterSize(OnLineWorkScanActNew.this, 0);
							llLastNext.setLayoutParams(layoutParams);
						} else if (oldBottom != 0 && bottom != 0
								&& (bottom - oldBottom > keyHeight)) {
							layoutParams.height = (int) TextUtils
									.adapterSize(OnLineWorkScanActNew.this, 85);
							llLastNext.setLayoutParams(layoutParams);
						}
					}
				});
	}

	@Override
	protected void backOnClick() {
		exitWork();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so the screen closes only under exitWork's rules.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWork();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出作业
	 */
	public void exitWork() {
		// With no data, or with submitted work, the screen closes at once. Open work asks for
		// confirmation first.
		if (mDataLists == null || mDataLists.size() == 0) {
			finish();
		} else {
			if (mDataLists.get(0).isIfSubmit()) {
				finish();
			} else {
				new CustomDialog.Builder(this)
						.setTitle("提示")
						.setMessage("是否放弃本次答题?")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										// Confirming with pending edits submits them and finishes
										// only on success (type 3). On failure the screen stays
										// open.
										if (isEditor > 0) {
											loadingDialog.show();
											answerSubmit(3);
										} else {
											finish();
										}
									}
								}).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Drops tick messages still queued, so the counters are not touched after destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void finish() {
		// All views are removed from the decor view before finishing. This happens on every exit
		// path, including answerSubmit and onActivityResult.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.finish();
	}
}
