package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.fenrilio.helper.util.UtilFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Application base: the static INSTANCE the helper takes its Context from, the list of live
 * activities (tracked through lifecycle callbacks) and the app folder named by @AppInit.
 */
public class AppApplication extends Application {
    public static AppApplication INSTANCE;

    private static boolean log;
    private String folderName;
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        INSTANCE = this;
        super.onCreate();
        AppInit appInit = getClass().getAnnotation(AppInit.class);
        folderName = appInit != null ? appInit.name() : getPackageName();
        log = appInit != null && appInit.log();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Finishes every live activity whose class is one of the given classes.
     */
    public void finishActivity(Class<?>... activityClasses) {
        for (Activity activity : new ArrayList<>(activities)) {
            for (Class<?> cls : activityClasses) {
                if (activity.getClass() == cls) {
                    activity.finish();
                    break;
                }
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Creates the app folder (called once storage permission is granted) and reports success.
     */
    public void initAppRoot(Activity activity, OnAppRootCallBack callBack) {
        String folder = getAppFolder();
        if (UtilFile.createPathFile(folder)) {
            callBack.onSuccess();
        } else {
            log("AppApplication", "cannot create " + folder, null);
        }
    }

    /**
     * The folder named by @AppInit at the root of external storage; where that cannot be written,
     * the same name under the app's own external files folder, else under its internal files.
     */
    public String getAppFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        if ((folder.isDirectory() || folder.mkdirs()) && folder.canWrite()) {
            return folder.getAbsolutePath();
        }
        File base = getExternalFilesDir(null);
        return new File(base != null ? base : getFilesDir(), folderName).getAbsolutePath();
    }

    /**
     * The helper's own log, on only when @AppInit(log = true).
     */
    public static void log(String tag, String message, Throwable e) {
        if (log) {
            Log.w(tag, message, e);
        }
    }

    public interface OnAppRootCallBack {
        void onSuccess();
    }
}
