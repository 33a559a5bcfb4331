/*
 * Runnable that makes the activity's WebView call the page's appToBack() function through a
 * javascript: URL.
 */
package com.syrinor.starcard.business.loan;

class AppToBackTask implements Runnable {

    final FXLoanH5Activity activity;

    AppToBackTask(FXLoanH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWvContent().loadUrl("javascript:appToBack()");
    }
}
