/*
 * Reads the installed app's version name from the package manager, giving an empty string instead
 * of null when the name is unset or the package is not found.
 */
package com.fenrilio.helper.util;

import android.content.pm.PackageManager;

import com.fenrilio.helper.app.AppApplication;

/**
 * Facts about the installed app.
 */
public class UtilApp {

    public static String versionName() {
        try {
            String name = AppApplication.INSTANCE.getPackageManager()
                    .getPackageInfo(AppApplication.INSTANCE.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
