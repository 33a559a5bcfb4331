/*
 * Handler bound to the looper it is given; on any message it shows whatever toast ToastUtils.toast
 * holds at that moment, and does nothing when none is set.
 */
package com.syrinor.starcard.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程显示 ToastUtils 备好的 toast
 */
class ToastHandler extends Handler {

    ToastHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (ToastUtils.toast != null) {
            ToastUtils.toast.show();
        }
    }
}
