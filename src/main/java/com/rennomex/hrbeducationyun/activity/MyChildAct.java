/*
 * Lists the children returned by the postMyChild call in a GrapeListview, reloading them on every
 * resume, and opens ChildinfoAct with the tapped child. mDataList is the one list shared by the
 * screen and MychildAdapter. netDate empties it, refills it from the response on the main thread
 * and notifies the adapter, and shows the empty-state layout lin_no_child when nothing comes back.
 * netDate relies on the API client, loading dialog and adapter that initView creates. The
 * title-bar right button opens RelationSchoolNewAct, or shows a bottom dialog instead once more
 * than ten children are listed.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.Base1Activity;
import com.rennomex.hrbeducationyun.db.model.MyChildModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.GrapeListview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyChildAct extends Base1Activity {

	@Bind(R.id.my_child_grid)
	GrapeListview myChildGrid;
	@Bind(R.id.lin_no_child)
	LinearLayout lin_no_child;
	/**
	 * Service client created in initView and used by netDate for every reload.
	 */
	YxApi yxApi;
	/**
	 * Loading indicator shown while the child list is fetched; it is cancelable, so the user can
	 * dismiss it before the response arrives.
	 */
	private LoadingDialog dialog;

	private MychildAdapter adapter;
	/**
	 * Backing list, passed by reference to MychildAdapter; the item click and rightOnClick also
	 * read it to find the tapped child and count children.
	 */
	private List<MyChildModel> mDataList = new ArrayList<MyChildModel>();
	/**
	 * Kept as a field so the close button's listener can dismiss the same dialog.
	 */
	private Dialog dialog4quit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_child);
		setTitle("我的孩子");
		setbtn_rightTxtRes("添加孩子");
	}

	@Override
	protected void initView() {
		// Binding must come first, because myChildGrid and lin_no_child stay null until it runs
		// and are used just below and in netDate.
		ButterKnife.bind(this);
		yxApi = YxService.createYxService4Yx();
		dialog = new LoadingDialog(this, getResources().getString(
				R.string.loading), R.style.loadingDialogStyle);
		dialog.setCancelable(true);
		adapter = new MychildAdapter(this, mDataList);
		myChildGrid.setAdapter(adapter);
		myChildGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getApplicationContext(),
						ChildinfoAct.class);
				// position indexes mDataList directly, the same list the adapter draws rows from,
				// so the tapped row and the passed model match.
				intent.putExtra("MyChildModelBean", (Serializable) mDataList.get(position));
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the list is fetched from the server again each
		// time, not only when the activity is created.
		netDate();
	}

	/**
	 * Clears the current rows, then loads the children asynchronously when a network is available;
	 * with no network it only shows a toast, leaving the list empty and lin_no_child at its
	 * previous visibility.
	 */
	private void netDate() {
		// Clearing before the request keeps rows from doubling, since the success handler appends
		// with addAll rather than replacing.
		if (mDataList.size() > 0) {
			mDataList.clear();
			adapter.notifyDataSetChanged();
		}
		if (NetworkUtils.isNetwork(getApplication())) {
			dialog.show();
			// The request runs on an IO thread and both callbacks run on the main thread, where
			// the views and the adapter can be touched.
			yxApi.postMyChild().subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<List<MyChildModel>>() {
						@Override
						public void call(List<MyChildModel> resModels) {
							dialog.dismiss();
							// A null or empty response counts as no children: the empty-state
							// layout is shown and the already cleared list stays empty.
							if (resModels != null && resModels.size() > 0) {
								lin_no_child.setVisibility(View.GONE);
								mDataList.addAll(resModels);
							} else {
								lin_no_child.setVisibility(View.VISIBLE);
							}
							// Notified in both branches so the list redraws after the append or
							// shows no rows.
							adapter.notifyDataSetChanged();
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							// On failure the list stays cleared and the error is handed to
							// ApiExceptionUtils with this activity as context.
							dialog.dismiss();
							ApiExceptionUtils
									.exceptionHandler(MyChildAct.this,
											throwable);
						}
					});
		} else {
			ToastUtils.show(getApplicationContext(),
					getString(R.string.network_fail));
		}
	}
	@Override
	protected void rightOnClick() {
		// The test is strictly greater than ten: with 10 children the add screen still opens, with
		// 11 the limit dialog is shown.
		if(mDataList.size() > 10){
			dialogten();
		}else{
			Intent intent = new Intent(this,RelationSchoolNewAct.class);
			// Passes user_type "1" and isFromMy true as extras for RelationSchoolNewAct to read.
			intent.putExtra("user_type", "1");
			intent.putExtra("isFromMy", true);
			startActivity(intent);
		}
	}
	
	/**
	 * Builds a full-width dialog anchored at the bottom of the screen from the my_child_quite
	 * layout, with a rounded white background on lin_my_child and a close button that dismisses
	 * it.
	 */
	private void dialogten() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.my_child_quite,null);
		LinearLayout linMyChild  = (LinearLayout) layout.findViewById(R.id.lin_my_child);
		Drawable normal = SelectorUtils.createRoundDrawable(getResources()
				.getColor(R.color.white), 0, 20);
		Drawable pressed = SelectorUtils.createRoundDrawable(getResources()
				.getColor(R.color.white), 0, 20);
		// Both drawables are white with radius 20, so the selector shows the same background in
		// every state.
		linMyChild.setBackgroundDrawable(SelectorUtils.createSelector(normal,
						pressed, pressed));
		dialog4quit = new AlertDialog.Builder(this).create();
		Window window = dialog4quit.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		window.setWindowAnimations(R.style.main_menu_animstyle);
		dialog4quit.onWindowAttributesChanged(lp);
		window.setAttributes(lp);
		dialog4quit.show();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog4quit
				.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) d.getWidth(); // 宽度设置为屏幕的宽度
		dialog4quit.getWindow().setAttributes(lp);
		dialog4quit.getWindow().setContentView(layout);
		Button my_child_close = (Button) layout.findViewById(R.id.my_child_close);
		my_child_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog4quit.dismiss();
			}
		});
	}


	/**
	 * Keeps its own reference to the list it is given, which is the activity's mDataList, so
	 * getCount and onInitView see every clear and append made by netDate.
	 */
	public class MychildAdapter extends MyAdapter<MyChildModel> {
		public List<MyChildModel> list;
		public Context context;

		public MychildAdapter(Context mcontext, List<MyChildModel> slist) {
			super(mcontext, slist);
			context = mcontext;
			list = slist;
		}

		public int getCount() {
			return list.size();
		}

		public int getContentView() {
			return R.layout.my_child_list;
		}

		/**
		 * Fills one row from the model at position: name, ID card number, school, class, and the
		 * guardian relation converted for display by StringUtils.relationTrans.
		 */
		public void onInitView(View view, int position) {
			TextView tv_child_name = (TextView) view
					.findViewById(R.id.tv_child_name);
			TextView tv_child_num = (TextView) view
					.findViewById(R.id.tv_child_num);
			TextView tv_child_school = (TextView) view
					.findViewById(R.id.tv_child_school);
			TextView tv_child_class = (TextView) view
					.findViewById(R.id.tv_child_class);
			TextView tv_child_guanxi = (TextView) view
					.findViewById(R.id.tv_child_guanxi);
			tv_child_name.setText(list.get(position).getName());
			tv_child_num.setText(list.get(position).getIdCard());
			tv_child_school.setText(list.get(position).getSchoolNick());
			tv_child_class.setText(list.get(position).getOwnerClassNick());
			String guanlix = list.get(position).getGuardianStatus();
			tv_child_guanxi.setText(StringUtils.relationTrans(guanlix));
		}
	}

}
