package com.chuanglan.shanyan_sdk;

class AuthPageResultRunnable implements Runnable {
    final OneKeyLoginCore core;

    final int code;

    final String message;

    AuthPageResultRunnable(OneKeyLoginCore core, int code, String message) {
        this.core = core;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Reads authPageListener at run time, so the result is dropped if none is set.
        if (this.core.authPageListener != null) {
            this.core.authPageListener.onResult(this.code, this.message);
        }
    }
}
