/*
 * Checked failure for calls made while the fail policy's wait is still running.
 */
package com.ralvetec.client.dfp.android.model.exception;

/**
 * The fail policy has shut the SDK down until its wait has passed.
 */
public class DfpShutdownException extends DfpException {
    public DfpShutdownException(String message) {
        super(message);
    }
}
