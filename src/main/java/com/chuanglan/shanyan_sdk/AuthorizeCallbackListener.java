package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.manager.AuthorizeManager;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;
import com.chuanglan.shanyan_sdk.utils.SimUtil;

/**
 * Reports authorization outcomes. In new-UI mode, durations run from SdkConfig.authStartTime
 * instead of the time onStart recorded here.
 */
class AuthorizeCallbackListener implements AuthorizeManager.AuthorizeListener {
    final OneKeyLoginCore core;

    AuthorizeCallbackListener(OneKeyLoginCore core) {
        this.core = core;
    }

    @Override
    public void onSuccess(int code, String msg, String mobile, long elapsed) {
        this.core.authResultTime = System.currentTimeMillis() + "";
        // Needs authStartTime from onStart; Long.parseLong throws otherwise.
        long totalDuration = System.currentTimeMillis() - Long.parseLong(this.core.authStartTime);
        if (SdkConfig.useNewUi) {
            String status = "2";
            // Code 1022 is reported with status "2" and no listener call. Other codes notify the
            // listener and report status "4" with a fixed message.
            if (code != 1022) {
                this.core.notifyNewUiLoginResult(code, msg);
                status = "4";
                msg = "一键登录成功";
            }
            totalDuration = System.currentTimeMillis() - SdkConfig.authStartTime;
            this.core.authStartTime = SdkConfig.authStartTime + "";
            this.core.reportEvent(code, 4, status, "1", msg, this.core.authStartTime, elapsed, totalDuration, "", "", false, false);
            return;
        }
        String status = "2";
        // Classic UI follows the same rule for 1022. Other codes report status "3" and keep the
        // carrier's message.
        if (code != 1022) {
            this.core.notifyLoginResult(code, msg);
            status = "3";
        }
        this.core.reportEvent(code, 3, status, "1", msg, this.core.authStartTime, elapsed, totalDuration, "", "", false, false);
    }

    @Override
    public void onStart() {
        this.core.authStartTime = System.currentTimeMillis() + "";
        PrefsUtil.put(this.core.context, "authorizationStartTime", this.core.authStartTime);
        // Incremented once per onStart call.
        this.core.authCount = this.core.authCount + 1;
    }

    @Override
    public void onFailure(int code, String msg, int stage, String innerCode, String innerMsg, long elapsed) {
        long duration;
        this.core.authResultTime = System.currentTimeMillis() + "";
        long totalDuration = System.currentTimeMillis() - Long.parseLong(this.core.authStartTime);
        int reportedStage = 4;
        int status = 2;
        // In the new UI, the carrier duration is elapsed for CTCC and the time since
        // SdkConfig.carrierStartTime for other operators. Code 1011 reports 0 with status 0, 1023
        // reports status 2, and all other codes status 4.
        if (SdkConfig.useNewUi) {
            if (code == 1023) {
                if (!SimUtil.getOperator(this.core.context).equals("CTCC")) {
                    duration = System.currentTimeMillis() - SdkConfig.carrierStartTime;
                } else {
                    duration = elapsed;
                }
            } else if (code != 1011) {
                if (!SimUtil.getOperator(this.core.context).equals("CTCC")) {
                    duration = System.currentTimeMillis() - SdkConfig.carrierStartTime;
                } else {
                    duration = elapsed;
                }
                status = 4;
            } else {
                duration = 0;
                status = 0;
            }
            this.core.authStartTime = SdkConfig.authStartTime + "";
            totalDuration = System.currentTimeMillis() - SdkConfig.authStartTime;
            this.core.notifyNewUiLoginResult(code, msg);
        } else {
            // Classic UI always reports stage 3 with duration elapsed. Status is 2 only for 1023,
            // otherwise 3.
            if (code != 1023) {
                status = 3;
            }
            this.core.notifyLoginResult(code, msg);
            duration = elapsed;
            reportedStage = 3;
        }
        this.core.reportEvent(code, reportedStage, status + "", "0", msg, this.core.authStartTime, duration, totalDuration, innerCode, innerMsg, false, false);
    }
}
