/*
 * Stand-in for the iFlytek MSC speech SDK's InitListener (speech service; the real SDK is not
 * served by any registry). Written from receiver.MyReceiver, which implements it.
 */
package com.iflytek.cloud;

public interface InitListener {
    /** code 0 means the synthesizer is ready to speak. */
    void onInit(int code);
}
