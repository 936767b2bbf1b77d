package com.hyphenate.exceptions;

/** Stand-in for the Hyphenate chat SDK's HyphenateException: an SDK call that failed, with its code. */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
