package com.chuanglan.shanyan_sdk;

class InitResultRunnable implements Runnable {
    final OneKeyLoginCore outer;

    final int code;

    final String message;

    InitResultRunnable(OneKeyLoginCore core, int code, String message) {
        this.outer = core;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // initListener is read when this runs; without one the result is discarded.
        if (this.outer.initListener != null) {
            this.outer.initListener.onResult(this.code, this.message);
        }
    }
}
