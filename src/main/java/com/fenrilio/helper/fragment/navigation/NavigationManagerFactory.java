package com.fenrilio.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenrilio.helper.app.AppApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds NavigationManagers.
 */
public class NavigationManagerFactory {

    /**
     * A manager for support fragments in the given container of the activity. Fragments are added
     * tagged with their class name and kept (hidden, with their state) when another is shown.
     */
    public static NavigationManager<Fragment> createV4(FragmentActivity activity, int containerViewId) {
        return new V4NavigationManager(activity, containerViewId);
    }

    private static class V4NavigationManager implements NavigationManager<Fragment> {
        private final FragmentActivity activity;
        private final int containerViewId;
        private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
        private final Map<Class<?>, Fragment> fragments = new HashMap<>();

        V4NavigationManager(FragmentActivity activity, int containerViewId) {
            this.activity = activity;
            this.containerViewId = containerViewId;
        }

        @SafeVarargs
        @Override
        public final void addFragment(Class<? extends Fragment>... classes) {
            fragmentClasses.addAll(Arrays.asList(classes));
        }

        /**
         * Runs also when the activity is stopped, so the state loss of a commit after
         * onSaveInstanceState is allowed.
         */
        @Override
        public void show(Class<? extends Fragment> fragmentClass) {
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            for (Class<? extends Fragment> cls : fragmentClasses) {
                Fragment fragment = fragments.get(cls);
                if (fragment == null) {
                    // After the activity is recreated the manager holds the restored fragments.
                    fragment = manager.findFragmentByTag(cls.getName());
                }
                if (cls != fragmentClass) {
                    if (fragment != null) {
                        transaction.hide(fragment);
                    }
                } else if (fragment != null) {
                    transaction.show(fragment);
                } else {
                    try {
                        fragment = cls.newInstance();
                    } catch (Exception e) {
                        AppApplication.log("NavigationManager", "cannot create " + cls.getName(), e);
                        return;
                    }
                    transaction.add(containerViewId, fragment, cls.getName());
                }
                if (fragment != null) {
                    fragments.put(cls, fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }
}
