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
    public void onFailure(int i, String str, int i2, String str2, String str3, long j, boolean z) {
        this.outer.requesting = false;
        this.outer.preInitSuccess = false;
        this.outer.simResultTime = System.currentTimeMillis() + "";
        this.outer.handlePreInitFailure();
        long j2 = 0;
        // A pending login is resumed first, and then no stage callback fires here. Otherwise the
        // failure goes to the login or pre-init listener by stage.
        if (this.outer.pendingLogin) {
            this.outer.resumePendingLogin();
            j2 = System.currentTimeMillis() - SdkConfig.loginStartTime;
        } else if (i2 == 3) {
            if (SdkConfig.useNewUi) {
                this.outer.notifyNewUiLoginResult(i, str);
            } else {
                this.outer.notifyLoginResult(i, str);
            }
            j2 = System.currentTimeMillis() - SdkConfig.loginStartTime;
        } else if (i2 == 2) {
            this.outer.notifyPreInitResult(i, str);
            // For pre-init, the second reported duration is the manager's own elapsed time j.
            j2 = j;
        }
        OneKeyLoginCore core = this.outer;
        core.reportEvent(i, i2, "2", "0", str, SdkConfig.preInitStartTime + "", j, j2, str2, str3, false, z);
    }

    @Override // com.chuanglan.shanyan_sdk.manager.PreInitManager.PreInitListener
    public void onSuccess(int i, String str, String str2, String str3, int i2, long j, boolean z) {
        this.outer.requesting = false;
        this.outer.preInitSuccess = true;
        this.outer.simResultTime = System.currentTimeMillis() + "";
        OneKeyLoginCore core = this.outer;
        core.reportEvent(i, i2, "2", "1", str, SdkConfig.preInitStartTime + "", j, j, "", "", false, z);
        // Stores the current SIM serial and operator after every success, before any pending login
        // resumes.
        PrefsUtil.put(this.outer.context, "SIMSerial", SimUtil.getSimSerial(this.outer.context));
        PrefsUtil.put(this.outer.context, "SIMOperator", SimUtil.getOperator(this.outer.context));
        if (this.outer.pendingLogin) {
            this.outer.resumePendingLogin();
        }
        // The pre-init listener is notified last, even when a pending login was just resumed.
        this.outer.notifyPreInitResult(i, str);
    }
}
