/*
 * Boots the app under Robolectric and follows its startup chain: it resolves the launcher activity
 * through the package manager, builds and sets up that activity, prints its class and title, then
 * waits for it to start another activity, which becomes the next screen. The walk stops when a
 * screen starts nothing within its wait, or after ten screens.
 */
package com.lc.ltoursj;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric hosts the app. It creates BaseApplication, starts the activity
 * of the manifest's MAIN/LAUNCHER entry, and follows the screens the app opens by itself, printing each.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Intent intent = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The cap of ten ends the walk even if screens keep opening one another.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            System.out.println("screen: " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
            // Each pass runs 100 ms of main-looper time, so up to 100 passes give a screen 10 s of
            // app time; if it starts nothing, intent stays null and the outer loop ends. The short
            // real sleep gives other threads wall-clock time to run.
            for (int ms = 0; ms < 10000 && (intent = shadowOf(activity).getNextStartedActivity()) == null; ms += 100) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        }
    }
}
