/*
 * Receives the scan outcome from the OCR SDK. A result code other than "0" shows the SDK's message
 * and stops. Otherwise the SDK's last result is checked against the side that was requested, and a
 * valid one opens the matching confirmation dialog. A result that fails validation for its side
 * gets a parse-failure toast.
 */
package com.syrinor.starcard.business.loan.identity;

import com.syrinor.starcard.util.ToastUtils;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;

class IdCardScanListener implements WbCloudOcrSDK.IDCardScanResultListener {

    final OcrLoginCallback owner;
    IdCardScanListener(OcrLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(String resultCode, String resultMsg) {
        if(!"0".equals(resultCode)){
            ToastUtils.showShort(resultMsg);
            return;
        }
        EXIDCardResult resultReturn = WbCloudOcrSDK.getInstance().getResultReturn();
        // The mode from OcrLoginCallback picks the validator, so a result that is invalid for the
        // requested side falls through to the failure toast.
        if(owner.mode == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide && owner.owner.isFrontValid(resultReturn)){
            owner.owner.showFrontConfirm(owner.token,resultReturn,owner.callback);
        }else if(owner.mode == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide && owner.owner.isBackValid(resultReturn)){
            owner.owner.showBackConfirm(owner.token,resultReturn,owner.callback);
        }else{
            ToastUtils.showShort("身份证解析失败");
        }
    }

}
