/*
 * Checked exception for API failures; it can keep an underlying cause for the stack trace.
 */
package com.belnenex.api.utils;

public class BelneNexException extends Exception {
    public BelneNexException(String message) {
        super(message);
    }

    public BelneNexException(String message, Throwable cause) {
        super(message, cause);
    }
}
