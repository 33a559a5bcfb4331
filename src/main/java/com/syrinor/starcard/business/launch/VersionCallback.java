/*
 * Parses the version response into VersionInfo and starts UpdateManager with UpdateFlagsCallback.
 * Unparseable data, a NameNotFoundException from init, or any request error sends the user
 * straight into the app.
 */
package com.syrinor.starcard.business.launch;

import android.content.pm.PackageManager;

import com.syrinor.starcard.entities.VersionInfo;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.syrinor.starcard.util.JsonUtils;
import com.syrinor.starcard.util.LogUtils;

/**
 * 启动时的版本检查：有新版本交给 UpdateManager，否则或出错时进入应用
 */
class VersionCallback extends AuthErrorCallback {
    final SplashActivity activity;

    VersionCallback(SplashActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        VersionInfo versionInfo = JsonUtils.fromJson(data, VersionInfo.class);
        if (versionInfo == null) {
            activity.enterApp();
            return;
        }
        // Stored before the update flow starts, so a later enterApp passes it on to the
        // introduction.
        activity.firstPage = versionInfo.getFirstPage();
        try {
            new UpdateManager().init(activity, versionInfo, new UpdateFlagsCallback(activity)).proceedUpdate();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.log(VersionCallback.class, "version check: " + e);
            activity.enterApp();
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Every error code leads into the app, whatever its message.
        activity.enterApp();
    }
}
