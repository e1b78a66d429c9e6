/*
 * Reports whether the device has a connected active network, using the application context's
 * connectivity service.
 */
package com.fenrilio.helper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenrilio.helper.app.AppApplication;

/**
 * Network state (needs the ACCESS_NETWORK_STATE permission).
 */
public class UtilNetWord {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppApplication.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
