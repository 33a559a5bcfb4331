/*
 * Installs the package at the version info's location path, which is read when the button is
 * clicked.
 */
package com.syrinor.starcard.business.launch;

import android.content.DialogInterface;

/**
 * 已下载的安装包：立即安装
 */
class UpdateOkListener implements DialogInterface.OnClickListener {
    final UpdateManager updater;

    UpdateOkListener(UpdateManager updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        updater.installApk(updater.versionInfo.getLocationPath());
    }
}
