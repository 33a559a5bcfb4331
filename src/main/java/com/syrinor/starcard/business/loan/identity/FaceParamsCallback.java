/*
 * Receives the server's reply to the face-parameter request and parses it into TXInitParam. It
 * then passes that, with the unchanged token and listener, to FaceVerifyHelper.initFaceSdk, which
 * starts the SDK login.
 */
package com.syrinor.starcard.business.loan.identity;

import android.content.Context;

import com.syrinor.starcard.callback.OcrResultCallback;
import com.syrinor.starcard.entities.TXInitParam;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.syrinor.starcard.util.JsonUtils;

class FaceParamsCallback extends AuthErrorCallback {

    final FaceVerifyHelper owner;

    final String token;

    final com.syrinor.starcard.callback.OcrResultCallback listener;

    FaceParamsCallback(FaceVerifyHelper owner, Context context, String token, com.syrinor.starcard.callback.OcrResultCallback listener) {
        super(context);
        this.owner = owner;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The whole response body is parsed as TXInitParam; initFaceSdk later reads its faceId,
        // orderNo, appId, version, nonce, sign and licence.
        TXInitParam param = JsonUtils.parse(result, TXInitParam.class);
        owner.initFaceSdk(param, token, listener);
    }

    @Override
    public void onError(int code, String error) {
        // Failures go only to AuthErrorCallback's handling; initFaceSdk is not called and the
        // listener hears nothing.
        super.onError(code, error);
    }
}
