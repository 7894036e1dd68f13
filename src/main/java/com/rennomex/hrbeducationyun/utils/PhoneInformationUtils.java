/*
 * Answers three device questions on demand: the installed versionCode, whether a location provider
 * is switched on, and whether location permission is held; the methods keep no state and do not
 * depend on each other.
 */
package com.rennomex.hrbeducationyun.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * 手机信息：应用版本、定位开关与定位权限
 */
public class PhoneInformationUtils {

    /**
     * 本应用的 versionCode，读不到时为 0
     */
    public static int getAppVersionCode(Context context) {
        try {
            // Flags 0 asks only for the basic package info, which is all versionCode needs.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * GPS 或网络定位任一打开时为 true
     */
    public static boolean isGpsEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the provider switches and says nothing about permission, which
        // checkLocationPermission covers, so callers that need a location fix must check both.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 已获得定位权限（精确或大致位置）时为 true
     */
    public static boolean checkLocationPermission(Context context) {
        // Either permission is enough: a user who granted only coarse location still gets true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
