/*
 * Lets a user set the attendance check point and its radius on a 2D AMap map. When the view is
 * created, initView builds a radius wheel and loads the school's stored user rows. checkGps then
 * requires GPS and location permission before it fetches the saved point and radius from the
 * server and draws them as a marker and a circle. The new point is either the device's latest
 * location fix or the spot the user last tapped on the map. The set button opens a bottom dialog
 * that shows both points and the radius, and tapping the radius there opens the wheel. Saving
 * posts the chosen point and radius, then redraws the map around that point, while the fragment's
 * lifecycle callbacks are forwarded to the map view and the location client.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.dao.UserNewDao;
import com.rennomex.hrbeducationyun.db.model.CheckWorkAttendanceReqModel;
import com.rennomex.hrbeducationyun.db.model.UserNewRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.PermissionPageUtils;
import com.rennomex.hrbeducationyun.utils.PhoneInformationUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.wheelview.WheelView;
import com.rennomex.hrbeducationyun.widget.wheelview.adapter.ArrayWheelAdapter;

import java.sql.SQLException;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置坐标
 */

public class SettingCoordinateFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, GeoFenceListener, AMap.OnMapClickListener, LocationSource, AMapLocationListener {
    /**
     * Holds the wheel picker layout inflated by getNum, which is then added into ll_set.
     */
    private View view;

    /**
     * These three fields are filled by the generated binder during ButterKnife.bind in
     * onCreateView and nulled by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.set_coorclock_bt)
    Button bt;
    @Bind(R.id.ll_set)
    LinearLayout ll_set;
    @Bind(R.id.frame_lin)
    LinearLayout frame_lin;
    /**
     * Assigned in onAttach, so it is available when onCreateView runs initView.
     */
    private Context mContext;
    private LoadingDialog loadingDialog;
    private UserNewDao userNewDao;
    /**
     * Only the first row's school address is read, in the dialog. The field stays null if the
     * query in initView throws.
     */
    private List<UserNewRespModel> userNewRespModelList;
    /**
     * The saved check point as returned by the server in NetDate.
     */
    private LatLng latLng;
    Circle circle;
    private Dialog dialog;
    /**
     * Saved latitude and longitude from the server. They stay null until the NetDate response
     * arrives.
     */
    Double ywei, yjing;
    MapView mMapView;

    /**
     * Taken from mMapView only after checkGps passes both its GPS and permission checks. NetDate,
     * netSetSave and onMapClick all draw on it.
     */
    private AMap mAMap;
    private LatLng end;
    private MarkerOptions markerOptions;


    private AMapLocationClient locationClient = null;
    private float dis = -100;
    /**
     * Set by the map in activate and cleared in deactivate. Location fixes are forwarded to the
     * map's blue dot only while it is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private Marker regeoMarker;
    private AMapLocationClientOption mLocationOption;
    private String address;
    /**
     * The system layout inflater, set in initView and used by getNum to build the wheel picker.
     */
    private LayoutInflater inflater = null;
    private WheelView wheel_num;
    /**
     * Created in initView and used for both the fetch and the save request.
     */
    YxApi yxService;

    /**
     * A single cached fragment. getInstance creates it on the first call and returns that same
     * object on every later call.
     */
    static SettingCoordinateFragment instance;

    public static SettingCoordinateFragment getInstance() {
        if (instance == null) {
            instance = new SettingCoordinateFragment();
        }
        return instance;
    }

    /**
     * Stores the hosting activity as the context before onCreateView runs.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.set_coord_fragment, container, false);
        v.setOnTouchListener(this);
        // Binding must come before initView, because initView sets a listener on bt and adds the
        // wheel to ll_set.
        ButterKnife.bind(this, v);
        mMapView = (MapView) v.findViewById(R.id.set_map);
        // The MapView has to receive onCreate with the saved state before getMap is called on it
        // in checkGps.
        mMapView.onCreate(savedInstanceState);
        /**
         * 判断手机是否开启gps
         */
        initView();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * There are three outcomes. If GPS is off, a dialog opens the system location settings. If GPS
     * is on but permission is missing, a dialog opens the app's permission page. If both pass, the
     * map is set up and the saved setting is fetched, but only when a network is present.
     */
    private void checkGps() {
        if (PhoneInformationUtils.isGpsEnable(mContext)) {
            if (PhoneInformationUtils.checkLocationPermission(getActivity())) {
                // The map, its style and the first school marker are created once per map view.
                // Later calls only re-fetch the saved setting.
                if (mAMap != mMapView.getMap()) {
                    mAMap = mMapView.getMap();
                    mAMap.setMyLocationEnabled(true);
                    // zoomBy(4) is relative to the map's current zoom, so it only runs the first
                    // time the map is taken.
                    mAMap.moveCamera(CameraUpdateFactory.zoomBy(4));
                    setUpMap();
                    markerOptions = new MarkerOptions().draggable(false).anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.school));
                    // Places a school marker with no position yet. NetDate later sets a position
                    // on the same options and adds another marker from them.
                    regeoMarker = mAMap.addMarker(markerOptions);

                }
                if (NetworkUtils.isNetwork(mContext)){
                    NetDate();
                }else{
                    ToastUtils.show(mContext,R.string.network_fail);
                }
            } else {
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("请开启示例应用的定位权限")
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            PermissionPageUtils.jumpPermissionPage(getActivity());
                        })
                        .show();
            }
        } else {
            new CustomDialog.Builder(mContext).setTitle("提示").setMessage("请开启GPS").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
                    dialog.dismiss();
                }
            }).show();

        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds continuous high-accuracy options: a fix every 2000 ms, address lookup on, a 30000
        // ms network timeout, with Wi-Fi scan and cached fixes enabled.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // setLocationProtocol is a static setter, so it applies to every client and not only to
        // this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }

    /**
     * Fetches the saved setting on the io scheduler and handles it on the main thread. It copies
     * the point into ywei, yjing and latLng, adds a school marker there, and draws a circle whose
     * radius is the saved distance. It needs mAMap and markerOptions, so checkGps calls it only
     * after both exist. Errors go to ApiExceptionUtils.
     */
    private void NetDate() {
        yxService.getSettingAttendance().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                coordinateselectRespModel -> {
                    ywei = coordinateselectRespModel.getBeenLatitude();
                    yjing = coordinateselectRespModel.getBeenLongitude();
                    latLng = new LatLng(ywei, yjing);
                    markerOptions.position(latLng);
                    regeoMarker = mAMap.addMarker(markerOptions);
                    // The server distance replaces the default radius of 500, so the dialog and
                    // any later save start from the saved radius.
                    mi = coordinateselectRespModel.getDistance();
                    circle = mAMap.addCircle(new CircleOptions().center(latLng).
                            radius(mi).fillColor(mContext.getResources().getColor(R.color.orange_44)).
                            strokeColor(mContext.getResources().getColor(R.color.orange_44)).strokeWidth(1));
                }, throwable -> ApiExceptionUtils.exceptionHandler(getActivity(), throwable));
    }

    /**
     * The steps run in order: the loading dialog and the API client are created, the click
     * listener is set, and the user rows are loaded. After that the wheel is added, and only then
     * does checkGps touch the map.
     */
    private void initView() {
        loadingDialog = new LoadingDialog(mContext, getString(R.string.uploading_data), R.style.loadingDialogStyle);
        yxService = YxService.createYxService4Yw();
        bt.setOnClickListener(this);
        userNewDao = new UserNewDao();
        try {
            // Queries rows for the school id held in Spf4RefreshUtils. If this throws, the list
            // stays null.
            userNewRespModelList = userNewDao.queryListBySchoolId(Spf4RefreshUtils.getSchoolId(mContext));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ll_set.addView(getNum());
        checkGps();
    }

    /**
     * Radius in meters. It starts at 500 and is replaced by the server distance in NetDate or by a
     * wheel choice in getNum.
     */
    int mi = 500;

    /**
     * Builds the radius picker: a non-cyclic wheel with 8 visible items over twelve fixed meter
     * values, plus set and cancel buttons.
     */
    private View getNum() {
        view = inflater.inflate(R.layout.wheel_num_picker, null);
        wheel_num = (WheelView) view.findViewById(R.id.wheelview_num);
        // The wheel's item index selects from this array. For example, index 0 is 30 m and index
        // 11 is 1000 m.
        final Integer[] numzu = {
                30, 50, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000
        };
        ArrayWheelAdapter adapter1 = new ArrayWheelAdapter(mContext, numzu);
        wheel_num.setViewAdapter(adapter1);
        wheel_num.setCyclic(false);
        wheel_num.setVisibleItems(8);
        Button bt = (Button) view.findViewById(R.id.set);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentItem gives an index, not a value. The loop below compares each index
                // as text with it and takes the matching value. For example, index 6 gives "6",
                // which matches at i = 6, so mi becomes numzu[6] = 500.
                meters = String.valueOf(wheel_num.getCurrentItem());
                frame_lin.setVisibility(View.GONE);
                for (int i = 0; i < numzu.length; i++) {
                    if (StringUtils.isEquals(String.valueOf(i), meters)) {
                        mi = numzu[i];
                    }
                }

                // tv_meters and dialog are both created in onClick, and this handler writes the
                // new radius into that dialog and shows it again.
                tv_meters.setText("" + mi);

                ll_set.setVisibility(View.GONE);
                dialog.show();

            }
        });


        // Hides the picker and shows the dialog again, leaving mi unchanged.
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_set.setVisibility(View.GONE);
                frame_lin.setVisibility(View.GONE);
                dialog.show();
            }
        });

        return view;
    }

    /**
     * The radius text inside the settings dialog. It is assigned each time onClick builds the
     * dialog.
     */
    TextView tv_meters;

    /**
     * Only the set button is handled. Each click builds a fresh bottom dialog filled with the
     * saved point, the current device fix, the radius, the school nickname and the address.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_coorclock_bt:
                LinearLayout layout = (LinearLayout) LayoutInflater
                        .from(mContext).inflate(R.layout.attendance_setting, null);
                // A new dialog is created on every click, and the field points to the newest one,
                // which getNum's buttons show again.
                dialog = new AlertDialog.Builder(mContext).create();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                window.setWindowAnimations(R.style.main_menu_animstyle);
                Button cancel = (Button) layout.findViewById(R.id.cancel);
                Button set = (Button) layout.findViewById(R.id.set);
                TextView attend_tv_shchoolname = (TextView) layout.findViewById(R.id.attend_tv_shchoolname);
                TextView attend_tv_address = (TextView) layout.findViewById(R.id.attend_tv_address);
                TextView attend_tv_yuandian = (TextView) layout.findViewById(R.id.attend_tv_yuandian);
                TextView attend_tv_xiuzheng = (TextView) layout.findViewById(R.id.attend_tv_xiuzheng);
                tv_meters = (TextView) layout.findViewById(R.id.tv_meters);
                if (StringUtils.isEmpty(String.valueOf(ywei))) {
                    attend_tv_yuandian.setText("0N, 0E");
                } else {
                    attend_tv_yuandian.setText(ywei + "N, " + yjing + "E");
                }
                // String concatenation prints "null" here until the first fix arrives in
                // onLocationChanged.
                attend_tv_xiuzheng.setText(currentLat + "N, " + currentLng + "E");
                tv_meters.setText("" + mi);
                attend_tv_shchoolname.setText(Spf4RefreshUtils.getShouyeSchoolNick(mContext));
                // Uses the first row loaded in initView for this school.
                attend_tv_address.setText(userNewRespModelList.get(0).getSchoolAddress());
                dialog.onWindowAttributesChanged(lp);
                window.setAttributes(lp);
                dialog.show();
                WindowManager windowManager = getActivity().getWindowManager();
                Display d = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
                l.width = d.getWidth();
                dialog.getWindow().setAttributes(lp);
                // The content is set after show. The buttons and text views were already looked up
                // from this layout, so the listeners below attach to what is on screen.
                dialog.getWindow().setContentView(layout);
                // Tapping the radius closes the dialog and shows the wheel picker. The picker's
                // buttons reopen this same dialog.
                tv_meters.setOnClickListener(k -> {
                    dialog.dismiss();
                    ll_set.setVisibility(View.VISIBLE);
                    frame_lin.setVisibility(View.VISIBLE);
                });
                //取消按钮
                cancel.setOnClickListener(v -> {
                    dialog.dismiss();
                    ll_set.setVisibility(View.GONE);
                    frame_lin.setVisibility(View.GONE);
                });
                set.setOnClickListener(v ->
                        netSetSave()
                );
                break;
            default:
                break;
        }
    }

    /**
     * Becomes true on the first map tap. Nothing here sets it back to false, so later saves keep
     * using the last tapped point.
     */
    private boolean isChooseLocation = false;
    /**
     * The wheel's current index as text, written only by the picker's set button.
     */
    private String meters;
    /**
     * Decimal text of the latest successful fix. Both values stay null until onLocationChanged
     * receives a fix with error code 0.
     */
    private String currentLat;
    private String currentLng;

    /**
     * Posts the chosen point with radius mi. On success it redraws the map around the posted
     * point, and on failure it hides the loading dialog and hands the error to ApiExceptionUtils.
     */
    private void netSetSave() {
        if (!isChooseLocation && (currentLat == null || currentLng == null)) {
            ToastUtils.show(mContext, "正在定位，请稍后再试");
            return;
        }
        loadingDialog.show();
        CheckWorkAttendanceReqModel checkWorkAttendanceReqModel = new CheckWorkAttendanceReqModel();
        // With no map tap, the device location is posted. If no fix has arrived yet, nothing is
        // sent.
        if (!isChooseLocation) {
            checkWorkAttendanceReqModel.setLatitude(currentLat);
            checkWorkAttendanceReqModel.setLongitude(currentLng);
        } else {
            checkWorkAttendanceReqModel.setLatitude(clickLat);
            checkWorkAttendanceReqModel.setLongitude(clickLng);
        }
        // The radius is the wheel choice if one was made, otherwise the server distance or the
        // default of 500.
        checkWorkAttendanceReqModel.setDistance(mi);
        yxService.postSetCheckWork(checkWorkAttendanceReqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                s -> {
                    ToastUtils.show(mContext, s.getMessage());
                    loadingDialog.dismiss();
                    // The posted strings are parsed back into a LatLng, so the map shows exactly
                    // the point that was sent.
                    LatLng lng = new LatLng(Double.valueOf(checkWorkAttendanceReqModel.getLatitude()), Double.valueOf(checkWorkAttendanceReqModel.getLongitude()));
                    // clear removes every marker and circle, including the old saved point, so the
                    // style is set again and only the new marker and circle are drawn.
                    mAMap.clear();
                    MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.man));// 设置定位图标
                    myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
                    myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
                    myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
                    mAMap.setMyLocationStyle(myLocationStyle);

                    MarkerOptions otMarkerOptions = new MarkerOptions();
                    otMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.school));
                    otMarkerOptions.position(lng);
                    mAMap.addMarker(otMarkerOptions);

                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(lng));
                    mAMap.addCircle(new CircleOptions().center(lng).
                            radius(mi).fillColor(mContext.getResources().getColor(R.color.orange_44)).
                            strokeColor(mContext.getResources().getColor(R.color.orange_44)).strokeWidth(1));
                },
                throwable -> {
                    loadingDialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(getActivity(), throwable);
                }

        );
        // The dialog closes as soon as the request is subscribed, before any response. The loading
        // dialog shows the progress.
        dialog.dismiss();
    }

    /**
     * Releases the bound views, the map view and any location client that is still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        mMapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Returns false, so touches on the root view are never consumed and still reach the views
     * beneath.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Registers this fragment for map taps and as the location source, shows the my-location
     * button and styles the blue dot with a man icon and a transparent accuracy circle.
     */
    private void setUpMap() {
        mAMap.setOnMapClickListener(this);
        // 设置定位监听
        mAMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.man));// 设置定位图标
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * These start empty and are filled by onMapClick. netSetSave reads them only once
     * isChooseLocation is true, so by then they hold a tapped point.
     */
    private String clickLng = "";
    private String clickLat = "";

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {

    }

    /**
     * A fix is used only while the map is listening and its error code is 0. Such a fix moves the
     * blue dot and updates the address and current coordinates. Other codes are only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);
                address = amapLocation.getAddress();
                currentLng = amapLocation.getLongitude() + "";
                currentLat = amapLocation.getLatitude() + "";
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Marks that a point was chosen and stores it as text. The map is then redrawn with a school
     * marker and a circle of the current radius mi, and the camera is centred on the tap.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        isChooseLocation = true;
        // Clearing the map drops the previous point's marker and circle before the new ones are
        // drawn.
        mAMap.clear();
        clickLat = String.valueOf(latLng.latitude);
        clickLng = String.valueOf(latLng.longitude);
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.man));// 设置定位图标
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        mAMap.setMyLocationStyle(myLocationStyle);
        MarkerOptions otMarkerOptions = new MarkerOptions();
        otMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.school));
        otMarkerOptions.position(latLng);
        mAMap.addMarker(otMarkerOptions);
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        mAMap.addCircle(new CircleOptions().center(latLng).
                radius(mi).fillColor(mContext.getResources().getColor(R.color.orange_44)).
                strokeColor(mContext.getResources().getColor(R.color.orange_44)).strokeWidth(1));
    }

    /**
     * The client is created and started only if none exists, so repeated activate calls do not
     * start a second client. It is given a fresh option object.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置定位参数
            locationClient.setLocationOption(mLocationOption);
            // 开始定位，停止时在deactivate()中调用stopLocation()和onDestroy()
            locationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and nulls it, so the next activate builds a new one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Location updates stop while the fragment is paused. The map calls activate again when it
     * needs locations.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        deactivate();
    }

    /**
     * The map view saves its own state into the same bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i("sys", "mf onSaveInstanceState");
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
