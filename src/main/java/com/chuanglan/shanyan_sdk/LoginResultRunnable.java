package com.chuanglan.shanyan_sdk;

class LoginResultRunnable implements Runnable {
    final OneKeyLoginCore core;

    final int code;

    final String message;

    LoginResultRunnable(OneKeyLoginCore core, int code, String message) {
        this.core = core;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is read at run time; a null listener drops the result.
        if (this.core.loginListener != null) {
            this.core.loginListener.onResult(this.code, this.message);
        }
    }
}
