package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.manager.PreInitManager;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;
import com.chuanglan.shanyan_sdk.utils.SimUtil;

/**
 * Handles PreInitManager results. Both paths clear requesting and record in preInitSuccess whether
 * pre-init worked.
 */
class CarrierLoginListener implements PreInitManager.PreInitListener {
    final OneKeyLoginCore core;

    CarrierLoginListener(OneKeyLoginCore core) {
        this.core = core;
    }

    @Override
    public void onStart() {
        this.core.requesting = true;
        this.core.requestStartTime = System.currentTimeMillis() + "";
    }

    @Override
    public void onFailure(int code, String msg, int stage, String innerCode, String innerMsg, long elapsed, boolean cached) {
        this.core.requesting = false;
        this.core.preInitSuccess = false;
        this.core.simResultTime = System.currentTimeMillis() + "";
        this.core.handlePreInitFailure();
        long totalDuration = 0;
        // A pending login is resumed first, and then no stage callback fires here. Otherwise the
        // failure goes to the login or pre-init listener by stage.
        if (this.core.pendingLogin) {
            this.core.resumePendingLogin();
            totalDuration = System.currentTimeMillis() - SdkConfig.loginStartTime;
        } else if (stage == 3) {
            if (SdkConfig.useNewUi) {
                this.core.notifyNewUiLoginResult(code, msg);
            } else {
                this.core.notifyLoginResult(code, msg);
            }
            totalDuration = System.currentTimeMillis() - SdkConfig.loginStartTime;
        } else if (stage == 2) {
            this.core.notifyPreInitResult(code, msg);
            // For pre-init, the second reported duration is the manager's own elapsed time.
            totalDuration = elapsed;
        }
        this.core.reportEvent(code, stage, "2", "0", msg, SdkConfig.preInitStartTime + "", elapsed, totalDuration, innerCode, innerMsg, false, cached);
    }

    @Override
    public void onSuccess(int code, String msg, String maskedNumber, String operator, int stage, long elapsed, boolean cached) {
        this.core.requesting = false;
        this.core.preInitSuccess = true;
        this.core.simResultTime = System.currentTimeMillis() + "";
        this.core.reportEvent(code, stage, "2", "1", msg, SdkConfig.preInitStartTime + "", elapsed, elapsed, "", "", false, cached);
        // Stores the current SIM serial and operator after every success, before any pending login
        // resumes.
        PrefsUtil.put(this.core.context, "SIMSerial", SimUtil.getSimSerial(this.core.context));
        PrefsUtil.put(this.core.context, "SIMOperator", SimUtil.getOperator(this.core.context));
        if (this.core.pendingLogin) {
            this.core.resumePendingLogin();
        }
        // The pre-init listener is notified last, even when a pending login was just resumed.
        this.core.notifyPreInitResult(code, msg);
    }
}
