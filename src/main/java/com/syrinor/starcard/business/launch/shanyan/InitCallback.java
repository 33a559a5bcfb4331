/*
 * Receives the login SDK's initialization result, registered in ShanYanLoginManager's constructor,
 * and only logs the status code.
 */
package com.syrinor.starcard.business.launch.shanyan;

import com.syrinor.starcard.util.LogUtils;

class InitCallback implements com.chuanglan.shanyan_sdk.listener.InitListener {
    final ShanYanLoginManager manager;

    InitCallback(ShanYanLoginManager shanYanLoginManager) {
        this.manager = shanYanLoginManager;
    }

    @Override
    public void getInitStatus(int code, String result) {
        LogUtils.log(InitCallback.class, "dev++++init函数code为1022：成功,现在是：" + code);
    }
}
