/*
 * Runnable that moves the loan activity's WebView back one history entry; LoanWebViewClient
 * schedules it after a delay.
 */
package com.syrinor.starcard.business.loan;

//延迟后让WebView后退到上一页
class GoBackTask implements Runnable {

    final LoanWebViewClient host;

    GoBackTask(LoanWebViewClient host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.getWvContent().goBack();
    }
}
