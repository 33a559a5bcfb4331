/*
 * Starts the download only when storage permission is fully granted. On denial it shows a toast
 * and reports the update state to the updater's callback.
 */
package com.syrinor.starcard.business.launch;

import com.syrinor.starcard.util.ToastUtils;

import java.util.List;

class StoragePermissionCallback implements com.hjq.permissions.OnPermissionCallback {
    final UpdateManager updater;

    StoragePermissionCallback(UpdateManager updater) {
        this.updater = updater;
    }

    @Override
    public void onGranted(List<String> list, boolean allGranted) {
        if (allGranted) {
            updater.startDownload();
        }
    }

    @Override
    public void onDenied(List<String> list, boolean permanentlyDenied) {
        ToastUtils.showLong("获取存储权限失败，无法下载新版本");
        if (updater.callback != null) {
            boolean forceUpdate = updater.isForceUpdate();
            // goOn is the inverse of forceUpdate: an optional update reports goOn true and enters
            // the app, while a forced one reports false.
            updater.callback.onStateChanged(updater.isHasUpdate(), forceUpdate, !forceUpdate);
        }
    }
}
