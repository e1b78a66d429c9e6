/*
 * Stand-in for the iFlytek MSC speech SDK's SpeechUtility (speech service; the real SDK is not
 * served by any registry). Written from the app's call in BaseApplication: createUtility(context,
 * "appid=..."). No speech server is reached, so there is nothing to sign in to.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
