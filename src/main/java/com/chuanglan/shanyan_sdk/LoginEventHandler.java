package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.manager.LoginManager;

/**
 * Tracks the LoginManager request in core.state: 1 while it runs, 2 after success and 0 after
 * failure. The start tasks branch on this value.
 */
class LoginEventHandler implements LoginManager.LoginListener {
    final OneKeyLoginCore core;

    LoginEventHandler(OneKeyLoginCore core) {
        this.core = core;
    }

    @Override
    public void onStart() {
        this.core.state = 1;
        this.core.startTime = System.currentTimeMillis() + "";
    }

    @Override
    public void onSuccess(int code, int stage, String msg, String cmccAppId, String cmccAppKey, String ctccAppId, String ctccAppKey, String cuccAppId, String cuccAppKey, String authKey, String authSecret, boolean cached) {
        this.core.state = 2;
        this.core.loginResultTime = System.currentTimeMillis() + "";
        // Parses the startTime that onStart set; Long.parseLong throws if onStart never ran.
        long duration = System.currentTimeMillis() - Long.parseLong(this.core.startTime);
        long totalDuration = 0;
        // for a known stage both durations are measured from that stage's start
        if (stage == 1) {
            this.core.notifyInitResult(code, msg);
            duration = System.currentTimeMillis() - SdkConfig.sdkStartTime;
            totalDuration = duration;
        } else if (stage == 2) {
            duration = System.currentTimeMillis() - SdkConfig.preInitStartTime;
            totalDuration = duration;
        } else if (stage == 3) {
            duration = System.currentTimeMillis() - SdkConfig.loginStartTime;
            totalDuration = duration;
        }
        // For a stage other than 1, 2 or 3, the first duration stays the time since onStart and
        // the second stays 0.
        this.core.reportEvent(code, stage, "1", "1", msg, this.core.startTime, duration, totalDuration, "", "", true, cached);
        this.core.applyConfig(cmccAppId, cmccAppKey, ctccAppId, ctccAppKey, cuccAppId, cuccAppKey, authKey, authSecret, stage);
    }

    @Override
    public void onFailure(int code, int stage, String msg, String detail, String innerCode, String innerMsg) {
        this.core.state = 0;
        this.core.loginResultTime = System.currentTimeMillis() + "";
        long duration = 0;
        // The failure goes to the listener of the stage that made the request. Stage 3 picks the
        // new-UI or classic login callback by SdkConfig.useNewUi.
        if (stage == 3) {
            if (SdkConfig.useNewUi) {
                this.core.notifyNewUiLoginResult(code, msg);
            } else {
                this.core.notifyLoginResult(code, msg);
            }
            duration = System.currentTimeMillis() - SdkConfig.loginStartTime;
        } else if (stage == 2) {
            this.core.notifyPreInitResult(code, msg);
            duration = System.currentTimeMillis() - SdkConfig.preInitStartTime;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            this.core.notifyInitResult(code, msg);
            duration = currentTimeMillis - SdkConfig.sdkStartTime;
        }
        // Both reported durations are the same elapsed time for the stage.
        this.core.reportEvent(code, stage, "1", "0", msg, this.core.startTime, duration, duration, innerCode, innerMsg, true, true);
    }
}
