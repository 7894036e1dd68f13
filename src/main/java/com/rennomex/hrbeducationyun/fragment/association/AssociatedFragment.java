/*
 * Shows the schools this teacher is already associated with and lets each entry be removed.
 * Net4Relationed empties the shared list and calls postTeacherGuLi(1) on an IO thread, then
 * refills the list on the main thread and toggles the empty-state layout. It runs whenever the
 * fragment resumes or is shown again. The inner adapter renders that same list object. Tapping a
 * row's remove area opens a bottom dialog whose confirm button calls DelGuanLin and then reloads.
 * initView must run before any load, because it creates the API client, the loading dialog and the
 * adapter that the load uses.
 */
package com.rennomex.hrbeducationyun.fragment.association;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseFragment;
import com.rennomex.hrbeducationyun.db.model.TeacherGuanLianModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.GrapeListview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AssociatedFragment extends BaseFragment {
	@Bind(R.id.grid_yiguanlian)
	GrapeListview gridYiguanlian;
	@Bind(R.id.root_no_guanlian)
	LinearLayout rootNoGuanlian;

	private AlreadyAssociatedAdapter adapter;
	/**
	 * This is the same object handed to the adapter, so the grid updates only by changing this
	 * list and then calling notifyDataSetChanged.
	 */
	private List<TeacherGuanLianModel> mDataList = new ArrayList<TeacherGuanLianModel>();
	private LoadingDialog dialog;
	/**
	 * Set in onAttach, which runs before onViewCreated, so initView and each load can use it.
	 */
	private Context mContext;
	private YxApi yxApi;
	/**
	 * Holds the dialog from the most recent tap; its buttons and the delete callback dismiss
	 * whatever this field holds when they run.
	 */
	Dialog dialogsc;

	@Override
	protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.associatedfragment, container, false);
		ButterKnife.bind(this,view);
		return view;
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			Net4Relationed();
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initView();

	}

	private void initView() {
		yxApi = YxService.createYxService4Yx();
		// Uses mContext from onAttach.
		dialog = new LoadingDialog(mContext, getResources().getString(R.string.loading), R.style.loadingDialogStyle);
		// Cancelling only hides the dialog; the request keeps running and its callback dismisses
		// the dialog again.
		dialog.setCancelable(true);

		// 去除GrapeListview默认的背景色
		gridYiguanlian.setSelector(new ColorDrawable(0));
		adapter = new AlreadyAssociatedAdapter(getActivity(), mDataList);
		gridYiguanlian.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches the list afresh each time the fragment returns to the foreground.
		Net4Relationed();
	}

	private void Net4Relationed() {
		// Clearing first means the addAll below never appends to old rows. An offline or failed
		// load leaves the grid empty instead of stale.
		if (mDataList.size() > 0) {
			mDataList.clear();
			adapter.notifyDataSetChanged();
		}
		// Offline means only a toast: no request is made and the empty-state layout keeps its
		// previous visibility.
		if (NetworkUtils.isNetwork(mContext)) {
			dialog.show();
			// 1 selects this list; the in-review fragment passes 0 to the same call.
			yxApi.postTeacherGuLi(1)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(resModels -> {
							// Dismissed before the null check so the loading dialog closes even
							// when the view was destroyed during the request.
							dialog.dismiss();
							// rootNoGuanlian becomes null once ButterKnife.unbind runs in
							// onDestroyView; returning here keeps the callback off a destroyed
							// layout.
							if (rootNoGuanlian == null) return;
							// A null or empty result shows the empty-state layout. For example, 3
							// returned rows hide it and add all 3 to the shared list.
							if (resModels != null && resModels.size() > 0) {
								rootNoGuanlian.setVisibility(View.GONE);
								mDataList.addAll(resModels);
							} else {
								rootNoGuanlian.setVisibility(View.VISIBLE);
							}
							adapter.notifyDataSetChanged();
					}, throwable -> {
						dialog.dismiss();
						ApiExceptionUtils.exceptionHandler(getActivity(), throwable);
					});
		} else {
			ToastUtils.show(mContext, getString(R.string.network_fail));
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Stores the hosting activity, not the passed context, and all dialogs and toasts here use
		// it.
		mContext = getActivity();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/**
	 * Renders one row per entry of the fragment's mDataList. The list field is that same object,
	 * so the count and the row data stay in step.
	 */
	public class AlreadyAssociatedAdapter extends MyAdapter<TeacherGuanLianModel> {
		public List<TeacherGuanLianModel> list;
		public Context context;

		public AlreadyAssociatedAdapter(Context mcontext, List<TeacherGuanLianModel> slist) {
			super(mcontext, slist);
			context = mcontext;
			list = slist;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public int getContentView() {
			return R.layout.yiguanlian_item_parent;
		}

		@Override
		public void onInitView(View view,final int position) {
			TextView tv_leixing = (TextView) view.findViewById(R.id.tv_leixing);
			TextView tv_class_name = (TextView) view.findViewById(R.id.tv_class_name);
			RelativeLayout tv_cancal_parent = (RelativeLayout) view.findViewById(R.id.tv_cancal_parent);
			tv_leixing.setText("关联类型：教师");
			// Reads the fragment's list directly, which is the object the adapter counts.
			tv_class_name.setText(mDataList.get(position).getSchoolname());
			// Each tap builds a new dialog with freshly inflated content.
			tv_cancal_parent.setOnClickListener(v -> {
				LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.shachuxuexiao, null);
				LinearLayout lin = (LinearLayout) layout.findViewById(R.id.lin);
				Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white), 0, 30);
				Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white), 0, 30);
				lin.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
				dialogsc = new AlertDialog.Builder(mContext).create();
				Window window = dialogsc.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				// Anchors the dialog to the bottom centre with the menu animation before it is
				// shown.
				window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				window.setWindowAnimations(R.style.main_menu_animstyle);
				dialogsc.onWindowAttributesChanged(lp);
				window.setAttributes(lp);
				dialogsc.show();
				WindowManager windowManager = getActivity().getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				WindowManager.LayoutParams l2 = dialogsc.getWindow().getAttributes();
				l2.width = display.getWidth();
				dialogsc.getWindow().setAttributes(lp);
				// Content is set after show, replacing the layout the AlertDialog installs when
				// first shown.
				dialogsc.getWindow().setContentView(layout);
         		Button qingchu=(Button) layout.findViewById(R.id.qingchu);
				Button quxiao=(Button) layout.findViewById(R.id.quxiao);
				// position is the one captured when this row was bound, and the entry is read
				// again at click time. Type 1 matches the list loaded above. On success the
				// server's message is shown and the list reloaded, so the removed school drops
				// out.
				qingchu.setOnClickListener(v1 -> yxApi.DelGuanLin(mDataList.get(position).getSchoolId(), 1, mDataList.get(position).getUuid())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(messageRespModel -> {
							ToastUtils.show(mContext, messageRespModel.getMessage());
							dialogsc.dismiss();
							Net4Relationed();
						}, throwable -> {
							dialogsc.dismiss();
							ApiExceptionUtils.exceptionHandler(getActivity(), throwable);
						}));
				quxiao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel only closes the dialog; nothing is sent.
						dialogsc.dismiss();
					}
				});
			});
		}
	}
}
