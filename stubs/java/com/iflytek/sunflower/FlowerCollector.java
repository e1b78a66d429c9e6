/*
 * Stand-in for iFlytek's analytics collector (analytics service; the real SDK is not served by any
 * registry). Written from the app's calls: onEvent(context, "tts_play") in receiver.MyReceiver and
 * the page calls in activity.BaseActivity's onResume and onPause. Nothing is sent anywhere.
 */
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
