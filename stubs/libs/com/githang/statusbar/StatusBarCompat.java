/*
 * Stand-in for com.githang:status-bar-compat (StatusBarCompat), which no registry serves.
 * Only the member the app calls.
 */
package com.githang.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    /**
     * Colours the status bar (API 21+; older systems keep theirs).
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // Below API 21 this does nothing, whereas the library also tints the status bar on KitKat
        // (API 19).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        }
    }
}
