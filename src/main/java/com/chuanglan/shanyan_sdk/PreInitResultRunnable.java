package com.chuanglan.shanyan_sdk;

class PreInitResultRunnable implements Runnable {
    final OneKeyLoginCore outer;

    final int code;

    final String message;

    PreInitResultRunnable(OneKeyLoginCore core, int code, String message) {
        this.outer = core;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, so one cleared after posting is skipped.
        if (this.outer.preInitListener != null) {
            this.outer.preInitListener.onResult(this.code, this.message);
        }
    }
}
