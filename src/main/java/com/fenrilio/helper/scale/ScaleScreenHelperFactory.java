/*
 * Lazily builds one shared ScaleScreenHelper from the screen's shorter side and hands that same
 * object to every later caller; the synchronized getter keeps two threads from each building one.
 */
package com.fenrilio.helper.scale;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.fenrilio.helper.app.AppApplication;

/**
 * Gives the one ScaleScreenHelper, set up from the screen width on first use.
 */
public class ScaleScreenHelperFactory {
    private static ScaleScreenHelper instance;

    public static synchronized ScaleScreenHelper getInstance() {
        if (instance == null) {
            Resources resources = AppApplication.INSTANCE != null ? AppApplication.INSTANCE.getResources() : Resources.getSystem();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // The shorter side, e.g. 1080 for a 1080x1920 screen in either orientation.
            instance = new ScaleScreenHelper(Math.min(metrics.widthPixels, metrics.heightPixels));
        }
        return instance;
    }
}
