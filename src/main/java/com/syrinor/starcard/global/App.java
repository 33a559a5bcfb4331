/*
 * Application singleton holding state for the whole process: the session id, whose non-empty value
 * means logged in, and the current user. It also supplies the device id and the channel from
 * manifest metadata. It exits the app by finishing every activity in ActivityStack, with a
 * double-press confirmation timed on elapsed realtime.
 */
package com.syrinor.starcard.global;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.syrinor.starcard.entities.UserInfo;
import com.syrinor.starcard.util.ToastUtils;

public class App extends Application {

    /**
     * 两次返回键之间的最长间隔
     */
    private static final long EXIT_INTERVAL = 2000;

    private static App instance;

    /**
     * Starts empty, so a fresh process counts as logged out until a session is set.
     */
    private String sessionId = "";
    private UserInfo userInfo;
    private long lastBackTime;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isLogined() {
        return !TextUtils.isEmpty(sessionId);
    }

    public String getDeviceNo() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 渠道号，取自清单的 UMENG_CHANNEL
     */
    public String getChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.getString("UMENG_CHANNEL") != null) {
                return meta.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This default is used when the metadata key is missing or the package lookup fails.
        return "guanwang";
    }

    public void exitApp() {
        ActivityStack.finishAll();
    }

    /**
     * 再按一次退出
     */
    public void exitWithConfirm() {
        long now = SystemClock.elapsedRealtime();
        // Exits only on a second call within 2000 ms, and lastBackTime 0 means there is no pending
        // first press. Example: presses at 10000 and 11500 exit, while presses at 10000 and 12500
        // only show the toast again.
        if (lastBackTime > 0 && now - lastBackTime < EXIT_INTERVAL) {
            // Reset so that the next press starts a new pair.
            lastBackTime = 0;
            exitApp();
        } else {
            lastBackTime = now;
            ToastUtils.showShort("再按一次退出程序");
        }
    }
}
