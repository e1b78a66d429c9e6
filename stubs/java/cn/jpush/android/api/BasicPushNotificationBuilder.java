/*
 * Stand-in for the JPush client SDK's notification builder (push service; the real SDK is not
 * served by any registry). Written from the app's calls: TixingSettingsActivity creates one and
 * sets notificationDefaults, then hands it to JPushInterface.setDefaultPushNotificationBuilder.
 */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Describes how the push service shows a notification. notificationDefaults takes the
 * android.app.Notification DEFAULT_* flags (sound, vibrate, lights).
 */
public class BasicPushNotificationBuilder {
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
