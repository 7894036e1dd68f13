/*
 * Lets the user pick a school to link to. It lists schools either in the device's district, found
 * through AMap location, or matching typed keywords, in pages of 20 from YxApi added to the
 * inherited mDataList. dataType chooses the source, and onRefresh resets or advances the page
 * counters and then calls initGPS (GPS check, then district query) or Net4SearchSchool. Both
 * queries set load-more from the total page count on the io thread, then append results on the
 * main thread and show the empty reminder when the first page is empty. Tapping a school opens the
 * next linking screen, chosen by its status and the user type, and closes this one.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.Base1ListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.SearchSchoolInfoModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.PhoneInformationUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RelationSchoolAct extends Base1ListActivity<SearchSchoolInfoModel>
		implements View.OnClickListener {

	@Bind(R.id.recycler)
	PullRecyclerView recycler;

	@Bind(R.id.remind_relation_school)
	TextView remindSearchSchool;
	
	@Bind(R.id.search_content)
	EditText searchContent;

	@Bind(R.id.search_img)
	ImageView searchImg;

	@Bind(R.id.search_cancle)
	TextView searchCancle;

	@Bind(R.id.header_root_view)
	LinearLayout headerRootView;

	/**
	 * Created in setUpData and used by both the keyword query and the district query.
	 */
	private YxApi yxApi4Hrb;
	/**
	 * page counts district pages and page1 counts keyword pages; onRefresh moves both together, so
	 * they stay equal.
	 */
	private int page = 0;
	private int page1 = 0;

	private ListAdapter mAdapter;
	private LoadingDialog dialog;

	/**
	 * Created in initLocation, stopped once a district arrives, and released in onDestroy.
	 */
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;

	private String areaName;

	/**
	 * "1" sends a linked school to the parent screen; any other value sends it to the teacher
	 * screen.
	 */
	private String userType = "0";

	/**
	 * 0 lists schools by district and 1 searches by keyword. Typing, IME search and the search
	 * image set it to 1, and nothing here sets it back to 0.
	 */
	private int dataType = 0;

	private String keyWords = "";
	/**
	 * Marks the newest request: a keyword search stores its words, and a district query stores
	 * null. A response that no longer matches is dropped. For example, if "A" is searched and then
	 * "B" before A answers, A's response sees "B" and returns.
	 */
	private String searchedKeyWords;

	@Override
	protected void setUpContentView() {
		setContentView(R.layout.activity_relation_school);
	}

	@Override
	protected void setUpView() {
		super.setUpView();
	}

	@Override
	protected void setUpData() {
		super.setUpData();
		mAdapter = new ListAdapter();
		recycler.setOnRefreshListener(this);
		recycler.setLayoutManager(getLayoutManager());
		recycler.addItemDecoration(getItemDecoration());
		recycler.setAdapter(mAdapter);
		recycler.setPullToRefreshEnable(true);
		yxApi4Hrb = YxService.createYxService4Yx();
		if(getIntent() != null){
			keyWords = getIntent().getStringExtra("keyWords");
			// getStringExtra gives null when the extra is absent; an empty string keeps later
			// trims and setText calls working.
			if (keyWords == null) {
				keyWords = "";
			}
			searchContent.setText(keyWords);
			userType = getIntent().getStringExtra("user_type");
		}

		setTitle(R.string.shenqingguanlian);
		setbtn_rightTxtRes(R.string.quxiaoguanlian);

	}

	private void initLocation() {
		locationOption = new AMapLocationClientOption();
		locationClient = new AMapLocationClient(getApplicationContext());
		locationClient.setLocationOption(locationOption);
		locationClient.setLocationListener(locationListener);
		locationClient.startLocation();
	}

	@Override
	protected void initView() {
		super.initView();
		ButterKnife.bind(this);
		// Stays visible until the first location fix or a search result dismisses it.
		dialog = new LoadingDialog(this, getResources().getString(
				R.string.loading), R.style.loadingDialogStyle);
		dialog.setCancelable(true);
		dialog.show();
		initLocation();
		searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean isSubmit = false;
				// Only the search action is handled. Blank text starts nothing, but the action is
				// still reported as consumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (searchContent.getText().toString().trim().length() != 0) {
						// 搜索学校
						keyWords = searchContent.getText().toString().trim();
						dataType = 1;
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 

						if (NetworkUtils.isNetwork(RelationSchoolAct.this)) {
							// Loads go through the list's refresh call instead of calling the
							// query directly.
							recycler.setRefreshing();
						} else {
							ToastUtils.show(RelationSchoolAct.this,
									getString(R.string.network_fail));
						}
					}
					isSubmit = true;
				}
				return isSubmit;
			}
		});
		
		searchContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Switches to keyword mode as soon as there is non-blank text, without starting a
				// request. Clearing the text leaves keyWords and dataType unchanged.
				if(s.toString().trim().length() > 0){
					dataType = 1;
					keyWords = searchContent.getText().toString().trim();
				}
			}
		});

		searchImg.setOnClickListener(this);
		searchCancle.setOnClickListener(this);
		
		// Moves focus to the search image so the EditText does not hold focus when the screen
		// opens.
		searchImg.setFocusable(true);
		searchImg.setFocusableInTouchMode(true);
		searchImg.requestFocus();
		searchImg.requestFocusFromTouch();
	}

	@Override
    protected void backOnClick() {
		// The title back action and the hardware back key both open PerfectInformationAct with
		// isFromMy set to true, then close this screen.
		Intent intent = new Intent(this, PerfectInformationAct.class);
		intent.putExtra("isFromMy", true);
        startActivity(intent);
        finish();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for back so the default handling does not also run; other keys go to the
		// base class.
		boolean isKeyDown = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, PerfectInformationAct.class);
			intent.putExtra("isFromMy", true);
	        startActivity(intent);
	        finish();
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}

	/**
	 * 取消申请
	 * */
	@Override
	protected void rightOnClick() {
		super.rightOnClick();
		// Asks for confirmation; confirming only closes this screen.
		new CustomDialog.Builder(this).setMessage("是否取消申请")
				.setType(3)
				.setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
				.setPositiveButton("确定", (dialog, which) -> {
					finish();
					dialog.dismiss();
				}).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the location client and closes a still-showing loading dialog.
		destroyLocation();
		if((dialog != null) && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 搜索学校
	 * */
	private void Net4SearchSchool() {
		if (headerRootView != null) {
			headerRootView.setVisibility(View.GONE);
		}
		dialog.show();
		// The words are captured so the response can compare them with searchedKeyWords after the
		// thread switch.
		final String words = keyWords;
		searchedKeyWords = words;
		yxApi4Hrb
				.searchAppNewSchoolName(words,page1, 20)
				.subscribeOn(Schedulers.io())
				.doOnNext(entity -> isRecyclerLoadMores(entity))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(relationSchool -> {
					dialog.dismiss();
					if (!StringUtils.isEquals(words, searchedKeyWords)) {
						return;
					}
					// A null or empty page adds nothing. The empty reminder shows only when the
					// first page leaves the list empty.
					if (relationSchool != null
							&& relationSchool.getContent().size() != 0) {
						mDataList.addAll(relationSchool.getContent());
					}
					if (page1 == 0 && mDataList.size() == 0) {
						remindSearchSchool.setVisibility(View.VISIBLE);
						if(recycler != null) {
							recycler.setEmptyView(remindSearchSchool);
						}
					}
					mAdapter.notifyDataSetChanged();
					if(recycler != null) {
						recycler.onRefreshCompleted();
					}
				}, throwable -> {
					dialog.dismiss();
					// Steps both counters back so the next load-more asks for the same page again;
					// at page 0 there is nothing to undo.
					if (page > 0) {
						page--;
						page1--;
					}
					if (recycler != null) {
						recycler.onRefreshCompleted();
					}
					ApiExceptionUtils.exceptionHandler(RelationSchoolAct.this,
							throwable);
				});
	}

	/**
	 * Same paging as the name search but without the loading dialog, and errors only move the
	 * pages back and stop the refresh indicator.
	 */
	private void Net4LocalSearchSchool() {
		// null marks the district listing as current. A keyword search started later stores its
		// words, so this response returns early.
		searchedKeyWords = null;
		yxApi4Hrb
				.searchAppNewSchoolInfo(areaName, page, 20)
				.subscribeOn(Schedulers.io())
				.doOnNext(entity -> isRecyclerLoadMore(entity))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(relationSchool -> {
					if (searchedKeyWords != null) {
						return;
					}
					if (relationSchool != null
							&& relationSchool.getContent().size() != 0) {
						mDataList.addAll(relationSchool.getContent());
					}
					if (page == 0 && mDataList.size() == 0) {
						remindSearchSchool.setVisibility(View.VISIBLE);
						if(recycler != null) {
							recycler.setEmptyView(remindSearchSchool);
						}
					}
					mAdapter.notifyDataSetChanged();
					if(recycler != null) {
						recycler.onRefreshCompleted();
					}
				}, throwable -> {
					if (page > 0) {
						page--;
						page1--;
					}
					if (recycler != null) {
						recycler.onRefreshCompleted();
					}
				});
	}

	private void initGPS() {
		try {
			// With GPS off, the refresh indicator is stopped and the user is sent to location
			// settings with request code 1111. onActivityResult then runs this check again. An
			// exception from the check falls back to querying directly.
			if (!PhoneInformationUtils.isGpsEnable(this)) {
				if (recycler != null) {
					recycler.onRefreshCompleted();
				}
				new CustomDialog.Builder(this)
						.setTitle("提示")
						.setMessage("请开启GPS")
						.setPositiveButton(R.string.ok, (dialog, which) -> {
							dialog.dismiss();
							// 转到手机设置界面，用户设置GPS
							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivityForResult(intent, 1111); // 设置完成后返回到原来的界面
						}).show();
			} else {
				Net4LocalSearchSchool();
			}
		} catch (Exception pe) {
			Net4LocalSearchSchool();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1111) {
			initGPS();
		}
	}

	AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation loc) {
			// A null fix only shows a toast, and the client keeps running. A fix with an empty
			// district closes the dialog but also keeps waiting. Only a named district stops
			// updates and starts the listing.
			if (loc != null) {
				areaName = loc.getDistrict();
				dialog.dismiss();
				if (!StringUtils.isEmpty(areaName)) {
					stopLocation();
					// 按所在区县刷新附近学校
					if (NetworkUtils.isNetwork(RelationSchoolAct.this)) {
						recycler.setRefreshing();
					} else {
						ToastUtils.show(RelationSchoolAct.this,
								getString(R.string.network_fail));
					}
				}
			} else {
				ToastUtils.show(RelationSchoolAct.this, "定位失败");
			}
		}
	};

	private void stopLocation() {
		locationClient.stopLocation();
	}

	private void destroyLocation() {
		// Nulling the fields makes a second call do nothing.
		if (null != locationClient) {
			/**
			 * 如果AMapLocationClient是在当前Activity实例化的，
			 * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
			 */
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	private class RelationSchoolViewHolder extends BaseViewHolder {

		private TextView schoolName;

		public RelationSchoolViewHolder(View v) {
			super(v);
			schoolName = (TextView) v
					.findViewById(R.id.schoolName_relation_school_item);

		}

		@Override
		public void onItemClick(View v, int position) {
			Intent intent;
			// Status 1 opens the parent or teacher linking screen, depending on userType; any
			// other status opens NoGuanLian. keyWords is passed under the same extra name that
			// setUpData reads.
			if (mDataList.get(position).getStatus() == 1) {
				if (userType.equals("1")) {
					intent = new Intent(RelationSchoolAct.this,
							ParentGuanlianAct.class);
				} else {
					intent = new Intent(RelationSchoolAct.this,
							TeacherGuanLianAct.class);
				}
			} else {
				intent = new Intent(RelationSchoolAct.this, NoGuanLian.class);
			}
			intent.putExtra("schoolId", mDataList.get(position).getSchoolId());
			intent.putExtra("isFromMy", true);
			intent.putExtra("user_type", userType);
			intent.putExtra("keyWords", keyWords);
			startActivity(intent);
			finish();
		}

		@Override
		public void onBindViewHolder(int position) {
			schoolName.setText(mDataList.get(position).getSchoolNick());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_img:
			// Same as the IME search, except that the keyboard is not hidden.
			if (searchContent.getText().toString().trim().length() != 0) {
				// 搜索学校
				keyWords = searchContent.getText().toString().trim();
				dataType = 1;

				if (NetworkUtils.isNetwork(this)) {
					recycler.setRefreshing();
				} else {
					ToastUtils.show(this, getString(R.string.network_fail));
				}
			}
			break;
		case R.id.search_cancle:
			// Clears the text and keyWords, but dataType stays as it was.
			searchContent.setText("");
			keyWords = "";
			break;

		}
	}

	/**
	 * Turns load-more off on the last page. For example, with totalPages 3, pages 0 and 1 allow
	 * more and page 2 does not; with totalPages 0 the limit is -1, so page 0 already disables it.
	 */
	private void isRecyclerLoadMore(
			ResultPageEntity<List<SearchSchoolInfoModel>> listResult) {
		if(recycler != null) {
			if (page >= listResult.getTotalPages() - 1) {
				recycler.setLoadMoreRefreshEnable(false);// 不能加载更多
			} else {
				recycler.setLoadMoreRefreshEnable(true);// 能加载更多
			}
		}

	}

	/**
	 * Same rule as isRecyclerLoadMore, applied to page1 for keyword searches.
	 */
	private void isRecyclerLoadMores(
			ResultPageEntity<List<SearchSchoolInfoModel>> listResult) {
		if(recycler != null) {
			if (page1 >= listResult.getTotalPages() - 1) {
				recycler.setLoadMoreRefreshEnable(false);// 不能加载更多
			} else {
				recycler.setLoadMoreRefreshEnable(true);// 能加载更多
			}
		}
	}

	@Override
	public void onRefresh(int action) {

		if (mDataList == null) {
			mDataList = new ArrayList<>();
		}
		// Action 1 empties the list and resets both counters; action 2 advances to the next page.
		// Any other action reloads the current page.
		if (action == 1) {
			mDataList.clear();
			mAdapter.notifyDataSetChanged();
			page = 0;
			page1 = 0;
		}

		if (action == 2) {
			page++;
			page1++;
		}
		if (dataType == 0) {
			initGPS();
		} else {
			Net4SearchSchool();
		}
	}

	@Override
	protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
		// Inflated without attaching; the parent only supplies layout parameters.
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_relation_school, parent, false);
		return new RelationSchoolViewHolder(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
}
