/*
 * Once bound to DownloadService, registers itself for progress and install events. Progress
 * updates the UpdateManager's progress dialog, and install dismisses that dialog and hands the
 * file path to UpdateManager.installApk.
 */
package com.syrinor.starcard.business.launch;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 绑定下载服务：进度显示在进度框，下载完成后安装
 */
class DownloadConnection implements ServiceConnection, DownloadService.OnProgressListener, DownloadService.OnInstallListener {
    final UpdateManager updater;

    DownloadConnection(UpdateManager updater) {
        this.updater = updater;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast works only for the service's local binder, so the service must run in this
        // process.
        DownloadService service = ((DownloadService.DownloadBinder) binder).getService();
        service.setProgressListener(this);
        service.setInstallListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onProgress(float progress) {
        if (updater.progressDialog != null) {
            // Progress is truncated to an int, so 57.9 shows as 57.
            updater.progressDialog.setProgress((int) progress);
        }
    }

    @Override
    public void onInstall(String filePath) {
        if (updater.progressDialog != null) {
            updater.progressDialog.dismiss();
        }
        updater.installApk(filePath);
    }
}
