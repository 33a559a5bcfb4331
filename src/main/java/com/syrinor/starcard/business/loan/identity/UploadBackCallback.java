/*
 * Response handler for the back-side upload. After AuthErrorCallback's own handling, a success
 * hands the OCR result kept from the scan to the caller's callback, when there is one. Errors go
 * only to the base class, so the caller's callback is not invoked for a failed upload.
 */
package com.syrinor.starcard.business.loan.identity;

import android.content.Context;

import com.syrinor.starcard.callback.OcrResultCallback;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.webank.mbank.ocr.net.EXIDCardResult;

class UploadBackCallback extends AuthErrorCallback {

    final IdCardOcrManager owner;
    final OcrResultCallback callback;
    final EXIDCardResult result;

    UploadBackCallback(IdCardOcrManager owner, Context context, OcrResultCallback callback, EXIDCardResult result) {
        super(context);
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onSuccess(String respstring) {
        super.onSuccess(respstring);
        if(null != callback){
            callback.onOcrResult(result);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
    }
}
