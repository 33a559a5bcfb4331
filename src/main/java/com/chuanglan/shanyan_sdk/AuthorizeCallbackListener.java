package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.manager.AuthorizeManager;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;
import com.chuanglan.shanyan_sdk.utils.SimUtil;

/**
 * Reports authorization outcomes. In new-UI mode, durations run from SdkConfig.authStartTime
 * instead of the time onStart recorded here.
 */
class AuthorizeCallbackListener implements AuthorizeManager.AuthorizeListener {
    final OneKeyLoginCore outer;

    AuthorizeCallbackListener(OneKeyLoginCore core) {
        this.outer = core;
    }

    @Override // com.chuanglan.shanyan_sdk.manager.AuthorizeManager.AuthorizeListener
    public void onSuccess(int i, String str, String str2, long j) {
        this.outer.authResultTime = System.currentTimeMillis() + "";
        // Needs authStartTime from onStart; Long.valueOf throws otherwise.
        long currentTimeMillis = System.currentTimeMillis() - Long.valueOf(this.outer.authStartTime).longValue();
        if (SdkConfig.useNewUi) {
            String str3 = "2";
            // Code 1022 is reported with status "2" and no listener call. Other codes notify the
            // listener and report status "4" with a fixed message.
            if (i != 1022) {
                this.outer.notifyNewUiLoginResult(i, str);
                str3 = "4";
                str = "一键登录成功";
            }
            currentTimeMillis = System.currentTimeMillis() - SdkConfig.authStartTime;
            this.outer.authStartTime = SdkConfig.authStartTime + "";
            this.outer.reportEvent(i, 4, str3, "1", str, this.outer.authStartTime, j, currentTimeMillis, "", "", false, false);
            return;
        }
        String str4 = "2";
        // Classic UI follows the same rule for 1022. Other codes report status "3" and keep the
        // carrier's message.
        if (i != 1022) {
            this.outer.notifyLoginResult(i, str);
            str4 = "3";
        }
        OneKeyLoginCore core = this.outer;
        core.reportEvent(i, 3, str4, "1", str, core.authStartTime, j, currentTimeMillis, "", "", false, false);
    }

    @Override // com.chuanglan.shanyan_sdk.manager.AuthorizeManager.AuthorizeListener
    public void onStart() {
        this.outer.authStartTime = System.currentTimeMillis() + "";
        PrefsUtil.put(this.outer.context, "authorizationStartTime", this.outer.authStartTime);
        // Incremented once per onStart call.
        this.outer.authCount = this.outer.authCount + 1;
    }

    @Override // com.chuanglan.shanyan_sdk.manager.AuthorizeManager.AuthorizeListener
    public void onFailure(int i, String str, int i2, String str2, String str3, long j) {
        long currentTimeMillis;
        this.outer.authResultTime = System.currentTimeMillis() + "";
        long currentTimeMillis2 = System.currentTimeMillis() - Long.valueOf(this.outer.authStartTime).longValue();
        int i4 = 4;
        int i3 = 2;
        // In the new UI, the carrier duration is j for CTCC and the time since
        // SdkConfig.carrierStartTime for other operators. Code 1011 reports 0 with status 0, 1023
        // reports status 2, and all other codes status 4.
        if (SdkConfig.useNewUi) {
            if (i == 1023) {
                if (!SimUtil.getOperator(this.outer.context).equals("CTCC")) {
                    currentTimeMillis = System.currentTimeMillis() - SdkConfig.carrierStartTime;
                } else {
                    currentTimeMillis = j;
                }
            } else if (i != 1011) {
                if (!SimUtil.getOperator(this.outer.context).equals("CTCC")) {
                    currentTimeMillis = System.currentTimeMillis() - SdkConfig.carrierStartTime;
                } else {
                    currentTimeMillis = j;
                }
                i3 = 4;
            } else {
                currentTimeMillis = 0;
                i3 = 0;
            }
            this.outer.authStartTime = SdkConfig.authStartTime + "";
            currentTimeMillis2 = System.currentTimeMillis() - SdkConfig.authStartTime;
            this.outer.notifyNewUiLoginResult(i, str);
        } else {
            // Classic UI always reports stage 3 with duration j. Status is 2 only for 1023,
            // otherwise 3.
            if (i != 1023) {
                i3 = 3;
            }
            this.outer.notifyLoginResult(i, str);
            currentTimeMillis = j;
            i4 = 3;
        }
        this.outer.reportEvent(i, i4, i3 + "", "0", str, this.outer.authStartTime, currentTimeMillis, currentTimeMillis2, str2, str3, false, false);
    }
}
