package com.iflytek.cloud;

/** Stand-in for iFlytek speech's SpeechError: why recognition or synthesis stopped. */
public class SpeechError {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return description + " (" + errorCode + ")";
    }
}
