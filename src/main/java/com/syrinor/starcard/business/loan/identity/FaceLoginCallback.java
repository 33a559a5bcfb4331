/*
 * Handles the face SDK's login result. On success it opens the verification screen on the helper's
 * activity, with a result listener that carries this object's helper, token and listener on to the
 * upload step. On failure it only shows a toast, so the caller's listener is not notified.
 */
package com.syrinor.starcard.business.loan.identity;

import com.syrinor.starcard.callback.OcrResultCallback;
import com.syrinor.starcard.util.ToastUtils;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;

class FaceLoginCallback implements WbCloudFaceVeirfyLoginListner {

    FaceLoginCallback(FaceVerifyHelper owner, String token, com.syrinor.starcard.callback.OcrResultCallback listener) {
        this.owner = owner;
        this.token = token;
        this.listener = listener;
    }

    final FaceVerifyHelper owner;

    final String token;

    final com.syrinor.starcard.callback.OcrResultCallback listener;

    @Override
    public void onLoginFailed(WbFaceError result) {
        //登录失败
        ToastUtils.showShort("刷脸失败");
    }

    @Override
    public void onLoginSuccess() {
        // The result callback reads owner, token and listener back from this object, which is why
        // those fields are package-visible.
        WbCloudFaceVeirfyResultListener listener = new FaceVerifyResultCallback(this);
        WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(owner.activityRef.get(), listener);
    }
}
