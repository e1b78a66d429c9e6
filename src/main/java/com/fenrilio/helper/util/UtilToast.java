/*
 * Shows short toasts against the application context, posting them to the main looper when called
 * from another thread.
 */
package com.fenrilio.helper.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenrilio.helper.app.AppApplication;

/**
 * Short toasts from any thread; an empty message shows nothing.
 */
public class UtilToast {

    public static void show(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // On the main thread the toast shows at once; from any other thread it is queued, so show
        // returns before it appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppApplication.INSTANCE, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppApplication.INSTANCE, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        // The string is resolved on the calling thread, and an empty resource string shows
        // nothing.
        show(AppApplication.INSTANCE.getString(resId));
    }
}
