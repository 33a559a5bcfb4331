/*
 * Receives the result of opening the one-key login authorization page on the path where the
 * phone-state permission was just granted. Whatever the code, it dismisses the shared loading
 * dialog, then logs the code and result.
 */
package com.syrinor.starcard.business.launch.shanyan;

import com.syrinor.starcard.util.LogUtils;
import com.syrinor.starcard.view.LoadingDialog;

class AuthPageCallback implements com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener {
    final PhoneStatePermissionCallback manager;

    AuthPageCallback(PhoneStatePermissionCallback phoneStatePermissionCallback) {
        this.manager = phoneStatePermissionCallback;
    }

    @Override
    public void getOpenLoginAuthStatus(int code, String result) {
        LoadingDialog.getInstance().dismiss();
        LogUtils.log(AuthPageCallback.class, "dev++++openLoginAuth函数code为1000:授权页成功拉起getAuthCode=" + code + "result" + result);
    }
}
