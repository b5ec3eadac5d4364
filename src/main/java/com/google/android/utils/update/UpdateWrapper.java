/*
 * Decides whether to offer an app update described by a server-supplied Update. If it does, it
 * shows a release-notes dialog, binds DownLoadService to fetch the apk and mirrors progress in a
 * progress dialog. Instances come only from Builder, which must set updateInfo before checkUpdate
 * reads it. Download callbacks become Handler messages 1000 (progress), 1001 (done) and 1002
 * (error), handled on the main thread, while the progress field and downloadService are shared
 * between the listener and the stop and background buttons.
 */
package com.google.android.utils.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.google.android.utils.MyConstants;
import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.server.MySetting;

import java.io.File;

import com.blankj.utilcode.util.ActivityUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * <br>ClassName:   UpdateWrapper
 * <br>Description: 更新的包装器
 */
public class UpdateWrapper {
    public boolean showLatestToast = true;
    public MySetting.Update updateInfo;
    public long checkInterval;
    public DownLoadService downloadService;
    public Context context;
    public String versionMessage;
    public int progress;
    public int iconResId;
    public Handler handler;

    private UpdateWrapper() {
    }

    /**
     * Returns false without showing a dialog when there is no network, the last offer was within
     * checkInterval, the installed version code is already at least updateInfo.version (12 against
     * 12 counts as latest), or a non-forced version equals the saved skip version. Otherwise it
     * posts the dialog and returns true.
     */
    public boolean checkUpdate() {
        if (MyUtils.checkNoNetwork() || isCheckedRecently(checkInterval))
            return false;
        final int versionCode = AppUtils.getAppVersionCode();
        if (versionCode >= updateInfo.version) {
            if (showLatestToast)
                ToastUtils.showShort(StringUtils.isEmpty(versionMessage) ? context.getString(R.string.abc_lastest_version_used) : versionMessage);
            return false;
        }
        // Forced updates ignore the skip preference, so they are offered whenever the interval
        // allows.
        if (!updateInfo.force) {
            int skipVersion = SPUtils.getInstance().getInt("PREF_SKIP_VERSION");
            if (updateInfo.version == skipVersion)
                return false;
        }
        // Only this path records the check time, so an up-to-date or skipped result does not
        // postpone the next check.
        PublicFunctionUtils.saveLastCheckTime(context, System.currentTimeMillis());
        // Posting to the main looper lets checkUpdate be called from any thread while the dialogs
        // are built on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title(context.getString(R.string.abc_release_notes) + " " + updateInfo.version);
            // The Java literal is a backslash and a newline, and in a replacement string the
            // backslash only escapes the newline, so each # becomes a line break.
            builder.content(updateInfo.description.replaceAll("#", "\\\n"));
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.positiveText(R.string.abc_download);
            builder.onPositive((dialog, which) -> {
                // Without an apk URL the update goes through the app store instead of the service.
                if (StringUtils.isEmpty(updateInfo.apkUrl)) {
                    MyUtils.openAppStore(AppUtils.getAppPackageName(), true);
                    return;
                }
                Intent intent = new Intent(context, DownLoadService.class);
                context.bindService(intent, new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        downloadService = ((DownLoadService.DownLoadBinder) binder).getService();
                        // The listener only packs values into messages for handler, which is
                        // assigned further down in this same click callback, so the progress
                        // dialog is changed only in handleMessage.
                        downloadService.setProgressListener(new DownLoadTask.ProgressListener() {

                            @Override
                            public void onProgress(long bytesRead, long contentLength) {
                                // Uses the same rounding as the service; the percent is kept in
                                // the shared field so the background button can start the
                                // notification at the current value.
                                progress = (int) (100 * bytesRead / contentLength);
                                if (progress < 1) progress = 1;
                                Message msg = handler.obtainMessage();
                                msg.what = 1000;
                                msg.arg1 = progress;
                                Bundle bundle = new Bundle();
                                bundle.putLong("bytesRead", bytesRead);
                                bundle.putLong("contentLength", contentLength);
                                msg.setData(bundle);
                                msg.sendToTarget();// 发送消息
                            }

                            @Override
                            public void onFinish() {
                                handler.sendEmptyMessage(1001);
                            }

                            @Override
                            public void onError() {
                                handler.sendEmptyMessage(1002);
                            }
                        });

                        // The path segment is the package name with a trailing .pro, then a
                        // trailing pro, removed (a.b.pro becomes a.b) and passed through
                        // MyUtils.decodeString. The icon set right after is read only when a
                        // notification is built.
                        downloadService.startDownload(MyConstants.BASE_URL + "newconfig/" + MyUtils.decodeString(AppUtils.getAppPackageName().replaceFirst("\\.pro$", "").replaceFirst("pro$", "")) + "/" + updateInfo.apkUrl);
                        downloadService.setIconResId(iconResId);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        downloadService = null;
                    }
                }, Context.BIND_AUTO_CREATE);

                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
                dialogBuilder.progress(false, 100, true);
                dialogBuilder.cancelable(false);
                dialogBuilder.canceledOnTouchOutside(false);
                // A forced download gets no buttons and cannot be dismissed, so its dialog stays
                // open until message 1001 or 1002 closes it.
                if (!updateInfo.force) {
                    dialogBuilder.negativeText(R.string.abc_stop);
                    dialogBuilder.positiveText(R.string.abc_background_running);
                    dialogBuilder.onNegative((d, w) -> {
                        downloadService.cancelDownload();
                        ToastUtils.showShort(R.string.abc_stop_loading);
                    });
                    dialogBuilder.onPositive((d, w) -> {
                        // From here the service sends progress to its notification instead of the
                        // listener, so this dialog stops moving; the notification starts at the
                        // last stored percent.
                        downloadService.setBackground(true);
                        downloadService.showProgressNotification(progress);
                        ToastUtils.showShort(R.string.abc_background_running);
                    });
                }
                final MaterialDialog progressDialog = dialogBuilder.show();
                dialog.setContent("Done");
                // Created on the main thread here, so messages sent from the listener are handled
                // on that thread.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1000://更新进度条
                                progressDialog.setProgress(msg.arg1);
                                break;

                            case 1001://下载完成
                                // 安装APK
                                ActivityUtils.startActivity(MyUtils.createInstallIntent(new File(MyUtils.getApkPath(updateInfo.apkUrl))));
                                ToastUtils.showShort(R.string.abc_download_successful);
                                progressDialog.dismiss();
                                break;

                            case 1002:
                                ToastUtils.showShort(R.string.abc_error_loading);
                                progressDialog.dismiss();
                                break;
                        }
                    }
                };
            });
            if (!updateInfo.force) {
                builder.negativeText(android.R.string.cancel);
                // The checkbox writes or clears the skip preference as soon as it is toggled, and
                // the skip check above reads it on later calls.
                builder.checkBoxPromptRes(R.string.abc_skip_this_version, false, (button, isChecked) -> {
                    if (isChecked)
                        SPUtils.getInstance().put("PREF_SKIP_VERSION", updateInfo.version);
                    else
                        SPUtils.getInstance().remove("PREF_SKIP_VERSION");
                });
            }
            builder.show();
        });
        return true;
    }

    /**
     * True when no more than interval milliseconds have passed since the saved check time; with a
     * one-day interval and a check an hour ago it returns true.
     */
    public final boolean isCheckedRecently(long interval) {
        long time = PublicFunctionUtils.getLastCheckTime(context);
        return (System.currentTimeMillis() - time) <= interval;
    }

    public static class Builder {
        public UpdateWrapper wrapper;

        /**
         * Left at their defaults, checkInterval is 0 and showLatestToast is true.
         */
        public Builder(Context context) {
            this.wrapper = new UpdateWrapper();
            wrapper.context = context;
        }

        public Builder setInterval(long interval) {
            wrapper.checkInterval = interval;
            return this;
        }

        public Builder setIconResId(int iconResId) {
            wrapper.iconResId = iconResId;
            return this;
        }

        public Builder setUpdateInfo(MySetting.Update updateInfo) {
            wrapper.updateInfo = updateInfo;
            return this;
        }

        public Builder setShowLatestToast(boolean showLatestToast) {
            wrapper.showLatestToast = showLatestToast;
            return this;
        }

        /**
         * Returns the same instance the setters change, so calling a setter after build still
         * affects it.
         */
        public UpdateWrapper build() {
            return wrapper;
        }
    }
}
