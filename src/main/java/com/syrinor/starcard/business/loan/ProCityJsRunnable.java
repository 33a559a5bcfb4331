/*
 * Calls the page's commitProCityDisInfo function with the address JSON placed, unchanged, inside a
 * single-quoted JavaScript string.
 */
package com.syrinor.starcard.business.loan;

class ProCityJsRunnable implements Runnable {
    final ProCityCallback callback;
    final String proCityJson;

    ProCityJsRunnable(ProCityCallback callback, String proCityJson) {
        this.callback = callback;
        this.proCityJson = proCityJson;
    }

    @Override
    public void run() {
        callback.activity.getWvContent().loadUrl("javascript:commitProCityDisInfo('" + proCityJson + "')");
    }
}
