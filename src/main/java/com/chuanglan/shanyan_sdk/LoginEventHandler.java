package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.manager.LoginManager;

/**
 * Tracks the LoginManager request in core.state: 1 while it runs, 2 after success and 0 after
 * failure. The start tasks branch on this value.
 */
class LoginEventHandler implements LoginManager.LoginListener {
    final OneKeyLoginCore outer;

    LoginEventHandler(OneKeyLoginCore core) {
        this.outer = core;
    }

    @Override // com.chuanglan.shanyan_sdk.manager.LoginManager.LoginListener
    public void onStart() {
        OneKeyLoginCore core = this.outer;
        core.state = 1;
        core.startTime = System.currentTimeMillis() + "";
    }

    @Override // com.chuanglan.shanyan_sdk.manager.LoginManager.LoginListener
    public void onSuccess(int i, int i2, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, boolean z) {
        this.outer.state = 2;
        this.outer.loginResultTime = System.currentTimeMillis() + "";
        // Parses the startTime that onStart set; Long.valueOf throws if onStart never ran.
        long currentTimeMillis = System.currentTimeMillis() - Long.valueOf(this.outer.startTime).longValue();
        long j = 0;
        // for a known stage both durations are measured from that stage's start
        if (i2 == 1) {
            this.outer.notifyInitResult(i, str);
            currentTimeMillis = System.currentTimeMillis() - SdkConfig.sdkStartTime;
            j = currentTimeMillis;
        } else if (i2 == 2) {
            currentTimeMillis = System.currentTimeMillis() - SdkConfig.preInitStartTime;
            j = currentTimeMillis;
        } else if (i2 == 3) {
            currentTimeMillis = System.currentTimeMillis() - SdkConfig.loginStartTime;
            j = currentTimeMillis;
        }
        OneKeyLoginCore core = this.outer;
        // For a stage other than 1, 2 or 3, the first duration stays the time since onStart and
        // the second stays 0.
        core.reportEvent(i, i2, "1", "1", str, core.startTime, currentTimeMillis, j, "", "", true, z);
        this.outer.applyConfig(str2, str3, str4, str5, str6, str7, str8, str9, i2);
    }

    @Override // com.chuanglan.shanyan_sdk.manager.LoginManager.LoginListener
    public void onFailure(int i, int i2, String str, String str2, String str3, String str4) {
        this.outer.state = 0;
        this.outer.loginResultTime = System.currentTimeMillis() + "";
        long j = 0;
        // The failure goes to the listener of the stage that made the request. Stage 3 picks the
        // new-UI or classic login callback by SdkConfig.useNewUi.
        if (i2 == 3) {
            if (SdkConfig.useNewUi) {
                this.outer.notifyNewUiLoginResult(i, str);
            } else {
                this.outer.notifyLoginResult(i, str);
            }
            j = System.currentTimeMillis() - SdkConfig.loginStartTime;
        } else if (i2 == 2) {
            this.outer.notifyPreInitResult(i, str);
            j = System.currentTimeMillis() - SdkConfig.preInitStartTime;
        } else if (i2 != 2) {
            long currentTimeMillis = System.currentTimeMillis();
            this.outer.notifyInitResult(i, str);
            j = currentTimeMillis - SdkConfig.sdkStartTime;
        }
        OneKeyLoginCore core = this.outer;
        // Both reported durations are the same elapsed time for the stage.
        core.reportEvent(i, i2, "1", "0", str, core.startTime, j, j, str3, str4, true, true);
    }
}
