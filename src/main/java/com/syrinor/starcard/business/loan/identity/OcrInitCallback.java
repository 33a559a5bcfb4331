/*
 * Receives the server's OCR initialization parameters and parses the body into TXInitParam. It
 * then passes that, with the OCR type, token and listener it was built with, to
 * IdCardOcrManager.initOcr.
 */
package com.syrinor.starcard.business.loan.identity;

import android.content.Context;

import com.syrinor.starcard.callback.OcrResultCallback;
import com.syrinor.starcard.entities.TXInitParam;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.syrinor.starcard.util.JsonUtils;
import com.webank.mbank.ocr.WbCloudOcrSDK.WBOCRTYPEMODE;

class OcrInitCallback extends AuthErrorCallback {


    final IdCardOcrManager owner;

    final WBOCRTYPEMODE ocrType;
    final String token;
    final OcrResultCallback listener;

    OcrInitCallback(IdCardOcrManager owner, Context context,
                           WBOCRTYPEMODE ocrType, String token, OcrResultCallback listener) {
        super(context);
        this.owner = owner;
        this.ocrType = ocrType;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        TXInitParam param = JsonUtils.parse(result, TXInitParam.class);
        owner.initOcr(ocrType, param, token, listener);
    }

    @Override
    public void onError(int code, String error) {
        // Failures go only to AuthErrorCallback's handling; initOcr is not called and the listener
        // hears nothing.
        super.onError(code, error);
    }
}
