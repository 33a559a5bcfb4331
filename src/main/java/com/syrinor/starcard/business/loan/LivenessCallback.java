/*
 * When the face check has passed, tells the page by calling commitLivenessResult with
 * {"operationResult":true}; the recognition result passed in is ignored.
 */
package com.syrinor.starcard.business.loan;

import com.syrinor.starcard.callback.OcrResultCallback;
import com.syrinor.starcard.util.JsonUtils;
import com.webank.mbank.ocr.net.EXIDCardResult;

import java.util.Collections;

/**
 * 刷脸已通过：告诉页面
 */
class LivenessCallback implements OcrResultCallback {
    final FXLoanH5Activity activity;

    LivenessCallback(FXLoanH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOcrResult(EXIDCardResult result) {
        String json = JsonUtils.toJson(Collections.singletonMap("operationResult", true));
        // Posting to the WebView makes loadUrl run on the view's thread, whichever thread
        // delivered this callback.
        activity.getWvContent().post(new JsCommitRunnable(activity, "commitLivenessResult", json));
    }
}
