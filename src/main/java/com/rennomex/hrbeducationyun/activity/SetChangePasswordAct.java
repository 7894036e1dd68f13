/*
 * Lets the signed-in user set a new password: the toolbar's right-hand save button checks the
 * network, validates the two entered passwords and, if they pass, shows a loading dialog and sends
 * the old, new and confirmed passwords to the server. The old password is read from the launching
 * intent in initView, so that must run before a save. The request runs on the IO scheduler and its
 * result comes back on the main thread, where the dialog is dismissed. On success the new password
 * is stored locally and the user is sent to the login screen; a failure goes to the shared API
 * error handler.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.UpdatePasswordReqModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.MD5Utils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 修改密码
 */
public class SetChangePasswordAct extends BaseActivity {

	private EditText newpassEditText;
	private EditText twopassEditText;
	/**
	 * Created anew for each accepted save and dismissed by both the success and the error handler.
	 */
	private LoadingDialog dialog;

	/**
	 * Taken from the "oldPassword" intent extra and sent unchanged as the old password of the
	 * update request.
	 */
	private String oldPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_change_password);
	}

	@Override
	protected void initView() {
		oldPassword = getIntent().getStringExtra("oldPassword");
		setbtn_rightTxtRes(R.string.save);// 保存

		setTitle(R.string.xiugaimima);// 修改密码

		TextView denglu_textTextView = (TextView) findViewById(R.id.changedenglu_name);
		newpassEditText = (EditText) findViewById(R.id.change_newpassword);
		twopassEditText = (EditText) findViewById(R.id.change_twopassword);

		denglu_textTextView.setText(Spf4RefreshUtils
				.getUsername(getApplicationContext()));
	}

	/** 重写父类的右边按钮 保存按钮 **/
	@Override
	protected void rightOnClick() {
		super.rightOnClick();
		if (NetworkUtils.isNetwork(getApplicationContext())) {
			// Length limits apply only to the new password, and the confirmation need only be
			// non-empty, because the equality check below forces it to the same length. For
			// example, a 5-character entry fails here and shows the 6–16 toast even when both
			// fields match.
			if ((!StringUtils.isEmpty(newpassEditText.getText().toString()))
					&& newpassEditText.getText().toString().length() >= 6
					&& newpassEditText.getText().toString().length() <= 16
					&& (!StringUtils.isEmpty(twopassEditText.getText()
							.toString()))) {
				// 如果新密码和二次确认密码想等
				if (StringUtils.isEquals(newpassEditText.getText().toString(),
						twopassEditText.getText().toString())) {
					dialog = new LoadingDialog(this, getResources().getString(
							R.string.uploading_data),
							R.style.loadingDialogStyle);
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
					ChangePassword2Service(newpassEditText.getText().toString(),
							twopassEditText.getText().toString());
				} else {
					// 两次密码不相同
					ToastUtils.show(getApplicationContext(),
							R.string.input_not_same);
				}
			} else {
				// 密码至少输入6位，最大16位
				ToastUtils.show(getApplicationContext(),
						"密码在6-16个字符");
			}
		} else {
			// 友好的吐一个吐丝
			ToastUtils.show(getApplicationContext(), getResources()
					.getString(R.string.network_fail));
		}
	}

	// 提交修改后的密码
	private void ChangePassword2Service(final String password,
			final String confirmPwd) {
		UpdatePasswordReqModel model = new UpdatePasswordReqModel();
		model.setOldPassword(oldPassword);
		model.setNewPassword(password);
		model.setConfirmNewPwd(confirmPwd);
		YxService
				.createYxService4Yx()
				.updatePassword(model)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(messageEntity -> {
					dialog.dismiss();
					// Both the raw password and its MD5 string are saved locally before the login
					// screen is started.
					Spf4RefreshUtils.setPassWord(getApplicationContext(), password);// 修改密码信息
					Spf4RefreshUtils.setMD5PassWord(getApplicationContext(), MD5Utils.get32MD5Str(password));
					ToastUtils.show(this, messageEntity.getMessage());
					// The activity finishes after starting LoginAct, so Back does not return to
					// this form.
					Intent intent = new Intent(this, LoginAct.class);
					startActivity(intent);
					this.finish();
				}, throwable -> {
					dialog.dismiss();
					// Nothing is saved on failure, and the user stays on this screen with both
					// fields intact to try again.
					ApiExceptionUtils.exceptionHandler(this, throwable);
				});
	}

}
