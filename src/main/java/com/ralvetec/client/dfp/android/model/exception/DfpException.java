/*
 * Checked base exception for the fingerprint SDK; subclasses name the specific failure.
 */
package com.ralvetec.client.dfp.android.model.exception;

public class DfpException extends Exception {
    public DfpException(String message) {
        super(message);
    }
}
