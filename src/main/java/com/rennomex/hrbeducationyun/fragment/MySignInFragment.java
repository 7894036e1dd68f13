/*
 * Runs a teacher check-in screen that compares the device's location with a school point and
 * radius supplied by the server. onViewCreated fills the header labels and calls checkGps, which
 * sets up the map once and loads the check-in info through net4SignInInformation. That response
 * sets end, disSet, dakaType, dakaClick and the shared history list. Location fixes arrive through
 * activate and onLocationChanged, which keeps dis current and toggles the button. A click passes
 * the range test, then the per-day marker file test in checkSameUserSignIn, before
 * net4TeacherSignIn posts the check-in and updates the count and list.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseFragment;
import com.rennomex.hrbeducationyun.db.dao.UserNewDao;
import com.rennomex.hrbeducationyun.db.model.MyTeacherSignInInformationRespModel;
import com.rennomex.hrbeducationyun.db.model.UserNewRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.FileUtils;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.MD5Utils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.PermissionPageUtils;
import com.rennomex.hrbeducationyun.utils.PhoneInformationUtils;
import com.rennomex.hrbeducationyun.utils.PixelUtil;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.TimeUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.GrapeListview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own LocationSource, so the map starts and stops location through activate
 * and deactivate, and fixes arrive in onLocationChanged; the geofence and map-click callbacks do
 * nothing.
 */
public class MySignInFragment extends BaseFragment implements
        GeoFenceListener, AMap.OnMapClickListener,
        LocationSource, AMapLocationListener,
        View.OnClickListener {
    /**
     * Set in onAttach to the host activity; the info error handler casts it to Activity.
     */
    private Context mContext;
    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so each activate after a
     * pause builds a new client.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption mLocationOption;

    /**
     * Straight-line distance in meters from the last fix to the school point. It stays -1 until a
     * fix arrives after end is known, so onClick rejects any check-in before then.
     */
    private float dis = -1;
    /**
     * Allowed radius in meters taken from the server's distance field. Example: with disSet 200, a
     * dis of 150.3 passes the click test and 250 shows the out-of-range toast; while it is still
     * 0, any positive distance fails.
     */
    private int disSet = 0;
    /**
     * Server count, bumped locally after each successful post so the label changes without a
     * reload.
     */
    private int signInCount = 0;
    LoadingDialog loadingDialog;
    /**
     * The adapter holds this same list, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<MyTeacherSignInInformationRespModel.AttendanceModelLstBean> teacherHistroyToday = new ArrayList<MyTeacherSignInInformationRespModel.AttendanceModelLstBean>();   //老师签到的数据，要绑定到Adapter中去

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
    @Bind(R.id.map_teacher_sign_in)
    MapView mapTeacherSignIn;
    @Bind(R.id.schoolAddress_teacher_sign_in)
    TextView schoolAddressTeacherSignIn;
    @Bind(R.id.bt_teacher_sign_in)
    Button btTeacherSignIn;
    @Bind(R.id.list_teacher_sign_in)
    GrapeListview listTeacherSignIn;

    private TeacherSignInAdapter adapter;
    private AMap mAMap;
    /**
     * Non-null only between activate and deactivate; onLocationChanged ignores fixes while it is
     * null.
     */
    private OnLocationChangedListener mListener;
    private YxApi yxApi;
    /**
     * Reused for every school marker; net4SignInInformation sets its position from the server
     * coordinates.
     */
    private MarkerOptions markerOptions;
    private Marker regeoMarker;
    /**
     * School coordinates; null until the info request succeeds, and distance is not computed
     * before then.
     */
    private LatLng end;
    /**
     * Counts failed-location permission dialogs so that at most one is shown per fragment
     * instance.
     */
    private int num;

    /**
     * Root for the per-day marker folders used by checkSameUserSignIn; created in onViewCreated.
     */
    private String SDPATH = Environment.getExternalStorageDirectory() + "/hrbedu/file/";
    /**
     * Server mode: 0 shows a plain list of check-in times, any other value shows scope and status
     * rows, and it also chooses the post-success path.
     */
    private int dakaType;
    /**
     * Server click flag, -1 until loaded; when dakaType is non-zero, a location fix enables the
     * button only when this is 1.
     */
    private int dakaClick = -1;
    private Subscription signInInfoSubscription;
    /** The check-in request in flight, cancelled with the view. */
    private Subscription signInSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_sign_in, container, false);
        ButterKnife.bind(this, view);
        // MapView needs its onCreate with the saved state before getMap is used in checkGps.
        mapTeacherSignIn.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = new LoadingDialog(mContext, getResources().getString(R.string.uploading_data), R.style.loadingDialogStyle);
        listTeacherSignIn.setFocusable(false);
        yxApi = YxService.createYxService4Yw();
        // Disabled until the info response or a location fix enables it.
        btTeacherSignIn.setEnabled(false);
        btTeacherSignIn.setOnClickListener(this);
        FileUtils.createDirFile(SDPATH);

        UserNewDao userNewDao = new UserNewDao();
        // The adapter is attached while the list is still empty; later responses fill it and call
        // notifyDataSetChanged.
        adapter = new TeacherSignInAdapter(getActivity(), teacherHistroyToday);
        listTeacherSignIn.setAdapter(adapter);
        try {
            // School nickname and address come from the first local user row for the stored school
            // id. A SQLException skips the rest of the block, so the name, date and time labels
            // stay unset and checkGps is not called.
            List<UserNewRespModel> userList = userNewDao.queryListBySchoolId(Spf4RefreshUtils.getSchoolId(getActivity()));
            if (userList != null && userList.size() > 0)
            {
                schoolNickTeacherSignIn.setText(userList.get(0).getSchoolNick());
                schoolAddressTeacherSignIn.setText(userList.get(0).getSchoolAddress());
            }

            nameTeacherSignIn.setText(Spf4RefreshUtils.getNickName(mContext));
            dateTeacherSignIn.setText(TimeUtils.getCurrentTimeInString(TimeUtils.DATE_FORMAT_WEEK));
            timeTeacherSignIn.setText("当前时间:" + TimeUtils.getCurrentTimeInString(new SimpleDateFormat("HH:mm")));
            checkGps();
        } catch (SQLException e) {
                e.printStackTrace();
        }

        // A padded 15dp title row added as the list header.
        TextView textView = new TextView(getActivity());
        textView.setText("今日打卡记录");
        textView.setPadding(PixelUtil.dpToPx(getActivity(), 15),PixelUtil.dpToPx(getActivity(), 15),
                PixelUtil.dpToPx(getActivity(), 15),PixelUtil.dpToPx(getActivity(), 15));
        textView.setTextColor(getContext().getResources().getColor(R.color.act_text_black));
        textView.setTextSize(16);

        listTeacherSignIn.addHeaderView(textView);
    }

    //检测GPS与网络
    private void checkGps() {
        // Checks run in order: GPS on, then location permission, then one-time map setup, then
        // network, then loading the info; the first check that fails shows its dialog or toast and
        // stops. onActivityResult reruns this after the GPS settings screen.
        if (PhoneInformationUtils.isGpsEnable(getActivity())) {
            if (PhoneInformationUtils.checkLocationPermission(getActivity())) {
                // Map setup runs only once because mAMap stays set after this.
                if (mAMap == null) {
                    mAMap = mapTeacherSignIn.getMap();
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.zoomTo(15);
                    mAMap.moveCamera(mCameraUpdate);
                    markerOptions = new MarkerOptions().draggable(false).anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.school));
                    regeoMarker = mAMap.addMarker(markerOptions);
                    setUpMap();
                }

                if (NetworkUtils.isNetwork(getActivity())) {
                    net4SignInInformation();
                }else{
                    ToastUtils.show(mContext, R.string.network_fail);
                }
            } else {
                showPermissionDialog();
            }
        }else{
            showGPSDialog();
        }
    }

    private void showGPSDialog()
    {
        // The settings screen is started with request code 0, which onActivityResult matches in
        // order to call checkGps again.
        new CustomDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("请开启GPS")
                .setPositiveButton(R.string.ok,
                        (dialog, which) ->
                        {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 0);
                            dialog.dismiss();
                        }
                ).show();
    }

    private void net4SignInInformation() {
        // The request runs on the io scheduler and delivers on the main thread, because the
        // callbacks touch views.
        signInInfoSubscription = yxApi.getMyTeacherSignIn().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myTeacherSignInInformationRespModel ->
                        {
                            dakaClick = myTeacherSignInInformationRespModel.getClick();
                            dakaType = myTeacherSignInInformationRespModel.getType();

                            // A click flag of 0 disables the button and any other value enables
                            // it; onLocationChanged may change this again on the next fix.
                            if (myTeacherSignInInformationRespModel.getClick() == 0)
                            {
                                btTeacherSignIn.setEnabled(false);
                                btTeacherSignIn.setClickable(false);
                            }else{
                                btTeacherSignIn.setEnabled(true);
                                btTeacherSignIn.setClickable(true);
                            }

                            if (teacherHistroyToday != null) {
                                teacherHistroyToday.clear();
                            }
                            // In type 0, each descDate string is wrapped in a bean with only its
                            // scope set, which the adapter shows as a time; other types add the
                            // server's attendance beans unchanged.
                            if (myTeacherSignInInformationRespModel.getType() == 0)
                            {
                                if (myTeacherSignInInformationRespModel.getDescDate() != null)
                                {
                                    for (int i = 0; i<myTeacherSignInInformationRespModel.getDescDate().size(); i++)
                                    {
                                        MyTeacherSignInInformationRespModel.AttendanceModelLstBean bean = new MyTeacherSignInInformationRespModel.AttendanceModelLstBean();
                                        bean.setScope(myTeacherSignInInformationRespModel.getDescDate().get(i));
                                        teacherHistroyToday.add(bean);
                                    }
                                }
                            }else{
                                if (myTeacherSignInInformationRespModel.getAttendanceModelLst() != null) {
                                    teacherHistroyToday.addAll(myTeacherSignInInformationRespModel.getAttendanceModelLst());
                                }
                            }
                            adapter.notifyDataSetChanged();

                            GlideUtils.showCircleImageViewToAvatar(myTeacherSignInInformationRespModel.getUserAvator(), avatarTeacherSignIn);
                            signInCount = myTeacherSignInInformationRespModel.getCount();
                            signInNumTeacherSignIn.setText(String.format(getString(R.string.teacher_sign_in_count), myTeacherSignInInformationRespModel.getCount()));

                            // Setting end is what lets onLocationChanged start computing dis; the
                            // school marker and a circle of radius disSet are drawn around it.
                            end = new LatLng(myTeacherSignInInformationRespModel.getLatitude(), myTeacherSignInInformationRespModel.getLongitude());
                            markerOptions.position(end);
                            regeoMarker = mAMap.addMarker(markerOptions);

                            disSet = myTeacherSignInInformationRespModel.getDistance();
                            mAMap.addCircle(new CircleOptions()
                                    .center(end)
                                    .radius(disSet)
                                    .fillColor(mContext.getResources().getColor(R.color.orange_44))
                                    .strokeColor(mContext.getResources().getColor(R.color.orange_44))
                                    .strokeWidth(1));
                        }
                        , throwable -> {
                            try
                            {
                                // On failure the button is left disabled, and the shared handler
                                // reports the error using the host activity.
                                btTeacherSignIn.setEnabled(false);
                                btTeacherSignIn.setClickable(false);
                            }catch (Exception e){

                            }

                            ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable);
                        });

    }

    /**
     * Inner non-static class, so each row reads the fragment's current dakaType and resources.
     */
    public class TeacherSignInAdapter extends MyAdapter<MyTeacherSignInInformationRespModel.AttendanceModelLstBean>
    {
        private Context mContext;
        private List<MyTeacherSignInInformationRespModel.AttendanceModelLstBean> mList;

        public TeacherSignInAdapter(Context context, List<MyTeacherSignInInformationRespModel.AttendanceModelLstBean> list) {
            super(context, list);
            this.mContext = context;
            this.mList = list;
        }

        @Override
        public int getContentView() {
            return R.layout.item_teacher_sign_in_history_today;
        }

        @Override
        public void onInitView(View view, int position) {
            TextView num = get(view, R.id.num_teacher_sign_in_item);
            TextView time = get(view, R.id.time_teacher_sign_in_item);
            TextView scope = get(view, R.id.tv_scope);
            TextView status = get(view, R.id.tv_status);
                if (dakaType == 0)
                {
                    num.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                    scope.setVisibility(View.GONE);
                    status.setVisibility(View.GONE);

                    // The first row is highlighted because successful type-0 check-ins are
                    // inserted at index 0, so it is the newest.
                    if (position == 0) {
                        num.setTextColor(getResources().getColor(R.color.orange));
                        time.setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        num.setTextColor(getResources().getColor(R.color.act_text_black));
                        time.setTextColor(getResources().getColor(R.color.act_text_black));
                    }
                    // Rows are numbered counting down: with getCount() returning 3, position 0
                    // reads 第3次 and position 2 reads 第1次.
                    num.setText("第" + (getCount() - position) + "次" + "打卡时间");
                    time.setText(mList.get(position).getScope());
                }else{
                    scope.setVisibility(View.VISIBLE);
                    status.setVisibility(View.VISIBLE);
                    num.setVisibility(View.GONE);
                    time.setVisibility(View.GONE);

                    scope.setText(mList.get(position).getScope());
                    status.setText(mList.get(position).getStatus());
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView has to receive each lifecycle call from its host.
        mapTeacherSignIn.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapTeacherSignIn.onPause();
        // Leaving the screen also stops location and drops the map's listener.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapTeacherSignIn.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0, from the GPS dialog, is handled; it rechecks GPS and reloads.
        switch (requestCode) {
            /**
             * 从设置页面返回，判断GPS是否已打开
             */
            case 0:
                checkGps();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Both requests are cancelled here so their callbacks do not reach views that ButterKnife
        // is about to unbind.
        mapTeacherSignIn.onDestroy();
        if (signInInfoSubscription != null)
        {
            signInInfoSubscription.unsubscribe();
        }
        if (signInSubscription != null)
        {
            signInSubscription.unsubscribe();
        }
        // After onPause, deactivate has already nulled the client, so this only runs if the view
        // is destroyed without a pause.
        if(locationClient != null)
        {
            locationClient.onDestroy();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Registering the fragment as location source makes the map call activate once my-location is
     * enabled.
     */
    private void setUpMap() {
        mAMap.setOnMapClickListener(this);
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.man));
        // The my-location circle is fully transparent, so the only circle visible is the server's
        // check-in radius.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0); // 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // 设置圆形的填充颜色
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                LatLng start = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (end != null) {
                    dis = AMapUtils.calculateLineDistance(start, end);
                    // In type 0 any fix enables the button; otherwise the button is disabled and
                    // re-enabled only when dakaClick is 1. This also re-enables a button that
                    // onClick left disabled after an out-of-range tap.
                    if (dakaType == 0)
                    {
                        btTeacherSignIn.setEnabled(true);
                        btTeacherSignIn.setClickable(true);
                    }else{
                        btTeacherSignIn.setEnabled(false);
                        btTeacherSignIn.setClickable(false);

                        if (dakaClick == 1)
                        {
                            btTeacherSignIn.setEnabled(true);
                            btTeacherSignIn.setClickable(true);
                        }
                    }
                }
            } else {
                // A failed fix shows the permission dialog only the first time.
                if (num == 0) {
                    num++;
                    showPermissionDialog();
                }
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    private void showPermissionDialog() {
        new CustomDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("请开启哈尔滨市教育局的定位权限")
                .setPositiveButton(R.string.ok,
                        (dialog, which) ->
                                {
                                    dialog.dismiss();
                                    PermissionPageUtils.jumpPermissionPage(getActivity());
                                }
                ).show();
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置定位参数
            locationClient.setLocationOption(mLocationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The client is stopped, destroyed and nulled, so the next activate starts from scratch.
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_teacher_sign_in:
                // The button is disabled first so repeated taps cannot post twice; the network
                // path re-enables it. A range or marker-file rejection leaves it disabled until
                // the next location fix.
                btTeacherSignIn.setEnabled(false);
                btTeacherSignIn.setClickable(false);
                MobclickAgent.onEvent(mContext, "new_teacherSignIn_qiandao");
                // A dis below 0 means no fix yet. A distance exactly equal to disSet passes.
                if (dis < 0 || dis > disSet) {
                    ToastUtils.show(getActivity(), "您的位置不在打卡范围内");
                } else {
                    checkSameUserSignIn();
                }
                break;
        }
    }

    /**
     * 同一用户多次签到，根据用户和当天日期的MD5生成文件；当天目录存在时，文件存在就提交签到，否则给出提示；目录不存在时清空旧文件、生成文件后提交签到
     */
    private void checkSameUserSignIn(){
        // The file name is the MD5 of the user id and today's date string, and the folder is named
        // by that date.
        String fileName = MD5Utils.get32MD5Str(Spf4RefreshUtils.getUserId(getActivity()) + TimeUtils.getCurrentTimeInString4Format());
        String dir = SDPATH + TimeUtils.getCurrentTimeInString4Format() + "/";
        String filePath = dir + fileName;

        // If today's folder exists but this user's file does not, another account already created
        // today's folder on this device, and the check-in is refused.
        if (FileUtils.isExistPath(dir)){
            if (FileUtils.isFileExist(filePath))
            {
                net4TeacherSignIn();
            }else{
                ToastUtils.show(getActivity(), getString(R.string.teacher_sign_in_check_driver));
            }

        }else{
            // On a new day the whole SDPATH tree is deleted, which removes earlier days' folders,
            // and then today's file is created. An IOException is only printed, and the post is
            // still sent.
            try
            {
                FileUtils.deleteFileDir(new File(SDPATH));  //删除SDPATH下的所有文件
                FileUtils.createNewFile(filePath);
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            net4TeacherSignIn();
        }
    }

    private void net4TeacherSignIn() {
        // GPS is checked again at post time, and the map is set up at zoom 17 if checkGps never
        // set it up. Every failure path re-enables the button.
        if (PhoneInformationUtils.isGpsEnable(getActivity())) {
            if (mAMap == null) {
                mAMap = mapTeacherSignIn.getMap();
                CameraUpdate mCameraUpdate = CameraUpdateFactory.zoomTo(17);
                mAMap.moveCamera(mCameraUpdate);
                markerOptions = new MarkerOptions().draggable(false).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.school));
                regeoMarker = mAMap.addMarker(markerOptions);
                setUpMap();
            }

            if (NetworkUtils.isNetwork(getActivity())) {

                loadingDialog.show();
                signInSubscription = yxApi.postTeacherSignInV02().subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(teacherSignInRespModel ->
                                {
                                    // The local count is bumped before the label is formatted, so
                                    // the label shows the new total.
                                    signInNumTeacherSignIn.setText(String.format(getString(R.string.teacher_sign_in_count), ++signInCount));
                                    // Type 0 inserts the server's lastDate at the top and
                                    // re-enables the button. Other types reload the info, which
                                    // rebuilds the list and sets the button from the new click
                                    // flag when it arrives.
                                    if (dakaType == 0) {
                                        btTeacherSignIn.setEnabled(true);
                                        btTeacherSignIn.setClickable(true);
                                        MyTeacherSignInInformationRespModel.AttendanceModelLstBean bean = new MyTeacherSignInInformationRespModel.AttendanceModelLstBean();
                                        bean.setScope(teacherSignInRespModel.getLastDate());
                                        teacherHistroyToday.add(0, bean);
                                    } else {
                                        net4SignInInformation();
                                    }
                                    adapter.notifyDataSetChanged();
                                    loadingDialog.dismiss();
                                    ToastUtils.show(getActivity(), teacherSignInRespModel.getMessage());
                                },
                                throwable ->
                                {
                                    // On error the button is re-enabled so the teacher can retry,
                                    // and the dialog is closed before the error is reported.
                                    btTeacherSignIn.setEnabled(true);
                                    btTeacherSignIn.setClickable(true);
                                    loadingDialog.dismiss();
                                    ApiExceptionUtils.exceptionHandler(getActivity(), throwable);
                                });
            } else {
                btTeacherSignIn.setEnabled(true);
                btTeacherSignIn.setClickable(true);
                ToastUtils.show(mContext, R.string.network_fail);
            }
        }else{
            btTeacherSignIn.setEnabled(true);
            btTeacherSignIn.setClickable(true);
            showGPSDialog();
        }
    }
}
