/*
 * Drives an ID-card scan from parameter fetch to upload for one activity. startScan asks the
 * server for init parameters, and initOcr feeds those to the OCR SDK. The SDK's login callback
 * opens the scanner, and IdCardScanListener validates the result with isFrontValid or isBackValid
 * before showing a confirmation dialog. Confirming posts the card image as base64 with the
 * recognised fields and the access token. A successful upload passes the OCR result to the
 * caller's OcrResultCallback. The activity is held weakly, so each step reads activityRef.get()
 * when it runs.
 */
package com.syrinor.starcard.business.loan.identity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.syrinor.starcard.callback.OcrResultCallback;
import com.syrinor.starcard.entities.TXInitParam;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.http.HttpManager;
import com.syrinor.starcard.util.ImageUtils;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class IdCardOcrManager {


    /**
     * A weak reference does not keep the activity alive, and get() returns null once the activity
     * is collected.
     */
    WeakReference<Activity> activityRef;

    public IdCardOcrManager(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * token and callback swap places when forwarded, because fetchInitParams takes token before
     * callback.
     */
    public void startScan(WbCloudOcrSDK.WBOCRTYPEMODE mode, final OcrResultCallback callback, final String token){
        fetchInitParams(mode,token,callback);
    }


    private void fetchInitParams(final WbCloudOcrSDK.WBOCRTYPEMODE mode, final String token, final OcrResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appName", "starcard");
        HttpManager.getInstance().postWithParams(hashCode(),
                "/public/id/card/tencent/initParams", params, new OcrInitCallback(this, activityRef.get(),
                        mode, token, callback));
    }

    final void initOcr(WbCloudOcrSDK.WBOCRTYPEMODE mode, TXInitParam initParam, String token, OcrResultCallback callback){
        Bundle bundle = new Bundle();

        // Everything except the customer UUID and the trailing "6" and "7" comes from the server's
        // init parameters.
        WbCloudOcrSDK.InputData inputData = new WbCloudOcrSDK.InputData(
                initParam.getOrderNo(),
                initParam.getAppId(),
                initParam.getVersion(),
                initParam.getNonce(),
                App.getInstance().getUserInfo().getCustomerUUId(),
                initParam.getSign(),
                "6", "7");

        bundle.putSerializable("inputData", inputData);
        bundle.putLong("scan_time", 20000L);
        // The SDK reports login to OcrLoginCallback, which carries mode, token and callback
        // forward to the scan step.
        WbCloudOcrSDK.getInstance().init(activityRef.get(), bundle,
                new OcrLoginCallback(this, mode, token, callback));
    }


    final void showFrontConfirm(String token, EXIDCardResult result, OcrResultCallback callback){
        // Shows the recognised name and card number; confirming uploads through
        // FrontConfirmListener, and cancelling only closes the dialog.
        new AlertDialog.Builder(activityRef.get())
                .setTitle("请确认以下信息")
                .setMessage(String.format("姓名：%s\n身份证号码：%s", result.name, result.cardNum))
                .setPositiveButton("确定",
                        new FrontConfirmListener(this, token, result, callback))
                .setNegativeButton("取消",
                        new ConfirmCancelListener(this))
                .create()
                .show();
    }

    /**
     * A front result passes only when name, card number, address and nation are all non-empty; all
     * four are sent by uploadFrontImage.
     */
    final boolean isFrontValid(EXIDCardResult result){
        if(TextUtils.isEmpty(result.name)){
            return false;
        }
        if(TextUtils.isEmpty(result.cardNum)){
            return false;
        }
        if(TextUtils.isEmpty(result.address)){
            return false;
        }
        if(TextUtils.isEmpty(result.nation)){
            return false;
        }
        return true;
    }
    final void uploadFrontImage(String token, EXIDCardResult result, OcrResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Reads the full front image from the file path in the SDK result and base64-encodes it
        // for the request body.
        Bitmap frontFullImage = ImageUtils.decodeFileStream(result.frontFullImageSrc);
        String base64Front = ImageUtils.bitmapToBase64(frontFullImage);
        params.put("idCardFrontBase64", base64Front);
        params.put("realName", result.name);
        params.put("idCardNo", result.cardNum);
        params.put("address", result.address);
        params.put("nation", result.nation);
        // The token given to startScan reaches this request through every callback and dialog on
        // the way.
        params.put("fxAccessToken", token);
        HttpManager.getInstance().postWithParams(hashCode(),
                "/public/id/card/idCardFront", params, new UploadFrontCallback(this,
                        activityRef.get(), callback, result));
    }

    final void showBackConfirm(String token, EXIDCardResult result, OcrResultCallback callback){
        // Shows the issuing office and validity period; confirming uploads through
        // BackConfirmListener, and cancelling only closes the dialog.
        new AlertDialog.Builder(activityRef.get())
                .setTitle("请确认以下信息")
                .setMessage(String.format("签发机关：%s\n有效期限：%s",
                        result.office,result.validDate))
                .setPositiveButton("确定",
                        new BackConfirmListener(this, token, result, callback))
                .setNegativeButton("取消",
                        new BackCancelListener(this))
                .create()
                .show();
    }

    /**
     * Checks that validDate and office are non-empty and that validDate has the '-' that
     * uploadBackImage splits it at.
     */
    final boolean isBackValid(EXIDCardResult result){
        if(TextUtils.isEmpty(result.validDate)){
            return false;
        }
        if(!result.validDate.contains("-")){
            return false;
        }
        if(TextUtils.isEmpty(result.office)){
            return false;
        }
        return true;
    }


    /**
     * Must get a result that passed isBackValid; without a '-', indexOf returns -1 and substring
     * throws.
     */
    final void uploadBackImage(String token, EXIDCardResult result, OcrResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        Bitmap backFullImage = ImageUtils.decodeFileStream(result.backFullImageSrc);
        String base64Back = ImageUtils.bitmapToBase64(backFullImage);
        params.put("idCardBackBase64", base64Back);
        // validDate is split at its first '-': "X-Y" gives begin "X" and end "Y". isBackValid has
        // checked that the '-' is there.
        int i = result.validDate.indexOf("-");
        params.put("idCardBeginDate", result.validDate.substring(0, i));
        // Only the first '-' splits the value, so any later '-' stays in the end date.
        params.put("idCardEndDate", result.validDate.substring(i + 1));
        params.put("issuingAuthority", result.office);
        params.put("fxAccessToken", token);
        HttpManager.getInstance().postWithParams(hashCode(),
                "/public/id/card/idCardBack", params, new UploadBackCallback(this, activityRef.get(), callback,
                        result));
    }


}
