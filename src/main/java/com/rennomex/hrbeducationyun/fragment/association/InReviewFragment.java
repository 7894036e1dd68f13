/*
 * Shows the teacher's school associations that are still in review and lets each one be removed.
 * It loads with postTeacherGuLi(0) and deletes with type 0 through DelGuanLin. The load runs on
 * every resume and each time the fragment is shown again. Each load empties the shared list, then
 * refills it on the main thread and toggles the empty-state layout. The list and delete
 * Subscriptions are kept so onDestroyView can unsubscribe them before ButterKnife clears the view
 * fields that their callbacks use.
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InReviewFragment extends BaseFragment {
	@Bind(R.id.grid_shenhezhong)
	GrapeListview gridShenhezhong;
	@Bind(R.id.root_no_guanlian)
	LinearLayout rootNoGuanlian;
	private AlreadyAssociatedAdapter adapter;
	private Context mContext;
	private LoadingDialog dialog;
	private YxApi yxApi;
	private List<TeacherGuanLianModel> mDataList = new ArrayList<TeacherGuanLianModel>();
	Dialog dialogsc;
	/**
	 * Holds the latest list request; each load overwrites it.
	 */
	private Subscription mListSubscription;
	/**
	 * Holds only the most recent delete; each confirm tap replaces it.
	 */
	private Subscription mDelSubscription;
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hide/show does not trigger onResume, so becoming visible reloads here.
		if (!hidden) {
			Net4Relationing();
		}
	}


	@Override
	protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.inreviewfragment, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	private void initView() {
		yxApi = YxService.createYxService4Yx();
		// mContext was set in onAttach before the view was created.
		dialog = new LoadingDialog(mContext, getResources().getString(R.string.loading), R.style.loadingDialogStyle);
		dialog.setCancelable(true);

		// 去除GrapeListview默认的背景色
		gridShenhezhong.setSelector(new ColorDrawable(0));
		adapter = new AlreadyAssociatedAdapter(getActivity(), mDataList);
		gridShenhezhong.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		Net4Relationing();
	}

	private void Net4Relationing() {

		// Clearing first keeps the addAll below from duplicating rows and leaves the grid empty if
		// the load fails or is skipped.
		if (mDataList.size() > 0) {
			mDataList.clear();
			adapter.notifyDataSetChanged();
		}
		if (NetworkUtils.isNetwork(mContext)) {
			dialog.show();
			// 0 selects the in-review list, where the associated fragment passes 1.
			mListSubscription = yxApi.postTeacherGuLi(0)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(resModels -> {
								dialog.dismiss();
								// The views are used here without a null check, so this callback
								// must not run after onDestroyView. The unsubscribe there prevents
								// that. For example, an empty list makes the empty-state layout
								// visible.
								if (resModels != null && resModels.size() > 0) {
									rootNoGuanlian.setVisibility(View.GONE);
									mDataList.addAll(resModels);
								} else {
									rootNoGuanlian.setVisibility(View.VISIBLE);
								}
								adapter.notifyDataSetChanged();
							}, throwable -> {
								dialog.dismiss();
								// Failures go to the shared handler with the activity; the list
								// stays empty after the clear above.
								ApiExceptionUtils.exceptionHandler(getActivity(), throwable);
							}
					);
		} else {
			ToastUtils.show(mContext, getString(R.string.network_fail));
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binds the fields against the root view the base class returns.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Stores the hosting activity, which the dialogs, toasts and network check all use.
		mContext = getActivity();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unsubscribing before unbind stops a late result from reaching callbacks that use fields
		// about to become null.
		if (mListSubscription != null) {
			mListSubscription.unsubscribe();
		}
		if (mDelSubscription != null) {
			mDelSubscription.unsubscribe();
		}
		ButterKnife.unbind(this);
	}

	/**
	 * Renders one pending row per entry of the fragment's mDataList. The list field is that same
	 * object, so getCount and onInitView agree.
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
			return R.layout.yiguanlian_item_teacher;
		}

		@Override
		public void onInitView(View view, final int position) {
			TextView tv_schoolname = (TextView) view.findViewById(R.id.tv_schoolname);
			RelativeLayout tv_cancal_teacher = (RelativeLayout) view.findViewById(R.id.tv_cancal_teacher);
			TextView tv_class_teacher_type = (TextView) view.findViewById(R.id.tv_class_teacher_type);
			tv_class_teacher_type.setText("关联类型：教师");
			// Reads the fragment's list, which is the object this adapter counts.
			tv_schoolname.setText(mDataList.get(position).getSchoolname());
			tv_cancal_teacher.setOnClickListener(v -> {
				LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.shachuxuexiaosq, null);
				LinearLayout lin = (LinearLayout) layout.findViewById(R.id.lin);
				Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white), 0, 30);
				Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white), 0, 30);
				lin.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
				// A new bottom-anchored, animated dialog is built on every tap and stored in
				// dialogsc for the buttons to dismiss.
				dialogsc = new AlertDialog.Builder(mContext).create();
				Window window = dialogsc.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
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
				// Set after show so it replaces the content the AlertDialog installs when first
				// shown.
				dialogsc.getWindow().setContentView(layout);
				Button qingchu=(Button) layout.findViewById(R.id.qingchu);
				Button quxiao=(Button) layout.findViewById(R.id.quxiao);

				// Type 0 matches the in-review list. The position captured at bind time indexes
				// the list when clicked. On success the server's message is shown and the list
				// reloaded so the removed entry disappears.
				qingchu.setOnClickListener(v1 -> mDelSubscription = yxApi.DelGuanLin(mDataList.get(position).getSchoolId(), 0, mDataList.get(position).getUuid())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(messageRespModel -> {
							ToastUtils.show(mContext, messageRespModel.getMessage());
							dialogsc.dismiss();
							Net4Relationing();
						}, throwable -> {
							dialogsc.dismiss();
							ApiExceptionUtils.exceptionHandler(getActivity(), throwable);
						}));
				quxiao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel only closes the dialog and sends no request.
						dialogsc.dismiss();
					}
				});
			});

		}
	}

}
