/*
 * Bound service that runs one DownLoadTask and sends its callbacks either to a caller's listener
 * or, once switched to background, to a progress notification. Clients bind, get the service
 * through DownLoadBinder, set a listener and then call startDownload; setBackground can change the
 * routing during a download. All notification calls use id 0, so showing, updating, finishing and
 * cancelling act on the same notification.
 */
package com.google.android.utils.update;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.language.LBaseService;

import java.io.File;

import androidx.core.app.NotificationCompat;

/**
 * <br>ClassName:   DownLoadService
 * <br>Description: 下载更新服务
 */
public class DownLoadService extends LBaseService {

    /**
     * Read on every progress and finish callback, so a change takes effect at the next callback.
     */
    public boolean background = false;
    public int iconResId;

    /**
     * Null until the first notification is shown; updateProgress builds it on first use.
     */
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public DownLoadTask.ProgressListener progressListener;
    public String fileName;
    public DownLoadTask downloadTask;

    public final DownLoadBinder binder = new DownLoadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // notificationManager must be set here because every notification path below dereferences
        // it.
        super.onCreate();
        // 获取系统通知控制器
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public class DownLoadBinder extends Binder {

        public DownLoadService getService() {
            return DownLoadService.this;
        }
    }

    public void cancelDownload() {
        // Interrupts the running task and drops the reference; startDownload must have run first.
        downloadTask.interrupt();
        downloadTask = null;
    }

    public void startDownload(String url) {
        // The task writes to the apk path derived from the URL, and onFinish reuses the same path
        // for the install intent.
        fileName = MyUtils.getApkPath(url);
        downloadTask = new DownLoadTask(fileName, url, new DownLoadTask.ProgressListener() {

            @Override
            public void onProgress(long bytesRead, long contentLength) {
                if (background) {
                    // Multiplies before dividing so integer division keeps the percent: 512 of
                    // 100000 bytes gives 51200/100000 = 0, which is raised to 1 so the bar shows a
                    // start.
                    int progress = (int) (100 * bytesRead / contentLength);
                    if (progress < 1) progress = 1;
                    updateProgress(progress);
                } else {
                    if (progressListener != null) progressListener.onProgress(bytesRead, contentLength);
                }
            }

            @Override
            public void onFinish() {
                // Cleared in both modes, before either installing or notifying the listener.
                notificationManager.cancel(0);
                if (background) {
                    // In background mode no dialog is listening, so the service itself launches
                    // the installer for the saved file.
                    startActivity(MyUtils.createInstallIntent(new File(fileName)));
                } else {
                    if (progressListener != null) progressListener.onFinish();
                }
            }

            @Override
            public void onError() {
                if (progressListener != null) progressListener.onError();
                cancelNotification();
            }
        });
        downloadTask.start();// 启动下载
    }

    public void showProgressNotification(int progress) {
        // Always creates a fresh builder; later updateProgress calls reuse this one and change
        // only the progress value.
        notificationBuilder = new NotificationCompat.Builder(this, "downloadApk");
        notificationBuilder.setContentTitle(getResources().getString(R.string.abc_download));
        notificationBuilder.setContentText(getResources().getString(R.string.abc_loading));

        // An icon id of 0 means none was set, so the app icon is used.
        notificationBuilder.setSmallIcon(0 == iconResId ? R.drawable.app_icon : iconResId);
        notificationBuilder.setProgress(100, progress, false);
        notificationManager.notify(0, notificationBuilder.build());
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    /**
     * 设置更新进度监听器
     */
    public void setProgressListener(DownLoadTask.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public final void updateProgress(int progress) {
        // The first background update creates the notification at this progress.
        if (notificationBuilder == null) {
            showProgressNotification(progress);
            return;
        }
        notificationBuilder.setProgress(100, progress, false);
        notificationManager.notify(0, notificationBuilder.build());
    }

    public final void cancelNotification() {
        notificationManager.cancel(0);
    }
}
