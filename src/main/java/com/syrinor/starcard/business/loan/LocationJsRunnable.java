/*
 * Calls the page's commitLocation function with the location JSON placed, unchanged, inside a
 * single-quoted JavaScript string.
 */
package com.syrinor.starcard.business.loan;

class LocationJsRunnable implements Runnable {
    final LocationCallback callback;
    final String locationJson;

    LocationJsRunnable(LocationCallback cb, String locationJson) {
        this.callback = cb;
        this.locationJson = locationJson;
    }

    @Override
    public void run() {
        this.callback.activity.getWvContent().loadUrl("javascript:commitLocation('" + locationJson + "')");
    }
}
