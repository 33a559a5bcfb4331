/*
 * Receives the SDK's verification outcome. Only a non-null, successful result is forwarded to
 * FaceVerifyHelper.uploadFaceResult, together with the token and listener stored in the login
 * callback. A null or failed result only shows a toast.
 */
package com.syrinor.starcard.business.loan.identity;

import com.syrinor.starcard.util.ToastUtils;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;

class FaceVerifyResultCallback implements WbCloudFaceVeirfyResultListener {

    FaceVerifyResultCallback(FaceLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    final FaceLoginCallback loginCallback;

    @Override
    public void onFinish(WbFaceVerifyResult result) {
        if (result == null) {
            ToastUtils.showShort("刷脸失败");
            return;
        }

        if (result.isSuccess()) {
            //刷脸成功，此处进行后续流程
            loginCallback.owner.uploadFaceResult(result, loginCallback.token, loginCallback.listener);
        } else {
            //刷脸失败
            ToastUtils.showShort("刷脸失败");
        }
    }
}
