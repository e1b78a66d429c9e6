package com.lc.ltoursj.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.lc.ltoursj.util.Log;
import com.lc.ltoursj.util.GLobalConstant;

import cn.jpush.android.api.JPushInterface;

/**
 * Binds the push alias to the logged-in account, so that pushes sent to that account reach this
 * device. Merchants are aliased by their user id, hotels by their push id.
 */
public class ExampleUtil {

    private static final String TAG = "ExampleUtil";

    /**
     * Each alias request carries its own sequence number, which the push service reports back
     * with the result.
     */
    private static int sequence;

    public static void setJPushAlias(Context context, String alias) {
        // "-1" is the stored user id while nobody is logged in, so it is never used as an alias.
        if (isEmptyAlias(alias)) {
            return;
        }
        JPushInterface.setAlias(context.getApplicationContext(), ++sequence, alias);
        Log.i(TAG, "setJPushAlias", alias);
    }

    /**
     * Called on logout, before the stored id is reset. Without a logged-in alias there is nothing
     * to remove.
     */
    public static void removeJPushAlias(Context context, String alias) {
        if (isEmptyAlias(alias)) {
            return;
        }
        JPushInterface.deleteAlias(context.getApplicationContext(), ++sequence);
        Log.i(TAG, "removeJPushAlias", alias);
    }

    private static boolean isEmptyAlias(String alias) {
        return TextUtils.isEmpty(alias) || GLobalConstant.USERID.equals(alias);
    }
}
