/*
 * Logs the phone-info pre-fetch result for startLogin's path where READ_PHONE_STATE was already
 * granted, and does nothing else.
 */
package com.syrinor.starcard.business.launch.shanyan;

import com.syrinor.starcard.util.LogUtils;

class SdkPhoneInfoCallback implements com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener {
    final ShanYanLoginManager manager;

    SdkPhoneInfoCallback(ShanYanLoginManager shanYanLoginManager) {
        this.manager = shanYanLoginManager;
    }

    @Override
    public void getPhoneInfoStatus(int code, String result) {
        LogUtils.log(SdkPhoneInfoCallback.class, "dev++++getPhoneInfo函数code为1022:成功,当前Code=" + code + "result" + result);
    }
}
