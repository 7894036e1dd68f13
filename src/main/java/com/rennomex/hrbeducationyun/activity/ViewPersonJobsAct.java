/*
 * Shows a student's homework questions one per page in a pager, with previous and next buttons and
 * a "跳转" action that opens ViewPersonJobsScanAct. initView reads the question list and task
 * context from the launching intent, then initData builds one fragment per question and sets the
 * pager and the button states. currentPager is the shared index: onViewClicked moves it,
 * onActivityResult replaces it with the position the jump screen returns, and each time the pager
 * is moved to match. Back taps from the title bar and the hardware key share one one-second
 * throttle and both go through ifCanExit, which asks for confirmation while any question is still
 * unreviewed.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.OnLineWorkFragAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.FindJobsDetail;
import com.rennomex.hrbeducationyun.fragment.onlinework.ViewPersonJobsStFragment;
import com.rennomex.hrbeducationyun.fragment.onlinework.ViewPersonJobsTzFragment;
import com.rennomex.hrbeducationyun.fragment.onlinework.ViewPersonJobsWdFragment;
import com.rennomex.hrbeducationyun.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * ViewPersonJobsAct.java class 查看个人作业内容
 */
public class ViewPersonJobsAct extends BaseActivity {
	@Bind(R.id.tv_person_jobs_title)
	TextView tvPersonJobsTitle;
	@Bind(R.id.jobs_viewPager)
	CustomViewPager jobsViewPager;
	@Bind(R.id.tv_jobs_last_work)
	TextView tvJobsLastWork;
	@Bind(R.id.line_jobs_bg)
	LinearLayout lineJobsBg;
	@Bind(R.id.tv_jobs_next_work)
	TextView tvJobsNextWork;
	@Bind(R.id.jobs_last_next)
	LinearLayout jobsLastNext;
	/**
	 * Zero-based index of the shown question, starting from the "currentPos" extra. The button
	 * handlers rely on disabled edge buttons to keep it within 0..size-1.
	 */
	private int currentPager;
	/**
	 * Replaced in initView by the "dataBean" extra, so the launcher must pass that list; initData
	 * and ifCanExit call size() on it.
	 */
	private List<FindJobsDetail> mList = new ArrayList<>();
	private boolean isFinished;
	private String taskName = "";
	private String taskId;
	private String studentId;
	private String classId;
	private List<BaseFragment2> fragments;
	/**
	 * Time of the last accepted jump tap. It is kept apart from lastClickTime1, so a back tap
	 * never blocks a jump.
	 */
	private long lastClickTime;
	/**
	 * Shared by backOnClick and onKeyDown, so a title-bar back and a hardware back within one
	 * second count as a single exit attempt.
	 */
	private long lastClickTime1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_person_jobs);
		ButterKnife.bind(this);
		setTitle("作业内容");
		setbtn_rightTxtRes("跳转");
	}

	@Override
	protected void initView() {
		super.initView();
		ButterKnife.bind(this);
		mList = (List<FindJobsDetail>) getIntent().getSerializableExtra(
				"dataBean");
		isFinished = getIntent().getBooleanExtra("isFinished", false);
		taskName = getIntent().getStringExtra("taskName");
		taskId = getIntent().getStringExtra("taskId");
		classId = getIntent().getStringExtra("classId");
		studentId = getIntent().getStringExtra("studentId");
		// Defaults to 0, so without "currentPos" the first question is shown.
		currentPager = getIntent().getIntExtra("currentPos", 0);
		tvPersonJobsTitle.setText(taskName);
		// initData runs last because it needs the list, ids and position read above.
		initData();
	}

	private void initData() {
		fragments = new ArrayList<>();
		if (mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				// Each item needs a non-null question type, since equals is called on it.
				String questionType = mList.get(i).getQuestionType();
				// Type "5" gets the Wd fragment, "2" gets the Tz fragment, and any other type gets
				// the St fragment. Every fragment receives the same class, task and finished flag
				// plus its own item. Fragment index therefore equals list index, which the
				// position logic depends on.
				if (questionType.equals("5")) {
					// 问答题
					ViewPersonJobsWdFragment wdFragment = new ViewPersonJobsWdFragment();
					wdFragment.setData(classId, taskId, isFinished, mList.get(i));
					fragments.add(wdFragment);
				} else if (questionType.equals("2")) {
					ViewPersonJobsTzFragment tzFragment = new ViewPersonJobsTzFragment();
					tzFragment.setData(classId, taskId, isFinished, mList.get(i));
					fragments.add(tzFragment);
				} else {
					// 其他题型
					ViewPersonJobsStFragment stFragment = new ViewPersonJobsStFragment();
					stFragment.setData(classId, taskId, isFinished, mList.get(i));
					fragments.add(stFragment);
				}

			}
		}
		OnLineWorkFragAdapter fragAdapter = new OnLineWorkFragAdapter(
				getSupportFragmentManager(), fragments);
		// Setting the offscreen limit to the page count keeps every question page alive while off
		// screen, instead of only the neighbours of the current one.
		jobsViewPager.setOffscreenPageLimit(fragments.size());
		jobsViewPager.setAdapter(fragAdapter);
		jobsViewPager.setCurrentItem(currentPager);
		// With zero or one question the previous/next bar is hidden entirely.
		if (fragments.size() <= 1) {
			jobsLastNext.setVisibility(View.GONE);
		} else {
			jobsLastNext.setVisibility(View.VISIBLE);

			// Example with 5 questions: position 0 disables previous, position 4 disables next,
			// and position 2 enables both and shows the divider lineJobsBg.
			if (currentPager == 0) {// 最上面的
				tvJobsLastWork.setEnabled(false);
				tvJobsNextWork.setEnabled(true);
				lineJobsBg.setVisibility(View.GONE);
			} else if (currentPager == (fragments.size() - 1)) {// 最下
				tvJobsLastWork.setEnabled(true);
				tvJobsNextWork.setEnabled(false);
				lineJobsBg.setVisibility(View.GONE);
			} else {
				tvJobsLastWork.setEnabled(true);
				tvJobsNextWork.setEnabled(true);
				lineJobsBg.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void rightOnClick() {
		super.rightOnClick();
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// A tap counts only if more than 1000 ms have passed since the last accepted one. For
		// example, taps at 0 ms and 700 ms open the screen once.
		if (currentTime - lastClickTime > 1000) {
			lastClickTime = currentTime;
			Intent intent2 = new Intent(ViewPersonJobsAct.this,
					ViewPersonJobsScanAct.class);
			intent2.putExtra("isFinished", isFinished);
			intent2.putExtra("taskName", taskName);
			intent2.putExtra("taskId", taskId);
			intent2.putExtra("studentId", studentId);
			// The jump screen starts at the current question. Request code 1001 is the one
			// onActivityResult checks.
			intent2.putExtra("currentPos", currentPager);
			startActivityForResult(intent2, 1001);
			overridePendingTransition(R.anim.into_left, R.anim.out_left);
		}

	}

	/**
	 * super is not called here, so the base class's back behaviour is replaced by the throttled
	 * ifCanExit check.
	 */
	@Override
	protected void backOnClick() {
		// 退出避免重复点击
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime - lastClickTime1 > 1000) {
			lastClickTime1 = currentTime;
			ifCanExit();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every back press, throttled or not. The event is always consumed, so
		// the default finish never runs and leaving only goes through ifCanExit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime1 > 1000) {
				lastClickTime1 = currentTime;
				ifCanExit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * A finished review exits at once. Otherwise num counts read items, and also each type "2"
	 * item whose isIfNeedSumbit is false. Example: 3 questions, two read, and the third of type
	 * "2" needing no submission gives num 3, so the activity finishes without a prompt.
	 */
	private void ifCanExit() {
		if (isFinished) {
			finish();
		} else {// 没有完成批阅
			int num = 0;
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i).isRead()) {
					num++;
				}
				if (mList.get(i).getQuestionType().equals("2")
						&& !mList.get(i).isIfNeedSumbit())
					num++;
			}
			// Any count below the list size shows the confirmation popup instead of finishing.
			if (num < mList.size()) {
				showPopwindow("您还有试题未批阅，是否退出本次作业批阅");
			} else {
				finish();
			}
		}
	}

	/**
	 * Inflates a full-screen popup anchored at the bottom. "退出本次批阅" dismisses it and finishes the
	 * activity; "继续批阅" only dismisses it.
	 */
	private void showPopwindow(String content) {
		View contentView = LayoutInflater.from(ViewPersonJobsAct.this).inflate(
				R.layout.pop_assignment_set, null);
		// 设置弹出窗体的宽和高
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ActionBar.LayoutParams.FILL_PARENT,
				ActionBar.LayoutParams.FILL_PARENT);

		// 设置弹出窗体可点击
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		TextView top = (TextView) contentView
				.findViewById(R.id.pop_tv_assignment_top);
		TextView close = (TextView) contentView
				.findViewById(R.id.pop_tv_assignment_close);
		LinearLayout ll = (LinearLayout) contentView
				.findViewById(R.id.pop_ll_assignment);
		TextView sure = (TextView) contentView
				.findViewById(R.id.pop_tv_assignment_sure);
		ll.setVisibility(View.VISIBLE);
		sure.setText("退出本次批阅");
		close.setText("继续批阅");
		top.setEnabled(false);
		top.setText(content);
		// 设置popwindow布局显示的位置
		popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				finish();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when the jump screen returns result code 1001 with data. The position defaults
		// to 0 if the extra is missing.
		if (requestCode == 1001 && resultCode == 1001 && data != null) {
			currentPager = data.getIntExtra("currentPos", 0);
			// Repeats initData's button-state rules for the new position before moving the pager.
			if (fragments.size() <= 1) {
				jobsLastNext.setVisibility(View.GONE);
			} else {
				jobsLastNext.setVisibility(View.VISIBLE);
				if (currentPager == 0) {// 最上面的
					tvJobsLastWork.setEnabled(false);
					tvJobsNextWork.setEnabled(true);
					lineJobsBg.setVisibility(View.GONE);
				} else if (currentPager == (fragments.size() - 1)) {// 最下
					tvJobsLastWork.setEnabled(true);
					tvJobsNextWork.setEnabled(false);
					lineJobsBg.setVisibility(View.GONE);
				} else {
					tvJobsLastWork.setEnabled(true);
					tvJobsNextWork.setEnabled(true);
					lineJobsBg.setVisibility(View.VISIBLE);
				}
			}
			jobsViewPager.setCurrentItem(currentPager);
		}
	}

	@OnClick({ R.id.tv_jobs_last_work, R.id.tv_jobs_next_work })
	public void onViewClicked(View view) {
		// Each branch steps currentPager first and then sets the buttons for the new value.
		// Example with 5 questions: previous from 1 gives 0, which disables previous and hides the
		// divider. Next from 3 gives 4, and since 4 < 4 is false, next is disabled.
		switch (view.getId()) {
		case R.id.tv_jobs_last_work:// 上一题
			currentPager--;
			if (currentPager > 0) {
				lineJobsBg.setVisibility(View.VISIBLE);
				// The divider colour is set again on every step, not only the first time it is
				// shown.
				lineJobsBg.setBackgroundResource(R.color.blue_595e);
				tvJobsLastWork.setEnabled(true);
				tvJobsNextWork.setEnabled(true);
			} else {
				lineJobsBg.setVisibility(View.GONE);
				tvJobsLastWork.setEnabled(false);
				tvJobsNextWork.setEnabled(true);
			}
			jobsViewPager.setCurrentItem(currentPager);
			break;
		case R.id.tv_jobs_next_work:// 下一题
			currentPager++;
			if (currentPager < (fragments.size() - 1)) {
				lineJobsBg.setVisibility(View.VISIBLE);
				lineJobsBg.setBackgroundResource(R.color.blue_595e);
				tvJobsLastWork.setEnabled(true);
				tvJobsNextWork.setEnabled(true);
			} else {
				lineJobsBg.setVisibility(View.GONE);
				tvJobsLastWork.setEnabled(true);
				tvJobsNextWork.setEnabled(false);
			}
			jobsViewPager.setCurrentItem(currentPager);
			break;
		}
	}
}
