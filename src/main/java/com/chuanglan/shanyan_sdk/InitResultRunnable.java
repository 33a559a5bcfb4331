package com.chuanglan.shanyan_sdk;

class InitResultRunnable implements Runnable {
    final OneKeyLoginCore core;

    final int code;

    final String message;

    InitResultRunnable(OneKeyLoginCore core, int code, String message) {
        this.core = core;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // initListener is read when this runs; without one the result is discarded.
        if (this.core.initListener != null) {
            this.core.initListener.onResult(this.code, this.message);
        }
    }
}
