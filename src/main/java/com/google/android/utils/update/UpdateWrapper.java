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

import unnamed.ActivityTracker;
import unnamed.MessageDialog;
import unnamed.PackageNameHolder;
import unnamed.PreferenceHelper;
import unnamed.StringHelper;
import unnamed.ToastHelper;

/**
 * <br>ClassName:   UpdateWrapper
 * <br>Description: 更新的包装器
 */
public class UpdateWrapper {
    public boolean showLatestToast = true;
    public MySetting.Update updateInfo;
    public long lastCheckTime;
    public DownLoadService downloadService;
    public Context context;
    public String versionMessage;
    public int progress;
    public int iconResId;
    public Handler handler;

    private UpdateWrapper() {
    }

    public boolean checkUpdate() {
        if (MyUtils.checkNoNetwork() || isCheckedRecently(lastCheckTime))
            return false;
        final int versionCode = PackageNameHolder.getVersionCode();
        if (versionCode >= updateInfo.version) {
            if (showLatestToast)
                ToastHelper.showToast(StringHelper.isEmpty(versionMessage) ? context.getString(R.string.abc_lastest_version_used) : versionMessage);
            return false;
        }
        if (!updateInfo.force) {
            int skipVersion = PreferenceHelper.getInstance().getInt("PREF_SKIP_VERSION");
            if (updateInfo.version == skipVersion)
                return false;
        }
        PublicFunctionUtils.saveLastCheckTime(context, System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).post(() -> {
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setTitle(context.getString(R.string.abc_release_notes) + " " + updateInfo.version);
            builder.setMessage(updateInfo.description.replaceAll("#", "\\\n"));
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setPositiveText(R.string.abc_download);
            builder.setPositiveListener((dialog, which) -> {
                if (StringHelper.isEmpty(updateInfo.apkUrl)) {
                    MyUtils.openAppStore(PackageNameHolder.getPackageName(), true);
                    return;
                }
                Intent intent = new Intent(context, DownLoadService.class);
                context.bindService(intent, new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        downloadService = ((DownLoadService.DownLoadBinder) binder).getService();
                        downloadService.setProgressListener(new DownLoadTask.ProgressListener() {

                            @Override
                            public void onProgress(long bytesRead, long contentLength) {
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

                        downloadService.startDownload(MyConstants.BASE_URL + "newconfig/" + MyUtils.decodeString(PackageNameHolder.getPackageName().replaceFirst("\\.pro$", "").replaceFirst("pro$", "")) + "/" + updateInfo.apkUrl);
                        downloadService.setIconResId(iconResId);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        downloadService = null;
                    }
                }, Context.BIND_AUTO_CREATE);

                MessageDialog.Builder dialogBuilder = new MessageDialog.Builder(context);
                dialogBuilder.setProgress(false, 100, true);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setCanceledOnTouchOutside(false);
                if (!updateInfo.force) {
                    dialogBuilder.setNegativeText(R.string.abc_stop);
                    dialogBuilder.setPositiveText(R.string.abc_background_running);
                    dialogBuilder.setNegativeListener((d, w) -> {
                        downloadService.cancelDownload();
                        ToastHelper.showToast(R.string.abc_stop_loading);
                    });
                    dialogBuilder.setPositiveListener((d, w) -> {
                        downloadService.setBackground(true);
                        downloadService.showProgressNotification(progress);
                        ToastHelper.showToast(R.string.abc_background_running);
                    });
                }
                final MessageDialog progressDialog = dialogBuilder.show();
                dialog.setMessage("Done");
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1000://更新进度条
                                progressDialog.setProgress(msg.arg1);
                                break;

                            case 1001://下载完成
                                // 安装APK
                                ActivityTracker.startIntent(MyUtils.createInstallIntent(new File(MyUtils.getApkPath(updateInfo.apkUrl))));
                                ToastHelper.showToast(R.string.abc_download_successful);
                                progressDialog.dismiss();
                                break;

                            case 1002:
                                ToastHelper.showToast(R.string.abc_error_loading);
                                break;
                        }
                    }
                };
            });
            if (!updateInfo.force) {
                builder.setNegativeText(android.R.string.cancel);
                builder.setCheckbox(R.string.abc_skip_this_version, false, (button, isChecked) -> {
                    if (isChecked)
                        PreferenceHelper.getInstance().putInt("PREF_SKIP_VERSION", updateInfo.version);
                    else
                        PreferenceHelper.getInstance().remove("PREF_SKIP_VERSION");
                });
            }
            builder.show();
        });
        return true;
    }

    public final boolean isCheckedRecently(long interval) {
        long time = PublicFunctionUtils.getLastCheckTime(context);
        return (System.currentTimeMillis() - time) <= interval;
    }

    public static class Builder {
        public UpdateWrapper wrapper;

        public Builder(Context context) {
            this.wrapper = new UpdateWrapper();
            wrapper.context = context;
        }

        public Builder setInterval(long interval) {
            wrapper.lastCheckTime = interval;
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

        public UpdateWrapper build() {
            return wrapper;
        }
    }
}
