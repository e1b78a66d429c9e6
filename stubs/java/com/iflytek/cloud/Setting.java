/*
 * Stand-in for the iFlytek MSC speech SDK's Setting (speech service; the real SDK is not served by
 * any registry). Written from the app's call in BaseApplication: setShowLog(false).
 */
package com.iflytek.cloud;

public class Setting {
    /** This stand-in writes no log, so there is nothing to switch. */
    public static void setShowLog(boolean show) {
    }
}
