/*
 * Delivers one parsed response on the handler's thread: code 0 goes to onSuccess with the data
 * text, and any other code goes to dispatchError, which handles session expiry before onError.
 */
package com.syrinor.starcard.http;

import com.syrinor.starcard.http.callback.AuthErrorCallback;

class DispatchRunnable implements Runnable {
    final AuthErrorCallback callback;
    final int code;
    final String msg;
    final String data;

    DispatchRunnable(AuthErrorCallback callback, int code, String msg, String data) {
        this.callback = callback;
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public void run() {
        if (code == 0) {
            callback.onSuccess(data);
        } else {
            callback.dispatchError(code, msg);
        }
    }
}
