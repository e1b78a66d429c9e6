/*
 * Stand-in for the JPush client SDK's JPushInterface (push service; the real SDK is not served by
 * any registry). Written from the app's calls: BaseApplication (setDebugMode, init),
 * TixingSettingsActivity (setDefaultPushNotificationBuilder), receiver.ExampleUtil (setAlias,
 * deleteAlias), and from the action and extra names that receiver.MyReceiver compares.
 * No push server is reached: a push is delivered by sending the broadcast the service would send.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    /** The alias this device is known by, or null when none is set. The app never reads it. */
    public static volatile String alias;
    /** The builder the service shows notifications with, or null for its own default. */
    public static volatile BasicPushNotificationBuilder defaultPushNotificationBuilder;

    /** No log is written by this stand-in, so there is nothing to switch. */
    public static void setDebugMode(boolean debug) {
    }

    /** No service is started: pushes come only through the deliver and open methods below. */
    public static void init(Context context) {
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultPushNotificationBuilder = builder;
    }

    /** sequence pairs a request with its result; this stand-in reports no result. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    // ---- what the push service sends to the app when a push arrives ----

    /** A notification push has been shown; extraJson is the JSON the sender attached (may be null). */
    public static void deliverNotification(Context context, int notificationId, String msgId, String alert, String extraJson) {
        context.sendBroadcast(notificationIntent(context, ACTION_NOTIFICATION_RECEIVED, notificationId, msgId, alert, extraJson));
    }

    /** The user tapped a notification the service had shown. */
    public static void openNotification(Context context, int notificationId, String msgId, String alert, String extraJson) {
        context.sendBroadcast(notificationIntent(context, ACTION_NOTIFICATION_OPENED, notificationId, msgId, alert, extraJson));
    }

    /** A custom message push, which the service hands to the app without showing anything. */
    public static void deliverMessage(Context context, String msgId, String message, String extraJson) {
        Intent intent = pushIntent(context, ACTION_MESSAGE_RECEIVED);
        intent.putExtra(EXTRA_MSG_ID, msgId);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extraJson);
        context.sendBroadcast(intent);
    }

    private static Intent notificationIntent(Context context, String action, int notificationId, String msgId, String alert, String extraJson) {
        Intent intent = pushIntent(context, action);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_MSG_ID, msgId);
        intent.putExtra(EXTRA_ALERT, alert);
        intent.putExtra(EXTRA_EXTRA, extraJson);
        return intent;
    }

    private static Intent pushIntent(Context context, String action) {
        Intent intent = new Intent(action);
        // Addressed to this app only, so that its manifest receiver gets it.
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
