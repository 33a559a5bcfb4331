/*
 * Calls the loaded page's appToBack() JavaScript through the WebView of the activity held by the
 * given BackClickListener.
 */
package com.syrinor.starcard.business.loan;

class AppToBackRunnable implements Runnable {
    final BackClickListener holder;

    AppToBackRunnable(BackClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.activity.getWvContent().loadUrl("javascript:appToBack()");
    }
}
