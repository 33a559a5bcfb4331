package com.chuanglan.shanyan_sdk;

class PreInitResultRunnable implements Runnable {
    final OneKeyLoginCore outer;

    final int code;

    final String message;

    PreInitResultRunnable(OneKeyLoginCore core, int i, String str) {
        this.outer = core;
        this.code = i;
        this.message = str;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, so one cleared after posting is skipped.
        if (this.outer.preInitListener != null) {
            this.outer.preInitListener.onResult(this.code, this.message);
        }
    }
}
