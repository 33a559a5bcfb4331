/*
 * Stand-in for the WeBank ID-card OCR SDK (a camera and cloud service, not rebuilt): it checks the
 * init parameters, then reports the card that a run hands to the camera for that side; with no
 * card handed the scan fails.
 */
package com.webank.mbank.ocr;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.webank.mbank.ocr.net.EXIDCardResult;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

public class WbCloudOcrSDK {

    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();

    private final Map<WBOCRTYPEMODE, EXIDCardResult> camera = new EnumMap<>(WBOCRTYPEMODE.class);
    private EXIDCardResult resultReturn;

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    /** What the camera sees next for this side of the card (set by a run); null for nothing. */
    public void handCard(WBOCRTYPEMODE side, EXIDCardResult card) {
        camera.put(side, card);
    }

    /**
     * Answers the listener at once, in the calling thread, and checks only that four fields are
     * non-empty; the SDK itself logs in to its cloud service before it answers.
     */
    public void init(Context context, Bundle bundle, OcrLoginListener listener) {
        InputData input = (InputData) bundle.getSerializable("inputData");
        if (input == null || TextUtils.isEmpty(input.orderNo) || TextUtils.isEmpty(input.appId)
                || TextUtils.isEmpty(input.sign) || TextUtils.isEmpty(input.userId)) {
            listener.onLoginFailed("-1", "OCR参数错误");
            return;
        }
        listener.onLoginSuccess();
    }

    /**
     * Calls onFinish before returning, using the card handed for this side, and each handed card
     * serves only one scan; the SDK instead opens its camera screen and reports when the scan
     * ends.
     */
    public void startActivityForOcr(Context context, IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        resultReturn = camera.remove(mode);
        if (resultReturn == null) {
            listener.onFinish("-2", "未识别到身份证");
        } else {
            listener.onFinish("0", "识别成功");
        }
    }

    public EXIDCardResult getResultReturn() {
        return resultReturn;
    }

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeFrontSide,
        WBOCRSDKTypeBackSide
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String resultCode, String resultMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String resultMsg);
    }

    public static class InputData implements Serializable {
        final String orderNo;
        final String appId;
        final String version;
        final String nonce;
        final String userId;
        final String sign;
        final String ocrType;
        final String ocrMode;

        public InputData(String orderNo, String appId, String version, String nonce, String userId,
                         String sign, String ocrType, String ocrMode) {
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.ocrType = ocrType;
            this.ocrMode = ocrMode;
        }
    }
}
