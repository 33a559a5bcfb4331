/*
 * Handles the server's reply to the uploaded face result, the last step of the face flow; only a
 * reply whose passFlag reads as true reports success to the caller's listener.
 */
package com.syrinor.starcard.business.loan.identity;

import android.content.Context;

import com.syrinor.starcard.callback.OcrResultCallback;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.syrinor.starcard.util.JsonUtils;
import com.syrinor.starcard.util.ToastUtils;

class FaceUploadCallback extends AuthErrorCallback {

    FaceUploadCallback(FaceVerifyHelper owner, Context context, OcrResultCallback listener) {
        super(context);
        this.owner = owner;
        this.listener = listener;
    }

    final FaceVerifyHelper owner;

    final OcrResultCallback listener;

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        String passed = JsonUtils.getString(result, "passFlag");
        // Boolean.parseBoolean accepts only "true" in any letter case, so a null flag, "false" or
        // "1" all count as failed.
        boolean passFlag = Boolean.parseBoolean(passed);
        if (listener != null && passFlag) {
            // Success carries no payload: the listener receives onOcrResult(null).
            listener.onOcrResult(null);
        } else {
            ToastUtils.showShort("刷脸失败");
        }
    }

    @Override
    public void onError(int code, String error) {
        super.onError(code, error);
        ToastUtils.showShort("刷脸失败");
    }
}
