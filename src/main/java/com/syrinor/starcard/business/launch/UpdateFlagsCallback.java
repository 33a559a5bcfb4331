/*
 * Reacts only to goOn by calling SplashActivity.enterApp; hasUpdate and forceUpdate are ignored,
 * so when goOn is false nothing happens.
 */
package com.syrinor.starcard.business.launch;

import com.syrinor.starcard.callback.FlagsCallback;

/**
 * 可以继续时进入应用；必须更新时停在启动页
 */
class UpdateFlagsCallback implements FlagsCallback {
    final SplashActivity activity;

    UpdateFlagsCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean hasUpdate, boolean forceUpdate, boolean goOn) {
        if (goOn) {
            activity.enterApp();
        }
    }
}
