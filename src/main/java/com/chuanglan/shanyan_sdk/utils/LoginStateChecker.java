/*
 * Allows number retrieval only with a ready SIM and a connected network. On failure it reports
 * through PreInitManager and returns false, so callers go on only when it returns true.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;

import com.chuanglan.shanyan_sdk.manager.PreInitManager;

/**
 * 取号前的检查：SIM卡可用且联网，否则把失败报给预取号的监听
 */
public final class LoginStateChecker {

    private LoginStateChecker() {
    }

    /**
     * The SIM is checked first, so when both are missing only the SIM message is sent. Both
     * failures use code 1023 and pass the caller's stage through.
     */
    public static boolean check(Context context, int stage) {
        if (!SimUtil.isSimReady(context)) {
            PreInitManager.getInstance().notifyFailure(1023, "未检测到可用的SIM卡", stage, "", "", 0, false);
            return false;
        }
        if (!NetworkChecker.check(context)) {
            PreInitManager.getInstance().notifyFailure(1023, "网络不可用", stage, "", "", 0, false);
            return false;
        }
        return true;
    }
}
