/*
 * Shows one student's homework as a grid of questions, each labelled with its order number, with
 * an optional score row. initView reads the task context from the intent, shows a loading dialog
 * and starts initData. initData fetches the questions with getJobsDetail on an io thread, then on
 * the main thread sorts them by order into mList, the same list the grid adapter reads. Tapping a
 * cell opens ViewPersonJobsAct at that index with the whole list. When it returns, the list is
 * fetched again, and once the review is finished, result 1101 is set for this activity's caller.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.FindJobsDetail;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ViewPersonJobsInfoAct.java class 查看个人作业
 */
public class ViewPersonJobsInfoAct extends BaseActivity {
	@Bind(R.id.tv_view_jobs_info_title)
	TextView tvViewJobsInfoTitle;
	@Bind(R.id.tv_view_jobs_info_score)
	TextView tvViewJobsInfoScore;
	@Bind(R.id.gv_view_jobs_info)
	GrapeGridview gvViewJobsInfo;
	@Bind(R.id.ll_score)
	LinearLayout llScore;
	private boolean isFinished;
	private String taskId;
	private String classId;
	private String studentId;
	private String taskName = "";
	private String taskScore = "";

	private List<FindJobsDetail> mList = new ArrayList<>();
	private LoadingDialog dialog;
	private YxApi ywApi4Hrb;
	/**
	 * The "flag" extra; only when true is the score row llScore shown.
	 */
	private boolean flag;
	private MyAdapter myAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_person_jobs_info);
		ButterKnife.bind(this);
		setTitle("作业内容");
	}

	@Override
	protected void initView() {
		super.initView();
		ButterKnife.bind(this);
		// The service must exist before initData, which uses it straight away.
		ywApi4Hrb = YxService.createYxService4Yw();
		dialog = new LoadingDialog(this, getString(R.string.loading),
				R.style.loadingDialogStyle);
		dialog.show();
		isFinished = getIntent().getBooleanExtra("isFinished", false);
		flag=getIntent().getBooleanExtra("flag",false);
		taskId = getIntent().getStringExtra("taskId");
		classId = getIntent().getStringExtra("classId");
		studentId=getIntent().getStringExtra("studentId");
		taskName = getIntent().getStringExtra("taskName");
		taskScore = getIntent().getStringExtra("taskScore");
		if (flag)
			llScore.setVisibility(View.VISIBLE);
		else
			llScore.setVisibility(View.GONE);
		tvViewJobsInfoTitle.setText(taskName);
		tvViewJobsInfoScore.setText(taskScore);
		initData();
		// The adapter is created after the request starts. The response is delivered on the main
		// thread only after initView returns, so myAdapter is already set when the callback calls
		// notifyDataSetChanged.
		myAdapter = new MyAdapter(mList);
		gvViewJobsInfo.setAdapter(myAdapter);
		gvViewJobsInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(ViewPersonJobsInfoAct.this,ViewPersonJobsAct.class);
				// Grid position equals the index in the sorted mList, and the next screen uses it
				// as its starting page.
				intent.putExtra("currentPos",position);
				intent.putExtra("taskName",taskName);
				intent.putExtra("taskId",taskId);
				intent.putExtra("classId",classId);
				intent.putExtra("isFinished",isFinished);
				intent.putExtra("studentId",studentId);
				// The cast holds because mList is always the ArrayList created at its declaration;
				// it is only cleared and refilled.
				intent.putExtra("dataBean",(Serializable)mList);
				startActivityForResult(intent,1001);
				overridePendingTransition(R.anim.into_left,
						R.anim.out_left);
			}
		});
	}

	private void initData() {
		ywApi4Hrb.getJobsDetail(taskId, studentId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((model) -> {
					// Sorts ascending by getOrder. For example, orders 3, 1, 2 become 1, 2, 3.
					Collections.sort(model, new Comparator<FindJobsDetail>() {
						@Override
						public int compare(FindJobsDetail o1, FindJobsDetail o2) {
							return o1.getOrder() > o2.getOrder() ? 1 : (o1
									.getOrder() == o2.getOrder()) ? 0 : -1;
						}
					});
					// The list is cleared in place rather than replaced, because MyAdapter holds
					// this same list object.
					if (mList != null && mList.size() > 0)
						mList.clear();
					mList.addAll(model);
					myAdapter.notifyDataSetChanged();
					dialog.dismiss();
				}, throwable -> {
					dialog.dismiss();
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every return from ViewPersonJobsAct reloads the questions, since their read state may
		// have changed. Result code 1002 marks the task finished, and isFinished then stays true
		// for the rest of this activity's life.
		if (requestCode == 1001){
			if (resultCode==1002){
				isFinished=true;
			}
			if (isFinished)
			setResult(1101);
			initData();
		}

	}

	/**
	 * Caches the label view of a grid cell so a recycled cell needs no new lookup.
	 */
	class ViewHolder {
		TextView taskNum;
	}

	/**
	 * Reads the list it was given directly, with no copy, so changes the activity makes show after
	 * notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {
		List<FindJobsDetail> list;

		public MyAdapter(List<FindJobsDetail> mList) {
			list = mList;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public FindJobsDetail getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			View view;
			// A new cell is inflated only when there is no recycled view; otherwise the holder is
			// taken from the recycled view's tag.
			if (convertView == null) {
				vh = new ViewHolder();
				view = View.inflate(ViewPersonJobsInfoAct.this,
						R.layout.item_view_person_jobs_info, null);
				vh.taskNum = (TextView) view.findViewById(R.id.tv_view_jobs_text);
				view.setTag(vh);
			} else {
				view = convertView;
				vh = (ViewHolder) convertView.getTag();
			}
			// The label is the question's order value, not position + 1. For example, orders 1, 2,
			// 4 are shown as 1, 2, 4.
			vh.taskNum.setText(String.valueOf(getItem(position).getOrder()));
			return view;
		}
	}

}
