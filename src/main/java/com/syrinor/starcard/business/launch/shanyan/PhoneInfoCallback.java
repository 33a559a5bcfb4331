/*
 * Receives the phone-info pre-fetch result on the path where the phone-state permission was just
 * granted, and only logs the code and result.
 */
package com.syrinor.starcard.business.launch.shanyan;

import com.syrinor.starcard.util.LogUtils;

class PhoneInfoCallback implements com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener {
    final PhoneStatePermissionCallback manager;

    PhoneInfoCallback(PhoneStatePermissionCallback phoneStatePermissionCallback) {
        this.manager = phoneStatePermissionCallback;
    }

    @Override
    public void getPhoneInfoStatus(int code, String result) {
        LogUtils.log(PhoneInfoCallback.class, "dev++++getPhoneInfo函数code为1022:成功,当前Code=" + code + "result" + result);
    }
}
