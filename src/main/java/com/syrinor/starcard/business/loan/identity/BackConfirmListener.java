/*
 * Positive-button handler for the back-side confirmation dialog. It holds the access token, OCR
 * result and result callback from the time the dialog is built. On confirm, it hands all three to
 * uploadBackImage.
 */
package com.syrinor.starcard.business.loan.identity;

import android.content.DialogInterface;

import com.syrinor.starcard.callback.OcrResultCallback;
import com.webank.mbank.ocr.net.EXIDCardResult;

class BackConfirmListener implements DialogInterface.OnClickListener {

    final IdCardOcrManager owner;
    final String token;
    final EXIDCardResult result;
    final OcrResultCallback callback;

    BackConfirmListener(IdCardOcrManager owner, String token, EXIDCardResult result,
                        OcrResultCallback callback) {
        this.owner = owner;
        this.token = token;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.uploadBackImage(token,result,callback);
    }
}
