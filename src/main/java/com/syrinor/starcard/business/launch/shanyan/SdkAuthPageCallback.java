/*
 * Receives the result of opening the authorization page when startLogin found the phone-state
 * permission already held. It dismisses the shared loading dialog on any code and logs the code
 * and result.
 */
package com.syrinor.starcard.business.launch.shanyan;

import com.syrinor.starcard.util.LogUtils;
import com.syrinor.starcard.view.LoadingDialog;

class SdkAuthPageCallback implements com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener {
    final ShanYanLoginManager manager;

    SdkAuthPageCallback(ShanYanLoginManager shanYanLoginManager) {
        this.manager = shanYanLoginManager;
    }

    @Override
    public void getOpenLoginAuthStatus(int code, String result) {
        LoadingDialog.getInstance().dismiss();
        LogUtils.log(SdkAuthPageCallback.class, "dev++++openLoginAuth函数code为1000:授权页成功拉起getAuthCode=" + code + "result" + result);
    }
}
