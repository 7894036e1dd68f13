/*
 * Shows, for one homework task in one class, which students have and have not submitted it or
 * signed for it, and sometimes the task's score. onCreate reads the task from the launching
 * intent, picks one of three display modes kept in tag and flag, and loads the student lists.
 * Tapping a submitted student opens that student's work along with a score text. When that screen
 * or the task content screen returns a matching result code, the activity either finishes or
 * reloads.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.WeiJiaoHomeworkAdapter;
import com.rennomex.hrbeducationyun.adapter.YiJiaoHomeworkAdapter;
import com.rennomex.hrbeducationyun.base.Base1Activity;
import com.rennomex.hrbeducationyun.db.model.HomeWorkPersonReqModel;
import com.rennomex.hrbeducationyun.db.model.HomeWorkPersonRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.GrapeListview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 作业(不刷新界面)
 */
public class CheckHomeworkNoReslhAct extends Base1Activity {
	@Bind(R.id.Lv1)
	GrapeListview Lv1;
	@Bind(R.id.Lv2)
	GrapeListview Lv2;
	@Bind(R.id.tv_homework_name)
	TextView tvHomeworkName;
	
	@Bind(R.id.check_homeworkname_tv)
	TextView checkHomeworknameTv;
	@Bind(R.id.check_homeworkpoint_tv)
	TextView check_homeworkpoint_tv;
	@Bind(R.id.lin_shiti)
	LinearLayout lin_shiti;
	@Bind(R.id.tv_check_flag_up)
	TextView tv_check_flag_up;
	@Bind(R.id.tv_check_flag_down)
	TextView tv_check_flag_down;
	WeiJiaoHomeworkAdapter weiJiaoHomeworkAdapter;
	YiJiaoHomeworkAdapter yiJiaoHomeworkAdapter;
	String taskId;
	String title;
	String workStatus;
	String classId;
	YxApi yxService4Hrb;
	LoadingDialog dialog;
	/**
	 * Starts as an empty model so the click handler has an object before the list request returns.
	 * Each response replaces it.
	 */
	HomeWorkPersonRespModel homeWorkPersonRespModel;
	/**
	 * "1" when task_type contains "0", "2" for type "1" with no submission needed, and "3"
	 * otherwise. It is passed to both adapters and chooses the score text in the click handler.
	 */
	String tag;
	boolean flag ;
	String task_type;
	boolean ifNeedSumbit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_homeworknoshuaxin);
		ButterKnife.bind(this);
		yxService4Hrb = YxService.createYxService4Yw();
		setTitle("查看作业");
		setbtn_rightTxtRes("作业内容");
		dialog = new LoadingDialog(this, getString(R.string.loading),
				R.style.loadingDialogStyle);
		homeWorkPersonRespModel = new HomeWorkPersonRespModel();
		task_type = getIntent().getStringExtra("task_type");
		// Defaults to true when the extra is absent, which keeps a type "1" task in mode "3".
		ifNeedSumbit = getIntent().getBooleanExtra("ifNeedSumbit", true);
		workStatus = getIntent().getStringExtra("workStatus");
		taskId = getIntent().getStringExtra("taskId");
		title = getIntent().getStringExtra("title");
		classId = getIntent().getStringExtra("classId");
		tvHomeworkName.setText(StringUtils.nullStrToEmptyString(title));
		if (task_type.contains("0")) {
			tag ="1";
			tv_check_flag_up.setText("已交作业学生");

			tv_check_flag_down.setText("未交作业学生名单");
			lin_shiti.setVisibility(View.VISIBLE);
			flag = true;
			// A work status of "2" shows a fixed label instead of requesting the score.
			if (StringUtils.isEquals(workStatus, "2")) {
				
				check_homeworkpoint_tv.setText("未完成批阅");
			} else {
				netDateScore();
			}
		} else if (task_type.equals("1") && !ifNeedSumbit) {
			flag = false;
			tag ="2";
			lin_shiti.setVisibility(View.GONE);
			tv_check_flag_down.setText("未签收作业学生名单");
			tv_check_flag_up.setText("已签收作业学生");
		
		} else {
			flag = false;
			tag ="3";
			tv_check_flag_up.setText("已交作业学生");
			tv_check_flag_down.setText("未交作业学生名单");
			lin_shiti.setVisibility(View.GONE);
		
		}
		// The position indexes into the submits of the latest response. Lv1 only gets an adapter
		// when that list is non-empty, so taps match those entries.
		Lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MobclickAgent.onEvent(CheckHomeworkNoReslhAct.this,"teClassTask_studentList");
				Intent intent = new Intent(getApplicationContext(),
						ViewPersonJobsInfoAct.class);
				intent.putExtra("studentId", homeWorkPersonRespModel
						.getSubmits().get(position).getStudentId());
				intent.putExtra("taskId", taskId);
				intent.putExtra("isFinished", homeWorkPersonRespModel
						.getSubmits().get(position).isIsRead());
				intent.putExtra("taskName", StringUtils.nullStrToEmptyString(title));
				intent.putExtra("classId", classId);
				intent.putExtra("flag", flag);
				// Example: with tag "1" and a read entry whose synthetical mark is 85, the text is
				// "85分". Tag "3" uses the plain mark instead. Tag "2" or an unread entry sends
				// "-".
				if (homeWorkPersonRespModel
						.getSubmits().get(position).isIsRead()) {
					if (StringUtils.isEquals("1", tag)) {
						intent.putExtra(
								"taskScore",
								homeWorkPersonRespModel.getSubmits()
										.get(position).getSyntheticalMark()
										+ "分");
					}else if (StringUtils.isEquals("2", tag)) {
						intent.putExtra("taskScore", "-");
					} else {
						intent.putExtra(
								"taskScore",
								homeWorkPersonRespModel.getSubmits()
										.get(position).getMark()
										+ "分");
					}
				}else{
					intent.putExtra("taskScore", "-");
				}
				// Request code 1101 is matched in onActivityResult to refresh this screen after
				// the student screen closes.
				startActivityForResult(intent, 1101);
			}
		});
		netDate();
	}

	/**
	 * The request runs on the io scheduler and the label is set on the main thread. On error the
	 * label is cleared and the throwable goes to the shared error handler.
	 */
	private void netDateScore() {
		yxService4Hrb
		.getScore(taskId,classId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						score -> {
							check_homeworkpoint_tv.setText(StringUtils
									.nullStrToEmpty(score.getScore() + "分"));
						},
						throwable -> {
							check_homeworkpoint_tv.setText("");
							ApiExceptionUtils.exceptionHandler(this, throwable);
						});
	}

	private void netDate() {
		// The dialog is dismissed in both the success and the error branch.
		dialog.show();
		HomeWorkPersonReqModel model = new HomeWorkPersonReqModel();
		model.setTaskId(taskId);
		yxService4Hrb
		.postPersonList(model)
		.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						homeWorkPersonRespModels -> {
							// Stored before the adapters are built, so the click handler reads the
							// same lists that are on screen.
							homeWorkPersonRespModel = homeWorkPersonRespModels;
							dialog.dismiss();
							
							// Each header label is hidden when its list is null or empty. In that
							// case setAdapter is not called, so an adapter from an earlier load
							// stays on the list view.
							if (homeWorkPersonRespModels.getSubmits() != null
									&& homeWorkPersonRespModels.getSubmits()
											.size() > 0) {
								yiJiaoHomeworkAdapter = new YiJiaoHomeworkAdapter(
										getApplicationContext(),
										homeWorkPersonRespModel.getSubmits(),tag);
								Lv1.setAdapter(yiJiaoHomeworkAdapter);
								tv_check_flag_up.setVisibility(View.VISIBLE);
								yiJiaoHomeworkAdapter.notifyDataSetChanged();
							} else {
								tv_check_flag_up.setVisibility(View.GONE);
							}
							if (homeWorkPersonRespModels.getNosubmits() != null
									&& homeWorkPersonRespModels.getNosubmits()
											.size() > 0) {
								tv_check_flag_down.setVisibility(View.VISIBLE);
								weiJiaoHomeworkAdapter = new WeiJiaoHomeworkAdapter(
										getApplicationContext(),
										homeWorkPersonRespModel.getNosubmits(),
										tag);
								Lv2.setAdapter(weiJiaoHomeworkAdapter);
								weiJiaoHomeworkAdapter.notifyDataSetChanged();
							} else {
								tv_check_flag_down.setVisibility(View.GONE);
							}
						},
						throwable -> {
							dialog.dismiss();
							ApiExceptionUtils.exceptionHandler(this, throwable);
						});
	}

	@Override
	protected void rightOnClick() {
		Intent intent = new Intent(CheckHomeworkNoReslhAct.this,
				ViewJobsAct.class);
		intent.putExtra("classId", classId);
		intent.putExtra("taskId", taskId);
		startActivityForResult(intent, 1001);
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1001 from the task content screen closes this screen and reports 1101 to the
		// caller.
		if (requestCode == 1001 && resultCode == 1001) {
			setResult(1101);
			finish();
		}
		// Result 1101 from the student screen also reports 1101 upward, then reloads the score and
		// both lists. The score is requested here whatever the mode.
		if (requestCode == 1101 && resultCode == 1101) {
			setResult(1101);
			netDateScore();
			netDate();
		}
	}
}
