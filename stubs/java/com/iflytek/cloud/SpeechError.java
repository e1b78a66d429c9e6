/*
 * Stand-in for the iFlytek MSC speech SDK's SpeechError (speech service; the real SDK is not
 * served by any registry). Written from receiver.MyReceiver, which logs getPlainDescription(true).
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (code " + errorCode + ")" : getMessage();
    }
}
