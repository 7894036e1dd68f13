/*
 * Confirms and performs the deletion of one relation, described by the MyRelationResModel passed
 * as "relationBean". Cancel just finishes. Delete disables its button and, based on the
 * "isRelationed" extra, either sends only the record id (deleteRelationing) or sends type, class,
 * course name, duty flag and student id (deleteRelationed). On success the first path returns
 * result 1006 and the second opens PrepareDataNewAct; both then finish. On failure the button is
 * re-enabled and the error is handed to ApiExceptionUtils.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.DeleteMyRelationedModel;
import com.rennomex.hrbeducationyun.db.model.DeleteMyRelationingModel;
import com.rennomex.hrbeducationyun.db.model.MyRelationResModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeleteGuanLianAct extends Activity implements View.OnClickListener{
	TextView tv_guanlian_cancel;
	TextView tv_guanlian_delect;
	private YxApi yxApi4Hrb;

	private boolean isRelationed = false;  //是否是删除已经建立关联的
	/**
	 * The initial instance is replaced by the "relationBean" extra whenever an Intent is present.
	 */
	private MyRelationResModel mData = new MyRelationResModel();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delete_guan_lian);
		yxApi4Hrb = YxService.createYxService4Yx();
		if(getIntent() != null) {
			isRelationed = getIntent().getBooleanExtra("isRelationed",false);
			mData = (MyRelationResModel) getIntent().getSerializableExtra("relationBean");
		}
		tv_guanlian_cancel = (TextView) findViewById(R.id.tv_guanlian_cancel);
		tv_guanlian_delect = (TextView) findViewById(R.id.tv_guanlian_delect);

		tv_guanlian_cancel.setOnClickListener(this);
		tv_guanlian_delect.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_guanlian_cancel:
			finish();
			break;
		case R.id.tv_guanlian_delect:
			if (NetworkUtils.isNetwork(this)) {
				// The button stays disabled while a request is in flight, which blocks duplicate
				// deletes. Both callbacks re-enable it. On the no-network path it is never
				// disabled.
				tv_guanlian_delect.setEnabled(false);
				if (isRelationed) {
					deleteRelationed();
				}else {
					deleteRelationing();
				}
			}else {
				ToastUtils.show(this, getString(R.string.network_fail));
			}
			break;

		default:
			break;
		}
	}

	private void deleteRelationing() {
		DeleteMyRelationingModel deleteMyRelationingModel = new DeleteMyRelationingModel();
		deleteMyRelationingModel.setId(mData.getId());


		yxApi4Hrb.postAppNewRelationingInfo(deleteMyRelationingModel).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(resModels -> {
							tv_guanlian_delect.setEnabled(true);
							// Result 1006 tells the caller a pending relation was removed.
							setResult(1006);
							finish();
						},throwable -> {
							tv_guanlian_delect.setEnabled(true);
							ApiExceptionUtils.exceptionHandler(this, throwable);
						}
				);
	}


	public void deleteRelationed() {

		DeleteMyRelationedModel deleteMyRelationedModel = new DeleteMyRelationedModel();
		deleteMyRelationedModel.setType(mData.getApplyType());
		deleteMyRelationedModel.setClassId(mData.getClassId());
		String s;
		// The check is contains, not endsWith, and the last two characters are dropped. For
		// example, "语文教师" is sent as "语文".
		if(mData.getCourseSuffix().contains("教师")){
			s = mData.getCourseSuffix().substring(0, mData.getCourseSuffix().length()-2);
		}else {
			s = mData.getCourseSuffix();
		}
		deleteMyRelationedModel.setCourseName(s);
		deleteMyRelationedModel.setIsDuty(mData.getIsDuty());
		deleteMyRelationedModel.setStudentId(mData.getStudentId());

		yxApi4Hrb.postAppNewRelationedInfo(deleteMyRelationedModel).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(resModels -> {
							tv_guanlian_delect.setEnabled(true);
							//成功后跳转到 PrepareDataNewAct
							Intent newInent = new Intent(this, PrepareDataNewAct.class);
							startActivity(newInent);
							finish();

						},throwable -> {
							tv_guanlian_delect.setEnabled(true);
							ApiExceptionUtils.exceptionHandler(this, throwable);
						}
				);
	}
}
