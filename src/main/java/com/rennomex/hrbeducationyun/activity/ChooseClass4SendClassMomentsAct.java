/*
 * Screen that lists a school's classes from the local database and lets the user tick some of
 * them, then returns the ticked set to the caller. The incoming list from the intent seeds both
 * the selection and the per-row checked map; row taps, the select-all row and the confirm button
 * all edit that shared list. The map and the list are kept in step by hand, and the all checkbox
 * and button label are refreshed from them after each change. The map is filled only when a row
 * holder is created, so the list must be loaded before rows exist.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.dao.ClassNewDao;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseClass4SendClassMomentsAct extends BaseListActivity<ClassNewRespModel> {
	@Bind(R.id.all_rb_choose_class4_send)
	CheckBox allRbChooseClass4Send;
	@Bind(R.id.recycler)
	PullRecyclerView recycler;
	@Bind(R.id.total_class_num_choose_class4_send)
	TextView totalClassNumChooseClass4Send;
	@Bind(R.id.all_rl_choose_class4_send)
	RelativeLayout allRlChooseClass4Send;
	@Bind(R.id.add_class_choose_class4_send)
	Button addClassChooseClass4Send;
	/**
	 * Replaced in setUpContentView by the list passed in under classList, so the initial empty
	 * list only lasts until then.
	 */
	private List<ClassNewRespModel> selectedList = new ArrayList<>();
	/**
	 * Title passed in by the caller; onRefresh compares it to choose which class query runs.
	 */
	String type;

	@Override
	protected void setUpContentView() {
		setContentView(R.layout.activity_choose_class4_send_class_moments);
		ButterKnife.bind(this);
		selectedList = (List<ClassNewRespModel>) getIntent().getSerializableExtra("classList");
		type = getIntent().getStringExtra("titlename");

	}

	@Override
	protected void setUpView() {
		super.setUpView();
		// The button label shows how many classes were preselected before any row is tapped.
		addClassChooseClass4Send.setText(String.format(getString(R.string.choose_class_num_add), selectedList.size()));
		allRlChooseClass4Send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the header checkbox before changing it: a checked box means every row was
				// on, so this click clears all; otherwise it selects all.
				if (allRbChooseClass4Send.isChecked()) {
					noCheckAll();
				} else {
					checkAll();
				}
				refreshButton();
			}
		});
		addClassChooseClass4Send.setOnClickListener(v -> {
			// The same extra key that carried the preselection back in now carries the edited
			// selection out.
			setResult(RESULT_OK, getIntent().putExtra("classList", (Serializable) selectedList));
			finish();
		});
	}

	@Override
	protected void setUpData() {
		super.setUpData();
		setTitle("添加班级");
		// Both pull gestures are disabled, and setRefreshing triggers the one load done through
		// onRefresh.
		if (recycler != null) {
			recycler.setPullToRefreshEnable(false);
			recycler.setLoadMoreRefreshEnable(false);
			recycler.setRefreshing();
		}
	}

	@Override
	protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_class, parent, false);
		return new ChooseClassListViewHolder(view);
	}

	@Override
	public void onRefresh(int action) {
		// A fresh list replaces the old one on every refresh, so rows are rebuilt from the query
		// result only.
		mDataList = new ArrayList<>();
		ClassNewDao classDao = new ClassNewDao();
		String schoolId = Spf4RefreshUtils.getSchoolId(this);
		try {
			// When the title matches this string, only the query with argument "1" runs; any other
			// title, including null, loads every class for the school.
			if (StringUtils.isEquals(type, "布置作业")) {
				List<ClassNewRespModel> classListYouErYuan = new ArrayList<>();
				classListYouErYuan = classDao.queryToListYouEr(schoolId, "1");
				mDataList.addAll(classListYouErYuan);
			} else {
				mDataList = classDao.queryListBySchoolId(schoolId);
			}
			// The total label and the adapter are updated only if the query succeeded; on
			// SQLException the trace is printed and the refresh is never marked complete.
			totalClassNumChooseClass4Send.setText(String.format(getString(R.string.choose_class_num), mDataList.size()));
			mAdapter.notifyDataSetChanged();
			recycler.onRefreshCompleted();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// Checked state of each list row, keyed by position
	public Map<Integer, Boolean> state;

	private class ChooseClassListViewHolder extends BaseViewHolder {
		CheckBox rbChooseClassItem;
		TextView classNickChooseClassItem;
		TextView numChooseClassItem;

		public ChooseClassListViewHolder(View view) {
			super(view);
			rbChooseClassItem = (CheckBox) view.findViewById(R.id.rb_choose_class_item);
			classNickChooseClassItem = (TextView) view.findViewById(R.id.classNick_choose_class_item);
			numChooseClassItem = (TextView) view.findViewById(R.id.num_choose_class_item);
			// The map is rebuilt in every holder constructor from current list positions; for
			// example three classes with only the second preselected gives {0:false, 1:true,
			// 2:false}, matched by equals through contains.
			state = new HashMap<>();
			for (int i = 0; i < mDataList.size(); i++) {
				if (selectedList != null && selectedList.size() > 0 && selectedList.contains(mDataList.get(i))) {
					state.put(i, true);
				} else {
					state.put(i, false);
				}
			}
		}

		@Override
		public void onItemClick(View v, int position) {
			changeItem(position);
			refreshButton();
		}

		@Override
		public void onBindViewHolder(int position) {
			classNickChooseClassItem.setText(StringUtils.getClassGradeName(mDataList.get(position).getClassGradeName(), mDataList.get(position).getClassNick()));
			numChooseClassItem.setText(String.format(getString(R.string.choose_class_num_item), mDataList.get(position).getTotalCount()));
			// Unboxing the stored value requires an entry for this position, which the constructor
			// loop guarantees only for positions that existed when it ran.
			if (state.get(position)) {
				rbChooseClassItem.setBackgroundResource(R.drawable.checked_choose_class);
			} else {
				rbChooseClassItem.setBackgroundResource(R.drawable.check_choose_class);
			}
			// The header box is checked only when no row is false, e.g. {0:true, 1:true} checks it
			// and {0:true, 1:false} clears it.
			if (state.containsValue(false)) {
				allRbChooseClass4Send.setChecked(false);
			} else {
				allRbChooseClass4Send.setChecked(true);
			}
		}

		public void changeItem(int position) {
			// Flips one row and mirrors the change in selectedList, so the two stay consistent;
			// remove drops the first element equal to this class.
			boolean flag = state.get(position);
			if (flag) {
				selectedList.remove(mDataList.get(position));
			} else {
				selectedList.add(mDataList.get(position));
			}
			state.put(position, !flag);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds the selection from the whole loaded list rather than adding to it, so no class can
	 * appear twice.
	 */
	public void checkAll() {
		allRbChooseClass4Send.setChecked(true);
		for (int i = 0; i < mDataList.size(); i++) {
			state.put(i, true);
		}
		selectedList.clear();
		selectedList.addAll(mDataList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Marks every loaded row off and empties the selection, leaving the confirm button to be
	 * disabled by refreshButton.
	 */
	public void noCheckAll() {
		allRbChooseClass4Send.setChecked(false);
		for (int i = 0; i < mDataList.size(); i++) {
			state.put(i, false);
		}
		selectedList.clear();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Called after each selection change so the confirm button is enabled only with at least one
	 * class chosen and its label shows the current count.
	 */
	public void refreshButton() {
		if (selectedList.size() > 0) {
			addClassChooseClass4Send.setEnabled(true);
		} else {
			addClassChooseClass4Send.setEnabled(false);
		}
		addClassChooseClass4Send.setText(String.format(getString(R.string.choose_class_num_add), selectedList.size()));
	}
}
