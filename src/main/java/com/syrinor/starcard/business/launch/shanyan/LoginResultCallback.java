/*
 * Default one-key login listener, used when startLogin is given none. Only code 1000 continues:
 * the SDK's JSON result is parsed into a ShanYanBean and handed to requestLogin. Every other code
 * is ignored.
 */
package com.syrinor.starcard.business.launch.shanyan;

import android.app.Activity;

import com.syrinor.starcard.entities.ShanYanBean;
import com.syrinor.starcard.util.JsonUtils;

class LoginResultCallback implements com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener {
    final Activity activity;
    final ShanYanLoginManager manager;

    LoginResultCallback(ShanYanLoginManager shanYanLoginManager, Activity activity) {
        this.manager = shanYanLoginManager;
        this.activity = activity;
    }

    @Override
    public void getOneKeyLoginStatus(int code, String result) {
        if (1000 == code) {
            this.manager.requestLogin(this.activity, JsonUtils.fromJson(result, ShanYanBean.class));
        }
    }
}
