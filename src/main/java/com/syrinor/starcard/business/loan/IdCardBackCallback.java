/*
 * Splits the OCR validity period at its first hyphen into start and end, wraps them in
 * IdentityCardInfo JSON and posts it to the page as commitIdCardBack.
 */
package com.syrinor.starcard.business.loan;

import com.syrinor.starcard.callback.OcrResultCallback;
import com.syrinor.starcard.entities.IdentityCardInfo;
import com.syrinor.starcard.util.JsonUtils;
import com.webank.mbank.ocr.net.EXIDCardResult;

/**
 * 身份证背面已上传：有效期交给页面
 */
class IdCardBackCallback implements OcrResultCallback {
    final FXLoanH5Activity activity;

    IdCardBackCallback(FXLoanH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOcrResult(EXIDCardResult result) {
        // For "abc-de", i is 3, giving "abc" and "de"; with no hyphen, i is -1 and substring
        // throws.
        int i = result.validDate.indexOf("-");
        String json = JsonUtils.toJson(new IdentityCardInfo(result.validDate.substring(0, i),
                result.validDate.substring(i + 1), "", true));
        activity.getWvContent().post(new JsCommitRunnable(activity, "commitIdCardBack", json));
    }
}
