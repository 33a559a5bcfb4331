/*
 * Runnable that calls handleOtherInfoPage on the activity behind the given web client.
 */
package com.syrinor.starcard.business.loan;

class SdInfoTask implements Runnable {

    final LoanWebViewClient host;

    SdInfoTask(LoanWebViewClient host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.handleOtherInfoPage();
    }
}
