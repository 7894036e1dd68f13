/*
 * Builds a bottom-anchored dialog with four scrolling lists for picking a start hour, start
 * minute, end hour and end minute, and reports the range as text such as "08:30 - 17:00". The
 * Builder collects the listeners and the HHmm bounds. create() inflates the layout, fills shared
 * hour and minute adapters and wires each list's selection callback to one of four string fields.
 * show() stretches the window to screen width before displaying it. A submitted range is checked
 * against the bounds and must start before it ends; a failing choice shows a toast and does not
 * dismiss the dialog.
 */
package com.rennomex.hrbeducationyun.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PeriodSelectorDialog extends Dialog {

	public PeriodSelectorDialog(@NonNull Context context) {
		super(context);
	}

	public PeriodSelectorDialog(@NonNull Context context,
                                int themeResId) {
		super(context, themeResId);
	}

	/**
	 * 时段选择框创建类
	 */
	public static class Builder {

		private Context mContext;

		/**
		 * Chosen two-digit values; each stays "00" until its list reports a selection, so
		 * submitting without scrolling gives 00:00 - 00:00, which fails the start-before-end
		 * check.
		 */
		private String periodHour1 = "00", periodHour2 = "00", periodMin1 = "00", periodMin2 = "00";
		/**
		 * Bounds are HHmm integers, e.g. 8:30 is 830. Unless setTimeSection is called they cover the
		 * whole day, 0 to 2359.
		 */
		private int minTime, maxTime = 2359;

		private Builder.OnSubmitClickListener mOnSubmitClickListener;
		private DialogInterface.OnClickListener mCancelClickListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setCancelClick(DialogInterface.OnClickListener clickListener) {
			mCancelClickListener = clickListener;
			return this;
		}

		/**
		 * Both arguments use the HHmm form of minTime and maxTime; they are stored without
		 * checking that min is not above max.
		 */
		public Builder setTimeSection(int min, int max) {
			this.maxTime = max;
			this.minTime = min;
			return this;
		}

		/**
		 * Each call builds a new dialog and new adapters, but the four period fields live on the
		 * Builder and carry over from one dialog to the next.
		 */
		public PeriodSelectorDialog create() {
			LayoutInflater layoutInflater = LayoutInflater.from(mContext);

			// 创建提示框
			final PeriodSelectorDialog periodSelectorDialog = new PeriodSelectorDialog(mContext,
					R.style.CustomAlertDialog);

			View view = layoutInflater.inflate(R.layout.dialog_period_layout, null);

			TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
			TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
			final PeriodListView lvSelect1 = (PeriodListView) view.findViewById(R.id.lv_select1);
			final PeriodListView lvSelect2 = (PeriodListView) view.findViewById(R.id.lv_select2);
			final PeriodListView lvSelect3 = (PeriodListView) view.findViewById(R.id.lv_select3);
			final PeriodListView lvSelect4 = (PeriodListView) view.findViewById(R.id.lv_select4);

			/**
			 * 只有设置了取消监听时，取消按钮才响应点击
			 */
			if (mCancelClickListener != null) {
				tvCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The dialog is passed as the DialogInterface; this click does not dismiss
						// it by itself.
						mCancelClickListener.onClick(periodSelectorDialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			}

			if (mOnSubmitClickListener != null) {
				tvSure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Joining the hour and minute strings gives the HHmm number: "08" + "30"
						// parses as 830, so a start of 08:30 passes a minTime of 800, while an end
						// of 18:15 (1815) fails a maxTime of 1800.
						if (Integer.valueOf(periodHour1 + periodMin1) < minTime
								|| Integer.valueOf(periodHour2 + periodMin2) > maxTime) {
							ToastUtils.show(mContext, "请选择正确时段打卡");
							return;
						}
						// Start must be strictly earlier than end: hours are compared first, and
						// only equal hours fall through to the minute check, so 08:30 - 08:30 and
						// 09:00 - 08:45 are both rejected.
						if (Integer.valueOf(periodHour1) < Integer.valueOf(periodHour2)) {
							mOnSubmitClickListener.OnSubmitClick(periodSelectorDialog, periodHour1 + ":" + periodMin1 + " - "
									+ periodHour2 + ":" + periodMin2);
						} else if (periodHour1.equals(periodHour2)) {
							if (Integer.valueOf(periodMin1) < Integer.valueOf(periodMin2)) {
								mOnSubmitClickListener.OnSubmitClick(periodSelectorDialog, periodHour1 + ":" + periodMin1 + " - "
										+ periodHour2 + ":" + periodMin2);
							} else {
								ToastUtils.show(mContext, "请选择正确时段打卡");
							}
						} else {
							ToastUtils.show(mContext, "请选择正确时段打卡");
						}
					}
				});
			}

			// Each list gets three blank rows before and after its values (24 hours, 60 minutes),
			// so hours sit at indexes 3 to 26 and minutes at 3 to 62.
			List<String> mListHour = new ArrayList<>();
			List<String> mListMin = new ArrayList<>();

			//填充小时
			mListHour.add("");
			mListHour.add("");
			mListHour.add("");

			//填充分钟
			mListMin.add("");
			mListMin.add("");
			mListMin.add("");

			for (int i = 0; i < 60; i++){

				mListMin.add(String.format("%02d", i));

				if (i < 24){
					mListHour.add(String.format("%02d", i));
				}
			}

			//填充小时
			mListHour.add("");
			mListHour.add("");
			mListHour.add("");

			//填充分钟
			mListMin.add("");
			mListMin.add("");
			mListMin.add("");

			// One adapter per kind of value: adapterHour backs both hour columns and adapterMin
			// backs both minute columns.
			PeriodSelectorAdapter adapterHour = new PeriodSelectorAdapter(mListHour);
			PeriodSelectorAdapter adapterMin = new PeriodSelectorAdapter(mListMin);

			lvSelect1.setAdapter(adapterHour);
			lvSelect2.setAdapter(adapterMin);
			lvSelect3.setAdapter(adapterHour);
			lvSelect4.setAdapter(adapterMin);

			// Row height is measured from position 0, a blank row, with measure(0, 0), which
			// passes unspecified measure specs; seven rows make room for one value with three pads
			// on each side.
			View itemView = adapterHour.getView(0, null, lvSelect1);
			itemView.measure(0, 0);

			int totalHei = itemView.getMeasuredHeight() * 7;

			/**
			 * 设置ListView的大小
			 */
			lvSelect1.getLayoutParams().height = totalHei;
			lvSelect2.getLayoutParams().height = totalHei;
			lvSelect3.getLayoutParams().height = totalHei;
			lvSelect4.getLayoutParams().height = totalHei;

			// The selection is an index into the shared value list; landing on a blank pad stores
			// the value at index 3, "00", instead of an empty string that would break the Integer
			// parsing on submit.
			lvSelect1.setSelectionChangeLisenter(new PeriodListView.onSelectionChangeLisenter() {
				@Override
				public void onSelectionChange(int selection) {
					if (!StringUtils.isBlank(mListHour.get(selection))){
						periodHour1 = mListHour.get(selection);
					}else {
						periodHour1 = mListHour.get(3);
					}
				}
			});
			lvSelect2.setSelectionChangeLisenter(new PeriodListView.onSelectionChangeLisenter() {
				@Override
				public void onSelectionChange(int selection) {
					if (!StringUtils.isBlank(mListMin.get(selection))){
						periodMin1 = mListMin.get(selection);
					}else {
						periodMin1 = mListMin.get(3);
					}
				}
			});
			lvSelect3.setSelectionChangeLisenter(new PeriodListView.onSelectionChangeLisenter() {
				@Override
				public void onSelectionChange(int selection) {
					if (!StringUtils.isBlank(mListHour.get(selection))){
						periodHour2 = mListHour.get(selection);
					}else {
						periodHour2 = mListHour.get(3);
					}
				}
			});
			lvSelect4.setSelectionChangeLisenter(new PeriodListView.onSelectionChangeLisenter() {
				@Override
				public void onSelectionChange(int selection) {
					if (!StringUtils.isBlank(mListMin.get(selection))){
						periodMin2 = mListMin.get(selection);
					}else {
						periodMin2 = mListMin.get(3);
					}
				}
			});

			periodSelectorDialog.addContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return periodSelectorDialog;
		}

		/**
		 * Needs mContext to be an Activity for the cast below; the dialog is anchored to the
		 * screen bottom, stretched to the display width and cannot be dismissed by touching
		 * outside it.
		 */
		public PeriodSelectorDialog show() {
			PeriodSelectorDialog dialog = create();
			dialog.setCanceledOnTouchOutside(false);
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.BOTTOM);
			WindowManager windowManager = ((Activity) mContext).getWindowManager();
			Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			p.height = lp.height; // 高度保持当前值
			p.width = d.getWidth(); //宽度设置为屏幕宽度
			dialogWindow.setAttributes(p);
			dialog.show();
			return dialog;
		}

		public Builder setOnSubmitClickListener(Builder.OnSubmitClickListener listener) {
			this.mOnSubmitClickListener = listener;
			return this;
		}

		/**
		 * selector receives the validated range formatted as "HH:mm - HH:mm".
		 */
		public interface OnSubmitClickListener {
			void OnSubmitClick(PeriodSelectorDialog dialog, String selector);
		}

		/**
		 * ListView的条目的ViewHolder，提升性能
		 */
		class ViewHolder {
			TextView titile;
		}

		/**
		 * Rows reuse recycled views through ViewHolder tags and show the string at each position,
		 * blank pads included.
		 */
		class PeriodSelectorAdapter extends BaseAdapter {

			private List<String> mList;

			public PeriodSelectorAdapter(List<String> mList) {
				this.mList = mList;
			}

			@Override
			public int getCount() {
				return mList.size();
			}

			@Override
			public String getItem(int position) {
				return mList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();

					convertView = View.inflate(mContext, R.layout.activity_select_period_item, null);

					holder.titile = (TextView) convertView.findViewById(R.id.tv_select_subject_title);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.titile.setText(mList.get(position));

				return convertView;
			}
		}
	}
}
