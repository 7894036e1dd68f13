/*
 * Reads the active network from ConnectivityManager; isNetwork and getAPNType share the private
 * lookup, and both treat a missing network or one that is not yet connected as no network.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类（需要 ACCESS_NETWORK_STATE 权限）
 */
public class NetworkUtils {

    /**
     * 有可用的网络连接时为 true
     */
    public static boolean isNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // isConnected is false while a network is still connecting, so that state also gives
        // false.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型：0 没有网络，1 WIFI，2 移动网络（及其他）
     */
    public static int getAPNType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than WIFI, such as mobile or ethernet, maps to 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager gives null, which both callers treat as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
