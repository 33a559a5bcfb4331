/*
 * Runs face verification as a chain of callbacks. fetchFaceParams posts for SDK parameters, and
 * FaceParamsCallback passes the parsed reply to initFaceSdk. FaceLoginCallback opens the
 * verification screen once the SDK logs in, and FaceVerifyResultCallback sends a successful result
 * to uploadFaceResult. FaceUploadCallback then turns the server's reply into the listener call.
 * The token and listener pass unchanged through every step, and each step uses the activity held
 * weakly here.
 */
package com.syrinor.starcard.business.loan.identity;

import android.app.Activity;
import android.os.Bundle;

import com.syrinor.starcard.callback.OcrResultCallback;
import com.syrinor.starcard.entities.TXInitParam;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.http.HttpManager;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FaceVerifyHelper {

    /**
     * Held weakly so the helper does not keep the activity alive; once it has been collected,
     * get() returns null and that null is what the SDK and HTTP calls then receive.
     */
    WeakReference<Activity> activityRef;

    public FaceVerifyHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private void fetchFaceParams(final String token, final OcrResultCallback listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("appName", "starcard");
        HttpManager.getInstance().postWithParams(hashCode(),
                "/public/id/card/tencent/face",
                params, new FaceParamsCallback(this, activityRef.get(), token, listener));
    }

    /**
     * Returns at once; the outcome arrives later, and the listener is called only from
     * FaceUploadCallback after the server confirms the pass.
     */
    public void startFaceVerify(String token, OcrResultCallback listener) {
        fetchFaceParams(token, listener);
    }

    void initFaceSdk(TXInitParam param, String token, OcrResultCallback listener) {
        Bundle inputData = new Bundle();
        // The two empty strings fill positional InputData arguments left blank, the user id comes
        // from the logged-in app user, and REFLECTION selects that liveness mode.
        inputData.putSerializable("inputData",
                new WbCloudFaceVerifySdk.InputData(param.getFaceId()
                        , param.getOrderNo()
                        , ""
                        , ""
                        , param.getAppId()
                        , param.getVersion()
                        , param.getNonce()
                        , App.getInstance().getUserInfo().getCustomerUUId()
                        , param.getSign()
                        , FaceVerifyStatus.Mode.REFLECTION
                        , param.getLicence()));
        inputData.putBoolean("showSuccessPage", true); //是否显示刷脸成功页面
        inputData.putBoolean("showFailPage", true); //是否显示刷脸失败页面
        inputData.putBoolean("videoUpload", false);
        inputData.putBoolean("videoCheck", false);
        inputData.putBoolean("enableCloseEyes", true);
        inputData.putString("compareType", "sourceImage");

        FaceLoginCallback callback = new FaceLoginCallback(this, token, listener);
        WbCloudFaceVerifySdk.getInstance().initSdk(activityRef.get(), inputData, callback);
    }

    /**
     * Sends the captured face image as a Base64 string, with its similarity and liveness scores
     * and the token given to startFaceVerify.
     */
    void uploadFaceResult(WbFaceVerifyResult result, String token, OcrResultCallback listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("imgBase64Str", result.getUserImageString());
        params.put("score", result.getSimilarity());
        params.put("liveRate", result.getLiveRate());
        params.put("fxAccessToken", token);
        HttpManager.getInstance().postWithParams(hashCode(),
                "/public/id/card/tencent/face/add",
                params, new FaceUploadCallback(this, activityRef.get(), listener));
    }
}
