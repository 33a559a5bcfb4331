/*
 * Runnable that initialises the activity's contact picker on whichever thread runs it.
 */
package com.syrinor.starcard.business.loan;

class InitTask implements  Runnable{

    final FXLoanH5Activity activity;

    InitTask(FXLoanH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getContactPicker().init();
    }
}
