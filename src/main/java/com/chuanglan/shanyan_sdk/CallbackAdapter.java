package com.chuanglan.shanyan_sdk;

/**
 * 把公开的回调（c 包中的接口）接到 OneKeyLoginCore 的监听上
 */
class CallbackAdapter implements OneKeyLoginCore.ResultListener {
    final Object callback;

    CallbackAdapter(Object callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String result) {
        if (callback instanceof com.chuanglan.shanyan_sdk.c.a_2) {
            ((com.chuanglan.shanyan_sdk.c.a_2) callback).a(code, result);
        } else if (callback instanceof com.chuanglan.shanyan_sdk.c.b_2) {
            ((com.chuanglan.shanyan_sdk.c.b_2) callback).a(code, result);
        } else if (callback instanceof com.chuanglan.shanyan_sdk.c.c_2) {
            ((com.chuanglan.shanyan_sdk.c.c_2) callback).a(code, result);
        } else if (callback instanceof com.chuanglan.shanyan_sdk.c.d_2) {
            ((com.chuanglan.shanyan_sdk.c.d_2) callback).a(code, result);
        }
    }
}
