/*
 * Shows a student's attendance for today and lets them record arrival at school or leaving it.
 * setData stores the status request and builds two request models carrying the student id. Status
 * is fetched in onViewCreated only if setData ran first, and clicks do nothing until it has. The
 * status reply sets the button's label and enabled state and fills the arrival, inspection, class
 * and leave fields. A click runs a two-step chain chosen by the button's current label, which
 * fetches an extra value and then posts the arrival or leave record; onDestroyView cancels any
 * request still running and releases the bound views.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseFragment;
import com.rennomex.hrbeducationyun.db.dao.UserNewDao;
import com.rennomex.hrbeducationyun.db.model.StudentToSchoolReqModel;
import com.rennomex.hrbeducationyun.db.model.StudentToSchoolReqModel2;
import com.rennomex.hrbeducationyun.db.model.StuentAttstatRepModel;
import com.rennomex.hrbeducationyun.db.model.UserNewRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.FileUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.TimeUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentMySignInFragmentNew extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.avatar_teacher_sign_in)
    ImageView avatarTeacherSignIn;
    @Bind(R.id.name_teacher_sign_in)
    TextView nameTeacherSignIn;
    @Bind(R.id.sign_in_num_teacher_sign_in)
    TextView signInNumTeacherSignIn;
    @Bind(R.id.date_teacher_sign_in)
    TextView dateTeacherSignIn;
    @Bind(R.id.time_teacher_sign_in)
    TextView timeTeacherSignIn;
    @Bind(R.id.schoolNick_teacher_sign_in)
    TextView schoolNickTeacherSignIn;
    @Bind(R.id.schoolAddress_teacher_sign_in)
    TextView schoolAddressTeacherSignIn;
    @Bind(R.id.bt_teacher_sign_in)
    Button btTeacherSignIn;

    /**
     * Client from createYxService4Yx, used only for the first step of each sign chain: the duties
     * lookup or the parent-list lookup.
     */
    private YxApi yxApi4Hrb;

    private Context mContext;

    /**
     * External-storage directory that onViewCreated passes to FileUtils.createDirFile.
     */
    private String SDPATH = Environment.getExternalStorageDirectory()
            + "/hrbedu/file/";

    LoadingDialog loadingDialog;
    /**
     * Arrival and leave times from the latest status reply. They stay empty until the reply
     * arrives, and a null from the server is stored as an empty string.
     */
    private String mDaoXiaoTime = "";
    private String mLiXiaoTime = "";
    /**
     * These four views are found by hand in onViewCreated rather than bound, so ButterKnife.unbind
     * does not clear them.
     */
    TextView daoxiao_time;
    TextView chenjianzhuantai;
    TextView daobanzhuangtai;
    TextView lixiaoshijian;
    /**
     * Request for the status query, which also supplies the class id for the arrival chain; null
     * until setData runs.
     */
    StuentAttstatRepModel stuentAttstatRepModel;
    /**
     * Client from createYxService4Yw, which sends the status query and the final arrival or leave
     * post.
     */
    private YxApi yxApi;
    private Subscription signInInfoSubscription;
    /** The arrival or leave request in flight, first or second step, cancelled with the view. */
    private Subscription signSubscription;
    /**
     * Both models get the same student id in setData. Before a leave post the first one receives
     * the parent list; before an arrival post the second receives the duties value.
     */
    private StudentToSchoolReqModel mStudentIdModel = null;
    private StudentToSchoolReqModel2 mStudentIdModel2 = null;
    /**
     * Touches no views, so it can run before the view exists. A null argument fails here with a
     * NullPointerException.
     */
    public void setData(StuentAttstatRepModel stuentAttstatRepModel) {
        this.stuentAttstatRepModel = stuentAttstatRepModel;
        mStudentIdModel = new StudentToSchoolReqModel();
        mStudentIdModel.setStudentId(stuentAttstatRepModel.getStudentId());

        mStudentIdModel2 = new StudentToSchoolReqModel2();
        mStudentIdModel2.setStudentId(stuentAttstatRepModel.getStudentId());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the Activity, not the passed context, because the error handlers cast mContext to
        // Activity.
        mContext = getActivity();
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_fragment_my_sign_in, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created once per view and shown for the whole of a sign chain; each success and error
        // callback dismisses it.
        loadingDialog = new LoadingDialog(mContext, getString(R.string.uploading_data), R.style.loadingDialogStyle);
        daoxiao_time = (TextView) view.findViewById(R.id.daoxiao_time);
        chenjianzhuantai = (TextView) view.findViewById(R.id.chenjianzhuantai);
        daobanzhuangtai = (TextView) view.findViewById(R.id.daobanzhuangtai);
        lixiaoshijian =(TextView) view.findViewById(R.id.lixiaoshijian);
        yxApi4Hrb = YxService.createYxService4Yx();
        yxApi = YxService.createYxService4Yw();
        FileUtils.createDirFile(SDPATH);
        btTeacherSignIn.setOnClickListener(this);
        // School name and address come from the first local user record for the saved school id.
        // After a database error, or if no record matches, the two fields keep their layout text.
        UserNewDao userNewDao = new UserNewDao();
        List<UserNewRespModel> userList = null;
        try {
            userList = userNewDao.queryListBySchoolId(Spf4RefreshUtils.getSchoolId(getActivity()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (userList != null && userList.size() > 0) {
            schoolNickTeacherSignIn.setText(userList.get(0).getSchoolNick());
            schoolAddressTeacherSignIn.setText(userList.get(0).getSchoolAddress());
        }
        nameTeacherSignIn.setText(Spf4RefreshUtils.getNickName(mContext));
        // Date and time show the device clock at view creation and are not refreshed afterwards.
        dateTeacherSignIn.setText(TimeUtils.getCurrentTimeInString(TimeUtils.DATE_FORMAT_WEEK));
        timeTeacherSignIn.setText(TimeUtils.getCurrentTimeInString(new SimpleDateFormat("HH:mm")));
        // Without setData first, no status request is made and the button keeps its layout state.
        if (stuentAttstatRepModel != null) {
            netSignInInformation();
        }
    }

    /**
     * 我的签到详情
     */
    private void netSignInInformation() {
        // Maps the reply's type, and the current hour, onto the button. At 06:30 the button is
        // disabled for any type. At 08:00 type "1" gives the arrival label enabled, type "3" gives
        // the leave label disabled, and any other type gives the leave label enabled.
        signInInfoSubscription = yxApi.postStudentStatAttV02(stuentAttstatRepModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        sutdnetAttstatRespModel -> {
                            // Compares against the device's local hour; before 7 the label is
                            // still set, but the button cannot be pressed.
                            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 7) {
                                if (sutdnetAttstatRespModel.getType().equals("1")) {
                                    btTeacherSignIn.setText("到校");
                                    btTeacherSignIn.setClickable(true);
                                    btTeacherSignIn.setEnabled(true);
                                } else {
                                    btTeacherSignIn.setText("离校");
                                    if (sutdnetAttstatRespModel.getType().equals("3")) {
                                        btTeacherSignIn.setClickable(false);
                                        btTeacherSignIn.setEnabled(false);
                                    } else {
                                        btTeacherSignIn.setClickable(true);
                                        btTeacherSignIn.setEnabled(true);
                                    }
                                }
                            } else {
                                if (sutdnetAttstatRespModel.getType().equals("1")) {
                                    btTeacherSignIn.setText("到校");
                                } else {
                                    btTeacherSignIn.setText("离校");
                                }
                                btTeacherSignIn.setClickable(false);
                                btTeacherSignIn.setEnabled(false);
                            }
                            // Kept in fields as well as shown, with nulls turned into empty
                            // strings so setText never receives null.
                            mDaoXiaoTime = StringUtils.nullStrToEmptyString(sutdnetAttstatRespModel.getSignInDate());
                            mLiXiaoTime = StringUtils.nullStrToEmptyString(sutdnetAttstatRespModel.getSignOutDate());
                            daoxiao_time.setText(mDaoXiaoTime);

                            chenjianzhuantai.setText(StringUtils.nullStrToEmptyString(sutdnetAttstatRespModel.getInspection()));
                            // A signClass other than 0 or 1 keeps this default, the same text as
                            // 0.
                            String status = "未到班";
                            switch (sutdnetAttstatRespModel.getSignClass()) {
                                case 0:
                                    status = "未到班";
                                    break;
                                case 1:
                                    status = "已到班";
                                    break;
                            }
                            daobanzhuangtai.setText(status);
                            lixiaoshijian.setText(mLiXiaoTime);
                        },
                        throwable -> ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops callbacks from writing to views that the unbind below releases.
        if (signInInfoSubscription != null) {
            signInInfoSubscription.unsubscribe();
        }
        if (signSubscription != null) {
            signSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_teacher_sign_in:
                // Ignored until setData has built the request models.
                if (mStudentIdModel != null) {
                    checkStudentSign();
                }
                break;
        }
    }

    /**
     * The branch is picked by the button's trimmed text, so the label set by the status reply or
     * by a finished arrival decides which request is sent.
     */
    private void checkStudentSign() {
        loadingDialog.show();
        if (btTeacherSignIn.getText().toString().trim().equals("到校")) {
            // Arrival first fetches the duties for the student's class, then copies them onto the
            // second model before posting it.
            signSubscription = yxApi4Hrb.getDutiesId(stuentAttstatRepModel.getClassId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dutiesIdModel -> {
                        mStudentIdModel2.setDuties(dutiesIdModel.getDuties());
                        // Replacing signSubscription with the inner request lets onDestroyView
                        // cancel whichever step is running.
                        signSubscription = yxApi.postStudentDaoV2(mStudentIdModel2)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(studentDaoSchoolRespModel -> {
                                    loadingDialog.dismiss();
                                    MobclickAgent.onEvent(mContext, "studentAttend_signIn");
                                    // Relabelling sends the next click down the leave branch; the
                                    // button stays enabled.
                                    btTeacherSignIn.setText("离校");
                                    daoxiao_time.setText(StringUtils.nullStrToEmptyString(studentDaoSchoolRespModel.getSignInDate()));
                                }, throwable -> {
                                    // Every failure, at either step, dismisses the dialog before
                                    // handing the error to ApiExceptionUtils.
                                    loadingDialog.dismiss();
                                    ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable);
                                });
                    }, throwable -> {
                        loadingDialog.dismiss();
                        ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable);
                    });

        } else if (btTeacherSignIn.getText().toString().trim().equals("离校")) {
            // Leave first fetches the student's parent list by student id, then puts it on the
            // first model before posting the leave.
            signSubscription = yxApi4Hrb.getstudentId(mStudentIdModel.getStudentId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(studentparentIdModel -> {
                        mStudentIdModel.setParList(studentparentIdModel.getParList());
                        signSubscription = yxApi.postStudentLeave(mStudentIdModel)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(studentDaoSchoolRespModel -> {
                                    loadingDialog.dismiss();
                                    MobclickAgent.onEvent(mContext, "studentAttend_signOut");
                                    // Disabled after leaving, so the button cannot be pressed
                                    // again in this view; it is enabled again only if a later
                                    // status reply allows it.
                                    btTeacherSignIn.setClickable(false);
                                    btTeacherSignIn.setEnabled(false);
                                    lixiaoshijian.setText(StringUtils.nullStrToEmptyString(studentDaoSchoolRespModel.getSignOutDate()));
                                }, throwable -> {
                                    loadingDialog.dismiss();
                                    ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable);
                                });
                    }, throwable -> {
                        loadingDialog.dismiss();
                        ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable);
                    });

        }
    }
}
