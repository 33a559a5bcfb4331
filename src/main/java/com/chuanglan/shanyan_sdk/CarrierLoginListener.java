package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.manager.PreInitManager;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;
import com.chuanglan.shanyan_sdk.utils.SimUtil;

/**
 * Handles PreInitManager results. Both paths clear requesting and record in preInitSuccess whether
 * pre-init worked.
 */
class CarrierLoginListener implements PreInitManager.PreInitListener {
    final OneKeyLoginCore outer;

    CarrierLoginListener(OneKeyLoginCore core) {
        this.outer = core;
    }

    @Override // com.chuanglan.shanyan_sdk.manager.PreInitManager.PreInitListener
    public void onStart() {
        this.outer.requesting = true;
        this.outer.requestStartTime = System.currentTimeMillis() + "";
    }

    @Override // com.chuanglan.shanyan_sdk.manager.PreInitManager.PreInitListener
    public void onFailure(int code, String msg, int stage, String innerCode, String innerMsg, long elapsed, boolean cached) {
        this.outer.requesting = false;
        this.outer.preInitSuccess = false;
        this.outer.simResultTime = System.currentTimeMillis() + "";
        this.outer.handlePreInitFailure();
        long totalDuration = 0;
        // A pending login is resumed first, and then no stage callback fires here. Otherwise the
        // failure goes to the login or pre-init listener by stage.
        if (this.outer.pendingLogin) {
            this.outer.resumePendingLogin();
            totalDuration = System.currentTimeMillis() - SdkConfig.loginStartTime;
        } else if (stage == 3) {
            if (SdkConfig.useNewUi) {
                this.outer.notifyNewUiLoginResult(code, msg);
            } else {
                this.outer.notifyLoginResult(code, msg);
            }
            totalDuration = System.currentTimeMillis() - SdkConfig.loginStartTime;
        } else if (stage == 2) {
            this.outer.notifyPreInitResult(code, msg);
            // For pre-init, the second reported duration is the manager's own elapsed time.
            totalDuration = elapsed;
        }
        this.outer.reportEvent(code, stage, "2", "0", msg, SdkConfig.preInitStartTime + "", elapsed, totalDuration, innerCode, innerMsg, false, cached);
    }

    @Override // com.chuanglan.shanyan_sdk.manager.PreInitManager.PreInitListener
    public void onSuccess(int code, String msg, String maskedNumber, String operator, int stage, long elapsed, boolean cached) {
        this.outer.requesting = false;
        this.outer.preInitSuccess = true;
        this.outer.simResultTime = System.currentTimeMillis() + "";
        this.outer.reportEvent(code, stage, "2", "1", msg, SdkConfig.preInitStartTime + "", elapsed, elapsed, "", "", false, cached);
        // Stores the current SIM serial and operator after every success, before any pending login
        // resumes.
        PrefsUtil.put(this.outer.context, "SIMSerial", SimUtil.getSimSerial(this.outer.context));
        PrefsUtil.put(this.outer.context, "SIMOperator", SimUtil.getOperator(this.outer.context));
        if (this.outer.pendingLogin) {
            this.outer.resumePendingLogin();
        }
        // The pre-init listener is notified last, even when a pending login was just resumed.
        this.outer.notifyPreInitResult(code, msg);
    }
}
