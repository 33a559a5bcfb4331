/*
 * Runnable that makes the activity show its dialog and mark it when the runnable runs.
 */
package com.syrinor.starcard.business.loan;

class DDCashRefreshRunnable implements Runnable {
    final DDCashH5Activity activity;

    DDCashRefreshRunnable(DDCashH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAndMarkDialog();
    }
}
