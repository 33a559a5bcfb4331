/*
 * Stand-in for the carrier's number pre-fetch (a device and carrier service, not rebuilt): it reads
 * the number of the device's SIM through TelephonyManager and never makes one up; with no SIM
 * number it fails.
 */
package com.chuanglan.shanyan_sdk.manager;

import android.content.Context;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.utils.SimUtil;

import java.nio.charset.StandardCharsets;

public final class PreInitManager {

    private static final PreInitManager INSTANCE = new PreInitManager();

    private PreInitListener listener;
    private String maskedNumber;
    private String accessCode;
    private String operator;

    public static PreInitManager getInstance() {
        return INSTANCE;
    }

    public void setListener(PreInitListener listener) {
        this.listener = listener;
    }

    public void preInit(Context context, int stage) {
        long start = System.currentTimeMillis();
        listener.onStart();
        maskedNumber = null;
        accessCode = null;
        String number = SimUtil.getLineNumber(context);
        if (number == null) {
            notifyFailure(1023, "获取本机号码失败", stage, "", "", System.currentTimeMillis() - start, false);
            return;
        }
        operator = SimUtil.getOperator(context);
        maskedNumber = number.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        // the carrier's access code: what its server turns back into the number
        accessCode = Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
        listener.onSuccess(1022, "预取号成功", maskedNumber, operator, stage, System.currentTimeMillis() - start, false);
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getOperator() {
        return operator;
    }

    public void notifyFailure(int code, String msg, int stage, String innerCode, String innerMsg, long elapsed, boolean cached) {
        listener.onFailure(code, msg, stage, innerCode, innerMsg, elapsed, cached);
    }

    public interface PreInitListener {
        void onStart();

        void onFailure(int code, String msg, int stage, String innerCode, String innerMsg, long elapsed, boolean cached);

        void onSuccess(int code, String msg, String maskedNumber, String operator, int stage, long elapsed, boolean cached);
    }
}
