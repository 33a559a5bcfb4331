/*
 * Calls installApk again with the callback's updater and local path, both read when run rather
 * than when constructed.
 */
package com.syrinor.starcard.business.launch;

/**
 * 安装权限被拒后再次安装（再次请求权限）
 */
class InstallRetryRunnable implements Runnable {
    final InstallPermissionCallback callback;

    InstallRetryRunnable(InstallPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.updater.installApk(callback.localPath);
    }
}
