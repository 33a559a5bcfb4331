/*
 * Checked failure raised when no fingerprint arrives within the caller's timeout.
 */
package com.ralvetec.client.dfp.android.model.exception;

/**
 * No fingerprint within the caller's timeout.
 */
public class DfpTimeoutException extends DfpException {
    public DfpTimeoutException(String message) {
        super(message);
    }
}
