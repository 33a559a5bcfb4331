/*
 * Wraps the OCR name and card number in IdentityCardInfo JSON and posts it through
 * JsCommitRunnable as commitIdCardFront.
 */
package com.syrinor.starcard.business.loan;

import com.syrinor.starcard.callback.OcrResultCallback;
import com.syrinor.starcard.entities.IdentityCardInfo;
import com.syrinor.starcard.util.JsonUtils;
import com.webank.mbank.ocr.net.EXIDCardResult;

/**
 * 身份证正面已上传：姓名与号码交给页面
 */
class IdCardFrontCallback implements OcrResultCallback {
    final FXLoanH5Activity activity;

    IdCardFrontCallback(FXLoanH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOcrResult(EXIDCardResult result) {
        String json = JsonUtils.toJson(new IdentityCardInfo(result.name, result.cardNum, true));
        // View.post runs the commit on the main thread, whichever thread delivers the OCR result.
        activity.getWvContent().post(new JsCommitRunnable(activity, "commitIdCardFront", json));
    }
}
