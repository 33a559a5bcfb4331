package com.chuanglan.shanyan_sdk;

class PreInitResultRunnable implements Runnable {
    final OneKeyLoginCore core;

    final int code;

    final String message;

    PreInitResultRunnable(OneKeyLoginCore core, int code, String message) {
        this.core = core;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, so one cleared after posting is skipped.
        if (this.core.preInitListener != null) {
            this.core.preInitListener.onResult(this.code, this.message);
        }
    }
}
