/*
 * Stand-in for the WeBank face-check SDK (a camera and cloud service, not rebuilt): it checks the
 * init parameters, then reports the face image and scores that a run hands to the camera; with
 * nothing handed the check fails.
 */
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private WbFaceVerifyResult camera;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** What the camera sees next (set by a run): the face image in Base64 and its scores. */
    public void handFace(String imageBase64, String similarity, String liveRate) {
        camera = new WbFaceVerifyResult(true, imageBase64, similarity, liveRate);
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVeirfyLoginListner listener) {
        InputData input = (InputData) data.getSerializable("inputData");
        if (input == null || TextUtils.isEmpty(input.faceId) || TextUtils.isEmpty(input.sign)
                || TextUtils.isEmpty(input.userId)) {
            listener.onLoginFailed(new WbFaceError("-1", "刷脸参数错误"));
            return;
        }
        listener.onLoginSuccess();
    }

    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        WbFaceVerifyResult result = camera == null ? new WbFaceVerifyResult(false, null, "0", "0") : camera;
        camera = null;
        listener.onFinish(result);
    }

    public static class InputData implements Serializable {
        final String faceId;
        final String orderNo;
        final String ip;
        final String gps;
        final String appId;
        final String version;
        final String nonce;
        final String userId;
        final String sign;
        final FaceVerifyStatus.Mode mode;
        final String licence;

        public InputData(String faceId, String orderNo, String ip, String gps, String appId, String version,
                         String nonce, String userId, String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.ip = ip;
            this.gps = gps;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }
    }
}
