/*
 * onCreate prepares the notification manager and, on Android O and later, a low-importance channel
 * that every notification here uses. onStartCommand reads the two extras and does all work on a
 * new thread: it posts an indeterminate progress notification, downloads through download(), which
 * updates the same notification as the percent changes, then swaps it for a done or failed state.
 * Only a completed download is handed to install. Whatever the outcome, the update-open flag is
 * cleared and the service stops with this start's id.
 */
package com.rennomex.hrbeducationyun.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.utils.SpfUpdateUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：由 UpdateAct 启动（extras Key_App_Name、Key_Down_Url），在后台线程下载到
 * 应用的外部文件目录 Download/（没有外部存储时为缓存目录），通知栏显示进度，下载完成后交给系统安装器
 * （经 FileProvider 授权读取），结束后停止自身。
 */
public class UpdateService extends Service {

    /**
     * Channel id registered in onCreate; every builder here must use it or notifications are not
     * shown on O and later.
     */
    private static final String CHANNEL_ID = "update";
    /**
     * One fixed id, so each notify call replaces the previous progress notification instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Applied to both connect and read, 15 seconds each; a read stalled past it throws and the
     * download is marked failed.
     */
    private static final int TIMEOUT_MS = 15000;

    private NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; older versions ignore the channel id given to the
        // compat builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.update_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // appName also names the saved file, so a missing extra gives "null.apk" through string
        // concatenation.
        final String appName = intent.getStringExtra("Key_App_Name");
        final String url = intent.getStringExtra("Key_Down_Url");
        // Network and file work run here, off the main thread, where Android forbids network
        // calls.
        new Thread(() -> {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(appName)
                    .setContentText(getString(R.string.update_downloading))
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setProgress(100, 0, true);
            // Posted before connecting so the user sees activity even while the connection is
            // being made.
            notificationManager.notify(NOTIFICATION_ID, builder.build());
            // Stays false for a blank url or any IOException, which selects the failed icon and
            // text below.
            boolean done = false;
            // A later download with the same name overwrites this file, since FileOutputStream
            // truncates it.
            File apk = new File(getDownloadDir(), appName + ".apk");
            // A blank url skips the download entirely and goes straight to the failed state.
            if (!StringUtils.isBlank(url)) {
                try {
                    download(url, apk, builder);
                    done = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Progress (0, 0, false) removes the bar, and turning off ongoing with auto-cancel
            // lets the user dismiss or tap it away.
            builder.setSmallIcon(done ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_error)
                    .setContentText(getString(done ? R.string.update_download_done : R.string.update_download_failed))
                    .setProgress(0, 0, false)
                    .setOngoing(false)
                    .setAutoCancel(true);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
            // Only a finished download reaches the installer.
            if (done) {
                install(apk);
            }
            // Cleared on every outcome, after the notification shows its final state.
            SpfUpdateUtils.putIsOpen(getApplicationContext(), false);
            // Stopping with startId means a newer start request keeps the service running instead
            // of being cut off.
            stopSelf(startId);
        }).start();
        // If the process is killed, the system does not restart the service to redo the download.
        return START_NOT_STICKY;
    }

    /**
     * 打开系统安装器：targetSdk 24 起不能直接给出 file:// 地址，经 FileProvider 给 content:// 地址并授权读取
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
        // provider with that authority covers the file's directory.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        // NEW_TASK is needed because a service has no task to start the activity in; the grant
        // lets the installer read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private File getDownloadDir() {
        // Null when external storage is unavailable, hence the fallback to the internal cache
        // directory.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : getCacheDir();
    }

    /**
     * Copies url into file and shows each whole percent in the notification (indeterminate when
     * the server sends no length).
     */
    private void download(String url, File file, NotificationCompat.Builder builder) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            // getResponseCode performs the request; any status other than 200, including a
            // redirect left unfollowed, fails the download.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // getContentLength is -1 when the server sends no length or it exceeds int, which
            // keeps the bar indeterminate.
            long total = connection.getContentLength();
            // try-with-resources closes both streams even when a read or write throws; the
            // connection itself is released in finally.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    // read is long so read * 100 cannot overflow; e.g. 3,000,000 of 12,000,000
                    // bytes gives 25. Integer division floors, so 100 appears only once the last
                    // byte arrives.
                    int percent = total > 0 ? (int) (read * 100 / total) : -1;
                    // Notifies only when the whole percent changes, so even a large file causes at
                    // most 101 updates instead of one per 8 KB buffer.
                    if (percent != lastPercent && total > 0) {
                        lastPercent = percent;
                        builder.setProgress(100, percent, false)
                                .setContentText(getString(R.string.update_downloading) + " " + percent + "%");
                        notificationManager.notify(NOTIFICATION_ID, builder.build());
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
