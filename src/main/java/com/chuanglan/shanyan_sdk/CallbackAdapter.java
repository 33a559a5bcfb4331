/*
 * Passes one ResultListener call on to the public listener it wraps. The listener is picked by its
 * runtime type, checked in a fixed order: phone info, init, login, then auth page.
 */
package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

/**
 * 把公开的回调（listener 包中的接口）接到 OneKeyLoginCore 的监听上
 */
class CallbackAdapter implements OneKeyLoginCore.ResultListener {
    /**
     * Any object may be held. If it is null or matches none of the four listener types, onResult
     * does nothing.
     */
    final Object callback;

    CallbackAdapter(Object callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String result) {
        // An object that implements several listener types only gets the first matching call, so
        // the order of these checks decides which method runs.
        if (callback instanceof GetPhoneInfoListener) {
            ((GetPhoneInfoListener) callback).getPhoneInfoStatus(code, result);
        } else if (callback instanceof InitListener) {
            ((InitListener) callback).getInitStatus(code, result);
        } else if (callback instanceof OneKeyLoginListener) {
            ((OneKeyLoginListener) callback).getOneKeyLoginStatus(code, result);
        } else if (callback instanceof OpenLoginAuthListener) {
            ((OpenLoginAuthListener) callback).getOpenLoginAuthStatus(code, result);
        }
    }
}
