/*
 * Login listener for the OCR SDK that carries the scan mode, access token and result callback from
 * initOcr to the scan. On success it opens the SDK's scan screen on the manager's activity, with
 * an IdCardScanListener that reads these fields. On failure it only shows the SDK's message.
 */
package com.syrinor.starcard.business.loan.identity;

import com.syrinor.starcard.callback.OcrResultCallback;
import com.syrinor.starcard.util.ToastUtils;
import com.webank.mbank.ocr.WbCloudOcrSDK;

class OcrLoginCallback implements com.webank.mbank.ocr.WbCloudOcrSDK.OcrLoginListener {

    final IdCardOcrManager owner;
    final WbCloudOcrSDK.WBOCRTYPEMODE mode;
    final String token;
    final OcrResultCallback callback;

    OcrLoginCallback(IdCardOcrManager owner, WbCloudOcrSDK.WBOCRTYPEMODE mode, String token, OcrResultCallback callback) {
        this.owner = owner;
        this.mode = mode;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onLoginFailed(String resultCode, String resultMsg) {
        ToastUtils.showShort(resultMsg);
    }

    @Override
    public void onLoginSuccess() {
        WbCloudOcrSDK.getInstance().startActivityForOcr(
                owner.activityRef.get(),
                new IdCardScanListener(this),
                mode);
    }
}
