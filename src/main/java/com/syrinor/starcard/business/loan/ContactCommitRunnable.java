/*
 * Hands the contact JSON to the page's commitContactInfo function, escaped first so it fits inside
 * the single-quoted literal that wraps it.
 */
package com.syrinor.starcard.business.loan;

class ContactCommitRunnable implements Runnable {
    final ContactCallback callback;
    final String contactJson;

    ContactCommitRunnable(ContactCallback cb, String contactJson) {
        this.callback = cb;
        this.contactJson = contactJson;
    }

    @Override
    public void run() {
        // escape for use inside a single-quoted JavaScript string literal
        String escaped = contactJson == null ? null : contactJson.replace("\\", "\\\\").replace("'", "\\'");
        // A null contactJson reaches the page as the text null inside the quotes.
        this.callback.activity.getWvContent().loadUrl("javascript:commitContactInfo('" + escaped + "')");
    }
}
