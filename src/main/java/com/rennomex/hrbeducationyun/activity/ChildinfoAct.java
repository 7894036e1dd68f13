/*
 * Loads one child's details from the server, using the MyChildModel passed in the intent, and
 * fills five text views. The title-bar right button asks for confirmation and then deletes that
 * child. The child read in initView is shared by the load request and the delete call. Both calls
 * run on the io scheduler, deliver on the main thread and hand errors to ApiExceptionUtils.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.ChildInfoModel;
import com.rennomex.hrbeducationyun.db.model.ChildInfoRespModel;
import com.rennomex.hrbeducationyun.db.model.MyChildModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的孩子——孩子信息：从服务器取该孩子的信息显示；右上角删除孩子，删除后返回 MyChildAct（其 onResume 重新加载列表）
 */
public class ChildinfoAct extends BaseActivity {

    private YxApi yxApi;
    private MyChildModel child;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childinfo);
    }

    @Override
    protected void initView() {
        setTitle(R.string.childinfo_title);
        setbtn_rightTxtRes(R.string.childinfo_delete);
        yxApi = YxService.createYxService4Yx();
        // Requires the "MyChildModelBean" extra; its id keys both the info request and the later
        // delete.
        child = (MyChildModel) getIntent().getSerializableExtra("MyChildModelBean");
        ChildInfoModel reqModel = new ChildInfoModel();
        reqModel.setStudentid(child.getId());
        yxApi.postchildinfo(reqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The server answers with a list and only the first entry is shown; a null or
                    // empty list leaves the views as laid out.
                    if (list != null && list.size() > 0) {
                        showInfo(list.get(0));
                    }
                }, throwable -> ApiExceptionUtils.exceptionHandler(this, throwable));
    }

    private void showInfo(ChildInfoRespModel info) {
        ((TextView) findViewById(R.id.tv_name_childinfo)).setText(StringUtils.nullStrToEmpty(info.getName()));
        ((TextView) findViewById(R.id.tv_idcard_childinfo)).setText(StringUtils.nullStrToEmpty(info.getIdCard()));
        ((TextView) findViewById(R.id.tv_school_childinfo)).setText(StringUtils.nullStrToEmpty(info.getSchoolNick()));
        ((TextView) findViewById(R.id.tv_class_childinfo)).setText(StringUtils.nullStrToEmpty(info.getOwnerClassNick()));
        ((TextView) findViewById(R.id.tv_relation_childinfo)).setText(StringUtils.relationTrans(info.getGuardianStatus()));
    }

    @Override
    protected void rightOnClick() {
        new CustomDialog.Builder(this)
                .setType(1)
                .setMessage(R.string.childinfo_delete_confirm)
                .setNegativeButton(getString(R.string.adm_search_cancel), (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The dialog is dismissed before the request starts, so it is not left on
                    // screen when the activity finishes after success.
                    dialog.dismiss();
                    yxApi.DelChidld(child.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                ToastUtils.show(this, result.getMessage());
                                // On success the screen closes and returns to the previous one; on
                                // failure it stays open and the error handler reports the problem.
                                finish();
                            }, throwable -> ApiExceptionUtils.exceptionHandler(this, throwable));
                })
                .show();
    }
}
