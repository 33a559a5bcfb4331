/*
 * Receives the result of the install-unknown-apps permission request that UpdateManager makes
 * before installing a downloaded package. It either starts the install through the manager's
 * FileProvider path or steers the user toward granting the permission.
 */
package com.syrinor.starcard.business.launch;

import android.os.Handler;
import android.os.Looper;

import com.syrinor.starcard.util.ToastUtils;

import java.util.List;

class InstallPermissionCallback implements com.hjq.permissions.OnPermissionCallback {
    /**
     * Absolute path of the downloaded APK, passed unchanged to installViaFileProvider once the
     * permission is granted.
     */
    final String localPath;
    final UpdateManager updater;

    InstallPermissionCallback(UpdateManager updater, String localPath) {
        this.updater = updater;
        this.localPath = localPath;
    }

    @Override
    public void onGranted(List<String> list, boolean allGranted) {
        if (allGranted) {
            this.updater.installViaFileProvider(this.localPath);
        }
    }

    @Override
    public void onDenied(List<String> list, boolean permanentlyDenied) {
        // After a permanent denial, asking again would do nothing, so the user is sent to the
        // system permission screen. Any other denial shows a message and posts
        // InstallRetryRunnable, holding this callback, to the main looper after 1500 ms.
        if (permanentlyDenied) {
            ToastUtils.showLong("请手动授予安装未知来源应用权限，以方便安装新包");
            com.hjq.permissions.XXPermissions.startPermissionActivity(this.updater.activityRef.get());
            return;
        }
        ToastUtils.showLong("获取安装未知来源应用权限失败");
        new Handler(Looper.getMainLooper()).postDelayed(new InstallRetryRunnable(this), 1500);
    }
}
