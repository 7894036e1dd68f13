/*
 * Opens the system settings detail page for this app, where the user can grant permissions by
 * hand.
 */
package com.rennomex.hrbeducationyun.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到系统设置中本应用的详情页，让用户手动打开权限
 */
public class PermissionPageUtils {

    public static void jumpPermissionPage(Activity activity) {
        // Uri.fromParts builds a "package:" URI from the app's own package name; the settings
        // screen uses it to pick which app to show.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
