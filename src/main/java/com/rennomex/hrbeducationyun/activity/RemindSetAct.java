/*
 * Shows the reminder-settings layout as a BaseActivity that also registers as a SlideSwitch
 * listener.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.widget.SlideSwitch;

public class RemindSetAct extends BaseActivity implements SlideSwitch.OnSwitchChangedListener {
	
	/**
	 * These four switches match the settings for receiving, details, sound and vibration.
	 */
	SlideSwitch receive_msg_slide;
	SlideSwitch show_particular_msg_slide;
	SlideSwitch voice_slide;
	SlideSwitch viberate_slide;
	private LinearLayout content_set_msg_lin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind_set);
	}

	@Override
	protected void initView() {
	}

	@Override
	public void onSwitchChanged(SlideSwitch obj, int status) {
	}
}
